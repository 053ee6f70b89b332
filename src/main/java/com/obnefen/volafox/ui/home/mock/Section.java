/*
 * An immutable pair of a group title and the list position of the group's first contact, both set
 * once by the constructor.
 */
package com.obnefen.volafox.ui.home.mock;

/**
 * 通讯录分组：标题（拼音首字母）和该组第一个联系人在列表中的位置
 */
public class Section {

    /**
     * 该组第一个联系人的位置
     */
    private int index;
    /**
     * 分组标题
     */
    private String title;

    public Section(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
