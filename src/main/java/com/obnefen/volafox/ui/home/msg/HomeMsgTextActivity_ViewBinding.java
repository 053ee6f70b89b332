/*
 * Connects HomeMsgTextActivity to its layout. The constructor finds tv_content, keeps it both in
 * the activity and in contentView, and sends its clicks to onLayoutClick; unbind clears the field,
 * the listener and the target.
 */
package com.obnefen.volafox.ui.home.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class HomeMsgTextActivity_ViewBinding<T extends HomeMsgTextActivity> implements Unbinder {
  protected T target;

  private View contentView;

  @UiThread
  public HomeMsgTextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    contentView = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'onLayoutClick'");
    target.tv_content = Utils.castView(contentView, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The debouncing listener ignores a click that comes right after another, so quick taps do not
    // call onLayoutClick twice.
    contentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;

    contentView.setOnClickListener(null);
    contentView = null;

    this.target = null;
  }
}
