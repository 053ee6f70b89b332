/*
 * Routes a view click to BillListOptionActivity.onBackClick with the clicked view, and the caller
 * of create decides which view it is attached to.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

final class BillListOptionClickListener implements View.OnClickListener {
  private final BillListOptionActivity activity;

  private BillListOptionClickListener(BillListOptionActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BillListOptionActivity activity) {
    return new BillListOptionClickListener(activity);
  }

  @Override
  public void onClick(View p0) {
    activity.onBackClick(p0);
  }
}
