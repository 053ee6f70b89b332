package com.obnefen.volafox.ui.home.msg;

import android.content.DialogInterface;

/**
 * Forwards a dialog button click, passing the dialog and the button index, to the activity's
 * markAllRead. Instances come only from create.
 */
final class HomeMsgListDialogListener implements DialogInterface.OnClickListener {
  private final HomeMsgListActivity activity;

  private HomeMsgListDialogListener(HomeMsgListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.markAllRead(dialog, which);
  }

  public static DialogInterface.OnClickListener create(HomeMsgListActivity activity) {
    return new HomeMsgListDialogListener(activity);
  }
}
