/*
 * Ties a ProductTypeBean and its position to a click: each click calls
 * ProFilterTypeFragment.selectType with the bean, the position and the view. Both are captured at
 * creation, so each bean and position pair needs its own listener, and the position does not
 * follow later list changes.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

import com.obnefen.volafox.bean.ProductTypeBean;

final class ProductTypeFilterClickListener implements View.OnClickListener {
    private final ProFilterTypeFragment owner;
    private final ProductTypeBean bean;
    private final int position;

    private ProductTypeFilterClickListener(ProFilterTypeFragment owner, ProductTypeBean bean, int i) {
        this.owner = owner;
        this.bean = bean;
        this.position = i;
    }

    public static View.OnClickListener create(ProFilterTypeFragment owner, ProductTypeBean bean, int i) {
        return new ProductTypeFilterClickListener(owner, bean, i);
    }

    @Override
    public void onClick(View v) {
        owner.selectType(bean, position, v);
    }
}
