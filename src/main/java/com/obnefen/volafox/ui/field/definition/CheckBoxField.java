/*
 * Builds the options of a multi-select field from the "fieldValue" array: for each entry it reads
 * the id, the name, a display color and whether it starts selected. The result is shown with
 * FlowOptionFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import android.graphics.Color;

import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.FlowOptionFieldView;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckBoxField  extends BaseField{

	private ArrayList<FlowOptionBean> options = new ArrayList<FlowOptionBean>();

	public ArrayList<FlowOptionBean> getOptions() {
		return options;
	}

	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		JSONArray ops = field.optJSONArray("fieldValue");
		String defaultColor = "#81D4FA";
		// Clearing first means parsing the same instance again replaces the options instead of
		// appending to them.
		this.options.clear();
		// The null test in the loop condition turns a missing array into an empty option list.
		for(int i=0; ops != null && i<ops.length(); i++){
			FlowOptionBean option = new FlowOptionBean();
			JSONObject op = ops.optJSONObject(i);
			option.setId(op.optInt("id"));
			option.setContent(op.optString("name"));
			// An empty or missing "textColor" falls back to the default color.
			option.setColor(StringUtils.isEmpty((CharSequence) op
					.optString("textColor")) ? defaultColor : op
					.optString("textColor"));
			try {
				// Used only to validate the color: a string that Color.parseColor rejects, such as
				// "#12", throws IllegalArgumentException and is replaced by the default.
				Color.parseColor(option.getColor());
			} catch (IllegalArgumentException e) {
				option.setColor(defaultColor);
			}
			// isDefault 1 preselects the option. Several options may start selected.
			option.setSelect(op.optInt("isDefault")==1);
			options.add(option);
		}

		return new FlowOptionFieldView();
	}

}
