/*
 * Adapts the wheel's scroll-select callback to SettingCheckAddressActivity by passing each
 * selected position to onRangeSelected. Instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import com.obnefen.volafox.widget.addresspicker.view.WheelOptions;

final class SettingCheckAddressWheelListener implements WheelOptions.OnWheelScrollListener {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressWheelListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static WheelOptions.OnWheelScrollListener create(SettingCheckAddressActivity activity) {
    return new SettingCheckAddressWheelListener(activity);
  }

  @Override
  public void onScrollSelect(int position) {
    // The position is passed on as given, with no range check, so the activity must check it
    // against its own list of entries.
    activity.onRangeSelected(position);
  }
}
