/*
 * Looks up the fragment's recycler and empty-page views in a given root view, assigns them to its
 * fields, and clears those fields on unbind.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class VisitPlanListFragment_ViewBinding<T extends VisitPlanListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public VisitPlanListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or has another type,
        // so the layout must contain both views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'emptyView'", CommonLoadingDataPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.emptyView = null;

        // Dropping the target reference lets the fragment be collected after unbind.
        this.target = null;
    }
}
