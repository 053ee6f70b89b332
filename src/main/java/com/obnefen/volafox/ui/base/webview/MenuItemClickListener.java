/*
 * Forwards popup-menu item clicks to JYWebViewActivity.onMenuItemClick, passing along the popup
 * window so the activity can dismiss it. Instances come from create, since the constructor is
 * private.
 */
package com.obnefen.volafox.ui.base.webview;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
  private final JYWebViewActivity activity;
  private final JYMenuPopWindow window;

  private MenuItemClickListener(JYWebViewActivity activity, JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(JYWebViewActivity activity,
      JYMenuPopWindow window) {
    return new MenuItemClickListener(activity, window);
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int i, long l) {
    // All adapter arguments are passed on unchanged; the activity reads the item by position.
    activity.onMenuItemClick(window,adapterView,view,i,l);
  }
}
