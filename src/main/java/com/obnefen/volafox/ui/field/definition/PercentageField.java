/*
 * Percentage field definition that reads "digit", 0 by default, and yields a DecimalInputField.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DecimalInputField;

import org.json.JSONObject;

public class PercentageField extends BaseField{
	private int digit;


	public int getDigit() {
		return digit;
	}

	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		this.digit = field.optInt("digit");
		return new DecimalInputField();
	}



}
