/*
 * Binds the seven views of the product detail screen to the activity's fields by id and clears
 * them again in unbind. There are no click handlers. Each lookup throws if the id is absent or the
 * view has a different type, so the layout and the annotated fields must stay in step.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.app_bar_iv_background, "field 'mIvBackground'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
    target.mTvTopStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvTopStatus'", TextView.class);
    target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTvTitle = null;
    target.mToolbar = null;
    target.mAppbarLayout = null;
    target.mIvBackground = null;
    target.mTvName = null;
    target.mTvTopStatus = null;
    target.mFieldLayout = null;

    this.target = null;
  }
}
