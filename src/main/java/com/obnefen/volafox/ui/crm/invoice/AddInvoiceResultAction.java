package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Rx callback that hands each emitted value to AddInvoiceActivity.handleBillInfosSelected, along with the held
 * activity.
 */
final class AddInvoiceResultAction implements Action1 {
  private final AddInvoiceActivity activity;

  private AddInvoiceResultAction(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    AddInvoiceActivity.handleBillInfosSelected(activity, object);
  }

  public static Action1 create(AddInvoiceActivity activity) {
    return new AddInvoiceResultAction(activity);
  }
}
