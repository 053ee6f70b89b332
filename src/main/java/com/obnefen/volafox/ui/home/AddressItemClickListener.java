/*
 * Item click listener for the contact list widget that forwards the clicked view and its position
 * unchanged to the fragment's onContactClicked. The create method is the only way to build one.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class AddressItemClickListener implements OnItemClickListener {

  private final HomeAddressListFragment fragment;

  private AddressItemClickListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnItemClickListener create(HomeAddressListFragment fragment) {
    return new AddressItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    fragment.onContactClicked(view, position);
  }
}
