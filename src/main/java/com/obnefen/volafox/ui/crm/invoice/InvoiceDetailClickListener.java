package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Click listener that routes the view through DetailClickHandler.access$3900, passing the held
 * handler as the first argument.
 */
final class InvoiceDetailClickListener implements android.view.View.OnClickListener {
  private final InvoiceDetailActivity.DetailClickHandler listener;

  private InvoiceDetailClickListener(InvoiceDetailActivity.DetailClickHandler listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    InvoiceDetailActivity.DetailClickHandler.access$3900(listener, view);
  }

  public static View.OnClickListener create(InvoiceDetailActivity.DetailClickHandler listener) {
    return new InvoiceDetailClickListener(listener);
  }
}
