/*
 * Carries a JSONObject, fixed at creation, to the detail activity's onHandlerDialogClick when a
 * dialog button is pressed. The handler gets back the same JSON object that was in hand when the
 * dialog was built, not one looked up at click time.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

import org.json.JSONObject;

final class AfterSalesDialogJsonListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity owner;
    private final JSONObject json;

    private AfterSalesDialogJsonListener(AfterSalesDetailActivity afterSalesDetailActivity, JSONObject jSONObject) {
        this.owner = afterSalesDetailActivity;
        this.json = jSONObject;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity afterSalesDetailActivity, JSONObject jSONObject) {
        return  new AfterSalesDialogJsonListener(afterSalesDetailActivity, jSONObject);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The JSON comes first, then the dialog and button index, in the order
        // onHandlerDialogClick takes its parameters.
        this.owner.onHandlerDialogClick(this.json, dialogInterface, i);
    }
}
