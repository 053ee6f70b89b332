/*
 * Wires the btn_sure view to EditBillInfoActivity.onClick through a DebouncingOnClickListener,
 * which drops rapid repeated taps, and keeps the view so unbind can detach the listener and drop
 * both references.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class EditBillInfoActivity_ViewBinding<T extends EditBillInfoActivity> implements Unbinder {
  protected T target;

  private View sureButtonView;

  @UiThread
  public EditBillInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}
