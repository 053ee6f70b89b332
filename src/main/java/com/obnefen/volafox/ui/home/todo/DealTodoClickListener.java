/*
 * Adapts a view click into DealTodoActivity.showConfirmDialog, passing the text fixed at creation
 * together with the clicked view.
 */
package com.obnefen.volafox.ui.home.todo;

import android.view.View;

final class DealTodoClickListener implements View.OnClickListener {
  private final DealTodoActivity activity;
  private final String text;

  private DealTodoClickListener(DealTodoActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  /**
   * Each call builds a new listener instance.
   */
  public static View.OnClickListener create(DealTodoActivity activity, String text) {
    return new DealTodoClickListener(activity, text);
  }

  @Override public void onClick(View view) {
    activity.showConfirmDialog(text,view);
  }
}
