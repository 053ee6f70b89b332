/*
 * Item listener for a JYMenuPopWindow opened by PaymentDetailActivity; each selected row is
 * forwarded to the activity's onMenuItemClick together with the popup window it came from.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class PaymentDetailMenuItemClickListener implements AdapterView.OnItemClickListener {
  private final PaymentDetailActivity activity;

  /**
   * Kept because AdapterView.OnItemClickListener supplies only the list view, row view, position
   * and id, not the popup that hosts them.
   */
  private final JYMenuPopWindow window;

  private PaymentDetailMenuItemClickListener(PaymentDetailActivity activity, JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(PaymentDetailActivity activity,
      JYMenuPopWindow window) {
    return new PaymentDetailMenuItemClickListener(activity, window);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(window, parent, view, position, id);
  }
}
