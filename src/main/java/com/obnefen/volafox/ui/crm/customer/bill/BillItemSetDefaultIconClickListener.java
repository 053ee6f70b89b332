package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;

/**
 * Holds the bill it was created with. A click on the icon passes that bill and the view to
 * onSetDefaultIconClick on BillOptionAdapter.
 */
final class BillItemSetDefaultIconClickListener implements View.OnClickListener {
  private final BillOptionAdapter activity;

  private final BillInfoBean bill;

  private BillItemSetDefaultIconClickListener(BillOptionAdapter activity, BillInfoBean bill) {
    this.activity = activity;
    this.bill = bill;
  }

  public static View.OnClickListener create(BillOptionAdapter activity, BillInfoBean bill) {
    return new BillItemSetDefaultIconClickListener(activity, bill);
  }

  @Override
  public void onClick(View p0) {
    activity.onSetDefaultIconClick(bill, p0);
  }
}
