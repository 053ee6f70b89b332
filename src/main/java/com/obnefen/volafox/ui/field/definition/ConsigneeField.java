/*
 * Consignee field definition that stores the customer id and picks the default consignee from the
 * "fieldValue" array, yielding a ConsigneeFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.ConsigneeFieldView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收货人信息
 */

public class ConsigneeField  extends BaseField {
    /**
     * Stays null when the array is missing or empty, or when no entry is flagged as default.
     */
    private ConsigneesBean consignee = null;
    private String customerId = "";

    public ConsigneesBean getConsignee() {
        return consignee;
    }

    @Override
    public BaseFieldView parseJson(JSONObject field) {
        super.parseJson(field);
        this.customerId = field.optString("customerId");
        JSONArray jsonArray = field.optJSONArray("fieldValue");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int j = 0; j < jsonArray.length(); j++) {
                ConsigneesBean consignees = new ConsigneesBean(jsonArray.optJSONObject(j));
                // Takes the first entry with isDefault 1 and ignores the rest. For example, flags
                // [1, 0, 1] select the first entry.
                if (consignees.getIsDefault() == 1) {
                    setConsignee(consignees);
                    break;
                }
            }
        }
        return new ConsigneeFieldView();
    }

    /**
     * Public so that a caller can replace the selected consignee after parsing.
     */
    public void setConsignee(ConsigneesBean consignee) {
        this.consignee = consignee;
    }

    public String getCustomerId() {
        return customerId;
    }
}
