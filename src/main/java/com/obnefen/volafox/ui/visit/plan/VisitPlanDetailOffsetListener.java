/*
 * Relays each AppBarLayout offset change to VisitPlanDetailActivity.updateToolbarByOffset.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.design.widget.AppBarLayout;

final class VisitPlanDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final VisitPlanDetailActivity activity;

    private VisitPlanDetailOffsetListener(VisitPlanDetailActivity visitPlanDetailActivity) {
        this.activity = visitPlanDetailActivity;
    }

    public static AppBarLayout.OnOffsetChangedListener create(VisitPlanDetailActivity visitPlanDetailActivity) {
        return new VisitPlanDetailOffsetListener(visitPlanDetailActivity);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is passed raw: AppBarLayout reports zero when fully expanded and
        // increasingly negative values as it collapses.
        this.activity.updateToolbarByOffset(appBarLayout, verticalOffset);
    }
}
