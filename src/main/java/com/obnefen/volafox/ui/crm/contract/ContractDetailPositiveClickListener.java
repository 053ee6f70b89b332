/*
 * Binds a dialog button to ContractDetailActivity.invalidateContract. Instances are built only
 * through create, which fixes the target activity, and onClick makes the same call whatever dialog
 * or button index it is given.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.content.DialogInterface;

/**
 * Dialog click handler that runs invalidateContract on the activity.
 */
final class ContractDetailPositiveClickListener implements DialogInterface.OnClickListener {
  private final ContractDetailActivity activity;

  private ContractDetailPositiveClickListener(ContractDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ContractDetailActivity activity) {
    return new ContractDetailPositiveClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    activity.invalidateContract();
  }
}
