/*
 * Tag selection listener for a FlowTagLayout. It forwards each selection change to onTagSelected
 * of the repeat bottom sheet fragment given to create.
 */
package com.obnefen.volafox.ui.home.plan;

import com.obnefen.volafox.widget.flowtag.FlowTagLayout;
import com.obnefen.volafox.widget.flowtag.OnTagSelectListener;

import java.util.List;

final class PlanRepeatBottomSheetFragmentTagSelectListener implements OnTagSelectListener {
    private final PlanRepeatBottomSheetFragment fragment;

    private PlanRepeatBottomSheetFragmentTagSelectListener(PlanRepeatBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    public static OnTagSelectListener create(PlanRepeatBottomSheetFragment fragment) {
        return new PlanRepeatBottomSheetFragmentTagSelectListener(fragment);
    }

    @Override
    public void onItemSelect(FlowTagLayout flowTagLayout, List list) {
        // The layout and the raw list it reports are passed on untouched. Interpreting the list's
        // contents is left to onTagSelected, since the list is untyped here.
        this.fragment.onTagSelected(flowTagLayout, list);
    }
}
