/*
 * Connects AddPaymentPlanActivity to its layout. The constructor looks up btn_sure and
 * lin_container in the source view, assigns them to the activity's fields, and routes button
 * clicks through a debouncing listener to onClick; unbind reverses this.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddPaymentPlanActivity_ViewBinding<T extends AddPaymentPlanActivity> implements Unbinder {
  protected T target;

  private View sureButtonView;

  @UiThread
  public AddPaymentPlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    sureButtonView = view;
    // Clicks arriving in quick succession are dropped, so one double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSure = null;
    target.linContainer = null;

    // The listener is detached from the kept view so it no longer reaches the activity.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}
