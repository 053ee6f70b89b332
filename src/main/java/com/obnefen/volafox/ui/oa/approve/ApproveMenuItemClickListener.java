/*
 * Turns an AdapterView item click into a call on ApproveDetailActivity that also carries a
 * JYMenuPopWindow, so the activity gets both the chosen item and that pop window in one call.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;


/**
 * Passes the pop window captured at creation, along with every item-click argument unchanged, to
 * ApproveDetailActivity.onMenuItemSelected.
 */
final class ApproveMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final ApproveDetailActivity activity;
    /**
     * Stored at creation, so each click hands onMenuItemSelected the same pop window instance.
     */
    private final JYMenuPopWindow popWindow;

    private ApproveMenuItemClickListener(ApproveDetailActivity approveDetailActivity, JYMenuPopWindow jYMenuPopWindow) {
        this.activity = approveDetailActivity;
        this.popWindow = jYMenuPopWindow;
    }

    public static AdapterView.OnItemClickListener create(ApproveDetailActivity approveDetailActivity, JYMenuPopWindow jYMenuPopWindow) {
        return new ApproveMenuItemClickListener(approveDetailActivity, jYMenuPopWindow);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // i is the clicked position and j the row id as AdapterView reports them; both pass
        // through untouched.
        this.activity.onMenuItemSelected(this.popWindow, adapterView, view, i, j);
    }
}
