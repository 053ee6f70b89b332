/*
 * Binds the two logo images and the login button of GuideLoginActivity to its fields and sends
 * login clicks to its no-argument onClick. The lookups throw if a view is missing or of the wrong
 * type. unbind clears those fields, detaches the button listener and nulls target, and throws
 * IllegalStateException if called a second time.
 */
package com.obnefen.volafox.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * GuideLoginActivity绑定类
 */
public class GuideLoginActivity_ViewBinding<T extends GuideLoginActivity> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the login button.
     */
    private View viewLogin;

    @UiThread
    public GuideLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_text_logo, "field 'imgLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
        viewLogin = view;
        // The listener ignores the clicked View and calls onClick() with no arguments, matching
        // the activity's method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgLogo = null;
        target.login = null;
        target.ivLogo = null;

        viewLogin.setOnClickListener(null);
        viewLogin = null;

        this.target = null;
    }
}
