/*
 * Definition for "fieldAddList" that yields a JYAddListField view, built either from JSON through
 * the factory or in code through createView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.JYAddListField;

import org.json.JSONObject;

public class AddListField extends BaseField{
	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		return new JYAddListField();
	}

	public BaseFieldView createView(String displayName,String fieldName, boolean required){
		// Fixes the type to the registered key "fieldAddList" so that FieldTypeMatcher recognises
		// views built in code.
		super.initFields(displayName, fieldName,"fieldAddList", required);
		setFieldName(fieldName);
		JYAddListField baseFieldView = new JYAddListField();
		// createView attaches the model itself because it bypasses FieldFactory, which does that
		// step for parsed fields.
		baseFieldView.setFieldModel(this);
		return baseFieldView;
	}


}
