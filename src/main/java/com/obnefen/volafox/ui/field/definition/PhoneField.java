/*
 * Phone field definition that splits the base field value on commas and yields a PhoneInputField.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.PhoneInputField;

import org.json.JSONObject;

public class PhoneField extends BaseField{
	private String[] segments=null;

	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		// fieldValue is non-null after super.parseJson, so split always returns at least one
		// element. For example, "" gives [""] and "a,b" gives two parts. String.split drops
		// trailing empty parts, so "a,," gives ["a"].
		this.segments = fieldValue.split(",");
		return new PhoneInputField();
	}

	public String[] getSegments() {
		return segments;
	}
}
