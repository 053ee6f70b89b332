/*
 * Adapts an RxJava Action1 so each emitted value reaches JYAddListField's handlePlanResult as a
 * plain Object, without a cast.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class ListFieldCallback
implements Action1 {
    private final JYAddListField owner;

    private ListFieldCallback(JYAddListField owner) {
        this.owner = owner;
    }

    public static Action1 create(JYAddListField owner) {
        return new ListFieldCallback(owner);
    }

    @Override
    public void call(Object result) {
        this.owner.handlePlanResult(result);
    }
}
