/*
 * Binds the views of FindPwdActivity to its fields and sends clicks on the back button, the
 * get-code text and the submit button to its onClick. The constructor looks up each view in source
 * by id and throws if one is missing or of the wrong type. It also keeps the three clickable views
 * so unbind can detach their listeners. unbind clears every field it set and then target, so a
 * second call throws IllegalStateException.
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

/**
 * FindPwdActivity绑定类
 */
public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared, and unbind checks for that.
     */
    protected T target;
    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View viewImageBack;
    private View viewGetCode;
    private View viewResetPwd;

    @UiThread
    public FindPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message if the view is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageButton.class);
        viewImageBack = view;
        // The debouncing listener ignores further clicks until it re-enables itself after the
        // current one, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
        target.tilAccount = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccount'", TextInputLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.tilCode = Utils.findRequiredViewAsType(source, R.id.til_code, "field 'tilCode'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvGetCode' and method 'onClick'");
        // The same looked-up view is both cast into the field and given the click listener.
        target.tvGetCode = Utils.castView(view, R.id.tv_code, "field 'tvGetCode'", TextView.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'resetPwdBtn' and method 'onClick'");
        target.resetPwdBtn = Utils.castView(view, R.id.sign_in_button, "field 'resetPwdBtn'", Button.class);
        viewResetPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handling are looked up and cast in a single step.
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        // line is bound as a plain View, so it needs no type check.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads target into a local so the fields can be cleared before this.target is nulled
        // last.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imageBack = null;
        target.username = null;
        target.tilAccount = null;
        target.password = null;
        target.tilPassword = null;
        target.code = null;
        target.tilCode = null;
        target.tvGetCode = null;
        target.resetPwdBtn = null;
        target.tvReset = null;
        target.line = null;
        target.title = null;

        // Removing the listeners drops the views' references back to target through the anonymous
        // click listeners.
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewResetPwd.setOnClickListener(null);
        viewResetPwd = null;

        this.target = null;
    }
}
