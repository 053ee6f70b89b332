/*
 * Links row clicks from a MultiItemTypeAdapter list to SignAddressListActivity.onPoiItemClick. The
 * clicked view, holder and position pass through unchanged.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.PoiBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;


final class SignAddressItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final SignAddressListActivity activity;

    private SignAddressItemClickListener(SignAddressListActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SignAddressListActivity activity) {
        return new SignAddressItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Items arrive as Object, so the list bound to this adapter must hold PoiBean entries, or
        // this cast throws ClassCastException when a row is clicked.
        activity.onPoiItemClick(view, holder, (PoiBean) item, position);
    }
}
