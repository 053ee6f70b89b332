/*
 * Sends clicks on the btn_sure view to target.onClick through a debouncing listener and removes
 * that listener on unbind. The view is kept only so unbind can detach it; a second unbind throws.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * @description JYAddCrmBaseActivity
 */
public class JYAddCrmBaseActivity_ViewBinding<T extends JYAddCrmBaseActivity> implements Unbinder {
    protected T target;

    private View sureButton;

    @UiThread
    public JYAddCrmBaseActivity_ViewBinding(final T target, View view) {
        this.target = target;

        View view2;
        view2 = Utils.findRequiredView(view, R.id.btn_sure, "method 'onClick'");
        sureButton = view2;
        // The debouncing listener drops a repeat click until it re-enables itself on the main
        // thread, so a quick double tap calls onClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listener stops a late click from reaching a target whose bindings are gone.
        sureButton.setOnClickListener(null);
        sureButton = null;

        this.target = null;
    }
}
