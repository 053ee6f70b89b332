/*
 * Butter Knife view binding for PersonDetailActivity. The constructor finds each required view in
 * source, stores it in the target's fields, and routes clicks on the back button, head image,
 * phone and landline views through debouncing listeners to target.onClick. unbind reverses this by
 * nulling every target field and detaching those four listeners, and it may run only once per
 * binding.
 */
package com.obnefen.volafox.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class PersonDetailActivity_ViewBinding<T extends PersonDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well as in the target, so unbind can still detach their
   * listeners after the target fields are nulled.
   */
  private View ibBackView;

  private View ivHeadView;

  private View tvTelView;

  private View tvLandLineView;

  @UiThread
  public PersonDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener ignores clicks that come while an earlier debounced click is still
    // pending, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one call, and no reference is kept for
    // unbind.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_land_line, "field 'tvLandline' and method 'onClick'");
    target.tvLandline = Utils.castView(view, R.id.tv_land_line, "field 'tvLandline'", TextView.class);
    tvLandLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibBack = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvTel = null;
    target.tvLandline = null;
    target.tvQq = null;
    target.tvEmail = null;
    target.ivSex = null;

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    tvLandLineView.setOnClickListener(null);
    tvLandLineView = null;

    // Cleared last, which is what makes the check at the top reject repeated calls.
    this.target = null;
  }
}
