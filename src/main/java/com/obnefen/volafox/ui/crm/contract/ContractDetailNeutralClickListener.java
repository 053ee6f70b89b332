/*
 * Binds a dialog button to ContractDetailActivity.regainContract. The create factory is the only
 * way to build one, fixing the target activity, and onClick takes no account of the dialog or
 * button index passed in.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.content.DialogInterface;

/**
 * Dialog click handler that runs regainContract on the activity.
 */
final class ContractDetailNeutralClickListener implements DialogInterface.OnClickListener {
  private final ContractDetailActivity activity;

  private ContractDetailNeutralClickListener(ContractDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ContractDetailActivity activity) {
    return new ContractDetailNeutralClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    activity.regainContract();
  }
}
