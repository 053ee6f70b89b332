package com.obnefen.volafox.ui.crm.customer.bill;

/**
 * Hands every value it receives, unchanged, to BillListOptionActivity.onRefreshBills.
 */
final class BillListActionListener implements rx.b.b {
  private final BillListOptionActivity activity;

  private BillListActionListener(BillListOptionActivity activity) {
    this.activity = activity;
  }

  public static rx.b.b create(BillListOptionActivity activity) {
    return new BillListActionListener(activity);
  }

  @Override
  public void call(Object p0) {
    activity.onRefreshBills(p0);
  }
}
