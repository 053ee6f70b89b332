/*
 * Bridges MultiItemTypeAdapter item clicks to BillListOptionActivity.onItemClick, passing the
 * view, holder and position through unchanged and casting the item to BillInfoBean, so an item of
 * any other type throws ClassCastException at the cast.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class BillListItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final BillListOptionActivity activity;

  private BillListItemClickListener(BillListOptionActivity activity) {
    this.activity = activity;
  }

  public static MultiItemTypeAdapter.OnItemClickListener create(BillListOptionActivity activity) {
    return new BillListItemClickListener(activity);
  }

  @Override
  public void onItemClick(View p0, RecyclerView.ViewHolder p1, Object p2, int p3) {
    activity.onItemClick(p0, p1, (BillInfoBean) p2, p3);
  }
}
