/*
 * Holds the view bindings for CustomerTypeListActivity. The constructor looks up the tree list and
 * the empty-state page in the source view and stores them in the activity's fields. unbind clears
 * those fields and the target, and a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.customer.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;

public class CustomerTypeListActivity_ViewBinding<T extends CustomerTypeListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CustomerTypeListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the view is missing or of the
        // wrong type.
        target.lvTree = Utils.findRequiredViewAsType(source, R.id.lv_tree, "field 'lvTree'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonLoadingDataPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvTree = null;
        target.emptyView = null;

        this.target = null;
    }
}
