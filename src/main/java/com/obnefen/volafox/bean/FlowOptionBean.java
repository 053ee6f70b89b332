/*
 * Holds one selectable option with text, a color string and a selected flag. It can be built
 * empty, with an id, or without an id.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

public class FlowOptionBean implements Serializable{
    private int id;
    private String content;
    private String color;
    private boolean isSelect;

    public FlowOptionBean() {

    }
    public FlowOptionBean(int id, String content, String color, boolean isSelect) {
        this.id = id;
        this.content = content;
        this.color = color;
        this.isSelect = isSelect;
    }

    /**
     * id is not set here, so it stays 0.
     */
    public FlowOptionBean(String content, String color, boolean isSelect) {
        this.content = content;
        this.color = color;
        this.isSelect = isSelect;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    /**
     * Follows the JavaBean pattern for booleans, so bean-style access sees the property as select
     * rather than isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // id is left out of this string, so two options that differ only by id print the same.
        return "FlowOptionBean{" +
                "content='" + content + '\'' +
                ", color='" + color + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
