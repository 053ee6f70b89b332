/*
 * ButterKnife binding class for CustomerDetailPhoneItem: the constructor finds the required phone
 * TextView and divider in the inflated source, stores them in the item's fields, and routes
 * debounced clicks on the phone text to onClick. unbind undoes all of it and may run only once.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CustomerDetailPhoneItem_ViewBinding<T extends CustomerDetailPhoneItem> implements Unbinder {
  protected T target;

  private View phoneView;

  @UiThread
  public CustomerDetailPhoneItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, and castView checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.customer_summary_tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = Utils.castView(view, R.id.customer_summary_tv_phone, "field 'mTvPhone'", TextView.class);
    // Kept so unbind can detach the listener after the target's field has been cleared.
    phoneView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.customer_summary_line, "field 'mLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhone = null;
    target.mLine = null;

    // Removing the listener drops its reference to the target, so the view no longer calls into a
    // cleared item.
    phoneView.setOnClickListener(null);
    phoneView = null;

    this.target = null;
  }
}
