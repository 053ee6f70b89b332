/*
 * Binds a dialog button to ContractDetailActivity.deleteContract. Only the static create factory
 * can build an instance, tying it to one activity, and onClick disregards which dialog or button
 * index fired it.
 */
package com.obnefen.volafox.ui.crm.contract;

import android.content.DialogInterface;

/**
 * Dialog click handler that runs deleteContract on the activity.
 */
final class ContractDetailNegativeClickListener implements DialogInterface.OnClickListener {
  private final ContractDetailActivity activity;

  private ContractDetailNegativeClickListener(ContractDetailActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(ContractDetailActivity activity) {
    return new ContractDetailNegativeClickListener(activity);
  }

  @Override public void onClick(DialogInterface dialogInterface, int i) {
    activity.deleteContract();
  }
}
