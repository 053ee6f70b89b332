/*
 * Click listener that sends each click on its view to onSureClick of the repeat bottom sheet
 * fragment given to create, passing the clicked view along.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class PlanRepeatBottomSheetFragmentConfirmClickListener implements View.OnClickListener {
    private final PlanRepeatBottomSheetFragment fragment;

    private PlanRepeatBottomSheetFragmentConfirmClickListener(PlanRepeatBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PlanRepeatBottomSheetFragment fragment) {
        return new PlanRepeatBottomSheetFragmentConfirmClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // Only forwards the click. Reading the current selection is up to onSureClick.
        this.fragment.onSureClick(view);
    }
}
