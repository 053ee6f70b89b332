/*
 * Sends clicks into ImageBrowserActivity.onBackClick with the clicked view. The private
 * constructor leaves create as the only way to get an instance.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;


final class ImageBrowserClickListener implements View.OnClickListener {
    private final ImageBrowserActivity activity;

    private ImageBrowserClickListener(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ImageBrowserActivity activity) {
        return new ImageBrowserClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
