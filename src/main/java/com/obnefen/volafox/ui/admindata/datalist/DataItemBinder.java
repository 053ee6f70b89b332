/*
 * Contract for rendering one JSON row: the layout to inflate, and how to fill its views from the
 * object.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

public interface DataItemBinder {

    int getLayoutId();

    void bindItem(ViewHolder holder, JSONObject item, int position);
}
