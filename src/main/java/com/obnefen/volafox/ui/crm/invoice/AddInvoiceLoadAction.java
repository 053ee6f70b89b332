package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Rx callback that forwards each emitted value to AddInvoiceActivity.handleContacts on the held
 * activity.
 */
final class AddInvoiceLoadAction implements Action1 {
  private final AddInvoiceActivity activity;

  private AddInvoiceLoadAction(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    AddInvoiceActivity.handleContacts(activity, object);
  }

  public static Action1 create(AddInvoiceActivity activity) {
    return new AddInvoiceLoadAction(activity);
  }
}
