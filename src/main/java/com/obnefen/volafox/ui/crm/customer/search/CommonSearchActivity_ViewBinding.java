/*
 * Links the search_cancel view to CommonSearchActivity.searchCancel through ButterKnife's
 * debouncing click listener, which ignores rapid repeat taps, and removes that link again on
 * unbind.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CommonSearchActivity_ViewBinding<T extends CommonSearchActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  @UiThread
  public CommonSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    cancelView = Utils.findRequiredView(source, R.id.search_cancel, "method 'searchCancel'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
