/*
 * Passes item clicks from a popup menu's list to CommonListActivity.onRangeSelected, together with
 * the popup window and the click's adapter view, row view, position and id.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class MenuItemClickListener implements AdapterView.OnItemClickListener{
    private final CommonListActivity activity;
    private final JYMenuPopWindow menuWindow;

    private MenuItemClickListener(CommonListActivity activity, JYMenuPopWindow menuWindow) {
        this.activity = activity;
        this.menuWindow = menuWindow;
    }

    /**
     * Each call makes a new listener tied to the given activity and popup; the private constructor
     * leaves this factory as the only way in.
     */
    public static AdapterView.OnItemClickListener create(CommonListActivity activity, JYMenuPopWindow menuWindow) {
        return new MenuItemClickListener(activity, menuWindow);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.onRangeSelected(menuWindow, adapterView, view, position, id);
    }
}
