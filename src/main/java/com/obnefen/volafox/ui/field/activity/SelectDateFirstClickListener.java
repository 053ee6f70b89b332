/*
 * Handles a click by calling SelectDateActivity.onEndDateClick with a TextView bound at creation.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;
import android.widget.TextView;


final class SelectDateFirstClickListener implements View.OnClickListener {
    private final SelectDateActivity owner;
    private final TextView view;

    private SelectDateFirstClickListener(SelectDateActivity owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    public static View.OnClickListener create(SelectDateActivity owner, TextView view) {
        return new SelectDateFirstClickListener(owner, view);
    }

    @Override
    public void onClick(View view) {
        // this.view is the stored TextView, which is not the parameter of the same name (the view
        // that was clicked). Both go to onEndDateClick in that order.
        owner.onEndDateClick(this.view, view);
    }
}
