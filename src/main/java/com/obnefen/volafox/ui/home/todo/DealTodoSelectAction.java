/*
 * Turns an RxJava Action1 callback into a call to DealTodoActivity.onContactSelected, passing the
 * emitted object through unchanged.
 */
package com.obnefen.volafox.ui.home.todo;

import rx.functions.Action1;

final class DealTodoSelectAction implements Action1<Object> {
  private final DealTodoActivity activity;

  private DealTodoSelectAction(DealTodoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(DealTodoActivity activity) {
    return new DealTodoSelectAction(activity);
  }

  @Override public void call(Object obj) {
    activity.onContactSelected(obj);
  }

}
