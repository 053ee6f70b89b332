/*
 * Holds the data common to every field definition: display name, key, type, required flag and
 * value. Subclasses override parseJson, call this version first, read their extra keys and return
 * their own view. initFields fills the same data when a field is built in code instead of from
 * JSON.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

public abstract class BaseField {
    protected String  displayName;
    protected String  fieldName;
    protected String  fieldType;   
    protected boolean required= false;
    protected boolean editable = true;
    protected String fieldValue;
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Sets only the four values passed in. fieldValue keeps whatever it had, which is null on a
     * fresh instance.
     */
    public void initFields(String displayName, String fieldName, String fieldType,
            boolean required) {
        this.displayName = displayName;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.required = required;
    }
    
    public String getFieldName() {
        return fieldName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isRequired() {
        return required;
    }
    
    public String getFieldType() {
        return fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    /**
     * optString returns "" for missing keys, so the strings are non-null after parsing.
     */
    public BaseFieldView parseJson(JSONObject field){
        this.displayName = field.optString("displayName");
        this.fieldName = field.optString("fieldName");
        this.fieldType = field.optString("fieldType");   
        // Only the value 1 marks a field as required; for example, 2 or a missing key gives false.
        this.required = 1==field.optInt("isRequired");
        // When "fieldValue" is a JSON array this yields the array's JSON text. Subclasses such as
        // CheckBoxField read the key again as an array.
        this.fieldValue = field.optString("fieldValue", "");
        // The base class has no view of its own, so every subclass supplies one after calling
        // this.
        return null;
    }
}
