package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Rx callback that passes each emitted value, unchanged, to AddInvoiceActivity.handleDefaultItem for the
 * held activity.
 */
final class AddInvoiceSuccessAction implements Action1 {
  private final AddInvoiceActivity activity;

  private AddInvoiceSuccessAction(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    AddInvoiceActivity.handleDefaultItem(activity, object);
  }

  public static Action1 create(AddInvoiceActivity activity) {
    return new AddInvoiceSuccessAction(activity);
  }
}
