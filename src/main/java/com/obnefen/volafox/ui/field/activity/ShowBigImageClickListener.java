/*
 * Sends clicks into ShowBigImageActivity.onBackClick with the clicked view. The private
 * constructor leaves create as the only way to build an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class ShowBigImageClickListener implements View.OnClickListener {
    private final ShowBigImageActivity activity;

    private ShowBigImageClickListener(ShowBigImageActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShowBigImageActivity activity) {
        return new ShowBigImageClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
