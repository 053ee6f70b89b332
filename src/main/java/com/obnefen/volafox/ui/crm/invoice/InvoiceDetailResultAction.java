package com.obnefen.volafox.ui.crm.invoice;

import rx.functions.Action1;

/**
 * Rx callback that reloads the held InvoiceDetailActivity on each emitted value.
 */
final class InvoiceDetailResultAction implements Action1 {
  private final InvoiceDetailActivity activity;

  private InvoiceDetailResultAction(InvoiceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object object) {
    activity.loadDetail();
  }

  public static Action1 create(InvoiceDetailActivity activity) {
    return new InvoiceDetailResultAction(activity);
  }
}
