/*
 * A form field holding delivery product lines and their totals. loadFromJson fills the totals and
 * product list from a server JSON object. resetInput subscribes to
 * "ACTION_REFRESH_INFO_DELIVERY_PRODUCT", so a product list sent back from the delivery list
 * screen replaces the list and updates the summary text. Clicking opens that screen with the
 * current products and totals, and fillParams turns the totals and products into one JSON string
 * under the field name. resetInput has to run before clear, since the event bus is created there.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;

import com.obnefen.volafox.bean.DeliveryProductBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.DeliverySalesListActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class DeliveryProductField extends SelectFieldView
{
    private ArrayList<DeliveryProductBean> products = new ArrayList<>();
    private String totalCount = "";
    private String totalMoney = "";
    private String totalDiscount = "";
    private String receiveMoney = "";
    /**
     * fillParams submits this as "totalCount"; the totalCount field itself is only shown as text
     * and passed to the list screen.
     */
    private String count = "0";
    private EventHelper actionBus;

    private void applyProducts(Object data)
    {
        // Clearing first makes a refresh replace the list instead of appending to it; the cast
        // throws ClassCastException if the event carries anything other than an ArrayList.
        products.clear();
        @SuppressWarnings ("unchecked")
        ArrayList<DeliveryProductBean> items = (ArrayList<DeliveryProductBean>) data;

        products.addAll(items);
        int numberOfMaterial = 0;
        int numberOfKinds = 0;
        // Only lines with a positive send count are counted; for example, send counts 3, 0 and 2
        // give 2 kinds and 5 pieces.
        for (int index = 0; index < products.size(); index++)
        {
            DeliveryProductBean item = products.get(index);
            if (item.getSendCount() > 0)
            {
                numberOfMaterial += item.getSendCount();
                numberOfKinds++;
            }
        }
        setText("本次应发货共" + (numberOfKinds) + "种" + (numberOfMaterial) + "件");
    }

    @Override
    public void clear()
    {
        super.clear();
        actionBus.unsubscribeAll();
    }

    public void loadFromJson(JSONObject input)
    {
        if (input != null)
        {
            try
            {
                // A missing "data" array gives null, and the resulting NullPointerException at
                // data.length() is caught below, after the totals are set and the list cleared.
                JSONArray data = input.optJSONArray("data");

                totalCount = input.optString("totalCount");
                totalMoney = input.optString("totalMoney");
                totalDiscount = input.optString("totalDiscount");
                receiveMoney = input.optString("receiveMoney");
                count = input.optString("count");
                products.clear();

                int index = 0;

                for (index = 0; index < data.length(); index++)
                {
                    JSONObject item = data.optJSONObject(index);
                    DeliveryProductBean deliveryObject = new DeliveryProductBean(item);
                    products.add(deliveryObject);
                }

                // Non-empty text is what lets onItemClick open the list screen and lets fillParams
                // submit anything.
                setText(totalCount);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }

    }

    @Override
    public boolean fillParams(Map<String, String> params)
    {
        boolean result;
        result = validate();

        if (result)
        {
            if (!StringUtils.isEmpty(valueView.getText().toString()))
            {

                try
                {
                    JSONObject productJsonObject = new JSONObject();

                    productJsonObject.put("totalCount", count);
                    productJsonObject.put("totalMoney", totalMoney);
                    productJsonObject.put("totalDiscount", totalDiscount);
                    productJsonObject.put("receiveMoney", receiveMoney);
                    JSONArray productArray = new JSONArray();
                    for (int i = 0; i < products.size(); i++)
                    {
                        JSONObject itemObj = new JSONObject();
                        DeliveryProductBean item = products.get(i);
                        itemObj.put("productId", item.getProductId());
                        itemObj.put("productName", item.getProductName());
                        itemObj.put("productNum", item.getProductNum());
                        itemObj.put("sellPrice", item.getSellPrice());
                        itemObj.put("count", item.getCount());
                        itemObj.put("sentCount", item.getSentCount());
                        itemObj.put("sendCount", item.getSendCount());
                        itemObj.put("subtotal", item.getSubtotal());
                        itemObj.put("memo", item.getMemo());
                        productArray.put(itemObj);

                    }
                    productJsonObject.put("products", productArray);
                    // The whole structure is sent as a single JSON string; a JSONException skips
                    // this put and makes the method report failure.
                    params.put(field.getFieldName(), productJsonObject.toString());

                }
                catch (JSONException localJSONException)
                {
                    localJSONException.printStackTrace();
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public void resetInput()
    {
        actionBus = new EventHelper();
        actionBus.register("ACTION_REFRESH_INFO_DELIVERY_PRODUCT", new Action1()
        {
            @Override
            public void call(Object action)
            {
                applyProducts(action);
            }
        });
    }

    @Override
    public void onItemClick()
    {
        // Empty text means nothing has been loaded yet, so the list screen is not opened.
        if (!StringUtils.isEmpty(valueView.getText()))
        {
            DeliverySalesListActivity.start((Activity) context, products, totalCount, totalMoney, totalDiscount, receiveMoney);
        }
    }
}
