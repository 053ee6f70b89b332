/*
 * Item-click listener for a popup menu list; it forwards each click, together with the popup
 * window it belongs to, to the add screen's onMenuItemClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class AddCrmMenuItemListener implements AdapterView.OnItemClickListener {
    private final JYAddCrmBaseActivity activity;
    /**
     * Stored at creation so each click can be reported together with the popup this listener was
     * built for.
     */
    private final JYMenuPopWindow menuWindow;

    private AddCrmMenuItemListener(JYAddCrmBaseActivity activity, JYMenuPopWindow menuWindow) {
        this.activity = activity;
        this.menuWindow = menuWindow;
    }

    public static AdapterView.OnItemClickListener create(JYAddCrmBaseActivity activity, JYMenuPopWindow menuWindow) {
        return new AddCrmMenuItemListener(activity, menuWindow);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onMenuItemClick(menuWindow, parent, view, position, id);
    }
}
