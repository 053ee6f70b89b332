package com.obnefen.volafox.ui.home.msg;

import android.view.View;

/**
 * Forwards a view click to the activity's showMarkAllReadDialog. Instances are made only through create.
 */
final class HomeMsgListClickListener implements View.OnClickListener {
  private final HomeMsgListActivity activity;

  private HomeMsgListClickListener(HomeMsgListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.showMarkAllReadDialog(view);
  }

  public static View.OnClickListener create(HomeMsgListActivity activity) {
    return new HomeMsgListClickListener(activity);
  }
}
