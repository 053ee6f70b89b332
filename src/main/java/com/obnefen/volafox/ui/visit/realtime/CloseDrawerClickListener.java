/*
 * Click listener that forwards every click to the activity's onBackClick, which opens the end-side
 * filter drawer; instances are built only through create.
 */
package com.obnefen.volafox.ui.visit.realtime;

import android.view.View;

final class CloseDrawerClickListener implements View.OnClickListener {
  private final VisitRealTimeActivity activity;

  private CloseDrawerClickListener(VisitRealTimeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(VisitRealTimeActivity activity) {
    return new CloseDrawerClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
