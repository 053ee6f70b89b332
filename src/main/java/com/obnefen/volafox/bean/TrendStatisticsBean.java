/*
 * Holds one statistics item: a title, a count, type codes, a business id and type, a name, a data
 * type, and left and right value/label pairs. All of these are plain fields with matching getters
 * and setters. Nothing is computed, and because count and the side values are strings, they are
 * kept exactly as given, formatting included.
 */
package com.obnefen.volafox.bean;

public class TrendStatisticsBean {
    private int businessId;
    private String count;


    private String title;
    private int type;

    private int businessType;
    /**
     * Each side pairs a value with a label, but the four fields are set independently, so a value
     * can exist without its label.
     */
    private String leftValue;
    private String leftLable;
    private String rightValue;
    private String rightLable;
    private String name;

    private String dataType;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public String getLeftLable() {
        return leftLable;
    }

    public void setLeftLable(String leftLable) {
        this.leftLable = leftLable;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public String getRightLable() {
        return rightLable;
    }

    public void setRightLable(String rightLable) {
        this.rightLable = rightLable;
    }


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessors for businessId are spelled with a lowercase b after get and set, so callers
     * must use getbusinessId and setbusinessId exactly as written.
     */
    public int getbusinessId() {
        return businessId;
    }

    public void setbusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
