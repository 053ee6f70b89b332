/*
 * Looks up the container and confirm button in the given root view and stores them in the
 * activity's package-private fields. It routes button clicks to onClick through a debouncing
 * listener. unbind reverses all of this and may be called only once per binding.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class JYEditCrmBaseActivity_ViewBinding<T extends JYEditCrmBaseActivity> implements Unbinder {
  protected T target;

  private View sureButtonView;

  @UiThread
  public JYEditCrmBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
    // One lookup serves both the field and the click method, so a missing view reports both in its
    // error message.
    View view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    sureButtonView = view;
    // DebouncingOnClickListener drops taps that follow too quickly after an accepted one, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linContainer = null;
    target.btnSure = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}
