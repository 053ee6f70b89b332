/*
 * Instances come only from create, because the constructor is private. Each one keeps a single
 * activity reference for its lifetime and passes the clicked view through unchanged.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

/**
 * Forwards every click to HomePlanDetailActivity.onMoreClick.
 */
final class HomePlanDetailClickListener implements View.OnClickListener {
  private final HomePlanDetailActivity activity;

  private HomePlanDetailClickListener(HomePlanDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(HomePlanDetailActivity activity) {
    return new HomePlanDetailClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onMoreClick(view);
  }
}
