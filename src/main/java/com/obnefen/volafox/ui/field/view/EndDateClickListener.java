/*
 * Routes clicks on the end-date view to the field's onEndClick, so the field alone decides which
 * picker to open.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

final class EndDateClickListener implements View.OnClickListener {

    private final JYSelectTimePairField field;

    private EndDateClickListener(JYSelectTimePairField field) {
        this.field = field;
    }

    public static View.OnClickListener create(JYSelectTimePairField field) {
        return new EndDateClickListener(field);
    }

    @Override
    public void onClick(View v) {
        field.onEndClick(v);
    }
    
}
