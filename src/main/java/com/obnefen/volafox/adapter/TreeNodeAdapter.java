/*
 * Binds one row of a tree list from a Node, reusing convertView when one is given. Leaf rows keep
 * an invisible arrow, and parent rows show an expanded or collapsed arrow. The check mark shows
 * only when the node's state is 1.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.treeview.Node;
import com.obnefen.volafox.widget.treeview.TreeListViewAdapter;

import java.util.List;

/**
 * 树形列表的行：按层级缩进，有子节点的显示展开/收起箭头，选中（state 为 1）的显示勾
 */
public class TreeNodeAdapter<T> extends TreeListViewAdapter<T> {

    public TreeNodeAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        super(tree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tree_node, parent, false);
        }
        ImageView expandIcon = (ImageView) convertView.findViewById(R.id.iv_tree_icon);
        TextView labelText = (TextView) convertView.findViewById(R.id.tv_tree_label);
        ImageView checkIcon = (ImageView) convertView.findViewById(R.id.iv_tree_check);

        // INVISIBLE rather than GONE keeps the arrow's space, so leaf and parent labels at the
        // same level line up.
        if (node.isLeaf()) {
            expandIcon.setVisibility(View.INVISIBLE);
        } else {
            expandIcon.setVisibility(View.VISIBLE);
            expandIcon.setImageResource(node.isExpand() ? R.drawable.filter_icon_expanded : R.drawable.filter_icon_collapsed);
        }
        labelText.setText(node.getName());
        checkIcon.setVisibility(node.getState() == 1 ? View.VISIBLE : View.GONE);
        // Padding is set on every bind because rows are reused. The left side grows 20dp per level
        // from a 16dp base: level 0 gets 16dp and level 2 gets 56dp, each converted to pixels.
        convertView.setPadding(DisplayUtils.dp2px(16 + node.getLevel() * 20), 0, DisplayUtils.dp2px(16), 0);
        return convertView;
    }
}
