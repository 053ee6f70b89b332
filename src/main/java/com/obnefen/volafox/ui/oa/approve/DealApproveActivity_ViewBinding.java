/*
 * Butter Knife binding for DealApproveActivity. The constructor finds the required views in
 * source, assigns them to the activity's fields and wires three debounced click handlers; unbind
 * undoes all of it and may run only once. layout_nextStep and layout_lastStep share
 * toggleNextOrLast, which tells them apart by view id.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class DealApproveActivity_ViewBinding<T extends DealApproveActivity> implements Unbinder {
    protected T target;

    /**
     * These three are kept only so unbind can remove the click listeners after the target's fields
     * are cleared.
     */
    private View viewLastStep;

    private View viewNextStep;

    private View viewTransferPerson;

    @UiThread
    public DealApproveActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, so a layout without any of
        // these views fails here rather than later.
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.layout_transfer_person, "field 'layout_transfer_person' and method 'transferPersonClick'");
        target.layout_transfer_person = view;
        viewTransferPerson = view;
        // DebouncingOnClickListener ignores a click that follows another before the first has been
        // handled, so one tap won't open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transferPersonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_nextStep, "field 'layout_nextStep' and method 'toggleNextOrLast'");
        target.layout_nextStep = view;
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleNextOrLast(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_lastStep, "field 'layout_lastStep' and method 'toggleNextOrLast'");
        target.layout_lastStep = view;
        viewLastStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleNextOrLast(p0);
            }
        });
        target.img_nextStep = Utils.findRequiredViewAsType(source, R.id.img_nextStep, "field 'img_nextStep'", ImageView.class);
        target.img_lastStep = Utils.findRequiredViewAsType(source, R.id.img_lastStep, "field 'img_lastStep'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_content = null;
        target.layout_transfer_person = null;
        target.layout_nextStep = null;
        target.layout_lastStep = null;
        target.img_nextStep = null;
        target.img_lastStep = null;

        // Clearing the listeners stops the views from holding a reference to the activity through
        // these anonymous handlers.
        viewTransferPerson.setOnClickListener(null);
        viewTransferPerson = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
        viewLastStep.setOnClickListener(null);
        viewLastStep = null;

        this.target = null;
    }
}
