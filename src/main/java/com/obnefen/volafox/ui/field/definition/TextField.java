/*
 * Describes a single-line text field with a font size and hint, built from arguments in createView
 * or from JSON in parseJson, and displayed by a HintTextFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;

import org.json.JSONObject;

/**
 * 字段定义
 */
public class TextField extends BaseField {

    /**
     * 字体大小
     *
     * @return 字体大小
     */


    public int getTextSize() {
        return textSize;
    }

    public BaseFieldView createView(String title, String fieldId, boolean required, int textSize) {
        // The shorter overload uses an empty hint.
        return createView(title, fieldId, required, textSize, "");
    }

    public BaseFieldView createView(String title, String fieldId, boolean required, int textSize, String hint) {
        // Only createView links the view to this model; the view from parseJson is returned
        // unlinked.
        initFields(title, fieldId, "fieldText", required);
        this.textSize = textSize;
        this.hint = hint;
        HintTextFieldView fv = new HintTextFieldView();
        fv.setFieldModel(this);
        return fv;
    }

    private int textSize;
    private String hint;


    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        // Missing keys give a size of 50 and an empty hint.
        textSize = json.optInt("textSize", 50);
        hint = json.optString("hint", "");
        return new HintTextFieldView();
    }

    public String getHint() {
        return hint;
    }
}
