/*
 * Adapts the adapter's untyped item click callback to the activity's typed handler. It keeps the
 * view, holder and position and narrows the item to LabelBean.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * Forwards repeat-type list clicks to the activity's onItemClick.
 */
final class SelectPlanRepeatTypeActivityItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final SelectPlanRepeatTypeActivity activity;

    private SelectPlanRepeatTypeActivityItemClickListener(SelectPlanRepeatTypeActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectPlanRepeatTypeActivity activity) {
        return new SelectPlanRepeatTypeActivityItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int i) {
        // The cast throws ClassCastException if the list holds anything but LabelBean items, so
        // the adapter feeding this listener must be built from LabelBean data.
        this.activity.onItemClick(view, holder, (LabelBean) obj, i);
    }
}
