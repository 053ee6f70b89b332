/*
 * Click listener that hands the clicked view to the fragment's hideSearch. Instances come only
 * from create, because the constructor is private.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class AddressCallClickListener implements View.OnClickListener {

  private final HomeAddressListFragment fragment;

  private AddressCallClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressCallClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.hideSearch(view);
  }
}
