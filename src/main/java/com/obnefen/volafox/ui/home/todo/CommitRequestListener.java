package com.obnefen.volafox.ui.home.todo;

import android.content.DialogInterface;

import rx.b_2;

/**
 * Used by showRemindConfirm. Confirming sends the stored request through commitRequest, which
 * toasts the server's message.
 */
final class CommitRequestListener implements DialogInterface.OnClickListener {
    private final TodoActionClickListener listener;
    private final b_2 request;

    private CommitRequestListener(TodoActionClickListener listener, b_2 request) {
        this.listener = listener;
        this.request = request;
    }

    public static DialogInterface.OnClickListener create(TodoActionClickListener listener, b_2 request) {
        return new CommitRequestListener(listener, request);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.listener.commitRequest(this.request, dialogInterface, which);
    }
}
