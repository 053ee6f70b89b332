/*
 * Adapts an Rx Action1 callback to the add-contract screen: each emitted value is passed
 * unchanged, as a plain Object, to AddContractActivity.addParticipants on the activity given to
 * create.
 */
package com.obnefen.volafox.ui.crm.contract;

import rx.functions.Action1;

final class AddContractResultListener implements Action1 {
  private final AddContractActivity activity;

  private AddContractResultListener(AddContractActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddContractActivity activity) {
    return new AddContractResultListener(activity);
  }

  @Override public void call(Object data) {
    activity.addParticipants(data);
  }
}
