/*
 * Routes clicks on the start-date view to the field's onStartClick, so the field alone decides
 * which picker to open.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

final class StartDateClickListener implements View.OnClickListener {

    private final JYSelectTimePairField field;

    private StartDateClickListener(JYSelectTimePairField field) {
        this.field = field;
    }

    public static View.OnClickListener create(JYSelectTimePairField field) {
        return new StartDateClickListener(field);
    }

    @Override
    public void onClick(View v) {
        field.onStartClick(v);
    }

}
