/*
 * Rx callback that casts each emitted item to a raw List and passes it to the fragment's
 * showContacts. A non-List item throws ClassCastException.
 */
package com.obnefen.volafox.ui.home;

import java.util.List;

import rx.functions.Action1;

final class AddressDataConsumer implements Action1 {

  private final HomeAddressListFragment fragment;

  private AddressDataConsumer(HomeAddressListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(HomeAddressListFragment fragment) {
    return new AddressDataConsumer(fragment);
  }

  @Override
  public void call(Object data) {
    fragment.showContacts((List) data);
  }
}
