package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * Routes every click to the activity's onBackClick, and keeps a strong reference to
 * the activity while registered.
 */
final class DeliverySalesClickListener implements View.OnClickListener {
  private final DeliverySalesListActivity activity;
  private DeliverySalesClickListener(DeliverySalesListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DeliverySalesListActivity activity) {
    return new DeliverySalesClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
