/*
 * Relays app bar offset changes to the detail activity's updateToolbarByOffset. It hands over the
 * AppBarLayout and the raw vertical offset unchanged, so the activity can react to the bar's
 * scroll position. Instances come only from create.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.support.design.widget.AppBarLayout;

final class AfterSalesAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final AfterSalesDetailActivity activity;

    private AfterSalesAppBarOffsetListener(AfterSalesDetailActivity afterSalesDetailActivity) {
        this.activity = afterSalesDetailActivity;
    }

    public static AppBarLayout.OnOffsetChangedListener create(AfterSalesDetailActivity afterSalesDetailActivity) {
        return  new AfterSalesAppBarOffsetListener(afterSalesDetailActivity);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        this.activity.updateToolbarByOffset(appBarLayout, i);
    }
}
