/*
 * Forwards a dialog button press to the adapter's onDialogChoice. It passes the file and position
 * captured at creation, the dialog, and the pressed button's which value, so the adapter can tell
 * which choice was made for which file.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.DialogInterface;

import com.obnefen.volafox.ui.field.view.AttachmentFieldView.AttachmentAdapter;
import com.obnefen.volafox.utils.file.bean.NormalFile;

final class FileDialogClickListener
implements DialogInterface.OnClickListener {
    private final AttachmentAdapter owner;
    private final NormalFile file;
    private final int position;

    private FileDialogClickListener(AttachmentAdapter owner, NormalFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(AttachmentAdapter owner, NormalFile file, int position) {
        return new FileDialogClickListener(owner, file, position);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.onDialogChoice(this.file, this.position, dialog, which);
    }
}
