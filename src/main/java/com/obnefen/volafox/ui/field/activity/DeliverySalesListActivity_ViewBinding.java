/*
 * Binds the list view and the two summary TextViews of DeliverySalesListActivity from a source
 * view and clears them on unbind.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class DeliverySalesListActivity_ViewBinding<T extends DeliverySalesListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DeliverySalesListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has a different type.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
        target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'", TextView.class);
        target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the references lets the activity's views be released after unbinding.
        target.recycle = null;
        target.tvSumCount = null;
        target.tvSumPrice = null;

        this.target = null;
    }
}
