/*
 * Implements OnNetWorkErrorListener by routing each reload callback to the owning
 * ProductCheckListActivity's revertPage. The listener itself holds no paging state, only the
 * activity reference.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;

final class CheckListNetworkErrorListener implements OnNetWorkErrorListener {
    private final ProductCheckListActivity owner;

    private CheckListNetworkErrorListener(ProductCheckListActivity owner) {
        this.owner = owner;
    }

    public static OnNetWorkErrorListener create(ProductCheckListActivity owner) {
        return new CheckListNetworkErrorListener(owner);
    }

    @Override
    public void reload() {
        owner.revertPage();
    }
}
