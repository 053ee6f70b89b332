/*
 * Item-click listener that keeps both the detail activity and the popup window the menu came from,
 * and passes that window with every click argument to onMenuItemClick so the activity can dismiss
 * the popup itself.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class InvoiceDetailMenuItemListener implements AdapterView.OnItemClickListener {
  private final InvoiceDetailActivity activity;

  private final JYMenuPopWindow popWindow;

  private InvoiceDetailMenuItemListener(InvoiceDetailActivity activity,
      JYMenuPopWindow popWindow) {
    this.activity = activity;
    this.popWindow = popWindow;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int i, long l) {
    activity.onMenuItemClick(popWindow, adapterView, view, i, l);
  }

  public static AdapterView.OnItemClickListener create(InvoiceDetailActivity activity,
      JYMenuPopWindow popWindow) {
    return new InvoiceDetailMenuItemListener(activity, popWindow);
  }
}
