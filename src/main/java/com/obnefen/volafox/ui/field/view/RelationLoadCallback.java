/*
 * Forwards EventHelper emissions to RelationField.onRelationLoaded, together with the field
 * definition captured at registration, so the handler can branch on its business type.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;

import rx.functions.Action1;

final class RelationLoadCallback implements Action1 {

    private final RelationField outer;
    private final BusinessCustomerField item;

    private RelationLoadCallback(RelationField outer, BusinessCustomerField item) {
        this.outer = outer;
        this.item = item;
    }

    public static Action1 create(RelationField outer, BusinessCustomerField item) {
        return new RelationLoadCallback(outer, item);
    }

    @Override
    public void call(Object o) {
        outer.onRelationLoaded(item, o);
    }

}
