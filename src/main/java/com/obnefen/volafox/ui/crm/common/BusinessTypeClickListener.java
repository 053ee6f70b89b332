/*
 * Routes item clicks from a MultiItemTypeAdapter to CRMSelectBusinessTypeActivity, casting the
 * clicked item to BusinessEntry and forwarding the view, holder and position unchanged.
 */
package com.obnefen.volafox.ui.crm.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class BusinessTypeClickListener implements MultiItemTypeAdapter.OnItemClickListener {
  private final CRMSelectBusinessTypeActivity activity;

  private BusinessTypeClickListener(CRMSelectBusinessTypeActivity activity) {
    this.activity = activity;
  }

  /**
   * Only way to build the listener; the returned instance keeps a reference to the given activity.
   */
  public static MultiItemTypeAdapter.OnItemClickListener create(CRMSelectBusinessTypeActivity activity) {
    return new BusinessTypeClickListener(activity);
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
    // An item that is not a BusinessEntry makes this cast throw ClassCastException.
    activity.onBusinessTypeClicked(view, holder, (BusinessEntry) o, position);
  }
}
