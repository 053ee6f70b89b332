/*
 * Connects AddHomePlanActivity to its layout. The content editor and four rows are looked up by id
 * in the source view and stored into the activity's fields. Each row also gets a
 * DebouncingOnClickListener that forwards to onItemClick. The row views are kept here so that
 * unbind can later detach those listeners and clear the activity's fields, and unbind may run only
 * once.
 */
package com.obnefen.volafox.ui.home.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddHomePlanActivity_ViewBinding<T extends AddHomePlanActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    protected T target;

    private View view2131231082;

    private View view2131231084;

    private View view2131231083;

    private View view2131231081;

    @UiThread
    public AddHomePlanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws, using the given description, when the id is absent from source,
        // so a layout that drops one of these views fails at bind time.
        target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_plan_do_time, "field 'item_plan_do_time' and method 'onItemClick'");
        target.item_plan_do_time = Utils.castView(view, R.id.item_plan_do_time, "field 'item_plan_do_time'", TextView.class);
        view2131231082 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so one quick double tap does not start a picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_plan_warn_time, "field 'item_plan_warn_time' and method 'onItemClick'");
        target.item_plan_warn_time = Utils.castView(view, R.id.item_plan_warn_time, "field 'item_plan_warn_time'", TextView.class);
        view2131231084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_plan_repeat, "field 'item_plan_repeat' and method 'onItemClick'");
        target.item_plan_repeat = Utils.castView(view, R.id.item_plan_repeat, "field 'item_plan_repeat'", TextView.class);
        view2131231083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_plan_crm_relation, "field 'item_plan_crm_relation' and method 'onItemClick'");
        target.item_plan_crm_relation = Utils.castView(view, R.id.item_plan_crm_relation, "field 'item_plan_crm_relation'", TextView.class);
        view2131231081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated call, since everything below has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edit_content = null;
        target.item_plan_do_time = null;
        target.item_plan_warn_time = null;
        target.item_plan_repeat = null;
        target.item_plan_crm_relation = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131231082.setOnClickListener(null);
        view2131231082 = null;
        view2131231084.setOnClickListener(null);
        view2131231084 = null;
        view2131231083.setOnClickListener(null);
        view2131231083 = null;
        view2131231081.setOnClickListener(null);
        view2131231081 = null;

        this.target = null;
    }
}
