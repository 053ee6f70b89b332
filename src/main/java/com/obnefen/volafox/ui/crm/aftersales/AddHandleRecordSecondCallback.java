/*
 * Keeps the view and linear layout fixed by create. Each Action1 payload goes, together with those
 * two, to the static AddHandleRecordActivity.showImageSection rather than showFileSection.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import rx.functions.Action1;

import android.view.View;
import android.widget.LinearLayout;

final class AddHandleRecordSecondCallback implements Action1 {
    private final View view;
    private final LinearLayout layout;

    private AddHandleRecordSecondCallback(View view, LinearLayout linearLayout) {
        this.view = view;
        this.layout = linearLayout;
    }

    public static Action1 create(View view, LinearLayout linearLayout) {
        return  new AddHandleRecordSecondCallback(view, linearLayout);
    }

    @Override
    public void call(Object obj) {
        AddHandleRecordActivity.showImageSection(this.view, this.layout, obj);
    }
}
