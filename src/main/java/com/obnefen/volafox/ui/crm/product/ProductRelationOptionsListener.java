/*
 * Binds a TextView to an OptionsPickerView selection callback. When the picker reports a
 * selection, the three selected values and that TextView are handed to
 * ProductRelationListActivity.setDateText.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.TextView;

import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

final class ProductRelationOptionsListener implements OptionsPickerView.OnOptionsSelectListener {
    private final ProductRelationListActivity activity;
    private final TextView view;

    private ProductRelationOptionsListener(ProductRelationListActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(ProductRelationListActivity activity, TextView view) {
        return new ProductRelationOptionsListener(activity, view);
    }

    @Override
    public void onOptionsSelect(int first, int second, int third) {
        // Values are passed exactly as received, in first, second, third order; no range checks
        // happen here.
        activity.setDateText(view, first, second, third);
    }
}
