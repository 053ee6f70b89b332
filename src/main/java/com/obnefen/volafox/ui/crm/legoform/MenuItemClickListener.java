/*
 * An AdapterView item-click listener that carries a JYMenuPopWindow along with the activity, so
 * onMenuItemClick receives the popup passed to create along with the click's parent, view,
 * position and id; the private constructor leaves create as the only way to build one.
 */
package com.obnefen.volafox.ui.crm.legoform;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;


final class MenuItemClickListener implements AdapterView.OnItemClickListener {
  private final LegoFormDetailActivity activity;
  private final JYMenuPopWindow popWindow;

  private MenuItemClickListener(LegoFormDetailActivity activity, JYMenuPopWindow popWindow) {
    this.activity = activity;
    this.popWindow = popWindow;
  }

  public static AdapterView.OnItemClickListener create(LegoFormDetailActivity activity, JYMenuPopWindow popWindow) {
    return new MenuItemClickListener(activity, popWindow);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(popWindow, parent, view, position, id);
  }
}
