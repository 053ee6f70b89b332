/*
 * FocusCallback adapter for ProductRelationListActivity: each focus change passes the EditText and
 * whether it now has focus to the activity's setFocusedEditText. Both values go through unchanged.
 */
package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.listener.FocusCallback;

final class ProductRelationFocusHandler implements FocusCallback {
    private final ProductRelationListActivity activity;

    private ProductRelationFocusHandler(ProductRelationListActivity activity) {
        this.activity = activity;
    }

    public static FocusCallback create(ProductRelationListActivity activity) {
        return new ProductRelationFocusHandler(activity);
    }

    @Override
    public void onFocusChanged(EditText editText, boolean hasFocus) {
        activity.setFocusedEditText(editText, hasFocus);
    }
}
