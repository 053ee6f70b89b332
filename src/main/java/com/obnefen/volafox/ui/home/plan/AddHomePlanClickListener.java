/*
 * Turns a View click into a call to AddHomePlanActivity.onBackClick with the clicked view.
 * Instances come only from create, because the constructor is private.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class AddHomePlanClickListener implements View.OnClickListener {
  private final AddHomePlanActivity activity;

  private AddHomePlanClickListener(AddHomePlanActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddHomePlanActivity activity) {
    return new AddHomePlanClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
