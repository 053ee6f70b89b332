/*
 * Adapter for the recycler item-click interface that forwards the clicked view and its position to
 * the plan list fragment's onPlanClick. Create is the only way to obtain one.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class CustomerPlanItemClickListener implements OnItemClickListener {
  private final CustomerPlanListFragment fragment;

  private CustomerPlanItemClickListener(CustomerPlanListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnItemClickListener create(CustomerPlanListFragment fragment) {
    return new CustomerPlanItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    fragment.onPlanClick(view, position);
  }
}
