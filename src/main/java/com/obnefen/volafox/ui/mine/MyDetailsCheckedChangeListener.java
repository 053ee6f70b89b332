package com.obnefen.volafox.ui.mine;

import android.widget.RadioGroup;

/**
 * Passes each checked change of a RadioGroup, with the new checked id, to
 * MyDetailsActivity.onGenderChanged. The id is -1 when the selection is cleared.
 */
final class MyDetailsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  private final MyDetailsActivity activity;

  private MyDetailsCheckedChangeListener(MyDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    activity.onGenderChanged(group, checkedId);
  }

  public static RadioGroup.OnCheckedChangeListener create(MyDetailsActivity activity) {
    return new MyDetailsCheckedChangeListener(activity);
  }
}
