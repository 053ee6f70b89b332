/*
 * Delivery-product definition that reads "digit", 2 by default, plus three string values, and
 * yields the view-package DeliveryProductField, which is qualified because it shares this class's
 * simple name.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * 配送单产品字段
 */

public class DeliveryProductField  extends BaseField {
    private int digit;
    private String discount;
    private String receiveMoney;
    private String totalMoney;

    public DeliveryProductField() {
        super();
    }

    @Override
    public BaseFieldView parseJson(JSONObject field){
        super.parseJson(field);
        this.digit = field.optInt("digit", 2);
        // The JSON key is spelled "disCount"; a missing key gives "".
        this.discount = field.optString("disCount");
        this.receiveMoney = field.optString("receiveMoney");
        this.totalMoney = field.optString("totalMoney");
        return new com.obnefen.volafox.ui.field.view.DeliveryProductField();
    }
}
