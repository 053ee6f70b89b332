/*
 * Sends toolbar navigation clicks through ShowBigImageActivity.accessOnNavBackClick, which calls
 * onNavBackClick and so finishes the activity.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

final class ShowBigImageNavClickListener implements View.OnClickListener {
  /**
   * Strong reference held for as long as the toolbar keeps this listener.
   */
  private final ShowBigImageActivity activity;
  private ShowBigImageNavClickListener(ShowBigImageActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ShowBigImageActivity activity) {
    return new ShowBigImageNavClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ShowBigImageActivity.accessOnNavBackClick(activity, view);
  }
}
