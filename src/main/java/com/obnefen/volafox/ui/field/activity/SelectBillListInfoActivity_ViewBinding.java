/*
 * Binds the two views that SelectBillListInfoActivity declares with @BindView. The constructor
 * looks up each id in the given root view and fails if a view is absent or of the wrong type.
 * unbind clears both fields again.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class SelectBillListInfoActivity_ViewBinding<T extends SelectBillListInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectBillListInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'mEmptyView'", CommonLoadingDataPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
