/*
 * Passes each item click from the recycle widget's OnItemClickListener to
 * OfficeWifiListActivity.onItemCheck, keeping the clicked view and the adapter position as given.
 * Instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class OfficeWifiItemClickListener implements OnItemClickListener {
  private final OfficeWifiListActivity activity;

  private OfficeWifiItemClickListener(OfficeWifiListActivity activity) {
    this.activity = activity;
  }

  public static OnItemClickListener create(OfficeWifiListActivity activity) {
    return new OfficeWifiItemClickListener(activity);
  }

  @Override
  public void onItemClick(View view, int position) {
    // The position is passed on as received, with no range check, so the activity must handle it
    // against its current list.
    activity.onItemCheck(view, position);
  }
}
