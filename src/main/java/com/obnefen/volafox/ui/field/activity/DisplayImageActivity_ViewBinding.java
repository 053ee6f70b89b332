/*
 * Finds the pager, menu button and toolbar in the source view and stores them in the activity's
 * fields; ButterKnife's required lookups throw if a view is missing or of the wrong type. unbind
 * clears those fields and the target, and a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class DisplayImageActivity_ViewBinding<T extends DisplayImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DisplayImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_pick, "field 'mViewPager'", ViewPager.class);
    target.ibMenuRight = Utils.findRequiredViewAsType(source, R.id.ib_menu_right, "field 'ibMenuRight'", ImageView.class);
    target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.ibMenuRight = null;
    target.tbToolbar = null;

    // Clearing the target is what makes a repeat unbind fail the check above.
    this.target = null;
  }
}
