/*
 * Adapts the address picker's option-select callback to SettingCheckAddressActivity by passing the
 * three selected indices to saveResult. Instances come only from create.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class SettingCheckAddressOptionsListener implements OptionsPickerView.OnOptionsSelectListener {
  private final SettingCheckAddressActivity activity;

  private SettingCheckAddressOptionsListener(SettingCheckAddressActivity activity) {
    this.activity = activity;
  }

  public static OptionsPickerView.OnOptionsSelectListener create(
      SettingCheckAddressActivity activity) {
    return new SettingCheckAddressOptionsListener(activity);
  }

  @Override
  public void onOptionsSelect(int option1, int option2, int option3) {
    // The three indices keep their order, so saveResult receives option1 as its first argument,
    // option2 as its second and option3 as its third, exactly as the picker reports them.
    activity.saveResult(option1, option2, option3);
  }
}
