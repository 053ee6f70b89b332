/*
 * Decimal field definition that reads "textSize", 50 by default, and "digit", 0 by default, and
 * yields a DecimalFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DecimalFieldView;

import org.json.JSONObject;

public class DecimalField  extends BaseField{
	private int textSize;
	private int digit;

	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		this.textSize = field.optInt("textSize", 50);
		this.digit = field.optInt("digit");
		return new DecimalFieldView();
	}
	
	public int getTextSize()
	{
		return this.textSize;
	}
	
	public int getDigit() {
		return digit;
	}







}
