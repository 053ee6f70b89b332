/*
 * Sends clicks into ImagePickActivity.onBackClick with the clicked view. The private constructor
 * leaves create as the only way to build one.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class ImagePickClickListener implements View.OnClickListener {
    private final ImagePickActivity activity;

    private ImagePickClickListener(ImagePickActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ImagePickActivity activity) {
        return new ImagePickClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
