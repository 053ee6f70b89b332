/*
 * Links row clicks from a MultiItemTypeAdapter list to
 * SelectDeliveryInfoActivity.onConsigneeSelected. The clicked view, holder and position pass
 * through unchanged.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;


final class SelectDeliveryItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final SelectDeliveryInfoActivity activity;

    private SelectDeliveryItemClickListener(SelectDeliveryInfoActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectDeliveryInfoActivity activity) {
        return new SelectDeliveryItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Items arrive as Object, so the list bound to this adapter must hold ConsigneesBean
        // entries, or this cast throws ClassCastException when a row is clicked.
        activity.onConsigneeSelected(view, holder, (ConsigneesBean) item, position);
    }
}
