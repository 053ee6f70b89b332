/*
 * Wraps an Android dialog click listener around the owning activity and passes the dialog and the
 * clicked item index straight to its onFilterChoice method, doing nothing else itself.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.content.DialogInterface;

final class AchievementDialogClickListener implements DialogInterface.OnClickListener {
  private final AchievementActivity owner;

  private AchievementDialogClickListener(AchievementActivity owner) {
    this.owner = owner;
  }

  public static DialogInterface.OnClickListener create(AchievementActivity owner) {
    return new AchievementDialogClickListener(owner);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    owner.onFilterChoice(dialog, which);
  }
}
