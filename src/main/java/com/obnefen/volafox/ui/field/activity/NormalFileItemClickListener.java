/*
 * Links item clicks from a MultiItemTypeAdapter list to NormalFilePickActivity.onTypeSelected. The
 * view, holder and position pass through unchanged.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.FileTypeBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;


final class NormalFileItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final NormalFilePickActivity activity;

    private NormalFileItemClickListener(NormalFilePickActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(NormalFilePickActivity activity) {
        return new NormalFileItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Items arrive as Object, so the list bound to this adapter must hold FileTypeBean
        // entries, or this cast throws ClassCastException on click.
        activity.onTypeSelected(view, holder, (FileTypeBean) item, position);
    }
}
