/*
 * Fixes a position at creation and, when BottomEditProductFragment reports an edited product,
 * calls ProductEditListActivity.replaceItem with that position and the new bean. Unlike
 * ProductCheckListEditCallback, no earlier bean is kept; only the index and the edited result are
 * passed.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.bean.ProductListsResult;

final class ProductEditListEditCallback implements BottomEditProductFragment.OnProductEditListener {
    private final ProductEditListActivity owner;
    private final int position;

    private ProductEditListEditCallback(ProductEditListActivity owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    public static BottomEditProductFragment.OnProductEditListener create(ProductEditListActivity owner, int i) {
        return new ProductEditListEditCallback(owner, i);
    }

    @Override
    public void onProductEdited(ProductListsResult.ProductBean arg) {
        owner.replaceItem(position, arg);
    }
}
