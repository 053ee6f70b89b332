/*
 * Forwards item clicks from a JYMenuPopWindow's list to CustomerFollowListActivity. The listener
 * keeps the window it belongs to and passes it along with the click details, so one activity
 * method can handle selections from several popups and still tell them apart.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class FollowListMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final CustomerFollowListActivity activity;
    private final JYMenuPopWindow window;

    private FollowListMenuItemClickListener(CustomerFollowListActivity activity, JYMenuPopWindow window) {
        this.activity = activity;
        this.window = window;
    }

    public static AdapterView.OnItemClickListener create(CustomerFollowListActivity activity, JYMenuPopWindow window) {
        return new FollowListMenuItemClickListener(activity, window);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onPopupItemSelected(window, parent, view, position, id);
    }
}
