/*
 * Click listener for one payment plan row that asks the adapter to delete the plan at the position
 * captured when the listener was made, passing the clicked view.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

import com.obnefen.volafox.ui.field.view.JYAddListField.PaymentPlanAdapter;

final class ListFieldRowClickListener
implements View.OnClickListener {
    private final PaymentPlanAdapter owner;
    private final int position;

    private ListFieldRowClickListener(PaymentPlanAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(PaymentPlanAdapter owner, int position) {
        return new ListFieldRowClickListener(owner, position);
    }

    @Override
    public void onClick(View v) {
        this.owner.deletePlan(this.position, v);
    }
}
