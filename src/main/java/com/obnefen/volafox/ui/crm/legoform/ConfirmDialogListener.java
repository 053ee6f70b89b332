package com.obnefen.volafox.ui.crm.legoform;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards every dialog click to onDeleteConfirmed without filtering. The handler receives which
 * to tell buttons apart.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  private final LegoFormDetailActivity activity;

  private ConfirmDialogListener(LegoFormDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(LegoFormDetailActivity activity) {
    return new ConfirmDialogListener(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(DialogInterface dialog, int which) {
    activity.onDeleteConfirmed(dialog, which);
  }
}
