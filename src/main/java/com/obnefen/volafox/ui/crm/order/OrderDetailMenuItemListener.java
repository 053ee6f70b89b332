/*
 * Passes each item click from a menu list to OrderDetailActivity.onMenuItemClick, adding the
 * JYMenuPopWindow given to create ahead of the usual parent, view, position and id, so the
 * activity's handler has that window at hand alongside the clicked row; one listener is made per
 * window.
 */
package com.obnefen.volafox.ui.crm.order;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class OrderDetailMenuItemListener implements AdapterView.OnItemClickListener {
  private final OrderDetailActivity activity;
  private final JYMenuPopWindow window;

  private OrderDetailMenuItemListener(OrderDetailActivity activity, JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(OrderDetailActivity activity,
      JYMenuPopWindow window) {
    return new OrderDetailMenuItemListener(activity,window);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    this.activity.onMenuItemClick(this.window,parent,view,position,id);
  }
}
