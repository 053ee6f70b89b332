package com.obnefen.volafox.ui.mine;

import android.view.View;

/**
 * Click listener that passes every click, with its view, to AboutUsActivity.onVersionClick.
 */
final class AboutUsClickListener implements View.OnClickListener {
  private final AboutUsActivity activity;

  private AboutUsClickListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onVersionClick(view);
  }

  public static View.OnClickListener create(AboutUsActivity activity) {
    return new AboutUsClickListener(activity);
  }
}
