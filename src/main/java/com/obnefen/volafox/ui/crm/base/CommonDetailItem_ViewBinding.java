/*
 * ButterKnife binding for CommonDetailItem: the constructor finds the required title and content
 * text views and stores them on the target, while unbind sets both fields to null and then drops
 * the target.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CommonDetailItem_ViewBinding<T extends CommonDetailItem> implements Unbinder {
  protected T target;

  @UiThread
  public CommonDetailItem_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes findRequiredViewAsType throw, and the message uses the
    // quoted field name.
    target.mCommonItemTvTitle = Utils.findRequiredViewAsType(source, R.id.common_item_tv_title, "field 'mCommonItemTvTitle'", TextView.class);
    target.mCommonItemTvContent = Utils.findRequiredViewAsType(source, R.id.common_item_tv_content, "field 'mCommonItemTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonItemTvTitle = null;
    target.mCommonItemTvContent = null;

    this.target = null;
  }
}
