/*
 * Adapts an RxJava Action1 so each emitted value is passed, uncast, to its AttachmentFieldView's
 * addFiles.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class ActionCallback2
implements Action1 {
    private final AttachmentFieldView owner;

    private ActionCallback2(AttachmentFieldView owner) {
        this.owner = owner;
    }

    public static Action1 create(AttachmentFieldView owner) {
        return new ActionCallback2(owner);
    }

    @Override
    public void call(Object files) {
        this.owner.addFiles(files);
    }
}
