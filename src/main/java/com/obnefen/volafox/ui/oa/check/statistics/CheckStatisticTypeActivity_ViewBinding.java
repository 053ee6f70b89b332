/*
 * Binds the activity's list and empty-state views from the inflated view when constructed, and
 * clears both fields in unbind. findRequiredViewAsType fails when the id is absent or has the
 * wrong type, naming the quoted field in its message.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CheckStatisticTypeActivity_ViewBinding<T extends CheckStatisticTypeActivity> implements Unbinder {
    protected T activity;


    @UiThread
    public CheckStatisticTypeActivity_ViewBinding(T activity, View view) {
        this.activity = activity;

        activity.recycle = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recycle'",LRecyclerView.class);
        activity.noDataLlayout = Utils.findRequiredViewAsType(view, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.activity;
        // Because activity is nulled after the first unbind, calling unbind a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.recycle = null;
            target.noDataLlayout = null;
            this.activity = null;
        }
    }
}
