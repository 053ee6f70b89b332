/*
 * Bridges the department adapter's click callback to the fragment. It adds the adapter it was
 * created with, so the fragment receives the adapter along with the department and position.
 */
package com.obnefen.volafox.ui.home;

import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.ui.home.mock.JYDept;

final class AddressDeptSelectListener implements SelDeptAdapter.OnDeptClickListener {

  private final HomeAddressListFragment fragment;
  /**
   * The adapter fixed at creation, passed to onDeptSelected with every click whatever department
   * is clicked.
   */
  private final SelDeptAdapter adapter;

  private AddressDeptSelectListener(HomeAddressListFragment fragment, SelDeptAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  public static SelDeptAdapter.OnDeptClickListener create(HomeAddressListFragment fragment,
      SelDeptAdapter adapter) {
    return new AddressDeptSelectListener(fragment, adapter);
  }

  @Override
  public void onDeptClick(JYDept jyDept, int position) {
    fragment.onDeptSelected(adapter, jyDept, position);
  }
}
