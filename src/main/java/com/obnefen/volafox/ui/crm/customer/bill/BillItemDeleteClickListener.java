package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;

/**
 * Holds the bill it was created with and passes it, along with the clicked view, to onDeleteClick
 * on BillOptionAdapter.
 */
final class BillItemDeleteClickListener implements View.OnClickListener {
  private final BillOptionAdapter activity;

  private final BillInfoBean bill;

  private BillItemDeleteClickListener(BillOptionAdapter activity, BillInfoBean bill) {
    this.activity = activity;
    this.bill = bill;
  }

  public static View.OnClickListener create(BillOptionAdapter activity, BillInfoBean bill) {
    return new BillItemDeleteClickListener(activity, bill);
  }

  @Override
  public void onClick(View p0) {
    activity.onDeleteClick(bill, p0);
  }
}
