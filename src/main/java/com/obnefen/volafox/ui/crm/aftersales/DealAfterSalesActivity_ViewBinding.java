/*
 * Connects DealAfterSalesActivity's view fields to the inflated layout and routes taps on the
 * transfer-person row to transferPersonClick. Taps pass through a debouncing listener, so rapid
 * repeat taps are dropped. The constructor looks up each view by id and fails if a required one is
 * missing. unbind clears every field and the listener, and it can run only once.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class DealAfterSalesActivity_ViewBinding<T extends DealAfterSalesActivity> implements Unbinder {
  protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was set on.
     */
    private View transferPersonView;

  @UiThread
  public DealAfterSalesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.lineTransferTop = Utils.findRequiredView(source, R.id.line_transfer_top, "field 'lineTransferTop'");
    // One lookup serves both the field and the click handler, so its error description names both.
    transferPersonView = Utils.findRequiredView(source, R.id.layout_transfer_person, "field 'layoutTransferPerson' and method 'transferPersonClick'");
    target.layoutTransferPerson = Utils.castView(transferPersonView, R.id.layout_transfer_person, "field 'layoutTransferPerson'", RelativeLayout.class);
    transferPersonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferPersonClick(v);
      }
    });
    target.lineTransferBottom = Utils.findRequiredView(source, R.id.line_transfer_bottom, "field 'lineTransferBottom'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvNextPerson = Utils.findRequiredViewAsType(source, R.id.tv_next_person, "field 'tvNextPerson'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.lineTransferTop = null;
    target.layoutTransferPerson = null;
    target.lineTransferBottom = null;
    target.tvTips = null;
    target.tvNextPerson = null;
    target.llTips = null;

    transferPersonView.setOnClickListener(null);
    transferPersonView = null;

    // Clearing target last is what marks the bindings as released for the check above.
    this.target = null;
  }
}
