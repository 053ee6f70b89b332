/*
 * Handles clicks on one delivery product row. It holds the owning activity and that row's product,
 * and on each click passes both, with the clicked view, to toggleExpand.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

import com.obnefen.volafox.bean.DeliveryProductBean;


final class DeliveryProductClickListener implements View.OnClickListener {
    private final DeliverySalesListActivity owner;
    /**
     * Fixed when the listener is built, so each product row needs its own instance.
     */
    private final DeliveryProductBean product;

    private DeliveryProductClickListener(DeliverySalesListActivity owner, DeliveryProductBean product) {
        this.owner = owner;
        this.product = product;
    }

    public static View.OnClickListener create(DeliverySalesListActivity owner, DeliveryProductBean product) {
        return new DeliveryProductClickListener(owner, product);
    }

    @Override
    public void onClick(View view) {
        owner.toggleExpand(product, view);
    }
}
