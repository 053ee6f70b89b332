/*
 * Wires the activity's views by id into its fields, casting each to the field's type, and attaches
 * click listeners that all forward to target.onClick. The clicked views are kept so that unbind
 * can remove their listeners and drop every reference. The time layout and the field views are not
 * set here; the activity assigns them itself in initViews.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddCustomerFollowActivity_ViewBinding<T extends AddCustomerFollowActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View viewAddFile;

  private View viewAddImage;

  private View viewXunTalk;

  private View viewLabel;

  private View viewSettingTime;

  @UiThread
  public AddCustomerFollowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // The label view is both a field and a click target, so one lookup serves both, and the
    // message names each use.
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'mTvLabel' and method 'onClick'");
    target.mTvLabel = Utils.castView(view, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    viewLabel = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.linesV = Utils.findRequiredView(source, R.id.lines_v, "field 'linesV'");
    target.linOther = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'linOther'", LinearLayout.class);
    target.linWave = Utils.findRequiredViewAsType(source, R.id.lin_wave, "field 'linWave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "method 'onClick'");
    viewAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_file, "method 'onClick'");
    viewAddFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_time, "method 'onClick'");
    viewSettingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xun_talk, "method 'onClick'");
    viewXunTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing later on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mTvLabel = null;
    target.linesV = null;
    target.linOther = null;
    target.linWave = null;

    // Listeners are removed before the views are dropped, so the views no longer hold the
    // activity.
    viewLabel.setOnClickListener(null);
    viewLabel = null;
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewAddFile.setOnClickListener(null);
    viewAddFile = null;
    viewSettingTime.setOnClickListener(null);
    viewSettingTime = null;
    viewXunTalk.setOnClickListener(null);
    viewXunTalk = null;

    this.target = null;
  }
}
