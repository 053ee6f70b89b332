/*
 * Click listener that passes the tapped view to the check-in activity's onNavBackClick. Instances
 * are made only through create, because the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInFourthClickListener implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInFourthClickListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInFourthClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNavBackClick(view);
  }
}
