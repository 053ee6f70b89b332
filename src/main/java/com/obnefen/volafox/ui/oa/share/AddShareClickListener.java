/*
 * Turns a click on any view into a call to the given activity's onBackClick with that same view;
 * create is the only way to get an instance, since the constructor is private.
 */
package com.obnefen.volafox.ui.oa.share;

import android.view.View;

final class AddShareClickListener implements View.OnClickListener {
  private final AddShareActivity activity;

  private AddShareClickListener(AddShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }

  public static View.OnClickListener create(AddShareActivity activity) {
    return new AddShareClickListener(activity);
  }
}
