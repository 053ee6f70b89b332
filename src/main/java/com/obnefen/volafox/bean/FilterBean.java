/*
 * A string id paired with a display name. The constructor sets both and no method changes them
 * afterwards.
 */
package com.obnefen.volafox.bean;

/**
 * 列表右侧筛选的一项：分组或分组里的选项，id 和名称（服务器列表返回的 commonQuery、customerLabel 等也是这个结构）。
 */
public class FilterBean {
    private String id;
    private String name;

    public FilterBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
