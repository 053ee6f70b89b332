/*
 * Adapts an Rx Action1 callback to the contract detail screen: every emitted value is handed,
 * untyped, to ContractDetailActivity.onDetailRefresh on the activity passed to create.
 */
package com.obnefen.volafox.ui.crm.contract;

import rx.functions.Action1;

final class ContractDetailResultListener implements Action1 {
  private final ContractDetailActivity activity;

  private ContractDetailResultListener(ContractDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ContractDetailActivity activity) {
    return new ContractDetailResultListener(activity);
  }

  @Override public void call(Object data) {
    activity.onDetailRefresh(data);
  }
}
