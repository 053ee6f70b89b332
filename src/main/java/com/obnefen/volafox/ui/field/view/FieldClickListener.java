/*
 * Forwards each click to the owning AttachmentFieldView's onContinueClick; the private constructor
 * leaves create as the only way to build one.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

final class FieldClickListener implements View.OnClickListener {
    private final AttachmentFieldView   owner;

    private FieldClickListener(AttachmentFieldView owner){
        this.owner = owner;
    }

    public static View.OnClickListener create(AttachmentFieldView owner) {
        return new FieldClickListener(owner);
    }

    @Override public void onClick(View v) {
        owner.onContinueClick(v);
    }
}
