/*
 * Routes a click to the given CheckOutSideActivity's onBackClick; the private constructor leaves
 * create() as the only way to build one.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckOutSideClickListener implements View.OnClickListener {
    private final CheckOutSideActivity activity;

    private CheckOutSideClickListener(CheckOutSideActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CheckOutSideActivity activity) {
        return new CheckOutSideClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.onBackClick(view);
    }
}
