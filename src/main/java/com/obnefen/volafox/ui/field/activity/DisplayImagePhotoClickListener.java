/*
 * Sends clicks to the PhotoPagerAdapter's onPhotoTap. It holds the adapter and one PhotoView from
 * creation, so each page's photo needs its own listener.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

import com.obnefen.volafox.widget.photoview.PhotoView;


final class DisplayImagePhotoClickListener implements View.OnClickListener {
    private final DisplayImageActivity.PhotoPagerAdapter actionListener;
    private final PhotoView photoView;

    private DisplayImagePhotoClickListener(DisplayImageActivity.PhotoPagerAdapter actionListener, PhotoView photoView) {
        this.actionListener = actionListener;
        this.photoView = photoView;
    }

    public static View.OnClickListener create(DisplayImageActivity.PhotoPagerAdapter actionListener, PhotoView photoView) {
        return new DisplayImagePhotoClickListener(actionListener, photoView);
    }

    @Override
    public void onClick(View view) {
        // The PhotoView fixed at creation goes first and the view that was clicked goes second.
        // They can differ if this listener is set on some other view.
        actionListener.onPhotoTap(photoView, view);
    }
}
