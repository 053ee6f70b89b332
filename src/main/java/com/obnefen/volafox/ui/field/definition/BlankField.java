/*
 * Describes an empty field that holds only the common base data and is displayed by a
 * NearCustomerField view.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.NearCustomerField;

import org.json.JSONObject;

/**
 * 空字段
 */
public class BlankField extends BaseField {

@Override
public BaseFieldView parseJson(JSONObject json) {

        super.parseJson(json);


        // A new view is created on every parse.
        return new NearCustomerField();
        }
}
