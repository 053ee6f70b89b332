/*
 * Connects AddConsigneeActivity's confirm button to its onClick and removes that connection again
 * on unbind. The constructor finds btn_sure in the source view, failing if it is missing, and
 * keeps the view so unbind can clear its listener. A second unbind throws.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddConsigneeActivity_ViewBinding<T extends AddConsigneeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener from the same view.
   */
  private View sureButtonView;

  @UiThread
  public AddConsigneeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    sureButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one tap triggers one add request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}
