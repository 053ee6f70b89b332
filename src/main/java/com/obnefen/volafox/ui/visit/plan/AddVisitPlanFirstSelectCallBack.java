/*
 * Lets a CommSelectView item click call AddVisitPlanActivity.openCustomerRelation.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.CommSelectView;

final class AddVisitPlanFirstSelectCallBack implements CommSelectView.OnClickItemCallBack {
    private final AddVisitPlanActivity activity;

    private AddVisitPlanFirstSelectCallBack(AddVisitPlanActivity addVisitPlanActivity) {
        this.activity = addVisitPlanActivity;
    }

    public static CommSelectView.OnClickItemCallBack create(AddVisitPlanActivity addVisitPlanActivity) {
        return new AddVisitPlanFirstSelectCallBack(addVisitPlanActivity);
    }

    @Override
    public void onClickCallBack() {
        // The callback carries no arguments, so what the activity opens depends only on the
        // activity's own state at click time.
        this.activity.openCustomerRelation();
    }
}
