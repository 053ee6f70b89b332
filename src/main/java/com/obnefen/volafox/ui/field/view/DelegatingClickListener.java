/*
 * Click adapter that holds an AttachmentFieldView and calls its onAddClick with the clicked view
 * on every click.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Forwards clicks to {@link AttachmentFieldView}.
 */
final class DelegatingClickListener implements View.OnClickListener {
    private final AttachmentFieldView owner;

    private DelegatingClickListener(final AttachmentFieldView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final AttachmentFieldView owner) {
        return new DelegatingClickListener(owner);
    }

    @Override
    public void onClick(final View v) {
        owner.onAddClick(v);
    }
}
