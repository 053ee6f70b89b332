/*
 * Assigns the activity's RecyclerView field from the layout's recycle id and clears it in unbind;
 * a second unbind throws because target is already null.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class BillListOptionActivity_ViewBinding<T extends BillListOptionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BillListOptionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The view must exist and be a RecyclerView, or the lookup fails with a message that names
        // the recycle field.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recycle = null;

        this.target = null;
    }
}
