/*
 * Item-click listener for a JYMenuPopWindow's list. It forwards each click, together with the
 * window it was built for, to the activity's onMenuItemClick. This lets the activity act on that
 * window without storing it. Build one listener per window through create.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class CheckInMenuItemClickListener implements AdapterView.OnItemClickListener {
  private final CheckInActivity activity;

  /**
   * The menu window this listener was created for; it is passed back unchanged on every click.
   */
  private final JYMenuPopWindow menuWindow;

  private CheckInMenuItemClickListener(CheckInActivity activity, JYMenuPopWindow menuWindow) {
    this.activity = activity;
    this.menuWindow = menuWindow;
  }

  public static AdapterView.OnItemClickListener create(CheckInActivity activity,
      JYMenuPopWindow menuWindow) {
    return new CheckInMenuItemClickListener(activity, menuWindow);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(menuWindow, parent, view, position, id);
  }
}
