/*
 * Click listener that hands the tapped view to the check-in activity's onBackClick. The private
 * constructor makes create the only way to get one.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInFirstClickListener implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInFirstClickListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInFirstClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
