/*
 * Passes each value given to this raw Action1 unchanged to CommonListActivity.onDataRefresh.
 */
package com.obnefen.volafox.ui.crm.base;

import rx.functions.Action1;

final class ObjectActionListener implements Action1 {
    private final CommonListActivity activity;

    private ObjectActionListener(CommonListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CommonListActivity activity) {
        return new ObjectActionListener(activity);
    }

    /**
     * Because the Action1 is raw, any value type arrives here without a cast.
     */
    @Override
    public void call(Object o) {
        activity.onDataRefresh(o);
    }
}
