/*
 * Adapts the flow-tag selection callback to the bottom sheet fragment, so each selection change in
 * a FlowTagLayout reaches onTagSelected together with the layout and its selection list.
 */
package com.obnefen.volafox.ui.field.fragment;

import com.obnefen.volafox.widget.flowtag.FlowTagLayout;
import com.obnefen.volafox.widget.flowtag.OnTagSelectListener;

import java.util.List;

final class BottomSheetTagListener implements OnTagSelectListener {
    private final BottomSheetFragment fragment;

    private BottomSheetTagListener(BottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    public static OnTagSelectListener create(BottomSheetFragment fragment) {
        return new BottomSheetTagListener(fragment);
    }

    @Override
    public void onItemSelect(FlowTagLayout layout, List list) {
        fragment.onTagSelected(layout, list);
    }
}
