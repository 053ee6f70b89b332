/*
 * A dialog dismiss callback that passes the BottomSheetBehavior bound at creation, and the
 * dismissed dialog, to the static NormalFilePickActivity.hideBehavior.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;


final class NormalFilePickDismissListener implements DialogInterface.OnDismissListener {
    private final BottomSheetBehavior behavior;

    private NormalFilePickDismissListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public static DialogInterface.OnDismissListener create(BottomSheetBehavior behavior) {
        return new NormalFilePickDismissListener(behavior);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This is a static call, so no activity reference is held, only the behavior.
        NormalFilePickActivity.hideBehavior(behavior, dialog);
    }
}
