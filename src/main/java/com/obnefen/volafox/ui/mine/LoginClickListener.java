package com.obnefen.volafox.ui.mine;

import android.view.View;

/**
 * Click listener that passes every click, with its view, to LoginActivity.onBackClick.
 */
final class LoginClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginClickListener(activity);
  }
}
