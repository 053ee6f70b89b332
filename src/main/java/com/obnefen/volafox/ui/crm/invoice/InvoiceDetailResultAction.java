package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Rx callback that forwards each emitted value to InvoiceDetailActivity.access$4300 for the held
 * activity.
 */
final class InvoiceDetailResultAction implements Action1 {
  private final InvoiceDetailActivity activity;

  private InvoiceDetailResultAction(InvoiceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    InvoiceDetailActivity.access$4300(activity, object);
  }

  public static Action1 create(InvoiceDetailActivity activity) {
    return new InvoiceDetailResultAction(activity);
  }
}
