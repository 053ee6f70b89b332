package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;

/**
 * Click listener that forwards the clicked view to AddInvoiceActivity.handleBackClick for the held
 * activity.
 */
final class AddInvoiceClickListener implements android.view.View.OnClickListener {
  private final AddInvoiceActivity activity;

  private AddInvoiceClickListener(AddInvoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    AddInvoiceActivity.handleBackClick(activity, view);
  }

  public static View.OnClickListener create(AddInvoiceActivity activity) {
    return new AddInvoiceClickListener(activity);
  }
}
