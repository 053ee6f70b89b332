/*
 * Serializable pair of an id and a name with read-only accessors; the fields are set only in the
 * constructor.
 */
package com.obnefen.volafox.ui.comment.label;

import java.io.Serializable;

/**
 * 标签（或类型）选项：id 和名称。在界面间以 Serializable 传递，也是服务端 labelList 里的一项。
 */
public class LabelBean implements Serializable {

    private int id;
    private String name;

    public LabelBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
