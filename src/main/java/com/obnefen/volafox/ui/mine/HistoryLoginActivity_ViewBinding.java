/*
 * Binds the toolbar, the record list and the empty-state page of HistoryLoginActivity to its
 * fields, each looked up by id in source and cast to its type. No click listeners are set, so
 * unbind only nulls the three fields and target. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.obnefen.volafox.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

/**
 * HistoryLoginActivity绑定类
 */
public class HistoryLoginActivity_ViewBinding<T extends HistoryLoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HistoryLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is of another type.
        target.tbToolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'tbToolbar'", Toolbar.class);
        target.historyLoginRecordRecycler = Utils.findRequiredViewAsType(source, R.id.history_login_record_recycler, "field 'historyLoginRecordRecycler'", LRecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLayout'", CommonLoadingDataPage.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tbToolbar = null;
        target.historyLoginRecordRecycler = null;
        target.noDataLayout = null;

        this.target = null;
    }
}
