/*
 * Binds the views that SelectDateActivity declares and routes clicks on its back and confirm views
 * to its onClick. The constructor looks up each id in the root view and fails if a view is absent
 * or of the wrong type. It also keeps the two clickable views so that unbind can detach their
 * listeners. unbind clears every bound field and listener, and a second call throws.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class SelectDateActivity_ViewBinding<T extends SelectDateActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener set on it; the confirm view below is held for
   * the same reason.
   */
  private View ivBackClickView;

  private View ivConfirmClickView;

  @UiThread
  public SelectDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the main thread has
    // handled the first one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'ivConfirm' and method 'onClick'");
    // The confirm view is bound as a TextView, so the layout must supply that type or the cast
    // fails.
    target.ivConfirm = Utils.castView(view, R.id.iv_confirm, "field 'ivConfirm'", TextView.class);
    ivConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivConfirm = null;
    target.recycle = null;

    // Listeners are detached before the references are dropped, so a later click cannot reach the
    // released activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivConfirmClickView.setOnClickListener(null);
    ivConfirmClickView = null;

    this.target = null;
  }
}
