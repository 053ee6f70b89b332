package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * Dialog button listener that fixes a JSONObject at creation. The handler receives that object
 * along with the dialog and the clicked button.
 */
final class AfterSalesDialogJsonListener implements DialogInterface.OnClickListener {
    private final AfterSalesDetailActivity$2 owner;
    private final JSONObject json;

    private AfterSalesDialogJsonListener(AfterSalesDetailActivity$2 afterSalesDetailActivity$2, JSONObject jSONObject) {
        this.owner = afterSalesDetailActivity$2;
        this.json = jSONObject;
    }

    public static DialogInterface.OnClickListener create(AfterSalesDetailActivity$2 afterSalesDetailActivity$2, JSONObject jSONObject) {
        return  new AfterSalesDialogJsonListener(afterSalesDetailActivity$2, jSONObject);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Forwards through AfterSalesDetailActivity$2.access$3900.
        AfterSalesDetailActivity$2.access$3900(this.owner, this.json, dialogInterface, i);
    }
}
