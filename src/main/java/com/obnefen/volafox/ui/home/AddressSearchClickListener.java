/*
 * Click listener that passes the clicked view to the fragment's showSearch. The private
 * constructor leaves create as the only way to build one.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class AddressSearchClickListener implements View.OnClickListener {

  private final HomeAddressListFragment fragment;

  private AddressSearchClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressSearchClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.showSearch(view);
  }
}
