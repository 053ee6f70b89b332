/*
 * Wraps BillListOptionActivity as an untyped RxJava Action1, handing whatever object call receives
 * to onRefreshBills without checking or converting it.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

final class BillListActionListener implements rx.functions.Action1 {
  private final BillListOptionActivity activity;

  private BillListActionListener(BillListOptionActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(BillListOptionActivity activity) {
    return new BillListActionListener(activity);
  }

  @Override
  public void call(Object p0) {
    activity.onRefreshBills(p0);
  }
}
