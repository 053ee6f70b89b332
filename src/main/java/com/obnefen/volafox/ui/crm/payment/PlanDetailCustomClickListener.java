/*
 * Item listener for the more-actions JYMenuPopWindow of PaymentPlanDetailActivity; each selected
 * row is forwarded, with the window, to onMoreMenuItemClick.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class PlanDetailCustomClickListener implements AdapterView.OnItemClickListener {
  private final PaymentPlanDetailActivity activity;

  /**
   * The activity needs this window to dismiss it before acting on the chosen function.
   */
  private final JYMenuPopWindow window;

  private PlanDetailCustomClickListener(PaymentPlanDetailActivity activity, JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(PaymentPlanDetailActivity activity,
      JYMenuPopWindow window) {
    return new PlanDetailCustomClickListener(activity, window);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMoreMenuItemClick(window, parent, view, position, id);
  }
}
