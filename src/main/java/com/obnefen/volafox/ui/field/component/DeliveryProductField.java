/*
 * Turns a delivery field's JSON into a tappable row. The constructor keeps the raw product array
 * and the summary strings; onViewAttached converts each array entry into a DeliveryProductBean and
 * shows the total; a click hands the beans and the summary values to DeliveryProductListActivity.
 * The bean list is filled only in onViewAttached, so a click before that passes an empty list.
 */
package com.obnefen.volafox.ui.field.component;

import android.app.Activity;

import com.obnefen.volafox.bean.DeliveryProductBean;
import com.obnefen.volafox.ui.crm.delivery.option.DeliveryProductListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发货产品详情
 */

public class DeliveryProductField extends ClickableField {
    /**
     * Filled only by onViewAttached, and each call appends to it.
     */
    private ArrayList<DeliveryProductBean> products = new ArrayList<>();
    private String total = "";
    private String totalMoney = "";
    private String totalDiscount = "";
    private String receiveMoney = "";
    private String totalCount = "";
    private int showMoney;
    private JSONArray productArray;

    public DeliveryProductField(JSONObject jsonObject) {
        super(jsonObject);
        JSONObject fieldValue = jsonObject.optJSONObject("fieldValue");
        this.productArray = fieldValue.optJSONArray("products");
        this.name = jsonObject.optString("displayName");
        this.total = fieldValue.optString("total");
        this.totalCount = fieldValue.optString("totalCount");
        this.totalMoney = fieldValue.optString("totalMoney");
        this.totalDiscount = fieldValue.optString("totalDiscount");
        this.receiveMoney = fieldValue.optString("receiveMoney");
        // optInt falls back to 1 when isShowMoney is absent or not numeric, so a missing flag
        // counts as 1.
        this.showMoney = jsonObject.optInt("isShowMoney", 1);
    }

    @Override
    protected void onViewAttached() {
        // A missing or empty product array leaves products empty and also skips setting the row
        // text.
        if (productArray == null || productArray.length() <= 0) {
            return;
        }

        for (int i = 0; i < productArray.length(); i++) {
            DeliveryProductBean bean = new DeliveryProductBean();
            JSONObject object = productArray.optJSONObject(i);
            bean.setProductName(object.optString("productName"));
            bean.setProductNum(object.optString("productNum"));
            bean.setSubtotal(object.optString("subtotal"));
            bean.setCount(object.optInt("count"));
            bean.setSendCount(object.optInt("sendCount"));
            bean.setSentCount(object.optInt("sentCount"));
            bean.setMemo(object.optString("memo"));
            bean.setSellPrice(object.optString("sellPrice"));
            bean.setDisCount(object.optString("disCount"));
            bean.setProductId(object.optString("productId"));
            products.add(bean);
        }

        // The row shows total, while totalCount is only forwarded when the row is clicked.
        contentView.setText(total);
    }

    @Override
    protected void onItemClicked() {
        // The cast requires the stored context to be an Activity.
        DeliveryProductListActivity.start((Activity) context, products, totalCount, totalMoney, totalDiscount, receiveMoney, showMoney);
    }
}
