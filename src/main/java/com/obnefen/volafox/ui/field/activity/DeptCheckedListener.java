package com.obnefen.volafox.ui.field.activity;

import com.obnefen.volafox.ui.field.fragment.CheckDeptFragment;

import java.util.HashSet;

/**
 * Passes the checked department set to the activity unchanged, as the same raw HashSet.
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
  public void onDeptsChecked(HashSet depts) {
    SelectPersonActivity.accessSetSelectedDepts(activity, depts);
  }
}
