/*
 * Holds one list row as four positional string fields and an id. The class knows nothing of what
 * each position shows; whoever fills it decides which value goes into fieldIndex0 through
 * fieldIndex3.
 */
package com.obnefen.volafox.bean;

public class LegoFormListBean {
    /**
     * Positions run from 0 to 3. There is no fifth slot, so a row with more columns needs another
     * field.
     */
    private String fieldIndex0;
    private String fieldIndex1;
    private String fieldIndex2;
    private String fieldIndex3;
    private String id;

    public String getFieldIndex0() {
        return fieldIndex0;
    }

    public String getFieldIndex1() {
        return fieldIndex1;
    }

    public String getFieldIndex2() {
        return fieldIndex2;
    }

    public String getFieldIndex3() {
        return fieldIndex3;
    }

    public String getId() {
        return id;
    }

    public void setFieldIndex0(String fieldIndex0) {
        this.fieldIndex0 = fieldIndex0;
    }

    public void setFieldIndex1(String fieldIndex1) {
        this.fieldIndex1 = fieldIndex1;
    }

    public void setFieldIndex2(String fieldIndex2) {
        this.fieldIndex2 = fieldIndex2;
    }

    public void setFieldIndex3(String fieldIndex3) {
        this.fieldIndex3 = fieldIndex3;
    }

    public void setId(String id) {
        this.id = id;
    }
}
