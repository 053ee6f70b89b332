/*
 * Relays a SwitchView's checked state to EditVisitPlanActivity.setSignTimeVisible.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.SwitchView;

final class EditVisitPlanSwitchListener implements SwitchView.OnCheckedListener {
    private final EditVisitPlanActivity activity;

    private EditVisitPlanSwitchListener(EditVisitPlanActivity editVisitPlanActivity) {
        this.activity = editVisitPlanActivity;
    }

    public static SwitchView.OnCheckedListener create(EditVisitPlanActivity editVisitPlanActivity) {
        return new EditVisitPlanSwitchListener(editVisitPlanActivity);
    }

    @Override
    public void onCheckListener(boolean checked) {
        // The flag goes through unchanged: true after the switch becomes checked, false after it
        // becomes unchecked.
        this.activity.setSignTimeVisible(checked);
    }
}
