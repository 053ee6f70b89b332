package com.obnefen.volafox.ui.home.todo;

import android.content.DialogInterface;

import rx.Observable;

/**
 * Used by showRemindConfirm. Confirming sends the stored request through commitRequest, which
 * toasts the server's message.
 */
final class CommitRequestListener implements DialogInterface.OnClickListener {
    private final TodoActionClickListener listener;
    private final Observable request;

    private CommitRequestListener(TodoActionClickListener listener, Observable request) {
        this.listener = listener;
        this.request = request;
    }

    public static DialogInterface.OnClickListener create(TodoActionClickListener listener, Observable request) {
        return new CommitRequestListener(listener, request);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.listener.commitRequest(this.request, dialogInterface, which);
    }
}
