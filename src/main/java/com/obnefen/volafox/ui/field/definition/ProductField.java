/*
 * Product-selection definition that reads "businessId" and "businessType" as integers, 0 when
 * missing, and yields a ProductFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.ProductFieldView;

import org.json.JSONObject;

public class ProductField extends BaseField{
    private int businessId;
    private int businessType;

    public ProductField() {
        super();
    }

    @Override
    public BaseFieldView parseJson(JSONObject field){
        super.parseJson(field);
        this.businessId = field.optInt("businessId");
        this.businessType = field.optInt("businessType");
        return new ProductFieldView();
    }
}
