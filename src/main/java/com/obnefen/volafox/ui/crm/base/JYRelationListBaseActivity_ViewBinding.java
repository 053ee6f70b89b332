/*
 * Looks up the recycler, empty view, toolbar and search field in the list screen's root view and
 * stores them in the activity's fields. unbind nulls all four and may run only once per binding.
 */
package com.obnefen.volafox.ui.crm.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class JYRelationListBaseActivity_ViewBinding<T extends JYRelationListBaseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JYRelationListBaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the view is missing or has another type, so the layout must
        // contain all four ids.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", LRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonLoadingDataPage.class);
        target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle = null;
        target.mEmptyView = null;
        target.tbToolbar = null;
        target.etSearch = null;

        this.target = null;
    }
}
