/*
 * Butter Knife binding that looks up the required RecyclerView and puts it into the activity's
 * recycle field, and clears that field on unbind.
 */
package com.obnefen.volafox.ui.admindata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AdminDataListActivity_ViewBinding<T extends AdminDataListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AdminDataListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first call, so a second unbind call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle = null;

        this.target = null;
    }
}
