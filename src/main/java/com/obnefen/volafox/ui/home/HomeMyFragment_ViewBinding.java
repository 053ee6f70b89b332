/*
 * Ties each @BindView field of HomeMyFragment to its view inside a given root, and releases those
 * references again. The constructor looks up every id with findRequiredViewAsType, which fails
 * when a view is absent or of another type. unbind nulls every field and can run only once per
 * binding.
 */
package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class HomeMyFragment_ViewBinding<T extends HomeMyFragment> implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  @UiThread
  public HomeMyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.home_my_iv_userIcon = Utils.findRequiredViewAsType(source, R.id.home_my_iv_userIcon, "field 'home_my_iv_userIcon'", ImageView.class);
    target.home_my_ib_edit = Utils.findRequiredViewAsType(source, R.id.home_my_ib_edit, "field 'home_my_ib_edit'", ImageButton.class);
    target.home_my_tv_name = Utils.findRequiredViewAsType(source, R.id.home_my_tv_name, "field 'home_my_tv_name'", TextView.class);
    target.home_my_tv_dept_name = Utils.findRequiredViewAsType(source, R.id.home_my_tv_dept_name, "field 'home_my_tv_dept_name'", TextView.class);
    target.home_my_iv_details = Utils.findRequiredViewAsType(source, R.id.home_my_iv_details, "field 'home_my_iv_details'", ImageView.class);
    target.home_my_tv_history = Utils.findRequiredViewAsType(source, R.id.home_my_tv_history, "field 'home_my_tv_history'", TextView.class);
    target.home_my_tv_clear = Utils.findRequiredViewAsType(source, R.id.home_my_tv_clear, "field 'home_my_tv_clear'", TextView.class);
    target.home_my_tv_password = Utils.findRequiredViewAsType(source, R.id.home_my_tv_password, "field 'home_my_tv_password'", TextView.class);
    target.home_my_tv_function = Utils.findRequiredViewAsType(source, R.id.home_my_tv_function, "field 'home_my_tv_function'", TextView.class);
    target.home_my_tv_about = Utils.findRequiredViewAsType(source, R.id.home_my_tv_about, "field 'home_my_tv_about'", TextView.class);
    target.home_my_bt_logout = Utils.findRequiredViewAsType(source, R.id.home_my_bt_logout, "field 'home_my_bt_logout'", Button.class);
    target.mHomeMyIvGender = Utils.findRequiredViewAsType(source, R.id.home_my_iv_gender, "field 'mHomeMyIvGender'", ImageView.class);
    target.homeMyRlTitle = Utils.findRequiredViewAsType(source, R.id.home_my_rl_title, "field 'homeMyRlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_my_iv_userIcon = null;
    target.home_my_ib_edit = null;
    target.home_my_tv_name = null;
    target.home_my_tv_dept_name = null;
    target.home_my_iv_details = null;
    target.home_my_tv_history = null;
    target.home_my_tv_clear = null;
    target.home_my_tv_password = null;
    target.home_my_tv_function = null;
    target.home_my_tv_about = null;
    target.home_my_bt_logout = null;
    target.mHomeMyIvGender = null;
    target.homeMyRlTitle = null;

    // Dropping the fragment reference lets it be collected and marks this binding as used.
    this.target = null;
  }
}
