/*
 * One node of a category tree. The annotations mark which fields give the node id, parent id,
 * label and state when the tree is built. After construction only setState writes a field, and
 * toString lists all five fields.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.widget.treeview.TreeNodeId;
import com.obnefen.volafox.widget.treeview.TreeNodeLabel;
import com.obnefen.volafox.widget.treeview.TreeNodePid;
import com.obnefen.volafox.widget.treeview.TreeNodeState;

/**
 * 分类树（客户分类）的一项：id、父 id、名称、层级（根为 1）和状态（1 为选中）；
 * 注解字段供 TreeListViewAdapter 建树。
 */
public class TypeTreeBean {
    @TreeNodeId
    private int id;
    @TreeNodePid
    private int pId;
    @TreeNodeLabel
    private String title;
    private int level;
    @TreeNodeState
    private int state;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "TypeTreeBean{" +
                "id=" + id +
                ", pId=" + pId +
                ", title='" + title + '\'' +
                ", level=" + level +
                ", state=" + state +
                '}';
    }
}
