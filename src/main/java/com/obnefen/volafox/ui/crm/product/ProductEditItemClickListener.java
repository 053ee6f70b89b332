/*
 * Carries a list position from creation time; a click calls ProductEditListActivity.confirmDelete
 * with that position and the view. The position is final, so it stays fixed even if items later
 * shift.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

final class ProductEditItemClickListener implements View.OnClickListener {
    private final ProductEditListActivity owner;
    private final int position;

    private ProductEditItemClickListener(ProductEditListActivity owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    public static View.OnClickListener create(ProductEditListActivity owner, int i) {
        return new ProductEditItemClickListener(owner, i);
    }

    @Override
    public void onClick(View v) {
        owner.confirmDelete(position, v);
    }
}
