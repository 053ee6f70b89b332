/*
 * Describes a field tied to a business record and customer, read from JSON and displayed by a
 * RelationField view.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;

import org.json.JSONObject;

/**
 * 业务客户字段
 */
public class BusinessCustomerField extends BaseField {
    public int getBusinessId() {
        return businessId;
    }

    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        // Absent "businessId" and "businessType" keys give 0.
        businessId = json.optInt("businessId");
        businessType = json.optInt("businessType");
        // Without "isCustomer" the flag stays 1, matching the field's initial value.
        customerFlag = json.optInt("isCustomer", 1);
        // A missing "customerId" becomes an empty string, never null.
        customerId = json.optString("customerId");
        return new RelationField();
    }

    private int businessId; //业务id

    public int getBusinessType() {
        return businessType;
    }

    private int businessType;//业务类型

    public int getCustomerFlag() {
        return customerFlag;
    }

    private int customerFlag = 1;

    public String getCustomerId() {
        return customerId;
    }

    private String customerId = "";//客户id
}
