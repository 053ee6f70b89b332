/*
 * Wraps one consignee row's adapter and bean into a click listener; each click hands that bean and
 * the clicked view to the adapter's onDeleteClick, so the handler knows which row was tapped.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.view.View;

import com.obnefen.volafox.bean.ConsigneesBean;

final class ConsigneeEditOptionClickListener implements View.OnClickListener {
    private final ConsigneeListOptionActivity.ConsigneeAdapter owner;
    private final ConsigneesBean consignee;

    private ConsigneeEditOptionClickListener(ConsigneeListOptionActivity.ConsigneeAdapter owner, ConsigneesBean consignee) {
        this.owner = owner;
        this.consignee = consignee;
    }

    /**
     * The private constructor leaves this factory as the only way to build one; both arguments are
     * stored as given.
     */
    public static View.OnClickListener create(ConsigneeListOptionActivity.ConsigneeAdapter owner, ConsigneesBean consignee) {
        return new ConsigneeEditOptionClickListener(owner, consignee);
    }

    @Override public void onClick(View view) {
        owner.onDeleteClick(consignee, view);
    }
}
