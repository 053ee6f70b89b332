/*
 * Sends clicks into ImageBrowserActivity.onNavBackClick with the clicked view. The private
 * constructor leaves create as the only way to get an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class ImageBrowserNavClickListener implements View.OnClickListener {
    private final ImageBrowserActivity activity;

    private ImageBrowserNavClickListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ImageBrowserActivity activity) {
        return new ImageBrowserNavClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onNavBackClick(view);
    }
}
