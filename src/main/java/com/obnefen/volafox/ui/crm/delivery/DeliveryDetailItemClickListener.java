/*
 * Bridges list item clicks inside a JYMenuPopWindow to DeliveryDetailActivity.onMenuItemClick. The
 * window is captured at create time and passed along with the parent, view, position and id, so
 * the activity knows which pop window produced the click.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class DeliveryDetailItemClickListener implements AdapterView.OnItemClickListener {
  private final DeliveryDetailActivity activity;
  private final JYMenuPopWindow window;

  private DeliveryDetailItemClickListener(DeliveryDetailActivity activity,
      JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(DeliveryDetailActivity activity,
      JYMenuPopWindow window) {
    return new DeliveryDetailItemClickListener(activity, window);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(window, parent, view, position, id);
  }
}
