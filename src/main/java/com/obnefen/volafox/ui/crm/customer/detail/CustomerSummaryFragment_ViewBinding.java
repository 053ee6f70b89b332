/*
 * Binds the summary fragment's views from an inflated layout and wires the contact details text to
 * the fragment's onClick; unbind reverses every assignment. The constructor must run before the
 * fragment touches any bound field. Unbind works only once, and a second call throws.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CustomerSummaryFragment_ViewBinding<T extends CustomerSummaryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view2131230870;

  @UiThread
  public CustomerSummaryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent, naming the field and method in its message, so a
    // layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.customer_summary_tv_contact_details, "field 'mTvContactDetails' and method 'onClick'");
    target.mTvContactDetails = Utils.castView(view, R.id.customer_summary_tv_contact_details, "field 'mTvContactDetails'", TextView.class);
    view2131230870 = view;
    // The debouncing wrapper filters rapid repeat taps before they reach the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.relation_layout, "field 'mLayout'", LinearLayout.class);
    target.mLinkmanLayout = Utils.findRequiredViewAsType(source, R.id.customer_detail_linkman_layout, "field 'mLinkmanLayout'", LinearLayout.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.customer_detail_phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    target.line_linkman = Utils.findRequiredView(source, R.id.line_linkman, "field 'line_linkman'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContactDetails = null;
    target.mLayout = null;
    target.mLinkmanLayout = null;
    target.mPhoneLayout = null;
    target.line_linkman = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    view2131230870.setOnClickListener(null);
    view2131230870 = null;

    this.target = null;
  }
}
