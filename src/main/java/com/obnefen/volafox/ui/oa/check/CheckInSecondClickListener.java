/*
 * Click listener that hands the tapped view to the check-in activity's selectFirstPage. Instances
 * come only from create, because the constructor is private.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;

final class CheckInSecondClickListener implements View.OnClickListener {
  private final CheckInActivity activity;

  private CheckInSecondClickListener(CheckInActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CheckInActivity activity) {
    return new CheckInSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.selectFirstPage(view);
  }
}
