/*
 * Relays a dialog button click, with the dialog and the which code of the pressed button, to
 * DealTodoActivity.onDialogConfirm.
 */
package com.obnefen.volafox.ui.home.todo;

import android.content.DialogInterface;

final class DealTodoDialogClickListener implements DialogInterface.OnClickListener {
  private final DealTodoActivity activity;

  private DealTodoDialogClickListener(DealTodoActivity activity) {
    this.activity = activity;
  }

  /**
   * A new instance is made on every call.
   */
  public static DialogInterface.OnClickListener create(DealTodoActivity activity) {
    return new DealTodoDialogClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.onDialogConfirm(dialog,which);
  }
}
