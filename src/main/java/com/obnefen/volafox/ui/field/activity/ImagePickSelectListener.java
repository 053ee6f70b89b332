/*
 * Links ImagePickAdapter pick events to ImagePickActivity.updateSelection. It forwards the
 * selected flag and the picked item in the same order.
 */
package com.obnefen.volafox.ui.field.activity;

import com.obnefen.volafox.adapter.ImagePickAdapter;
import com.obnefen.volafox.utils.file.bean.ImageFile;


final class ImagePickSelectListener implements ImagePickAdapter.OnPickListener {
    private final ImagePickActivity activity;

    private ImagePickSelectListener(ImagePickActivity activity) {
        this.activity = activity;
    }

    public static ImagePickAdapter.OnPickListener create(ImagePickActivity activity) {
        return new ImagePickSelectListener(activity);
    }

    @Override
    public void onPicked(boolean selected, Object o) {
        // The adapter reports the item as an Object, and any item other than an ImageFile throws
        // ClassCastException here.
        activity.updateSelection(selected, (ImageFile) o);
    }
}
