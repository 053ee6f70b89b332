package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;

/**
 * Holds the bill it was created with and passes it, along with the clicked view, to
 * onSetDefaultClick on BillOptionAdapter.
 */
final class BillItemSetDefaultClickListener implements View.OnClickListener {
  private final BillOptionAdapter activity;

  private final BillInfoBean bill;

  private BillItemSetDefaultClickListener(BillOptionAdapter activity, BillInfoBean bill) {
    this.activity = activity;
    this.bill = bill;
  }

  public static View.OnClickListener create(BillOptionAdapter activity, BillInfoBean bill) {
    return new BillItemSetDefaultClickListener(activity, bill);
  }

  @Override
  public void onClick(View p0) {
    activity.onSetDefaultClick(bill, p0);
  }
}
