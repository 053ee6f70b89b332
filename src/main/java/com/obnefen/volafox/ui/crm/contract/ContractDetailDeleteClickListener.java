/*
 * Binds a dialog button to ContractDetailActivity.stopContract without an anonymous class. The
 * create factory ties one instance to one activity, and onClick ignores both the dialog and the
 * button index it receives.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.content.DialogInterface;

/**
 * Dialog click handler that runs stopContract on the activity.
 */
final class ContractDetailDeleteClickListener implements DialogInterface.OnClickListener {
  private final ContractDetailActivity activity;

  private ContractDetailDeleteClickListener(ContractDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ContractDetailActivity activity) {
    return new ContractDetailDeleteClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    activity.stopContract();
  }
}
