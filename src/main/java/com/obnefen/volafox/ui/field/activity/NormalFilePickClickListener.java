/*
 * Sends clicks into NormalFilePickActivity.onBackClick with the clicked view. The private
 * constructor leaves create as the only way to build an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class NormalFilePickClickListener implements View.OnClickListener {
    private final NormalFilePickActivity activity;

    private NormalFilePickClickListener(NormalFilePickActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(NormalFilePickActivity activity) {
        return new NormalFilePickClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
