/*
 * Click listener that passes the clicked view to the fragment's onDeptMenuClick. It is built only
 * through create and holds the fragment for as long as the view keeps it.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class AddressDeleteClickListener implements View.OnClickListener {

  private final HomeAddressListFragment fragment;

  private AddressDeleteClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(HomeAddressListFragment fragment) {
    return new AddressDeleteClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onDeptMenuClick(view);
  }
}
