/*
 * Forwards each department click from a SelDeptAdapter to
 * SelectPersonActivity.selectDeptAndChildren, adding the adapter captured at creation to the
 * clicked dept and its position.
 */
package com.obnefen.volafox.ui.field.activity;

import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.ui.home.mock.JYDept;

final class DeptItemClickListener implements SelDeptAdapter.OnDeptClickListener {
  private final SelectPersonActivity activity;
  /**
   * Kept so the activity receives the same adapter that reported the click; create binds the pair
   * once and it never changes.
   */
  private final SelDeptAdapter adapter;
  private DeptItemClickListener(SelectPersonActivity activity, SelDeptAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  public static SelDeptAdapter.OnDeptClickListener create(SelectPersonActivity activity,
      SelDeptAdapter adapter) {
    return new DeptItemClickListener(activity, adapter);
  }

  @Override
  public void onDeptClick(JYDept dept, int position) {
    activity.selectDeptAndChildren(adapter, dept, position);
  }
}
