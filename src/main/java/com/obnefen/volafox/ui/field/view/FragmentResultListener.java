/*
 * Connects the bottom-sheet confirm callback to OptionSelectField. It keeps the option list that
 * was shown in the sheet, so the confirmed index list can be resolved against those same objects
 * in applySelection.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

final class FragmentResultListener implements BottomSheetFragment.OnSheetConfirmListener {

    private final OptionSelectField outer;
    /**
     * The same list object that was given to the sheet, so the confirmed indices point into it.
     */
    private final ArrayList options;

    private FragmentResultListener(OptionSelectField outer, ArrayList options) {
        this.outer = outer;
        this.options = options;
    }

    public static BottomSheetFragment.OnSheetConfirmListener create(OptionSelectField outer, ArrayList options) {
        return new FragmentResultListener(outer, options);
    }

    @Override
    public void onConfirm(List list) {
        outer.applySelection(options, list);
    }

}
