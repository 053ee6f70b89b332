/*
 * Describes one file category: a numeric id, an int image value, a name, and the suffixes that
 * belong to the category.
 */
package com.obnefen.volafox.bean;

public class FileTypeBean {
    private int typeId;
    private int typeImg;
    private String typeName;
    /**
     * The array is both stored and returned by reference, so editing it outside this class changes
     * this bean's suffixes.
     */
    private String[] suffix;

    public String[] getSuffix() {
        return suffix;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getTypeImg() {
        return typeImg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setSuffix(String[] suffix) {
        this.suffix = suffix;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeImg(int typeImg) {
        this.typeImg = typeImg;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
