/*
 * Dialog button listener that carries a label string and, on click, passes it with the dialog and
 * the pressed button's which value to the activity's setDefaultConsignee.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.content.DialogInterface;

final class ConsigneeConfirmClickListener implements DialogInterface.OnClickListener {
    private final ConsigneeListOptionActivity activity;
    private final String label;

    private ConsigneeConfirmClickListener(ConsigneeListOptionActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    /**
     * This factory is the only way to build one; the label is kept unchanged until the click.
     */
    public static DialogInterface.OnClickListener create(ConsigneeListOptionActivity activity, String label) {
        return new ConsigneeConfirmClickListener(activity, label);
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.setDefaultConsignee(label, dialog, which);
    }
}
