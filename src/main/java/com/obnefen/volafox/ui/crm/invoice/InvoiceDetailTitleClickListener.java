package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Click listener bound to the detail activity. Every click calls openEditReceipt with the view.
 */
final class InvoiceDetailTitleClickListener implements android.view.View.OnClickListener {
  private final InvoiceDetailActivity listener;

  private InvoiceDetailTitleClickListener(InvoiceDetailActivity listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    listener.openEditReceipt(view);
  }

  public static View.OnClickListener create(InvoiceDetailActivity listener) {
    return new InvoiceDetailTitleClickListener(listener);
  }
}
