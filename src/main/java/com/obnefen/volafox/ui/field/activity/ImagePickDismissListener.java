/*
 * A dialog dismiss callback that passes the BottomSheetBehavior it was built with, and the
 * dismissed dialog, to the static ImagePickActivity.hideBehavior.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;


final class ImagePickDismissListener implements DialogInterface.OnDismissListener {
    private final BottomSheetBehavior behavior;

    private ImagePickDismissListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public static DialogInterface.OnDismissListener create(BottomSheetBehavior behavior) {
        return new ImagePickDismissListener(behavior);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This is a static call, so the listener keeps only the behavior and holds no reference to
        // an activity.
        ImagePickActivity.hideBehavior(behavior, dialog);
    }
}
