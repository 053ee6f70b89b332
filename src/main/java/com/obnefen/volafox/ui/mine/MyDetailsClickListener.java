package com.obnefen.volafox.ui.mine;

import android.view.View;

/**
 * Click listener that passes every click, with its view, to MyDetailsActivity.onBackClick.
 */
final class MyDetailsClickListener implements View.OnClickListener {
  private final MyDetailsActivity activity;

  private MyDetailsClickListener(MyDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(MyDetailsActivity activity) {
    return new MyDetailsClickListener(activity);
  }
}
