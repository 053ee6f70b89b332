/*
 * Connects BottomEditProductFragment's edit callback to ProductCheckListActivity. The list
 * position and a product bean are fixed at creation, so when onProductEdited fires,
 * onProductSelected receives that position, the captured bean, and the bean supplied by the
 * fragment.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.bean.ProductListsResult;

final class ProductCheckListEditCallback implements BottomEditProductFragment.OnProductEditListener {
    private final ProductCheckListActivity owner;
    private final int position;
    private final ProductListsResult.ProductBean bean;

    private ProductCheckListEditCallback(ProductCheckListActivity owner, int i, ProductListsResult.ProductBean bean) {
        this.owner = owner;
        this.position = i;
        this.bean = bean;
    }

    public static BottomEditProductFragment.OnProductEditListener create(ProductCheckListActivity owner, int i, ProductListsResult.ProductBean bean) {
        return new ProductCheckListEditCallback(owner, i, bean);
    }

    @Override
    public void onProductEdited(ProductListsResult.ProductBean arg) {
        // The captured bean and the callback's argument are distinct parameters, passed in that
        // order.
        owner.onProductSelected(position, this.bean, arg);
    }
}
