/*
 * Passes the adapter's item clicks to OASelectTypeActivity.selectLabel, casting each item to
 * LabelBean.
 */
package com.obnefen.volafox.ui.oa.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class SelectTypeItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final OASelectTypeActivity activity;

    /**
     * The constructor is private, so instances come only from create.
     */
    private SelectTypeItemClickListener(OASelectTypeActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(OASelectTypeActivity activity) {

        return new SelectTypeItemClickListener(activity);
    }

    @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // The cast throws ClassCastException if the adapter holds items that are not LabelBean.
        activity.selectLabel(view, holder, (LabelBean) item, position);
    }
}
