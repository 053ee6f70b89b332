/*
 * Forwards item clicks from a list to VisitPlanDetailActivity.onMenuItemClick, adding the
 * JYMenuPopWindow captured at creation as the first argument.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class VisitPlanDetailMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final VisitPlanDetailActivity activity;
    /**
     * Fixed per listener, so each pop window needs its own listener instance.
     */
    private final JYMenuPopWindow popWindow;

    private VisitPlanDetailMenuItemClickListener(VisitPlanDetailActivity visitPlanDetailActivity, JYMenuPopWindow popWindow) {
        this.activity = visitPlanDetailActivity;
        this.popWindow = popWindow;
    }

    public static AdapterView.OnItemClickListener create(VisitPlanDetailActivity visitPlanDetailActivity, JYMenuPopWindow popWindow) {
        return new VisitPlanDetailMenuItemClickListener(visitPlanDetailActivity, popWindow);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // All four AdapterView arguments pass through unchanged, position and row id included.
        this.activity.onMenuItemClick(this.popWindow, adapterView, view, position, id);
    }
}
