package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Click listener bound to the detail activity. Every click calls openAddReceipt with the view.
 */
final class InvoiceDetailClickListener implements android.view.View.OnClickListener {
  private final InvoiceDetailActivity listener;

  private InvoiceDetailClickListener(InvoiceDetailActivity listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    listener.openAddReceipt(view);
  }

  public static View.OnClickListener create(InvoiceDetailActivity listener) {
    return new InvoiceDetailClickListener(listener);
  }
}
