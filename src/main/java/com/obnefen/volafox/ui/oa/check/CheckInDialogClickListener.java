/*
 * Adapts a dialog button click to the check-in activity by passing the dialog and the pressed
 * button's which value unchanged to onExitDialogClick. The constructor is private, so instances
 * come only from create.
 */
package com.obnefen.volafox.ui.oa.check;

import android.content.DialogInterface;

final class CheckInDialogClickListener implements DialogInterface.OnClickListener {
  private final CheckInActivity activity;

  private CheckInDialogClickListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(CheckInActivity activity) {
    return new CheckInDialogClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onExitDialogClick(dialog, which);
  }
}
