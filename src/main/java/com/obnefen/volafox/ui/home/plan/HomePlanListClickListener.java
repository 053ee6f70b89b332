/*
 * Turns a View click into a call to HomePlanListActivity.onBackClick with the clicked view.
 * Instances come only from create, because the constructor is private.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class HomePlanListClickListener implements View.OnClickListener {
  private final HomePlanListActivity activity;

  private HomePlanListClickListener(HomePlanListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(HomePlanListActivity activity) {
    return new HomePlanListClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
