/*
 * Routes item clicks from a MultiItemTypeAdapter list to the AttachmentFieldView's onFileClick.
 */
package com.obnefen.volafox.ui.field.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class FileItemClickListener
implements MultiItemTypeAdapter.OnItemClickListener {
    private final AttachmentFieldView owner;

    private FileItemClickListener(AttachmentFieldView owner) {
        this.owner = owner;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(AttachmentFieldView owner) {
        return new FileItemClickListener(owner);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        // The item data is cast to NormalFile, so the list this listener is attached to must hold
        // only NormalFile items or a ClassCastException is thrown.
        this.owner.onFileClick(view, holder, (NormalFile)data, position);
    }
}
