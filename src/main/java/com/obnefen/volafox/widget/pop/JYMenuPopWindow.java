/*
 * Shows a dropdown list of FunctionBean or DataRangeBean entries under an anchor view. Each
 * constructor builds the display names in the same order as its beans, and init gives both lists
 * to MenuAdapter, so row i shows names[i] while the adapter item is bean i. Both setOnItemClick
 * and showPopupWindow act on the one listView built in init.
 */
package com.obnefen.volafox.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.DataRangeBean;
import com.obnefen.volafox.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单弹窗：详情页的“更多”功能菜单，或列表页标题的数据范围选择。
 * 条目点击时 parent.getItemAtPosition(position) 返回对应的 FunctionBean / DataRangeBean。
 */
public class JYMenuPopWindow extends PopupWindow {

    private ListView listView;

    /**
     * 功能菜单
     */
    public JYMenuPopWindow(Context context, List<FunctionBean> functions) {
        List<String> names = new ArrayList<>();
        for (FunctionBean function : functions) {
            names.add(function.getFunName());
        }
        // No selected name is given, so no function row is highlighted.
        init(context, functions, names, null);
    }

    /**
     * 数据范围菜单，名称等于 selected 的条目高亮显示
     */
    public JYMenuPopWindow(Context context, List<DataRangeBean> dataRanges, String selected) {
        List<String> names = new ArrayList<>();
        for (DataRangeBean range : dataRanges) {
            names.add(range.getRangeName());
        }
        init(context, dataRanges, names, selected);
    }

    private void init(Context context, List<?> items, List<String> names, String selected) {
        // Inflated without a parent, so the root's layout size attributes are dropped; the window
        // is sized WRAP_CONTENT below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_popup_window, null);
        listView = (ListView) contentView.findViewById(R.id.lv_menu);
        listView.setAdapter(new MenuAdapter(context, items, names, selected));

        // 设置弹出窗体的View
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击，点back键和其他地方使其消失
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // On older platform versions a PopupWindow handles outside touches and back presses itself
        // only when it has a background drawable; this one is fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        listView.setOnItemClickListener(onItemClick);
    }

    public void showPopupWindow(View parent) {
        // Calling this again while the window is open closes it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    private static class MenuAdapter extends BaseAdapter {
        private final Context context;
        private final List<?> items;
        private final List<String> names;
        private final String selected;

        MenuAdapter(Context context, List<?> items, List<String> names, String selected) {
            this.context = context;
            this.items = items;
            this.names = names;
            this.selected = selected;
        }

        @Override
        public int getCount() {
            // names always has the same size, since it is built with one name per bean.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_popup, parent, false);
            }
            TextView nameText = (TextView) convertView.findViewById(R.id.tv_name);
            String name = names.get(position);
            nameText.setText(name);
            // The colour is set in both cases because rows are recycled, and a reused row would
            // otherwise keep its highlight. A null name or a null selected never matches.
            nameText.setTextColor(context.getResources().getColor(
                    name != null && name.equals(selected) ? R.color.font_color_org : R.color.font_color_black));
            return convertView;
        }
    }
}
