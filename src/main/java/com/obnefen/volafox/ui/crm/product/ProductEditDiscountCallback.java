/*
 * Receives BottomDiscountFragment's confirm callback and forwards its two strings, in the same
 * order, to ProductEditListActivity.setDiscount without conversion or checks.
 */
package com.obnefen.volafox.ui.crm.product;

final class ProductEditDiscountCallback implements BottomDiscountFragment.OnDiscountConfirmListener {
    private final ProductEditListActivity activity;

    private ProductEditDiscountCallback(ProductEditListActivity activity) {
        this.activity = activity;
    }

    public static BottomDiscountFragment.OnDiscountConfirmListener create(ProductEditListActivity activity) {
        return new ProductEditDiscountCallback(activity);
    }

    @Override
    public void onConfirm(String arg, String arg2) {
        activity.setDiscount(arg, arg2);
    }
}
