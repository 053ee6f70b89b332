/*
 * Sends clicks to ShowBigImageActivity.onPhotoClick. It holds the activity and one PhotoView from
 * creation.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

import com.obnefen.volafox.widget.photoview.PhotoView;


final class ShowBigImagePhotoClickListener implements View.OnClickListener {
    private final ShowBigImageActivity activity;
    private final PhotoView photoView;

    private ShowBigImagePhotoClickListener(ShowBigImageActivity activity, PhotoView photoView) {
        this.activity = activity;
        this.photoView = photoView;
    }

    public static View.OnClickListener create(ShowBigImageActivity activity, PhotoView photoView) {
        return new ShowBigImagePhotoClickListener(activity, photoView);
    }

    @Override
    public void onClick(View view) {
        // The PhotoView fixed at creation goes first and the view actually clicked goes second.
        // They can differ if this listener is set on another view.
        activity.onPhotoClick(photoView, view);
    }
}
