/*
 * Repeat selection callback for PlanRepeatBottomSheetFragment. It keeps both the activity and the
 * fragment instance it was made for.
 */
package com.obnefen.volafox.ui.home.plan;

import java.util.List;

final class SelectPlanRepeatTypeActivityRepeatSelectListener implements PlanRepeatBottomSheetFragment.OnRepeatSelectedListener {
    private final SelectPlanRepeatTypeActivity activity;
    private final PlanRepeatBottomSheetFragment fragment;

    private SelectPlanRepeatTypeActivityRepeatSelectListener(SelectPlanRepeatTypeActivity activity, PlanRepeatBottomSheetFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PlanRepeatBottomSheetFragment.OnRepeatSelectedListener create(SelectPlanRepeatTypeActivity activity, PlanRepeatBottomSheetFragment planRepeatBottomSheetFragment) {
        return new SelectPlanRepeatTypeActivityRepeatSelectListener(activity, planRepeatBottomSheetFragment);
    }

    @Override
    public void onRepeatSelected(int i, List list) {
        // The fragment is added as the first argument so the activity's handler knows which sheet
        // produced the choice. The int and the list are forwarded as received.
        this.activity.onRepeatSelected(this.fragment, i, list);
    }
}
