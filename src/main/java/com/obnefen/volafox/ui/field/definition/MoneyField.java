/*
 * Money field definition that reads a currency code, a unit and "digit", and builds a label of the
 * form "currency/unit" that getDisplayText returns.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.NumberFieldView;

import org.json.JSONObject;

public class MoneyField extends BaseField{
	private int unit;
	private int moneyType;
	private int digit;
	/**
	 * Reused across parses and emptied at the start of each one, so the label reflects only the
	 * latest JSON.
	 */
	private StringBuilder displayText = new StringBuilder();


	/**
	 * Codes 1 to 4 each map to a currency name. Any other code, for example 0 or 7, gets the same
	 * name as code 1.
	 */
	private String currencyName(int type){
		String retStr = "人民币";
		switch (type){
			case 1:
				retStr = "人民币";
				break;
			case 2:
				retStr = "美元";
				break;
			case 3:
				retStr = "港币";
				break;
			case 4:
				retStr = "英镑";
				break;
		}
		return retStr;
	}

	public int getDigit() {
		return digit;
	}

	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		this.unit = field.optInt("unit", 1);
		this.moneyType = field.optInt("moneyType", 1);
		displayText.setLength(0);
		displayText.append( currencyName(moneyType) + "/");
		// A unit of 1 gives "元" and any other value gives "万元". For example, moneyType 3 with unit
		// 2 produces "港币/万元".
		if(1 == this.unit){
			displayText.append("元");
		} else {
			displayText.append("万元");
		}
		// A missing "digit" gives 0.
		this.digit = field.optInt("digit");
		return new NumberFieldView();
	}

	public String getDisplayText(){
		return displayText.toString();
	}



}
