package com.obnefen.volafox.ui.field.activity;

import android.view.View;

/**
 * Routes every click to the activity's onBackClick. Instances are made only through
 * create.
 */
final class StageClickListener implements View.OnClickListener {
  private final SelectStageActivity activity;
  private StageClickListener(SelectStageActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SelectStageActivity activity) {
    return new StageClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
