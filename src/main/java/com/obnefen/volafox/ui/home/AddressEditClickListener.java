package com.obnefen.volafox.ui.home;

import android.view.View;

/**
 * Forwards a click to the fragment's dismissPopup. It keeps the fragment for as long as the view
 * holds this listener.
 */
final class AddressEditClickListener implements View.OnClickListener {

  private final HomeAddressListFragment fragment;

  private AddressEditClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressEditClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.dismissPopup(view);
  }
}
