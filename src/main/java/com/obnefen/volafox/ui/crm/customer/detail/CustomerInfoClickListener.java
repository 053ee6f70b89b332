/*
 * Click listener that forwards the clicked view to the info activity's map method. The private
 * constructor makes create the only entry point.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;

final class CustomerInfoClickListener implements View.OnClickListener {
  private final CustomerInfoActivity activity;

  private CustomerInfoClickListener(CustomerInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CustomerInfoActivity activity) {
    return new CustomerInfoClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.map(view);
  }
}
