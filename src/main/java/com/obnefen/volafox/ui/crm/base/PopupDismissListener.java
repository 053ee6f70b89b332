/*
 * On popup dismissal, calls setTitleCloseIcon on the CommonListActivity it was made for.
 */
package com.obnefen.volafox.ui.crm.base;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener{
    private final CommonListActivity activity;

    private PopupDismissListener(CommonListActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(CommonListActivity activity) {
        return new PopupDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.setTitleCloseIcon();
    }
}
