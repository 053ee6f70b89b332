/*
 * Links row clicks from a MultiItemTypeAdapter list to SelectBillListInfoActivity.onBillSelected.
 * The clicked view, holder and position pass through unchanged.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;


final class SelectBillItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final SelectBillListInfoActivity activity;

    private SelectBillItemClickListener(SelectBillListInfoActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectBillListInfoActivity activity) {
        return new SelectBillItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Items arrive as Object, so the list bound to this adapter must hold BillInfoBean
        // entries, or this cast throws ClassCastException when a row is clicked.
        activity.onBillSelected(view, holder, (BillInfoBean) item, position);
    }
}
