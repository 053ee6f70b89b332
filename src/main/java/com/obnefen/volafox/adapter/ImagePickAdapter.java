/*
 * Drives an image picker grid where each cell is one third of the display width tall. When
 * showCamera is set, adapter position 0 is a camera cell that starts the system capture intent and
 * records the target file in imagePath. Every image index is then shifted down by one. Tapping a
 * cell's checkbox toggles that ImageFile's selected flag under a maxCount limit, with
 * selectedCount tracking the running total, and notifies an optional OnPickListener. Tapping the
 * cell itself opens ImageBrowserActivity. The context must be an Activity for the camera cell and
 * an ImagePickActivity for the browser.
 */
package com.obnefen.volafox.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.image.options.ImageOptionsBuilder;
import com.obnefen.volafox.ui.field.activity.ImageBrowserActivity;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.bean.ImageFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ImagePickAdapter extends RecyclerView.Adapter<ImagePickAdapter.PickViewHolder> {

    /**
     * The caller's list, not a copy. Selection flags are written back onto these ImageFile
     * objects.
     */
    private ArrayList<ImageFile> images;
    private boolean showCamera;
    /**
     * Running count compared against maxCount. Callers can seed it with setSelectedCount when some
     * images start out selected.
     */
    private int selectedCount = 0;
    private Context context;
    private int maxCount;
    /**
     * Absolute path of the file the last capture was asked to write to. It is set on each camera
     * tap before the intent starts.
     */
    public String imagePath;
    protected OnPickListener<ImageFile> pickListener;

    public interface OnPickListener<T> {
        void onPicked(boolean selected, T imageFile);
    }

    public ImagePickAdapter(ArrayList<ImageFile> images, Context context, boolean showCamera, int maxCount) {
        this.images = images;
        this.showCamera = showCamera;
        this.maxCount = maxCount;
        this.context = context;
    }

    @Override
    public PickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_pick, parent, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params != null) {
            // Uses the whole default display's width, not the parent's width, to size the cell's
            // height.
            params.height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
        }
        return new PickViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PickViewHolder holder, int position) {
        if (showCamera && position == 0) {
            holder.cameraIcon.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the cell's size while only the camera icon shows.
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.shadow.setVisibility(View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name comes from the current time to the second, so two captures in
                    // the same second target the same path.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                    File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/IMG_" + timeStamp + ".jpg");
                    imagePath = image.getAbsolutePath();
                    Uri uri = Uri.fromFile(image);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    ((Activity) context).startActivityForResult(intent, 88);
                }
            });
        } else {
            holder.cameraIcon.setVisibility(View.INVISIBLE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // With the camera cell, adapter position 3 maps to images.get(2). Without it, position
            // 3 maps to images.get(3).
            ImageFile image = showCamera ? images.get(position - 1) : images.get(position);
            // Thumbnails are cached in both memory and on disk, so scrolling back does not reload
            // them from storage.
            ImageLoader.load(holder.thumbnail, image.getPath(), new ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).build());
            if (image.isSelected()) {
                holder.checkBox.setSelected(true);
                holder.shadow.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setSelected(false);
                holder.shadow.setVisibility(View.INVISIBLE);
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unselecting is always allowed. Selecting is allowed only while selectedCount
                    // is below maxCount; for example, with maxCount 9 and 9 already selected, a
                    // further tap shows the toast instead.
                    if (v.isSelected() || !isFull()) {
                        if (v.isSelected()) {
                            holder.shadow.setVisibility(View.INVISIBLE);
                            holder.checkBox.setSelected(false);
                            selectedCount--;
                        } else {
                            holder.shadow.setVisibility(View.VISIBLE);
                            holder.checkBox.setSelected(true);
                            selectedCount++;
                        }
                        // Uses the holder's current adapter position at click time rather than the
                        // bound position, then applies the same camera offset.
                        int index = showCamera ? holder.getAdapterPosition() - 1 : holder.getAdapterPosition();
                        // Writes the new flag back onto the ImageFile, so a later rebind shows the
                        // same state.
                        images.get(index).setSelected(holder.checkBox.isSelected());
                        if (pickListener != null)
                            pickListener.onPicked(holder.checkBox.isSelected(), images.get(index));
                    } else {
                        ToastUtils.showToastMessage(context, "最多只能选" + maxCount + "张图片");
                    }
                }
            });
            holder.itemView.setOnClickListener(v -> openImageBrowser(holder, v));
        }
    }

    private void openImageBrowser(PickViewHolder holder, View v) {
        int position;
        if (showCamera) {
            position = holder.getAdapterPosition() - 1;
        } else {
            position = holder.getAdapterPosition();
        }
        // Requires the context to be an ImagePickActivity. It passes the full list, the activity's
        // selected files and the current count to the browser.
        ImageBrowserActivity.start(context, maxCount, position, images, ((ImagePickActivity) context).getSelectedFiles(), selectedCount);
    }

    @Override
    public int getItemCount() {
        // One extra item is added for the camera cell when it is shown.
        return showCamera ? images.size() + 1 : images.size();
    }

    static class PickViewHolder extends RecyclerView.ViewHolder {

        private ImageView cameraIcon;
        private ImageView thumbnail;
        private View shadow;
        private ImageView checkBox;

        public PickViewHolder(View itemView) {
            super(itemView);
            this.cameraIcon = (ImageView) itemView.findViewById(R.id.iv_camera);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            this.shadow = itemView.findViewById(R.id.shadow);
            this.checkBox = (ImageView) itemView.findViewById(R.id.cbx);
        }
    }

    private boolean isFull() {
        // Uses >= so that a count seeded above maxCount also counts as full.
        return selectedCount >= maxCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setPickListener(OnPickListener<ImageFile> itemPickListener) {
        this.pickListener = itemPickListener;
    }
}
