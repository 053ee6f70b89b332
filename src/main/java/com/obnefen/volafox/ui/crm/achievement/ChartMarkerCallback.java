/*
 * Stateless singleton marker callback that passes each reported value and label to the static
 * AchievementActivity.ignore method, so every caller of getInstance shares the same object.
 */
package com.obnefen.volafox.ui.crm.achievement;

import com.obnefen.volafox.widget.trend.MyMarkerView;

final class ChartMarkerCallback implements MyMarkerView.CallBack {
  private static final ChartMarkerCallback instance = new ChartMarkerCallback();

  private ChartMarkerCallback() {
  }

  public static MyMarkerView.CallBack getInstance() {
    return instance;
  }

  @Override
  public void onCallBack(float value, String label) {
    AchievementActivity.ignore(value, label);
  }
}
