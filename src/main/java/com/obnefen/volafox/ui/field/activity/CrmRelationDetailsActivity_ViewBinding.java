/*
 * Binds the single LinearLayout field of CrmRelationDetailsActivity from a source view and clears
 * it again on unbind.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class CrmRelationDetailsActivity_ViewBinding<T extends CrmRelationDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CrmRelationDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming 'layout_fields' if the layout
        // lacks that id or it is not a LinearLayout.
        target.layout_fields = Utils.findRequiredViewAsType(source, R.id.layout_fields, "field 'layout_fields'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout_fields = null;

        this.target = null;
    }
}
