/*
 * Binds and releases the view fields of MyDetailsActivity. The constructor finds each id in the
 * source view and assigns the view to the matching field on target, and unbind sets those same
 * fields back to null. Each lookup gets a field description, which the binding library uses in its
 * error when a view is missing or has the wrong type. The binding keeps target until unbind clears
 * it.
 */
package com.obnefen.volafox.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * T lets one binding serve MyDetailsActivity and any subclass of it.
 */
public class MyDetailsActivity_ViewBinding<T extends MyDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is how unbind detects a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout is inflated, because every listed id is required
   * and a lookup that fails throws instead of leaving the field null.
   */
  @UiThread
  public MyDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMineTvName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mMineTvName'", TextView.class);
    target.mMineTvGender = Utils.findRequiredViewAsType(source, R.id.mine_tv_gender, "field 'mMineTvGender'", TextView.class);
    target.mMineTvDept = Utils.findRequiredViewAsType(source, R.id.mine_tv_dept, "field 'mMineTvDept'", TextView.class);
    target.mMineTvPosition = Utils.findRequiredViewAsType(source, R.id.mine_tv_position, "field 'mMineTvPosition'", TextView.class);
    target.mMineTvMobile = Utils.findRequiredViewAsType(source, R.id.mine_tv_mobile, "field 'mMineTvMobile'", TextView.class);
    target.mMineTvPhone = Utils.findRequiredViewAsType(source, R.id.mine_tv_phone, "field 'mMineTvPhone'", TextView.class);
    target.mMineTvEmail = Utils.findRequiredViewAsType(source, R.id.mine_tv_email, "field 'mMineTvEmail'", TextView.class);
    target.mMineTvQq = Utils.findRequiredViewAsType(source, R.id.mine_tv_qq, "field 'mMineTvQq'", TextView.class);
    target.mMineLlGender = Utils.findRequiredViewAsType(source, R.id.mine_ll_gender, "field 'mMineLlGender'", LinearLayout.class);
    target.mMineLlMobile = Utils.findRequiredViewAsType(source, R.id.mine_ll_mobile, "field 'mMineLlMobile'", LinearLayout.class);
    target.mMineLlPhone = Utils.findRequiredViewAsType(source, R.id.mine_ll_phone, "field 'mMineLlPhone'", LinearLayout.class);
    target.mMineLlEmail = Utils.findRequiredViewAsType(source, R.id.mine_ll_email, "field 'mMineLlEmail'", LinearLayout.class);
    target.mMineLlQq = Utils.findRequiredViewAsType(source, R.id.mine_ll_qq, "field 'mMineLlQq'", LinearLayout.class);
    target.mine_edit_ll = Utils.findRequiredViewAsType(source, R.id.mine_edit_ll, "field 'mine_edit_ll'", LinearLayout.class);
    target.mMineEditEtMobile = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_mobile, "field 'mMineEditEtMobile'", EditText.class);
    target.mMineEditEtPhone = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_phone, "field 'mMineEditEtPhone'", EditText.class);
    target.mMineEditEtEmail = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_email, "field 'mMineEditEtEmail'", EditText.class);
    target.mMineEditEtQq = Utils.findRequiredViewAsType(source, R.id.mine_edit_et_qq, "field 'mMineEditEtQq'", EditText.class);
    target.mMineMsgLl = Utils.findRequiredViewAsType(source, R.id.mine_msg_ll, "field 'mMineMsgLl'", LinearLayout.class);
    target.mMineEditRgGender = Utils.findRequiredViewAsType(source, R.id.mine_edit_rg_gender, "field 'mMineEditRgGender'", RadioGroup.class);
    // The toolbar is bound last here, although it is declared first in the activity. The order has
    // no effect, since each assignment is independent.
    target.mTbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'mTbToolbar'", Toolbar.class);
  }

  /**
   * Subclasses overriding this must call super so these fields are also cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws. This makes unbind a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMineTvName = null;
    target.mMineTvGender = null;
    target.mMineTvDept = null;
    target.mMineTvPosition = null;
    target.mMineTvMobile = null;
    target.mMineTvPhone = null;
    target.mMineTvEmail = null;
    target.mMineTvQq = null;
    target.mMineLlGender = null;
    target.mMineLlMobile = null;
    target.mMineLlPhone = null;
    target.mMineLlEmail = null;
    target.mMineLlQq = null;
    target.mine_edit_ll = null;
    target.mMineEditEtMobile = null;
    target.mMineEditEtPhone = null;
    target.mMineEditEtEmail = null;
    target.mMineEditEtQq = null;
    target.mMineMsgLl = null;
    target.mMineEditRgGender = null;
    target.mTbToolbar = null;

    // Dropping the reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
