/*
 * Dialog button handler that captures a JSON object and three strings when it is built. On click
 * it passes them, with the dialog and the pressed button code, to addRelatedRecord on the
 * add-follow screen.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.DialogInterface;

import org.json.JSONObject;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private final AddCustomerFollowActivity activity;
    private final JSONObject jsonObject;
    private final String textOne;
    private final String textTwo;
    private final String textThree;

    private ConfirmDialogClickListener(AddCustomerFollowActivity activity, JSONObject jsonObject,
                                       String textOne, String textTwo, String textThree) {
        this.activity = activity;
        this.jsonObject = jsonObject;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    /**
     * The strings are fixed at creation. The JSON object is held by reference, so changes made to
     * its contents before the click are seen.
     */
    public static DialogInterface.OnClickListener create(AddCustomerFollowActivity activity,
                                                         JSONObject jsonObject, String textOne, String textTwo,
                                                         String textThree) {
        return new ConfirmDialogClickListener(activity, jsonObject, textOne, textTwo, textThree);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button code is forwarded unchanged; this listener does not check which button was
        // pressed.
        activity.addRelatedRecord(jsonObject, textOne, textTwo, textThree, dialog, which);
    }
}
