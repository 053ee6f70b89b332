/*
 * Invoice field definition that stores the customer id and selects the default invoice entry from
 * the "fieldValue" array, then yields a BillInfoFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.BillInfoFieldView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发票信息
 */

public class BillInfoField  extends BaseField {
    /**
     * Stays null when the array is missing or empty, or when no entry has isDefault 1.
     */
    private BillInfoBean billInfo = null;
    private String customerId = "";

    public BillInfoBean getBillInfo() {
        return billInfo;
    }

    @Override
    public BaseFieldView parseJson(JSONObject field) {
        super.parseJson(field);
        this.customerId = field.optString("customerId");
        // Reads "fieldValue" again, this time as an array of invoice objects, which the base class
        // only kept as text.
        JSONArray jsonArray = field.optJSONArray("fieldValue");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int j = 0; j < jsonArray.length(); j++) {
                BillInfoBean billInfoBean = new BillInfoBean(jsonArray.optJSONObject(j));
                // The first entry with isDefault 1 wins and the loop stops there. For example,
                // flags [0, 1, 1] select the second entry.
                if (billInfoBean.getIsDefault() == 1) {
                    setBillInfo(billInfoBean);
                    break;
                }
            }
        }
        return new BillInfoFieldView();
    }

    public void setBillInfo(BillInfoBean billInfo) {
        this.billInfo = billInfo;
    }

    public String getCustomerId() {
        return customerId;
    }
}
