/*
 * View click listener that forwards every click, with the clicked view, to the relation list
 * screen's onEmptyViewClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;

/**
 * Click listener for the empty page: reloads the list.
 */
final class RelationListSortClickListener implements View.OnClickListener {
    private final JYRelationListBaseActivity activity;

    private RelationListSortClickListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given screen; instances share no state.
     */
    public static View.OnClickListener create(JYRelationListBaseActivity activity) {
        return new RelationListSortClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onEmptyViewClick(v);
    }
}
