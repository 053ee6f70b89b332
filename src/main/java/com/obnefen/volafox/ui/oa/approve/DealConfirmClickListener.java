/*
 * Lets the toolbar's confirm menu reach DealApproveActivity's private showConfirmDialog through
 * its package-level static bridge, carrying the title chosen in onCreate.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;


final class DealConfirmClickListener implements View.OnClickListener {
    private final DealApproveActivity activity;
    private final String title;

    private DealConfirmClickListener(DealApproveActivity dealApproveActivity, String title) {
        this.activity = dealApproveActivity;
        this.title = title;
    }

    public static View.OnClickListener create(DealApproveActivity dealApproveActivity, String title) {
        return new DealConfirmClickListener(dealApproveActivity, title);
    }

    @Override
    public void onClick(View view) {
        // The title is the dialog message, fixed when the menu was added.
        DealApproveActivity.showConfirmDialog(this.activity, this.title, view);
    }
}
