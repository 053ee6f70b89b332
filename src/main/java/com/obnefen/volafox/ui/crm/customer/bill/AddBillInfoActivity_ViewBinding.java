/*
 * Connects the layout's btn_sure view to AddBillInfoActivity.onClick through a debouncing click
 * listener and undoes that connection in unbind.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddBillInfoActivity_ViewBinding<T extends AddBillInfoActivity> implements Unbinder {

    protected T target;
    private View sureButtonView;

    @UiThread
    public AddBillInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;
        sureButtonView = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        // The debouncing listener ignores a click that follows another too closely, so a fast
        // double tap does not call onClick twice.
        sureButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
        target = null;
    }
}
