/*
 * Holds one named product field as three Strings: an internal field name, a display label and its
 * value. It is Serializable, so it can travel inside serialized product beans.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

public class ProductFieldBean implements Serializable {

	private String displayName;
	private String fieldName;
	private String value;

	public String getDisplayName() {
		return displayName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getValue() {
		return value;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setValue(String values) {
		value = values;
	}

}
