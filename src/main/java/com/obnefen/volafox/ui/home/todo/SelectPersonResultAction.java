/*
 * Event-bus callback that startSelectPerson registers under the key of one transfer action. It
 * forwards the picker's result, expected to be a set of contacts, to onPersonSelected together
 * with that action.
 */
package com.obnefen.volafox.ui.home.todo;

final class SelectPersonResultAction implements rx.functions.Action1 {
    private final TodoActionClickListener listener;
    private final JYTodoAction todoAction;

    private SelectPersonResultAction(TodoActionClickListener listener, JYTodoAction todoAction) {
        this.listener = listener;
        this.todoAction = todoAction;
    }

    public static rx.functions.Action1 create(TodoActionClickListener listener, JYTodoAction todoAction) {
        return new SelectPersonResultAction(listener, todoAction);
    }

    @Override
    public void call(Object result) {
        this.listener.onPersonSelected(this.todoAction, result);
    }
}
