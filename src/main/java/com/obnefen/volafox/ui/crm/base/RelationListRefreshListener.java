/*
 * Pull-to-refresh listener for the relation list: each refresh signal from the list widget calls
 * the screen's reloadList.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.recycle.interfaces.OnRefreshListener;

final class RelationListRefreshListener implements OnRefreshListener {
    private final JYRelationListBaseActivity activity;

    private RelationListRefreshListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    public static OnRefreshListener create(JYRelationListBaseActivity activity) {
        return new RelationListRefreshListener(activity);
    }

    @Override
    public void onRefresh() {
        // No state is kept here, so repeated refresh signals each trigger a reload.
        activity.reloadList();
    }
}
