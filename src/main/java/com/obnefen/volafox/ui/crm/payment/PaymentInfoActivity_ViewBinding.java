/*
 * Connects PaymentInfoActivity's container field to the lin_container view in a given view tree,
 * and clears it again on unbind.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class PaymentInfoActivity_ViewBinding<T extends PaymentInfoActivity> implements Unbinder {

    protected T target;

    @UiThread
    public PaymentInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view tree has no lin_container view or that view is not a LinearLayout.
        target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.linContainer = null;
        this.target = null;
    }
}
