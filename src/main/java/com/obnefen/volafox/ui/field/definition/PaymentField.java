/*
 * Describes the payment amounts used for price calculation, read from JSON and displayed by a
 * ProductFieldView2.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.ProductFieldView2;

import org.json.JSONObject;

/**
 * 支付字段 计算价格用
 */
public class PaymentField extends BaseField {

    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        //小数点位数
        this.digit = json.optInt("digit", 2);
        // The three amounts stay as strings and become empty strings when their keys are missing.
        disCount = json.optString("disCount");
        receiveMoney = json.optString("receiveMoney");
        totalMoney = json.optString("totalMoney");
        return new ProductFieldView2();
    }

    public String getDisCount() {
        return disCount;
    }

    public String getReceiveMoney() {
        return receiveMoney;
    }

    private String disCount;//折扣
    private String receiveMoney;//实收金额
    private String totalMoney;//合同金额
    private int digit;//小数点位数
    public int getDigit() {
        return digit;
    }
}
