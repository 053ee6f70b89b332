/*
 * Rx callback that pairs the sync bean captured at creation with the emitted item, cast to a raw
 * List, and hands both to the fragment's onSyncComplete.
 */
package com.obnefen.volafox.ui.home;

import com.obnefen.volafox.ui.home.mock.JYSyncBean;

import java.util.List;

import rx.functions.Action1;

final class AddressSyncConsumer implements Action1 {

  private final HomeAddressListFragment listener;
  /**
   * Fixed per instance, so a consumer always reports the bean it was created with, whatever item
   * arrives.
   */
  private final JYSyncBean bean;

  private AddressSyncConsumer(HomeAddressListFragment listener, JYSyncBean bean) {
    this.listener = listener;
    this.bean = bean;
  }

  public static Action1 create(HomeAddressListFragment listener, JYSyncBean bean) {
    return new AddressSyncConsumer(listener, bean);
  }

  @Override
  public void call(Object data) {
    listener.onSyncComplete(bean, (List) data);
  }
}
