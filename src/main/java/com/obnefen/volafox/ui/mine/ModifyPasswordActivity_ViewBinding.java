/*
 * Attaches each bound view of ModifyPasswordActivity to its field, and sends debounced taps on the
 * back button, confirm button and code link to the shared onClick, which tells them apart by view
 * id. Those three views are kept so unbind can detach their listeners. unbind nulls all twelve
 * fields, the three listeners and the target, so a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  private View imageBackView;

  private View confirmEditButtonView;

  private View tvCodeView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks that id, and the message names the field and
    // any method bound to it.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageButton.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that only need a field are found and cast in a single step, and no listener is kept
    // for them.
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_edit_button, "field 'confirmEditButton' and method 'onClick'");
    target.confirmEditButton = Utils.castView(view, R.id.confirm_edit_button, "field 'confirmEditButton'", Button.class);
    confirmEditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // line is stored as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tilCode = Utils.findRequiredViewAsType(source, R.id.til_code, "field 'tilCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBack = null;
    target.password = null;
    target.tilPassword = null;
    target.code = null;
    target.confirmEditButton = null;
    target.tvEdit = null;
    target.title = null;
    target.line = null;
    target.tilCode = null;
    target.tvCode = null;
    target.username = null;
    target.tilAccount = null;

    // Removes the listeners so later taps no longer reach the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    confirmEditButtonView.setOnClickListener(null);
    confirmEditButtonView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;

    this.target = null;
  }
}
