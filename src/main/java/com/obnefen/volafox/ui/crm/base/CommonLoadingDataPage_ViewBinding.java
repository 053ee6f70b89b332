/*
 * Binds three views of the no-data layout into the target's fields on construction and clears them
 * again on unbind. Unbind may run only once: it nulls the target, so a second call throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

/**
 * @description CommonLoadingDataPage
 */
public class CommonLoadingDataPage_ViewBinding<T extends CommonLoadingDataPage> implements Unbinder {
    protected T target;

    @UiThread
    public CommonLoadingDataPage_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup throws if the id is absent from the view tree or the view has another type;
        // the quoted field name goes into that error message.
        target.mLayout = Utils.findRequiredViewAsType(view, R.id.customer_no_data_layout, "field 'mLayout'", LinearLayout.class);
        target.mIvIcon = Utils.findRequiredViewAsType(view, R.id.customer_no_data_iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvReason = Utils.findRequiredViewAsType(view, R.id.customer_no_data_tv_reason, "field 'mTvReason'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayout = null;
        target.mIvIcon = null;
        target.mTvReason = null;

        // Nulling the target is what makes a second unbind throw instead of clearing fields twice.
        this.target = null;
    }
}
