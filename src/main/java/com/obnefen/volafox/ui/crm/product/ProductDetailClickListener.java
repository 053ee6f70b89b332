/*
 * Binds one ShowProductBean to a click listener: each click calls
 * ProductDetailListActivity.onItemClick with that bean and the view. Since the bean is fixed at
 * creation, each bean needs its own listener.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

import com.obnefen.volafox.bean.ShowProductBean;

final class ProductDetailClickListener implements View.OnClickListener {
    private final ProductDetailListActivity owner;
    private final ShowProductBean bean;

    private ProductDetailClickListener(ProductDetailListActivity owner, ShowProductBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static View.OnClickListener create(ProductDetailListActivity owner, ShowProductBean bean) {
        return new ProductDetailClickListener(owner, bean);
    }

    @Override
    public void onClick(View v) {
        owner.onItemClick(bean, v);
    }
}
