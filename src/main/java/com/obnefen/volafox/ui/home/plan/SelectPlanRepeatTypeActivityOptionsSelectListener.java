/*
 * Options picker callback that binds a picker result to the setup it came from. create fixes the
 * activity, the repeat type and the three lists, and each pick hands all of them to
 * onOptionSelected together with the three indexes.
 */
package com.obnefen.volafox.ui.home.plan;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

import java.util.ArrayList;

/**
 * Keeps the repeat type and the three option lists that fed the picker, so the picked indexes
 * reach onOptionSelected with the same lists.
 */
final class SelectPlanRepeatTypeActivityOptionsSelectListener implements OptionsPickerView.OnOptionsSelectListener {
    private final SelectPlanRepeatTypeActivity activity;
    private final ArrayList firstOptions;
    private final ArrayList secondOptions;
    private final ArrayList thirdOptions;
    /**
     * Stored so that a single handler in the activity can tell which repeat type the picker was
     * opened for.
     */
    private final SelectPlanRepeatTypeActivity.RepeatType repeatType;

    private SelectPlanRepeatTypeActivityOptionsSelectListener(SelectPlanRepeatTypeActivity activity, SelectPlanRepeatTypeActivity.RepeatType repeatType, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.activity = activity;
        this.repeatType = repeatType;
        // The lists are kept by reference, not copied. Any change the activity makes to them after
        // create is seen when a pick arrives.
        this.firstOptions = arrayList;
        this.secondOptions = arrayList2;
        this.thirdOptions = arrayList3;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(SelectPlanRepeatTypeActivity activity, SelectPlanRepeatTypeActivity.RepeatType repeatType, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        return new SelectPlanRepeatTypeActivityOptionsSelectListener(activity, repeatType, arrayList, arrayList2, arrayList3);
    }

    @Override
    public void onOptionsSelect(int i, int i2, int i3) {
        // The indexes are passed unresolved. For example, a pick of (1, 0, 2) arrives as those
        // three numbers next to the lists, and matching them to entries is left to
        // onOptionSelected.
        this.activity.onOptionSelected(this.repeatType, this.firstOptions, this.secondOptions, this.thirdOptions, i, i2, i3);
    }
}
