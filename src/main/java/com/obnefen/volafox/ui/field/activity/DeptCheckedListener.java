package com.obnefen.volafox.ui.field.activity;

import com.obnefen.volafox.ui.field.fragment.CheckDeptFragment;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.HashSet;

/**
 * Passes the checked department set to the activity unchanged, as the same HashSet instance.
 */
final class DeptCheckedListener implements CheckDeptFragment.OnDeptSelectListener {
  private final SelectPersonActivity activity;
  private DeptCheckedListener(SelectPersonActivity activity) {
    this.activity = activity;
  }

  public static CheckDeptFragment.OnDeptSelectListener create(SelectPersonActivity activity) {
    return new DeptCheckedListener(activity);
  }

  @Override
  public void onSelect(HashSet<JYDept> depts) {
    activity.setSelectedDepts(depts);
  }
}
