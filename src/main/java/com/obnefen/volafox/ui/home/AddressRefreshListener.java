/*
 * Pull-to-refresh listener for the contact list widget that calls the fragment's refreshContacts
 * on each refresh. It carries no state besides the fragment it was created with.
 */
package com.obnefen.volafox.ui.home;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class AddressRefreshListener implements OnRefreshListener {

  private final HomeAddressListFragment fragment;

  private AddressRefreshListener(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static OnRefreshListener create(HomeAddressListFragment fragment) {
    return new AddressRefreshListener(fragment);
  }

  @Override
  public void onRefresh() {
    fragment.refreshContacts();
  }
}
