/*
 * Describes a multi-line text field shown by a CachedTextFieldView, built either from direct
 * arguments in createView or from JSON in parseJson.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.CachedTextFieldView;

import org.json.JSONObject;

/**
 * 多行输入框:
 */
public class AreaField extends BaseField {

    public int getTextSize() {
        return textSize;
    }
    public BaseFieldView createView(String displayName, String fieldId, boolean required, int textSize) {
        // createView links the new view to this model through setFieldModel; parseJson does not.
        initFields(displayName, fieldId, "fieldArea", required);
        this.textSize = textSize;
        CachedTextFieldView v=new CachedTextFieldView();
        v.setFieldModel(this);
        return v;
    }
    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        // Without a "textSize" key the size is 50.
        textSize = json.optInt("textSize", 50);
        return new CachedTextFieldView();
    }
    private int textSize;
}
