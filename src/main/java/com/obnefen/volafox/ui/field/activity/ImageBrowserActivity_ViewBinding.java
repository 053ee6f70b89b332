/*
 * Finds the image pager and the cbx view, typed as a TextView, in the source view and stores them
 * in the activity's fields; a missing or mistyped view throws. unbind clears both fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ImageBrowserActivity_ViewBinding<T extends ImageBrowserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_pick, "field 'mViewPager'", ViewPager.class);
    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'mSelectView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mSelectView = null;

    this.target = null;
  }
}
