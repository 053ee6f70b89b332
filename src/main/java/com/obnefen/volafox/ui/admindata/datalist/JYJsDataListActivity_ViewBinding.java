/*
 * Butter Knife binding for JYJsDataListActivity. The constructor fills the recyclerView and
 * noDataLlayout fields from the given root view, and fails if either id is absent or has another
 * type. unbind clears both fields.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class JYJsDataListActivity_ViewBinding<T extends JYJsDataListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JYJsDataListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
        target.noDataLlayout = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'noDataLlayout'", CommonLoadingDataPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end, so calling unbind a second time throws rather than
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.noDataLlayout = null;

        this.target = null;
    }
}
