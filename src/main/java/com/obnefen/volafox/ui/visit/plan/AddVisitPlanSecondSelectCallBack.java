/*
 * Lets a CommSelectView item click call AddVisitPlanActivity.openRepeatSelect.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.CommSelectView;

final class AddVisitPlanSecondSelectCallBack implements CommSelectView.OnClickItemCallBack {
    private final AddVisitPlanActivity activity;

    private AddVisitPlanSecondSelectCallBack(AddVisitPlanActivity addVisitPlanActivity) {
        this.activity = addVisitPlanActivity;
    }

    public static CommSelectView.OnClickItemCallBack create(AddVisitPlanActivity addVisitPlanActivity) {
        return new AddVisitPlanSecondSelectCallBack(addVisitPlanActivity);
    }

    @Override
    public void onClickCallBack() {
        // The callback carries no arguments, so what the activity opens depends only on the
        // activity's own state at click time.
        this.activity.openRepeatSelect();
    }
}
