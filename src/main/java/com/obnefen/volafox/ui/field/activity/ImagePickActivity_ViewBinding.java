/*
 * Connects ImagePickActivity's three view fields to views found in a source view and sends clicks
 * on the folder label and the preview label to target.onClick through debouncing listeners. unbind
 * reverses all of this and may run only once.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ImagePickActivity_ViewBinding<T extends ImagePickActivity> implements Unbinder {
  protected T target;

  private View viewSelectPic;

  private View viewDisplay;

  @UiThread
  public ImagePickActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or has the wrong type, and the quoted field
    // name goes into that error message.
    target.rvImagePick = Utils.findRequiredViewAsType(source, R.id.rv_image_pick, "field 'rvImagePick'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_pic, "field 'tvSelectPic' and method 'onClick'");
    target.tvSelectPic = Utils.castView(view, R.id.tv_select_pic, "field 'tvSelectPic'", TextView.class);
    viewSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_display, "field 'tvDisplay' and method 'onClick'");
    target.tvDisplay = Utils.castView(view, R.id.tv_display, "field 'tvDisplay'", TextView.class);
    viewDisplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvImagePick = null;
    target.tvSelectPic = null;
    target.tvDisplay = null;

    // Removing the listeners drops their references to the activity before the cached views are
    // released.
    viewSelectPic.setOnClickListener(null);
    viewSelectPic = null;
    viewDisplay.setOnClickListener(null);
    viewDisplay = null;

    this.target = null;
  }
}
