/*
 * Binds the RecyclerView with id recycle into the target activity's recycle field and clears it
 * again on unbind.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CheckCaseListActivity_ViewBinding<T extends CheckCaseListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CheckCaseListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle = null;

        this.target = null;
    }
}
