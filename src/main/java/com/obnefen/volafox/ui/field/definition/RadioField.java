/*
 * Describes a single-choice field whose options come from the JSON "fieldValue" array or from a
 * list passed to createView, and which is displayed by an OptionSelectField view.
 */
package com.obnefen.volafox.ui.field.definition;

import android.graphics.Color;

import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.OptionSelectField;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单选框
 */
public class RadioField extends BaseField {

    public BaseFieldView createView(String title, String fieldId, boolean required, ArrayList<FlowOptionBean> options) {
        initFields(title, fieldId, "fieldRadio", required);
        // createView stores the caller's list itself, so later parseJson calls clear and refill
        // that same list.
        this.options = options;
        OptionSelectField fv = new OptionSelectField();
        fv.setFieldModel(this);
        return fv;
    }

    //选项
    private ArrayList<FlowOptionBean> options = new ArrayList<>();

    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        JSONArray array = json.optJSONArray("fieldValue");
        // Clearing first keeps options from piling up if the same instance is parsed more than
        // once; a missing array leaves the list empty.
        options.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                FlowOptionBean option = new FlowOptionBean();
                JSONObject lJsonObject = array.optJSONObject(i);
                option.setId(lJsonObject.optInt("id"));
                option.setContent(lJsonObject.optString("name"));
                // An empty or missing "textColor" uses the default colour.
                option.setColor(StringUtils.isEmpty(lJsonObject.optString("textColor")) ? "#81D4FA" : lJsonObject.optString("textColor"));
                try {
                    // Color.parseColor throws IllegalArgumentException on text it cannot read, for
                    // example "blue1", and the colour then falls back to the same default.
                    Color.parseColor(option.getColor());
                } catch (IllegalArgumentException e) {
                    option.setColor("#81D4FA");
                }
                // An option starts selected only when "isDefault" is exactly 1.
                option.setSelect(lJsonObject.optInt("isDefault") == 1);
                options.add(option);
            }
        }

        return new OptionSelectField();
    }

    public ArrayList<FlowOptionBean> getOptions() {
        return options;
    }
}
