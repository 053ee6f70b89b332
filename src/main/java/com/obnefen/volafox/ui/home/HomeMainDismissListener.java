/*
 * Dialog dismiss listener that keeps a bottom sheet behavior. When the dialog closes, it passes
 * that behavior with the dialog to the static HomeMainFragment.collapseSheet, holding no fragment
 * instance.
 */
package com.obnefen.volafox.ui.home;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;

final class HomeMainDismissListener implements DialogInterface.OnDismissListener {

  private final BottomSheetBehavior behavior;

  private HomeMainDismissListener(BottomSheetBehavior behavior) {
    this.behavior = behavior;
  }

  public static DialogInterface.OnDismissListener create(BottomSheetBehavior behavior) {
    return new HomeMainDismissListener(behavior);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    HomeMainFragment.collapseSheet(behavior, dialog);
  }
}
