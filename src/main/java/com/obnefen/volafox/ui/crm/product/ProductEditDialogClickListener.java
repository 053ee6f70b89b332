/*
 * Remembers a list position and, when a dialog button is pressed, calls
 * ProductEditListActivity.removeItem with that position plus the dialog and the which code.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.DialogInterface;

final class ProductEditDialogClickListener implements DialogInterface.OnClickListener {
    private final ProductEditListActivity owner;
    private final int position;

    private ProductEditDialogClickListener(ProductEditListActivity owner, int i) {
        this.owner = owner;
        this.position = i;
    }

    public static DialogInterface.OnClickListener create(ProductEditListActivity owner, int i) {
        return new ProductEditDialogClickListener(owner, i);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the DialogInterface button code Android supplies, passed on unchanged.
        owner.removeItem(position, dialog, which);
    }
}
