/*
 * Carries all the arguments a flow-action view needs into ApproveDetailActivity.onFlowActionClick,
 * so the activity can build one listener per action without an inner class.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.view.View;

import com.obnefen.volafox.bean.FunctionBean;

import java.util.List;

/**
 * Holds a function bean, two indices, a flag and a list as given at creation. Passes them
 * unchanged, with the clicked view, to ApproveDetailActivity.onFlowActionClick.
 */
final class FunctionClickListener implements View.OnClickListener {
    private final ApproveDetailActivity activity;
    private final FunctionBean function;
    private final int firstIndex;
    private final boolean flag;
    private final List list;
    private final int secondIndex;

    /**
     * Parameter order is function, firstIndex, flag, list, secondIndex; onFlowActionClick takes
     * them in that same order, followed by the view.
     */
    private FunctionClickListener(ApproveDetailActivity approveDetailActivity, FunctionBean functionBean, int i, boolean z, List list, int i2) {
        this.activity = approveDetailActivity;
        this.function = functionBean;
        this.firstIndex = i;
        this.flag = z;
        // The list is kept by reference, so any change made to it after creation is seen at click
        // time.
        this.list = list;
        this.secondIndex = i2;
    }

    public static View.OnClickListener create(ApproveDetailActivity approveDetailActivity, FunctionBean functionBean, int i, boolean z, List list, int i2) {
        return new FunctionClickListener(approveDetailActivity, functionBean, i, z, list, i2);
    }

    @Override
    public void onClick(View view) {
        // No argument is checked or changed here; nulls pass straight through.
        this.activity.onFlowActionClick(this.function, this.firstIndex, this.flag, this.list, this.secondIndex, view);
    }
}
