/*
 * Wires the views of a HomeTodoListActivity into its fields and hooks both tab buttons to its
 * topTabClick method, and unbind undoes all of it. The constructor runs on the UI thread with the
 * inflated layout as source. Every lookup is required, so a layout without one of these ids fails
 * at binding time rather than leaving a null field. The two button views are kept here only so
 * that unbind can detach their listeners.
 */
package com.obnefen.volafox.ui.home.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class HomeTodoListActivity_ViewBinding<T extends HomeTodoListActivity> implements Unbinder {
  protected T target;

  private View btnTodoView;

  private View btnDoneView;

  @UiThread
  public HomeTodoListActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.divider_left = Utils.findRequiredView(source, R.id.divider_left, "field 'divider_left'");
    target.divider_right = Utils.findRequiredView(source, R.id.divider_right, "field 'divider_right'");
    view = Utils.findRequiredView(source, R.id.btn_todo, "field 'btn_todo' and method 'topTabClick'");
    target.btn_todo = Utils.castView(view, R.id.btn_todo, "field 'btn_todo'", Button.class);
    btnTodoView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a fast
    // double tap calls topTabClick once; both buttons share that method, which receives the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'topTabClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topTabClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.divider_left = null;
    target.divider_right = null;
    target.btn_todo = null;
    target.btn_done = null;
    target.mRecyclerView = null;

    btnTodoView.setOnClickListener(null);
    btnTodoView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;

    this.target = null;
  }
}
