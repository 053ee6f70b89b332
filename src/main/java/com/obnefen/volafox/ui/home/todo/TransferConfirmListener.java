/*
 * Confirm-button callback for the transfer dialog that onPersonSelected shows. It carries the
 * chosen action and contact, and on click it calls transferTodo, which sends the receipt or make
 * transfer request for that contact and refreshes the details on success.
 */
package com.obnefen.volafox.ui.home.todo;

import android.content.DialogInterface;

import com.obnefen.volafox.ui.home.mock.JYContact;

final class TransferConfirmListener implements DialogInterface.OnClickListener {
    private final TodoActionClickListener listener;
    private final JYTodoAction todoAction;
    private final JYContact contact;

    private TransferConfirmListener(TodoActionClickListener listener, JYTodoAction todoAction, JYContact contact) {
        this.listener = listener;
        this.todoAction = todoAction;
        this.contact = contact;
    }

    public static DialogInterface.OnClickListener create(TodoActionClickListener listener, JYTodoAction todoAction, JYContact contact) {
        return new TransferConfirmListener(listener, todoAction, contact);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.listener.transferTodo(this.todoAction, this.contact, dialogInterface, which);
    }
}
