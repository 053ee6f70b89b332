/*
 * Forwards item clicks from the recycler widget's OnItemClickListener to the relation list screen,
 * passing the item view and its position unchanged.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

final class RelationListItemClickListener implements OnItemClickListener {
    private final JYRelationListBaseActivity activity;

    private RelationListItemClickListener(JYRelationListBaseActivity activity) {
        this.activity = activity;
    }

    public static OnItemClickListener create(JYRelationListBaseActivity activity) {
        return new RelationListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        // No bounds check happens here; onItemClick receives the position exactly as the widget
        // reports it.
        activity.onItemClick(view, position);
    }
}
