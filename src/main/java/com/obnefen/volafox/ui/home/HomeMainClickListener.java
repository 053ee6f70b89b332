/*
 * Click listener that passes the clicked view to the main fragment's onScanClick and holds nothing
 * but that fragment.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class HomeMainClickListener implements View.OnClickListener {

  private final HomeMainFragment fragment;

  private HomeMainClickListener(HomeMainFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HomeMainFragment fragment) {
    return new HomeMainClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onScanClick(view);
  }
}
