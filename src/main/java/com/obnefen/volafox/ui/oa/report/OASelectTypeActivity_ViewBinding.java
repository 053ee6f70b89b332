/*
 * Binds and clears OASelectTypeActivity's recyclerView: the constructor looks up recycler_view in
 * the source view and assigns it, failing if it is absent or not a RecyclerView. unbind nulls the
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.obnefen.volafox.ui.oa.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class OASelectTypeActivity_ViewBinding<T extends OASelectTypeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OASelectTypeActivity_ViewBinding(T target, View source) {
        this.target = target;
        
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        
        target.recyclerView = null;

        this.target = null;
    }
}
