/*
 * Item listener for a popup menu that forwards the popup window captured at creation, plus all
 * four item-click arguments, to the details activity's onMenuItemClick. The activity can then act
 * on the chosen row and still reach the window. The constructor is private, so create is the only
 * way to build one.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class CustomerDetailsMenuItemListener implements AdapterView.OnItemClickListener {
  private final CustomerDetailsActivity activity;

  private final JYMenuPopWindow popWindow;

  private CustomerDetailsMenuItemListener(CustomerDetailsActivity activity, JYMenuPopWindow popWindow) {
    this.activity = activity;
    this.popWindow = popWindow;
  }

  public static AdapterView.OnItemClickListener create(CustomerDetailsActivity activity, JYMenuPopWindow popWindow) {
    return new CustomerDetailsMenuItemListener(activity, popWindow);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(popWindow, parent, view, position, id);
  }
}
