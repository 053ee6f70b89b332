/*
 * A select field that holds a list of products with counts and discount totals. `resetInput`
 * builds the product list from the field's JSON value, shows a summary, posts the received price
 * and subscribes to product results. A click opens the edit list when products exist, and the
 * product pick list otherwise. Results come back through the event into `onProductsLoaded`.
 * `fillParams` serialises every product into one JSON array under "productSubParams".
 */
package com.obnefen.volafox.ui.field.view;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.bean.TotalProductBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.crm.product.ProductCheckListActivity;
import com.obnefen.volafox.ui.crm.product.ProductEditListActivity;
import com.obnefen.volafox.ui.field.definition.PaymentField;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class ProductFieldView2 extends SelectFieldView {

    /**
     * Stays null until `resetInput` runs, and `onProductsLoaded`, `fillParams` and `onItemClick`
     * use it after that.
     */
    private ArrayList<ProductListsResult.ProductBean> products = null;
    /**
     * Default discount percent passed to the edit list until a result or a saved value replaces
     * it.
     */
    private String disPercent = "100";
    private String disTotalPrice;
    private EventHelper eventBus;
    /**
     * Taken from the field's `getDigit()` and passed unchanged to both product activities.
     */
    private int mode;
    private int requestCode = -1;

    /**
     * Replaces the product list with the result's items and sums their counts. For example, two
     * products with counts 2 and 3 show a size of 2 and a count of 5 through the
     * `product_sum_type` string.
     */
    void onProductsLoaded(Object data) {
        TotalProductBean totalBean = (TotalProductBean) data;
        ArrayList<ProductListsResult.ProductBean> temp = totalBean.getDatas();
        products.clear();
        products.addAll(temp);
        int count = 0;
        for (int i = 0; i < products.size(); i++) {
            count += products.get(i).getCount();
        }
        if ((products == null) || products.size() < 1) {
            // A blank summary marks the field as having no products, and `fillParams` then skips
            // serialisation.
            setText("");
        } else {
            setText(context.getResources().getString(R.string.product_sum_type, products.size() + "",
                    count + ""));
        }

        // The discount values are kept so that the next click opens the edit list with them.
        disPercent = totalBean.getDisPercent();
        disTotalPrice = totalBean.getDisTotalPrice();
    }

    @Override
    public void clear() {
        super.clear();
        if (eventBus != null) {
            eventBus.unsubscribeAll();
        }
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean fillFlag = true;

        if (!validate()) {
            fillFlag = false;
        } else {
            // Blank text means nothing was chosen, so no product key is added. Validation alone
            // decides the result in that case.
            if (!StringUtils.isBlank(valueView.getText().toString())) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject object = new JSONObject();
                        ProductListsResult.ProductBean bean = products.get(i);
                        object.put("productId", bean.getProductId());
                        object.put("productNum", bean.getProductNum());
                        object.put("price", bean.getSellPrice());
                        object.put("count", bean.getCount());
                        object.put("discount", bean.getDiscout());
                        object.put("discountPrice", bean.getDiscountPrice());
                        object.put("subtotal", bean.getItemSum());
                        object.put("memo", bean.getMemo());
                        object.put("costPrice", bean.getCostPrice());
                        jsonArray.put(object);
                    }
                    params.put("productSubParams", jsonArray.toString());//下面商品的参数是一个list，key定为"productSubParams"
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A serialisation error makes the fill fail, and no product parameter is
                    // written.
                    fillFlag = false;
                }
            }
        }

        return fillFlag;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public void resetInput() {
        products = new ArrayList<>();
        eventBus = new EventHelper();

        PaymentField temp = (PaymentField) field;
        mode = temp.getDigit();

        if (!StringUtils.isBlank(field.getFieldValue())) {
            try {
                JSONArray jsonArray = new JSONArray(field.getFieldValue());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    ProductListsResult.ProductBean bean = new ProductListsResult.ProductBean(object);
                    products.add(bean);
                }
                int count = 0;
                for (int i = 0; i < products.size(); i++) {
                    count += products.get(i).getCount();
                }
                setText(context.getResources().getString(R.string.product_sum_type, products.size() + "",
                        count + ""));


                // The received amount with a "￥" prefix is posted on `PRICE_ACTION` for other
                // listeners. This happens only when a saved product list parses without error.
                String price = "￥" + temp.getReceiveMoney();
                eventBus.post("PRICE_ACTION", price);
                disPercent = temp.getDisCount();
                disTotalPrice = temp.getReceiveMoney();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Product results are accepted only after `resetInput` has created the list and the
        // helper. `clear` unsubscribes them.
        eventBus.register("PRODUCT_RESULT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                onProductsLoaded(o);
            }
        });
    }

    @Override
    public void onItemClick() {
        // Existing products open the edit list with the current discount state. An empty list
        // opens the list for choosing products.
        if (products != null && products.size() > 0) {
            ProductEditListActivity.start(context, products, disPercent, disTotalPrice, mode, requestCode);
        } else {
            ProductCheckListActivity.start(context, mode, requestCode);
        }
    }
}
