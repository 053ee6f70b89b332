/*
 * ButterKnife binding for the edit screen: it looks up the list, the two total labels and the
 * confirm button, sends clicks on the button to onClick, and undoes all of this in unbind.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ProductEditListActivity_ViewBinding<T extends ProductEditListActivity> implements Unbinder {
    protected T target;

    private View btnSureView;

    @UiThread
    public ProductEditListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at once with the quoted field name if the layout lacks the view or
        // it has the wrong type.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
        target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        // The debouncing listener ignores quick repeat taps, so onClick is not run twice for one
        // press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle = null;
        target.tvSumPrice = null;
        target.tvSumCount = null;
        target.btnSure = null;

        // The listener is cleared so the button no longer holds a reference to the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;

        this.target = null;
    }
}
