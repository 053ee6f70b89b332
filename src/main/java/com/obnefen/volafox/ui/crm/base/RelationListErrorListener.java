/*
 * Network-error listener for the relation list: when the list widget asks to reload after a failed
 * request, it calls retry on the list-load callback it was built with.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;

final class RelationListErrorListener implements OnNetWorkErrorListener {
    private final JYRelationListBaseActivity.ListLoadCallback owner;

    private RelationListErrorListener(JYRelationListBaseActivity.ListLoadCallback owner) {
        this.owner = owner;
    }

    public static OnNetWorkErrorListener create(JYRelationListBaseActivity.ListLoadCallback owner) {
        return new RelationListErrorListener(owner);
    }

    @Override
    public void reload() {
        owner.retry();
    }
}
