/*
 * Binds each picture of a PictureFieldView to a thumbnail row whose overlay shows its upload
 * status: 0 spins a loading icon, 1 hides the overlay and 2 shows a failure icon. The adapter and
 * the field view share one images list, so removals and status changes made here show up in the
 * field view's save logic. Tapping a thumbnail opens a viewer with the whole list and the tapped
 * index, and tapping a failure icon offers to upload again or delete.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.upload.StsUploader;
import com.obnefen.volafox.core.upload.UploadAdapter;
import com.obnefen.volafox.ui.field.activity.DisplayImageActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

class PictureAdapter extends CommonAdapter<ImageFile> {

    /**
     * Owning view; it supplies the context, the shared images list and the adapter to notify.
     */
    final PictureFieldView fieldView;

    PictureAdapter(PictureFieldView fieldView, Context context, int layoutId, List<ImageFile> datas) {
        super(context, layoutId, datas);
        this.fieldView = fieldView;
    }

    final private void onItemClick(int position, View v) {
        Intent intent = new Intent(fieldView.context, DisplayImageActivity.class);
        // position is the index captured at bind time.
        intent.putExtra("LIST_IMG_SELECT", fieldView.images);
        intent.putExtra("CURRENT_INDEX", position);
        fieldView.context.startActivity(intent);
    }


    final private void onDialogChoice(final ImageFile file, final int position, DialogInterface dialog, int which) {

        // which is the index into the dialog's items, so 0 means retry and 1 means delete; any
        // other value does nothing.
        switch (which) {
            case 0: /*重新上传*/
                // Status 0 is set and the row redrawn before the upload starts, so the spinner
                // shows while the retry runs.
                file.setUploadStatus(0);  //上传中
                fieldView.adapter.notifyItemChanged(position);

                StsUploader.uploadFile(file, 1, new UploadAdapter() {
                    @Override
                    public void onResult(BaseFile object, int success) {
                        super.onResult(object, success);

                        AppLogger.logTrace("是否成功-----------------------" + (success == 1));
                        //上传如果失败或成功
                        file.setUploadStatus(success);
                        // Looks up the picture's current position, as rows may have moved since bind.
                        int current = fieldView.images.indexOf(file);
                        // -1 means the picture was removed while uploading, so no row is
                        // refreshed.
                        if (current >= 0) {
                            fieldView.adapter.notifyItemChanged(current);
                        }

                    }
                });

                break;

            case 1: /*删除*/
                // Removes by the bound position; notifyDataSetChanged rebinds every row, so the
                // positions captured by the listeners match again.
                fieldView.images.remove(position);
                fieldView.adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Only a failed picture (status 2) opens the dialog; taps on the spinner are ignored.
     */
    private void showRetryDialog(final ImageFile file, final int position, View v) {

        //上传状态： 0 上传中  1上传成功 2 上传失败

        if (file.getUploadStatus() == 2) { //上传失败
            DialogUtils.showListDialog(fieldView.context, "", new String[]{"重新上传", "删除"}, (dialog, which) -> {
                onDialogChoice(file, position, dialog, which);
            });
        }

    }


    @Override
    protected void convert(ViewHolder holder, final ImageFile file, final int position) {

        // The animation is loaded anew on each bind.
        Animation operatingAnim = AnimationUtils.loadAnimation(fieldView.context, R.anim.rotata_loading_upload);

        ImageView imageView = holder.getView(R.id.img_pic);
        ImageView iv_tip = holder.getView(R.id.iv_tip);
        View view_layer = holder.getView(R.id.view_layer);
        ImageLoader.load(imageView, file.getPath(), null);

        // Any other status leaves the overlay as the recycled holder last showed it.
        switch (file.getUploadStatus()) {
            case 0:  //上传中，显示旋转的小圆点
                view_layer.setVisibility(View.VISIBLE);
                iv_tip.setVisibility(View.VISIBLE);
                iv_tip.setImageResource(R.drawable.icon_pic_loading);
                iv_tip.startAnimation(operatingAnim);
                break;
            case 1:  //上传完成，不显示小圆点
                // Clearing the animation matters because a recycled holder may still be spinning
                // from an uploading row.
                iv_tip.clearAnimation();
                view_layer.setVisibility(View.GONE);
                iv_tip.setVisibility(View.GONE);
                break;
            case 2: //上传失败
                iv_tip.clearAnimation();
                view_layer.setVisibility(View.VISIBLE);
                iv_tip.setVisibility(View.VISIBLE);
                iv_tip.setImageResource(R.drawable.icon_pic_fail);
                break;
        }


        // Listeners are set again on each bind, so they use this row's file and position.
        iv_tip.setOnClickListener(v -> showRetryDialog(file, position, v));

        imageView.setOnClickListener(v -> onItemClick(position, v));


    }
}
