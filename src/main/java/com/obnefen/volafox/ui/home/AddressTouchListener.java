/*
 * Touch listener that delegates each event on the view to the fragment's onRecyclerTouch and
 * returns its result. A true from the fragment therefore consumes the event and stops further
 * handling.
 */
package com.obnefen.volafox.ui.home;

import android.view.MotionEvent;
import android.view.View;

final class AddressTouchListener implements View.OnTouchListener {

  private final HomeAddressListFragment fragment;

  private AddressTouchListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(HomeAddressListFragment fragment) {
    return new AddressTouchListener(fragment);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return fragment.onRecyclerTouch(view, event);
  }
}
