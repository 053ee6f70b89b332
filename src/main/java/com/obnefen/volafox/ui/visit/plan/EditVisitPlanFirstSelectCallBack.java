/*
 * Lets a CommSelectView item click call EditVisitPlanActivity.openRepeatSelect.
 */
package com.obnefen.volafox.ui.visit.plan;

import com.obnefen.volafox.widget.view.CommSelectView;

final class EditVisitPlanFirstSelectCallBack implements CommSelectView.OnClickItemCallBack {
    private final EditVisitPlanActivity activity;

    private EditVisitPlanFirstSelectCallBack(EditVisitPlanActivity editVisitPlanActivity) {
        this.activity = editVisitPlanActivity;
    }

    public static CommSelectView.OnClickItemCallBack create(EditVisitPlanActivity editVisitPlanActivity) {
        return new EditVisitPlanFirstSelectCallBack(editVisitPlanActivity);
    }

    @Override
    public void onClickCallBack() {
        // The callback carries no arguments, so what the activity opens depends only on the edit
        // activity's own state at click time.
        this.activity.openRepeatSelect();
    }
}
