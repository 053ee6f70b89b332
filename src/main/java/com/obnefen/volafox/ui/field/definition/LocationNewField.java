/*
 * Definition for the newer address field that yields a view-package AddressField, built either
 * from JSON or through createView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.AddressField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * field 地址(新版)
 */

public class LocationNewField extends BaseField {

    public LocationNewField() {
        super();
    }

    @Override
    public BaseFieldView parseJson(JSONObject field) {
        super.parseJson(field);
        return new AddressField();
    }

    /**
     * Takes the type as a parameter instead of fixing it. Callers must pass "fieldLocationNew" for
     * FieldTypeMatcher to match the key registered in FieldFactory.
     */
    public BaseFieldView createView(String displayName, String fieldName, String fieldType, boolean required) {
        this.displayName = displayName;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.required = required;
        AddressField addressField = new AddressField();
        addressField.setFieldModel(this);
        return addressField;
    }


}
