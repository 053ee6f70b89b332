/*
 * ButterKnife binding for CommonDetailButtons: the constructor finds each required text view in
 * the source and stores it on the target, and unbind clears those fields and then the target.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CommonDetailButtons_ViewBinding<T extends CommonDetailButtons> implements Unbinder {
  protected T target;

  @UiThread
  public CommonDetailButtons_ViewBinding(T target, View source) {
    this.target = target;

    // If a required id is missing or has another type, findRequiredViewAsType throws, and the
    // exception message uses the quoted field name.
    target.mBtnReject = Utils.findRequiredViewAsType(source, R.id.common_detail_btn_reject, "field 'mBtnReject'", TextView.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.common_detail_btn_agree, "field 'mBtnAgree'", TextView.class);
    target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.common_detail_btn_comment, "field 'mBtnComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnReject = null;
    target.mBtnAgree = null;
    target.mBtnComment = null;

    this.target = null;
  }
}
