/*
 * Customer-type field that uses only the base parsing and yields a CustomerTypeField view. Its
 * initFields override only delegates to the base class.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.CustomerTypeField;

import org.json.JSONObject;

public class CustomerTypeSelectField extends BaseField {

    @Override
    public BaseFieldView parseJson(JSONObject field) {
        super.parseJson(field);
        return new CustomerTypeField();
    }

    @Override
    public void initFields(String displayName, String fieldName, String fieldType, boolean required) {
        super.initFields(displayName, fieldName, fieldType, required);
    }
}
