/*
 * Links item clicks from a MultiItemTypeAdapter list to SelectDateActivity.onItemSelected. The
 * clicked view, holder and position pass through unchanged.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.ui.field.definition.OptionItem;


final class SelectDateItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final SelectDateActivity activity;

    private SelectDateItemClickListener(SelectDateActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectDateActivity activity) {
        return new SelectDateItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Items arrive as Object, so the list bound to this adapter must hold OptionItem entries,
        // or this cast throws ClassCastException when a row is clicked.
        activity.onItemSelected(view, holder, (OptionItem) item, position);
    }
}
