package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Click listener bound to a DetailClickHandler rather than the activity. Every click calls
 * openEditReceipt with the view.
 */
final class InvoiceDetailTitleClickListener implements android.view.View.OnClickListener {
  private final InvoiceDetailActivity.DetailClickHandler listener;

  private InvoiceDetailTitleClickListener(InvoiceDetailActivity.DetailClickHandler listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    listener.openEditReceipt(view);
  }

  public static View.OnClickListener create(InvoiceDetailActivity.DetailClickHandler listener) {
    return new InvoiceDetailTitleClickListener(listener);
  }
}
