/*
 * Supplies one rounded tag view per option to a flow layout. getView gives each tag a state-list
 * background and state-list text colours, so the view's selected state alone switches its look.
 * Selected, it uses the option's own colour with white text; otherwise it uses the default
 * background with black text. isSelectedPosition reports each option's starting state from
 * isSelect.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.utils.number.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签适配器：每个选项一个圆角标签，选中时用选项自己的颜色做背景
 */
public class FlowTagAdapter<T extends FlowOptionBean> extends BaseAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    public FlowTagAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<T> data) {
        // Appends rather than replaces, so the list only grows.
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 标签的初始选中状态
     */
    public boolean isSelectedPosition(int position) {
        return items.get(position).isSelect();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new tag view.
        TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag, parent, false);
        T item = items.get(position);
        tagView.setText(item.getContent());

        StateListDrawable background = new StateListDrawable();
        // The option's colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(Color.parseColor(item.getColor())));
        // The empty state set matches any state, so it must come after the selected entry: a state
        // list uses the first entry that matches.
        background.addState(new int[]{}, roundRect(context.getResources().getColor(R.color.flow_default_bg)));
        tagView.setBackgroundDrawable(background);
        tagView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, context.getResources().getColor(R.color.font_color_black)}));
        return tagView;
    }

    private GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DisplayUtils.dp2px(4));
        return drawable;
    }
}
