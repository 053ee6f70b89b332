package com.obnefen.volafox.ui.home.todo;

import android.content.DialogInterface;

import rx.Observable;

/**
 * Used by showConfirmRequest. Confirming sends the stored request through sendRemindRequest,
 * whatever action built it.
 */
final class RemindRequestListener implements DialogInterface.OnClickListener {
    private final TodoActionClickListener listener;
    private final Observable request;

    private RemindRequestListener(TodoActionClickListener listener, Observable request) {
        this.listener = listener;
        this.request = request;
    }

    public static DialogInterface.OnClickListener create(TodoActionClickListener listener, Observable request) {
        return new RemindRequestListener(listener, request);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.listener.sendRemindRequest(this.request, dialogInterface, which);
    }
}
