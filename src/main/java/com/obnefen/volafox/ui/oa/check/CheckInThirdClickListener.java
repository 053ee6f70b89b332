/*
 * Click listener that hands the tapped view to the check-in activity's selectSecondPage. Instances
 * come only from create, because the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInThirdClickListener implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInThirdClickListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInThirdClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.selectSecondPage(view);
  }
}
