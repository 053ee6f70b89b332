/*
 * Swipe-refresh listener that calls the main fragment's reloadData on each pull gesture, holding
 * no state beyond that fragment.
 */
package com.obnefen.volafox.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;

final class HomeMainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final HomeMainFragment fragment;

  private HomeMainRefreshListener(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(HomeMainFragment fragment) {
    return new HomeMainRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.reloadData();
  }
}
