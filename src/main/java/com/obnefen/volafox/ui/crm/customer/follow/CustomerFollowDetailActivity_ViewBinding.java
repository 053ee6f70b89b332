/*
 * Butter Knife style binding for the follow detail screen. The constructor finds the recycler view
 * in the given root and stores it in the screen's field; unbind clears that field and the
 * reference to the screen.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class CustomerFollowDetailActivity_ViewBinding<T extends CustomerFollowDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CustomerFollowDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent from the root, naming the field in its
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing, because the first one clears target at
        // its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        this.target = null;
    }
}
