package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;

/**
 * Holds the bill it was created with. A click on the icon passes that bill and the view to
 * onSetDefaultIconClick on BillListOptionActivity$1.
 */
final class BillItemSetDefaultIconClickListener implements View.OnClickListener {
  private final BillListOptionActivity$1 activity;

  private final BillInfoBean bill;

  private BillItemSetDefaultIconClickListener(BillListOptionActivity$1 activity, BillInfoBean bill) {
    this.activity = activity;
    this.bill = bill;
  }

  public static View.OnClickListener create(BillListOptionActivity$1 activity, BillInfoBean bill) {
    return new BillItemSetDefaultIconClickListener(activity, bill);
  }

  @Override
  public void onClick(View p0) {
    activity.onSetDefaultIconClick(bill, p0);
  }
}
