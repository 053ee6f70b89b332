/*
 * Holds a field's type code, label and whether it is required, with plain getters and setters and
 * no behaviour of its own.
 */
package com.obnefen.volafox.ui.field.definition;

/**
 * 字段配置,可能包括: 输入框,日期等.
 *
 */
public class FieldConfig {
    /**
     * 返回字段类型
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }


    public String getLabel() {
        return label;
    }

    private String label;

    public boolean isRequired() {
        return required;
    }

    /**
     * A new config is optional until setRequired(true) is called.
     */
    private boolean required = false;

    /**
     * 字段类型
     */
    private int type;
}
