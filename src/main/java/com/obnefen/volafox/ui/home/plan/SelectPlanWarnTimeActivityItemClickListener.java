/*
 * Adapts the adapter's untyped item click callback for the warn time list. It passes the view,
 * holder, item and position to onWarnOptionClick of the activity given to create.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class SelectPlanWarnTimeActivityItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final SelectPlanWarnTimeActivity activity;

    private SelectPlanWarnTimeActivityItemClickListener(SelectPlanWarnTimeActivity activity) {
        this.activity = activity;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(SelectPlanWarnTimeActivity activity) {
        return new SelectPlanWarnTimeActivityItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int i) {
        // The cast throws ClassCastException for any item that is not a LabelBean, so the adapter
        // using this listener must hold LabelBean items.
        this.activity.onWarnOptionClick(view, holder, (LabelBean) obj, i);
    }
}
