/*
 * A dialog button listener that remembers one target id. When any button it is attached to is
 * pressed, it calls HomePlanDetailActivity.performDelete with that id, the dialog and the pressed
 * button code. The activity decides what each button means.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.DialogInterface;

final class HomePlanDetailDialogClickListener implements DialogInterface.OnClickListener {
  private final HomePlanDetailActivity activity;

  private final int targetId;

  private HomePlanDetailDialogClickListener(HomePlanDetailActivity activity, int targetId) {
    this.activity = activity;
    this.targetId = targetId;
  }

  public static DialogInterface.OnClickListener create(HomePlanDetailActivity activity, int targetId) {
    return new HomePlanDetailDialogClickListener(activity, targetId);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.performDelete(targetId, dialog, which);
  }
}
