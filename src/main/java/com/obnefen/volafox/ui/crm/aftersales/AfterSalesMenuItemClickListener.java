/*
 * Bridges a list item click inside a JYMenuPopWindow to the detail activity. The pop window is
 * fixed at creation and passed to onMenuItemClick with all four AdapterView arguments unchanged.
 * The activity can then tell from the position and id which entry was chosen and act on that same
 * window.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class AfterSalesMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final AfterSalesDetailActivity activity;
    private final JYMenuPopWindow popWindow;

    private AfterSalesMenuItemClickListener(AfterSalesDetailActivity afterSalesDetailActivity, JYMenuPopWindow jYMenuPopWindow) {
        this.activity = afterSalesDetailActivity;
        this.popWindow = jYMenuPopWindow;
    }

    public static AdapterView.OnItemClickListener create(AfterSalesDetailActivity afterSalesDetailActivity, JYMenuPopWindow jYMenuPopWindow) {
        return  new AfterSalesMenuItemClickListener(afterSalesDetailActivity, jYMenuPopWindow);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.activity.onMenuItemClick(this.popWindow, adapterView, view, i, j);
    }
}
