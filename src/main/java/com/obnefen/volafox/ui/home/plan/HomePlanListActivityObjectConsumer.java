/*
 * Adapts an RxJava Action1 callback to the plan list activity. Each emitted value goes unchanged,
 * as a plain Object, to onPlanAdded on the activity given to create.
 */
package com.obnefen.volafox.ui.home.plan;

import rx.functions.Action1;

final class HomePlanListActivityObjectConsumer implements Action1 {
    private final HomePlanListActivity activity;

    private HomePlanListActivityObjectConsumer(HomePlanListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(HomePlanListActivity activity) {
        return new HomePlanListActivityObjectConsumer(activity);
    }

    @Override
    public void call(Object obj) {
        // The value is not checked or cast here, so whatever type the stream emits reaches
        // onPlanAdded as it is.
        this.activity.onPlanAdded(obj);
    }
}
