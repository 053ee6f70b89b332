package com.obnefen.volafox.ui.home.todo;

import android.content.Context;
import android.content.DialogInterface;

import com.obnefen.volafox.ui.home.mock.JYContact;

final class ContactClickListener implements DialogInterface.OnClickListener {
    private final int firstId;
    private final int secondId;
    private final JYContact contact;
    private final Context context;
    private final boolean flag;

    private ContactClickListener(int firstId, int secondId, JYContact contact, Context context, boolean flag) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.contact = contact;
        this.context = context;
        this.flag = flag;
    }

    /**
     * Returns the listener as the plain OnClickListener type. The captured values are final, so
     * each dialog needs its own instance built with its own ids and contact.
     */
    public static DialogInterface.OnClickListener create(int firstId, int secondId, JYContact contact, Context context, boolean flag) {
        return new ContactClickListener(firstId, secondId, contact, context, flag);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TodoHelper.submitTodoOperation(this.firstId, this.secondId, this.contact, this.context, this.flag, dialog, which);
    }
}
