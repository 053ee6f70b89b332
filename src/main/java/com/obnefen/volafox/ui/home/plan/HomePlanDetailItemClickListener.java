/*
 * Routes an AdapterView item click to HomePlanDetailActivity.onMenuItemClick. Along with the
 * parent, view, position and id it receives, it passes the JYMenuPopWindow captured at creation.
 * The handler can then act on that window as well as on the chosen row.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class HomePlanDetailItemClickListener implements AdapterView.OnItemClickListener {
  private final HomePlanDetailActivity activity;

  private final JYMenuPopWindow popWindow;

  private HomePlanDetailItemClickListener(HomePlanDetailActivity activity, JYMenuPopWindow popWindow) {
    this.activity = activity;
    this.popWindow = popWindow;
  }

  public static AdapterView.OnItemClickListener create(HomePlanDetailActivity activity,
                                                       JYMenuPopWindow popWindow) {
    return new HomePlanDetailItemClickListener(activity, popWindow);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(popWindow, parent, view, position, id);
  }
}
