/*
 * View click listener that forwards every click, with the clicked view, to the relation list
 * screen's onNavBackClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Click listener for the toolbar's search icon: opens the search bar.
 */
final class RelationListFilterClickListener implements View.OnClickListener {
    private final JYRelationListBaseActivity activity;

    private RelationListFilterClickListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given screen.
     */
    public static View.OnClickListener create(JYRelationListBaseActivity activity) {
        return new RelationListFilterClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onNavBackClick(v);
    }
}
