/*
 * Butter Knife binding for DealTodoActivity. The constructor finds the comment field and the
 * transfer row in the source view, assigns them to the activity and routes debounced clicks on the
 * row to transferPersonClick. unbind clears those fields and the listener and can run only once.
 * nextPersonText is not bound here, because the activity looks it up itself.
 */
package com.obnefen.volafox.ui.home.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class DealTodoActivity_ViewBinding<T extends DealTodoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own field has been
   * cleared.
   */
  private View transferPersonView;

  @UiThread
  public DealTodoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    // findRequiredView throws if the layout lacks this id, so every layout used by
    // DealTodoActivity must contain the transfer row, even when it stays hidden.
    View view = Utils.findRequiredView(source, R.id.layout_transfer_person, "field 'layout_transfer_person' and method 'transferPersonClick'");
    target.layout_transfer_person = view;
    transferPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferPersonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_content = null;
    target.layout_transfer_person = null;

    transferPersonView.setOnClickListener(null);
    transferPersonView = null;

    this.target = null;
  }
}
