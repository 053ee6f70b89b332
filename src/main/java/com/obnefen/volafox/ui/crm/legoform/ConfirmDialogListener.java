/*
 * A DialogInterface click listener that hands every click, with its dialog and button index, to
 * onDeleteConfirmed on the activity passed to create, the only way to build one.
 */
package com.obnefen.volafox.ui.crm.legoform;

import android.content.DialogInterface;


final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  private final LegoFormDetailActivity activity;

  private ConfirmDialogListener(LegoFormDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LegoFormDetailActivity activity) {
    return new ConfirmDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onDeleteConfirmed(dialog, which);
  }
}
