/*
 * Relays a SwitchView's checked state to AddVisitPlanActivity.setSignTimeVisible.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.SwitchView;

final class AddVisitPlanSwitchListener implements SwitchView.OnCheckedListener {
    private final AddVisitPlanActivity activity;

    private AddVisitPlanSwitchListener(AddVisitPlanActivity addVisitPlanActivity) {
        this.activity = addVisitPlanActivity;
    }

    public static SwitchView.OnCheckedListener create(AddVisitPlanActivity addVisitPlanActivity) {
        return new AddVisitPlanSwitchListener(addVisitPlanActivity);
    }

    @Override
    public void onCheckListener(boolean checked) {
        // The flag goes through unchanged: true after the switch becomes checked, false after it
        // becomes unchecked.
        this.activity.setSignTimeVisible(checked);
    }
}
