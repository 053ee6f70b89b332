/*
 * Wires the file-pick screen's views into the activity's fields and routes clicks on the
 * select-type label to the activity's no-argument onClick. The constructor resolves each required
 * view from the source hierarchy. unbind later nulls those fields and detaches the click listener,
 * so one binding serves a single bind and unbind cycle.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class NormalFilePickActivity_ViewBinding<T extends NormalFilePickActivity> implements Unbinder {
  protected T target;

  private View selectTypeView;

  @UiThread
  public NormalFilePickActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_file_pick, "field 'mProgressBar'", ProgressBar.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    // The select-type view is found once and also kept in selectTypeView, because unbind must
    // remove its listener after the activity's field has already been cleared.
    view = Utils.findRequiredView(source, R.id.tv_select_type, "field 'tvSelectType' and method 'onClick'");
    target.tvSelectType = Utils.castView(view, R.id.tv_select_type, "field 'tvSelectType'", TextView.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.flLoading = null;
    target.tvSelectType = null;

    selectTypeView.setOnClickListener(null);
    selectTypeView = null;

    this.target = null;
  }
}
