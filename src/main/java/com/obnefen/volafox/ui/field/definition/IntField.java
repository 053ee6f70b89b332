/*
 * Integer field definition that reads "textSize", 50 by default, and yields a DigitsFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DigitsFieldView;

import org.json.JSONObject;

public class IntField extends BaseField{
	private int textSize;
	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		this.textSize = field.optInt("textSize", 50);
		return new DigitsFieldView();
	}
	
	public int getTextSize()
	{
		return this.textSize;
	}
}
