package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Click listener for the search bar's cancel button: hides the search bar again.
 */
final class RelationListAddClickListener implements View.OnClickListener {
    private final JYRelationListBaseActivity activity;

    private RelationListAddClickListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(JYRelationListBaseActivity activity) {
        return new RelationListAddClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on so the activity can tell which control fired.
        activity.hideSearchBar(v);
    }
}
