package com.obnefen.volafox.ui.oa.approve;

import android.content.DialogInterface;


import org.json.JSONArray;

/**
 * Keeps a reference to the users array passed at creation, not a copy. It is handed to
 * ApproveDetailActivity.submitCopyTo along with the dialog and button.
 */
final class ApproveDeliverDialogListener implements DialogInterface.OnClickListener {
    private final ApproveDetailActivity activity;
    private final JSONArray users;

    private ApproveDeliverDialogListener(ApproveDetailActivity approveDetailActivity, JSONArray jSONArray) {
        this.activity = approveDetailActivity;
        this.users = jSONArray;
    }

    public static DialogInterface.OnClickListener create(ApproveDetailActivity approveDetailActivity, JSONArray jSONArray) {
        return new ApproveDeliverDialogListener(approveDetailActivity, jSONArray);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.submitCopyTo(this.users, dialogInterface, i);
    }
}
