/*
 * Describes a person-selection field, built from arguments in createView or from JSON in
 * parseJson, and displayed by an AddressFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.AddressFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

/**
 * PersonField
 */
public class PersonField extends BaseField {

    public BaseFieldView createView(String title, String fieldId, boolean required, boolean single, int limit) {
        initFields(title, fieldId, "fieldPerson", required);
        this.limit = limit;
        this.single = single;
        AddressFieldView fv = new AddressFieldView();
        fv.setFieldModel(this);
        return fv;
    }

    private boolean single;
    /**
     * parseJson never sets limit, so parsed fields keep 222 and only createView changes it.
     */
    private int limit = 222;

    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        // Only an explicit 0 makes the field single-choice; a missing key defaults to 1, which
        // means multiple choice.
        single = json.optInt("isMmultiple", 1) == 0;
        return new AddressFieldView();
    }

    public boolean isSingle() {
        return single;
    }

    public int getLimit() {
        return limit;
    }
}
