/*
 * Same shape as ProductRelationFocusHandler, but it routes each focus change, with the EditText
 * and its hasFocus flag, to ProductRelationListActivity.updateFocusedEditText instead of
 * setFocusedEditText.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

final class ProductRelationFocusListener implements FocusCallback {
    private final ProductRelationListActivity activity;

    private ProductRelationFocusListener(ProductRelationListActivity activity) {
        this.activity = activity;
    }

    public static FocusCallback create(ProductRelationListActivity activity) {
        return new ProductRelationFocusListener(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.updateFocusedEditText(editText, hasFocus);
    }
}
