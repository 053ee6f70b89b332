/*
 * Builds Node trees from annotated data objects through reflection, keeps all nodes in pre-order
 * in mAllNodes and the shown subset in mVisibleNodes, and serves that subset to the ListView. A
 * click on a node with children flips its expansion and recomputes the shown list before the
 * optional listener runs. Every recomputation ends in notifyDataSetChanged.
 */
package com.obnefen.volafox.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形 ListView 的适配器基类：数据类用 TreeNodeId / TreeNodePid / TreeNodeLabel / TreeNodeState
 * 注解标出 id、父 id、名称和状态字段，据此建树；点击有子节点的行展开或收起，并回调 OnTreeNodeClickListener。
 * 子类只负责画一行。
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * 全部节点，按树的先序排列
     */
    private List<Node> mAllNodes = new ArrayList<>();
    /**
     * 当前显示的节点
     */
    private List<Node> mVisibleNodes = new ArrayList<>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    /**
     * @param defaultExpandLevel 层级（根为 1）不大于它的节点默认展开，0 表示都不展开
     */
    public TreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        buildNodes(datas, defaultExpandLevel);
        // The position indexes mVisibleNodes, which matches the ListView rows only because every
        // change to it notifies the list. A leaf click skips the toggle but still reaches the
        // listener.
        tree.setOnItemClickListener((parent, view, position, id) -> {
            Node node = mVisibleNodes.get(position);
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand());
                refreshVisibleNodes();
            }
            if (onTreeNodeClickListener != null) {
                onTreeNodeClickListener.onClick(node, position);
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * 用新数据重建整棵树
     */
    public void refreshList(List<T> datas, int defaultExpandLevel) {
        try {
            buildNodes(datas, defaultExpandLevel);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有节点的状态清零（取消选中）
     */
    public void clearNodesState() {
        // There is no notifyDataSetChanged here, so visible rows keep their old look until the
        // next refresh.
        for (Node node : mAllNodes) {
            node.setState(0);
        }
    }

    private void buildNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        Map<Integer, Node> nodeMap = new HashMap<>();
        for (T data : datas) {
            int id = 0;
            int pId = 0;
            String name = null;
            int state = 0;
            // Only fields declared on the data's own class are read, not inherited ones. A field
            // with several markers counts for the first one in this order. A missing marker leaves
            // id, pId and state at 0 and name null.
            for (Field field : data.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    // getInt fails with IllegalArgumentException for a field that is not int or a
                    // narrower type.
                    id = field.getInt(data);
                } else if (field.getAnnotation(TreeNodePid.class) != null) {
                    pId = field.getInt(data);
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    name = (String) field.get(data);
                } else if (field.getAnnotation(TreeNodeState.class) != null) {
                    state = field.getInt(data);
                }
            }
            Node node = new Node(id, pId, name);
            node.setState(state);
            nodes.add(node);
            // A duplicate id replaces the earlier entry, so children link to the last node with
            // that id.
            nodeMap.put(id, node);
        }

        List<Node> roots = new ArrayList<>();
        for (Node node : nodes) {
            // A pId that matches no id, or a node naming itself, makes a root. For example, with
            // ids 1 (pId 0) and 2 (pId 1) and no id 0, node 1 is a root and node 2 is its child.
            Node parent = nodeMap.get(node.getpId());
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            } else {
                roots.add(node);
            }
        }

        mAllNodes = new ArrayList<>();
        for (Node root : roots) {
            addInOrder(root, defaultExpandLevel);
        }
        refreshVisibleNodes();
    }

    private void addInOrder(Node node, int defaultExpandLevel) {
        mAllNodes.add(node);
        // Level is 0 for roots, so defaultExpandLevel 1 expands the roots only, showing their
        // children, and 0 leaves only the roots visible.
        node.setExpand(node.getLevel() + 1 <= defaultExpandLevel);
        for (Node child : node.getChildren()) {
            addInOrder(child, defaultExpandLevel);
        }
    }

    private void refreshVisibleNodes() {
        mVisibleNodes = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isVisible()) {
                mVisibleNodes.add(node);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever nodes above it fold or unfold.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        return getConvertView(node, position, convertView, parent);
    }

    /**
     * 画一行，缩进按 node.getLevel()
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
