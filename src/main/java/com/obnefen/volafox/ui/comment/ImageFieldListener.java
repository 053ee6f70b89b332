/*
 * Event callback that reveals the given divider and picture layout through
 * AddCommentActivity.showImageField, ignoring the payload. AddCommentActivity registers one
 * instance for the gallery-pick event and one for the camera event.
 */
package com.obnefen.volafox.ui.comment;

import android.view.View;
import android.widget.LinearLayout;

import rx.functions.Action1;

final class ImageFieldListener implements Action1<Object> {

    private final View view;
    private final LinearLayout layout;

    private ImageFieldListener(View view, LinearLayout layout) {
        this.view = view;
        this.layout = layout;
    }

    public static Action1<Object> of(View view, LinearLayout layout) {
        return new ImageFieldListener(view, layout);
    }

    @Override
    public void call(Object o) {
        AddCommentActivity.showImageField(view, layout, o);
    }
}
