/*
 * A tree node built by the adapter. Parent and children are linked after construction, the level
 * is the number of ancestors, and a node is shown only while every ancestor is expanded.
 */
package com.obnefen.volafox.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：id、父 id、名称、状态（1 为选中），以及在树中的父子关系和展开状态
 */
public class Node {

    private int id;
    /**
     * 父节点 id，找不到对应父节点的是根节点
     */
    private int pId;
    private String name;
    private int state;
    private boolean isExpand = false;
    private Node parent;
    /**
     * The list is handed out live by getChildren, which is how the adapter attaches children.
     */
    private List<Node> children = new ArrayList<>();

    public Node() {
    }

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * 层级，根节点为 0
     */
    public int getLevel() {
        // Walks up the parent chain on each call, so a root's grandchild returns 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时子孙节点一并收起
     */
    public void setExpand(boolean isExpand) {
        // Expanding sets only this node; its children keep their own state, so reopening shows
        // just the direct children.
        this.isExpand = isExpand;
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /**
     * 祖先节点都展开时才显示
     */
    public boolean isVisible() {
        // Recomputed up the chain on each call, so it reflects any later expand or collapse.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
