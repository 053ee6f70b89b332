package com.obnefen.volafox.ui.crm.legoform;

import android.content.DialogInterface;


/**
 * Forwards every dialog click, with dialog and which, to LegoFormDetailActivity.onInvalidConfirmed for
 * the captured activity.
 */
final class DeleteDialogListener implements DialogInterface.OnClickListener {
  private final LegoFormDetailActivity activity;

  private DeleteDialogListener(LegoFormDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LegoFormDetailActivity activity) {
    return new DeleteDialogListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    LegoFormDetailActivity.onInvalidConfirmed(activity, dialog, which);
  }
}
