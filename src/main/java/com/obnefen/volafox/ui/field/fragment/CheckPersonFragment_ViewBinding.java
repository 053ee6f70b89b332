/*
 * Binds CheckPersonFragment's recycler and bubbleScroller fields to the views with those ids under
 * the given root, failing if a view is missing or of another type. unbind clears both fields and
 * the target reference, so it can run only once.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.bubblescroller.BubbleScroller;

public class CheckPersonFragment_ViewBinding<T extends CheckPersonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CheckPersonFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.bubbleScroller = Utils.findRequiredViewAsType(source, R.id.bubble_scroller, "field 'bubbleScroller'", BubbleScroller.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycler = null;
    target.bubbleScroller = null;
    this.target = null;
  }
}
