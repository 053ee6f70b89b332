/*
 * Routes payment plan list item clicks to JYAddListField's openPlanEditor, passing the view,
 * holder, item and position.
 */
package com.obnefen.volafox.ui.field.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.PaymentPlanBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class ListFieldItemClickListener
implements MultiItemTypeAdapter.OnItemClickListener {
    private final JYAddListField owner;

    private ListFieldItemClickListener(JYAddListField owner) {
        this.owner = owner;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(JYAddListField owner) {
        return new ListFieldItemClickListener(owner);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        // The cast requires every item in the attached list to be a PaymentPlanBean; any other
        // type throws ClassCastException here.
        this.owner.openPlanEditor(view, holder, (PaymentPlanBean)data, position);
    }
}
