/*
 * Click listener that sends each click on its view to onCancelClick of the repeat bottom sheet
 * fragment given to create, passing the clicked view along.
 */
package com.obnefen.volafox.ui.home.plan;

import android.view.View;

final class PlanRepeatBottomSheetFragmentCancelClickListener implements View.OnClickListener {
    private final PlanRepeatBottomSheetFragment fragment;

    private PlanRepeatBottomSheetFragmentCancelClickListener(PlanRepeatBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PlanRepeatBottomSheetFragment fragment) {
        return new PlanRepeatBottomSheetFragmentCancelClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // Only forwards the click. Any closing or resetting of the sheet is up to onCancelClick.
        this.fragment.onCancelClick(view);
    }
}
