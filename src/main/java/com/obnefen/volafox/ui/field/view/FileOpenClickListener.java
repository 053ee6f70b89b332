/*
 * Click listener for one attachment row that calls the adapter's onRetryClick with the clicked
 * view and with the file and position fixed when it was created.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

import com.obnefen.volafox.ui.field.view.AttachmentFieldView.AttachmentAdapter;
import com.obnefen.volafox.utils.file.bean.NormalFile;

final class FileOpenClickListener
implements View.OnClickListener {
    private final AttachmentAdapter owner;
    private final NormalFile file;
    private final int position;

    private FileOpenClickListener(AttachmentAdapter owner, NormalFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    public static View.OnClickListener create(AttachmentAdapter owner, NormalFile file, int position) {
        return new FileOpenClickListener(owner, file, position);
    }

    @Override
    public void onClick(View v) {
        // The position is not read again here, so it stays the value passed to create even if the
        // list changes afterwards.
        this.owner.onRetryClick(this.file, this.position, v);
    }
}
