/*
 * Looks up the attachment screen's six views in the source view, stores them in the activity and
 * routes button clicks to the activity's onClick. ButterKnife's required lookups throw when a view
 * is missing or of the wrong type. unbind clears the fields, the click listener and the target,
 * after which another call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class DownLoadFileActivity_ViewBinding<T extends DownLoadFileActivity> implements Unbinder {
  protected T target;

  private View buttonView;

  @UiThread
  public DownLoadFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    // Kept so unbind can detach the listener, which otherwise still reaches the activity through
    // the captured target.
    buttonView = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after another, so a
    // double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivFileType = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.pbProgress = null;
    target.btn = null;
    target.tvPercent = null;

    buttonView.setOnClickListener(null);
    buttonView = null;


    this.target = null;
  }
}
