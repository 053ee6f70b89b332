/*
 * Date field definition holding a dateType, and from code a timeType, yielding DateTimeField
 * views. It can be built from JSON or by one of two createView overloads.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DateTimeField;

import org.json.JSONObject;

public class DateField extends BaseField{

	private int dateType;
	/**
	 * Only the five-argument createView sets this value. parseJson never reads it, so parsed
	 * fields keep the initial 0.
	 */
	private int timeType=0;

	public int getDateType() {
		return dateType;
	}

	/**
	 * Leaves timeType as it was, which is 0 on a fresh instance.
	 */
	public BaseFieldView createView(String displayName, String fieldName, boolean required, int datetype) {
		  super.initFields(displayName, fieldName, "fieldDate", required);
	      this.dateType = datetype;
	      DateTimeField  fieldItem = new DateTimeField();
	      fieldItem.setFieldModel(this);
	      return  fieldItem;
	}

	public BaseFieldView createView(String displayName, String fieldName, boolean required, int datetype, int timetype) {
		super.initFields(displayName, fieldName, "fieldDate", required);
		this.dateType = datetype;
		this.timeType = timetype;
		DateTimeField  fieldItem = new DateTimeField();
		fieldItem.setFieldModel(this);
		return  fieldItem;
	}

	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		// A missing "dateType" gives 0.
		this.dateType = field.optInt("dateType");
		return new DateTimeField();
	}

	public int getTimeType() {
		return timeType;
	}
}
