/*
 * Binds one field renderer to the add screen, so that each value an RxJava stream emits is applied
 * as that field's default value through applyDefaultValue.
 */
package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.ui.field.listener.FieldRenderer;

final class AddCrmDataListener implements rx.functions.Action1 {
    private final JYAddCrmBaseActivity activity;
    private final FieldRenderer field;

    private AddCrmDataListener(JYAddCrmBaseActivity activity, FieldRenderer field) {
        this.activity = activity;
        this.field = field;
    }

    public static rx.functions.Action1 create(JYAddCrmBaseActivity activity, FieldRenderer field) {
        return new AddCrmDataListener(activity, field);
    }

    @Override
    public void call(Object object) {
        // The emitted object is passed on unchanged, paired with the field fixed at creation.
        activity.applyDefaultValue(field, object);
    }
}
