/*
 * Form field that adds pictures from camera or album, compresses or watermarks them and uploads
 * them. inflate restores already uploaded pictures from the field's JSON value, builds the row
 * with an add button and a horizontal list, and registers event handlers for watermark settings,
 * picked pictures, deletions and camera results. Every picture lives in the images list that
 * PictureAdapter also reads, and each change to it is followed by an adapter notify; upload
 * callbacks write their result into the picture's status and redraw its row. fillParams saves only
 * when every picture has status 1, and clear must come after inflate.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.WatermarkBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.core.image.compress.ImageCompressor;
import com.obnefen.volafox.core.upload.StsUploader;
import com.obnefen.volafox.core.upload.UploadAdapter;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.utils.file.WatermarkUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PictureFieldView extends BaseFieldView {

    private TextView titleView;
    private ImageButton addButton;
    private RecyclerView recyclerView;
    CommonAdapter<ImageFile> adapter;
    /**
     * Same list object the adapter was built with; it is assigned only in inflate, before the
     * adapter is created.
     */
    ArrayList<ImageFile> images;

    private EventHelper eventBus;
    /**
     * Set by openCamera; handleSelection reads it, so openCamera must have run first.
     */
    private File photoFile;
    private WatermarkBean watermark = new WatermarkBean();
    /**
     * Copied from the field's picture type in inflate.
     */
    private int pickMode = 0; //1 打开相机   2 打开相册  0 选择

    private void handleSelection(PictureField field, Object object) {
        // Type 1 watermarks the photo and uploads it without compression; any other type goes
        // through compressImage.
        if (field.getPictureType() == 1) {

            try {
                Bitmap image = FileUtils.decodeSampledBitmap(photoFile);
                AppLogger.logInfo(watermark.toString());
                Bitmap bitmap = WatermarkUtils.addWatermark(context, image, DateUtils2.getCurrentTime(), 0, watermark);              //加水印

                // The watermarked bitmap overwrites the camera file, so the uploaded file carries
                // the watermark.
                FileOutputStream fos = new FileOutputStream(photoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                final ImageFile imageFile = new ImageFile(photoFile);
                images.add(imageFile);
                adapter.notifyDataSetChanged();

                //上传图片
                StsUploader.uploadFile(imageFile, 1, new UploadAdapter() {
                    @Override
                    public void onResult(BaseFile object, int success) {
                        super.onResult(object, success);
                        AppLogger.logTrace("走压缩---是否成功-----------------------" +
                                (success == 1) + "下标--" + images.indexOf(imageFile));
                        //上传失败或成功
                        imageFile.setUploadStatus(success);
                        adapter.notifyItemChanged(images.indexOf(imageFile));
                    }
                });


            } catch (IOException e1) {
                // On failure nothing is added to the list.
                e1.printStackTrace();
                ToastUtils.showToastMessage(context, "图片处理失败");
            }


        } else {

            // The raw photo is added first as a placeholder, and size() - 1 is its index.
            images.add(new ImageFile(photoFile));
            compressImage(photoFile, images.size() - 1);
        }

    }


    /**
     * Compresses the file, replaces the entry at position with the result and uploads it. position
     * must point at the placeholder when called; the result replaces that placeholder wherever it
     * sits when compression ends, or is dropped if the placeholder was removed.
     */
    private void compressImage(File photoFile, final int position) {
        // Keeps the placeholder object rather than its index, because the list can change while
        // compression runs: with the placeholder at 2 and entry 0 deleted meanwhile, indexOf gives
        // 1 and the result goes there.
        final ImageFile placeholder = images.get(position);

        // Compression runs on the io scheduler and the result comes back on the main thread, where
        // the list and adapter are touched.
        ImageCompressor.with(context).compress(photoFile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public void onCompressed(File img) {

                        AppLogger.logInfo("压缩后-----" + FileUtils.formatFileSize(img.length()) + "----" + img.getAbsolutePath() +
                                "datas---" + images.size());
                        final ImageFile imageFile = new ImageFile(img);

                        int index = images.indexOf(placeholder);
                        // If the placeholder was deleted meanwhile, the compressed file is neither
                        // shown nor uploaded.
                        if (index < 0) {
                            return;
                        }
                        images.set(index, imageFile);
                        adapter.notifyDataSetChanged();

                        //上传图片
                        StsUploader.uploadFile(imageFile, 1, new UploadAdapter() {
                            @Override
                            public void onResult(BaseFile object, int success) {
                                super.onResult(object, success);

                                AppLogger.logTrace("走压缩---是否成功-----------------------" + (success == 1) + "下标--" + images.indexOf(imageFile));
                                //上传失败或成功
                                imageFile.setUploadStatus(success);
                                adapter.notifyItemChanged(images.indexOf(imageFile));
                            }
                        });

                    }

                    @Override
                    public void call(Object o1) {
                        // The raw Action1 delivers an Object, which is cast to File here.
                        onCompressed((File) o1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the placeholder stays in the list.
                        throwable.printStackTrace();
                        ToastUtils.showToastMessage(context, "图片压缩失败");
                    }
                });
    }


    private void removePicture(Object object) {
        // The event carries an Integer index; unboxing it to int makes remove drop by index rather
        // than search for an equal object. An index outside the list throws.
        int position = (int) object;
        images.remove(position);
        AppLogger.logInfo(images.size() + "-----删除----------------------" + position);
        adapter.notifyDataSetChanged();
    }


    private void compressPictures(Object object) {

        // The event payload must be an ArrayList of ImageFile.
        ArrayList<ImageFile> imageUrls = (ArrayList<ImageFile>) object;
        AppLogger.logInfo(imageUrls.toString() + "---------------" + imageUrls.size());

        for (int i = 0; i < imageUrls.size(); i++) {

            AppLogger.logInfo("压缩前-----" + FileUtils.formatFileSize(imageUrls.get(i).getSize()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUrls.get(i).getPath(), options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;

            // A file of at most 200 KiB (204800 bytes), or one at least three times taller than
            // wide, is uploaded as is. With integer division, 1000 wide by 3000 tall gives 3 and
            // skips compression, while 1000 by 2900 gives 2 and is compressed.
            if (imageUrls.get(i).getSize() <= 200 * 1024 || (outHeight / outWidth) >= 3) { //不需要压缩

                AppLogger.logInfo("不需要压缩------------" + images.size());
                images.add(imageUrls.get(i));
                adapter.notifyDataSetChanged();

                //上传图片
                StsUploader.uploadFile(imageUrls.get(i), 1, new UploadAdapter() {
                    @Override
                    public void onResult(BaseFile object, int success) {
                        super.onResult(object, success);
                        // object here is the file the callback passes in, not the loop entry.
                        AppLogger.logTrace("是否成功-----------------------" + (success == 1) + "下标---" + images.indexOf(object));
                        //上传如果失败或成功
                        object.setUploadStatus(success);
                        adapter.notifyItemChanged(images.indexOf(object));
                    }
                });

            } else {

                ((ArrayList<ImageFile>) images).add(imageUrls.get(i));

                // indexOf gives the first equal entry, which is the one just appended unless an
                // equal entry sits earlier.
                compressImage(new File(imageUrls.get(i).getPath()), images.indexOf(imageUrls.get(i)));
            }
        }
    }


    private void onAddClicked(View v) {

        showPickDialog();

    }


    private void applyWatermark(Object object) {
        // handleSelection applies these settings to the next camera photo.
        watermark.filter((WatermarkBean) object); //接受设置的改变
        AppLogger.logInfo("----------" + object.toString());
    }





    private void setupRecyclerView() {
        // Needs both images and itemView, so inflate calls it only after both exist.
        adapter = new PictureAdapter(this, context, R.layout.item_picture_layout, images);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_picture);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }


    @Override
    public void clear() {
        super.clear();
        // eventBus is created in inflate, so clear must not come before it.
        eventBus.unsubscribeAll();
    }


    @Override
    public void inflate(LinearLayout containerView,  Context context,  int viewIndex) {

        this.context = context;

        // A fresh list on each inflate; the adapter created later holds this one.
        images = new ArrayList<>();
        String jsonString = field.getFieldValue();
        AppLogger.logTrace(jsonString);
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);

                    ImageFile file = new ImageFile();
                    // Restored pictures count as uploaded, and since they have no local file their
                    // name is the key plus the suffix.
                    file.setUploadStatus(1);
                    file.setUrl(jsonObj.optString("url"));
                    file.setKey(jsonObj.optString("key"));
                    file.setName(jsonObj.optString("key") + jsonObj.optString("suffix"));

                    images.add(file);

                }
            } catch (JSONException e) {
                // A malformed value keeps the entries parsed before the error.
                e.printStackTrace();
            }


        }

        itemView = View.inflate(context, R.layout.item_add_picture_feild, null);
        titleView = (TextView) itemView.findViewById(R.id.tv_name);
        titleView.setText(field.getDisplayName());
        if (!field.isRequired()) {
            titleView.setCompoundDrawables(null, null, null, null);
        }
        addButton = (ImageButton) itemView.findViewById(R.id.ib_add_picture);
        addButton.setOnClickListener(this::onAddClicked);
        setupRecyclerView();

        if (viewIndex < 0) {
            containerView.addView(itemView);
        } else {
            containerView.addView(itemView, viewIndex);
        }


        //事件监听
        eventBus = new EventHelper();

        // field must be a PictureField.
        final PictureField field = (PictureField) this.field;
        pickMode = field.getPictureType();
        // The watermark handler is registered only in camera mode.
        if (pickMode == 1) {
            //添加水印

            eventBus.register("FIELD_SELECT_VISIT_WATERMARK", o -> {
                applyWatermark(o);
            });


        }

        //选择的图片，回调的是集合
        eventBus.register("SELECT_PICTURE_TO_FIELD", object -> {
            // Picked pictures arrive together as one list.
            compressPictures(object);
        });

        //删除照片
        eventBus.register("DELETE_PICTURE_TO_FIELD", object -> {
            // The payload is the index of the picture to drop.
            removePicture(object);
        });


        //拍照返回的时候
        eventBus.register("TAKE_PHONE_PICTURE_TO_FIELD", object -> {
            // Works on the file that openCamera put in photoFile.
            handleSelection(field, object);
        });


    }


    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean bResult = true;

        // Required and empty: a toast, a false result and no change to params.
        if (field.isRequired() &&
                images.size() <= 0) {
            bResult = false;
            ToastUtils.showToastMessage(context, "请选择" + field.getDisplayName());
        } else if (images != null && images.size() > 0) {
            // bResult stays false until every picture is serialised.
            bResult = false;
            try {
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < images.size(); i++) {

                    BaseFile file1 = images.get(i);
                    // Any picture still uploading or failed aborts the save with a toast; params
                    // is written only after the loop, so nothing partial is stored.
                    if (images.get(i).getUploadStatus() == 1) { //上传成功，才能保存数据
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("imageKey", file1.getKey());
                        jsonObject.put("fileSize", file1.getSize());
                        // For "/a/IMG_1.jpg": exit is ".jpg", fileExt "jpg", fileName is the name
                        // plus ".jpg". A restored picture has no file: its name is the key plus
                        // the saved suffix, and stays its fileName.
                        boolean restored = images.get(i).getUrl() != null;
                        String source = restored ? file1.getName() : file1.getPath();
                        // A source without a dot gives -1, so substring(-1) throws, and the catch
                        // below turns that into a toast and false.
                        int index = source.lastIndexOf(".");
                        String exit = "" + source.substring(index);
                        jsonObject.put("fileExt", exit.substring(1));
                        jsonObject.put("fileName", restored ? source : file1.getName() + exit);
                        jsonArray.put(jsonObject);
                    } else {
                        ToastUtils.showToastMessage(context, "您还有未上传的图片");
                        return false;
                    }
                }
                // The field name maps to the JSON array as text.
                params.put(field.getFieldName(), jsonArray.toString());
                bResult = true;
            } catch (Exception ignored) {
                ToastUtils.showToastMessage(context, "图片数据保存失败");
            }

        }

        // An empty optional field returns true and adds no key.
        return bResult;
    }


    public void showPickDialog() {


        // 1 opens the camera directly, 2 opens the album and any other value asks.
        if (pickMode == 1) {

            openCamera();

        } else if (pickMode == 2) {

            openAlbum();

        } else {  //选择相机，或者相册来选择

            String[] items = new String[]{"相机", "从手机相册中选择"};
            DialogUtils.showListDialog(context, null, items, (dialog, which) -> {

                        // 0 is the camera item, and any other choice opens the album.
                        if (which == 0) {

                            openCamera();
                        } else {

                            openAlbum();
                        }

                    }
            );

        }

    }


    public void openCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp goes down to the second, so two shots in the same second share a file
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        //保存图片的路径
        photoFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + "IMG_" + timeStamp + ".jpg");

        //保存图片的uri路径改写普通的保存位置
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        ((Activity) context).startActivityForResult(takePictureIntent, 88);

    }


    public void openAlbum() {

        Intent intent = new Intent(context, ImagePickActivity.class);
        // Limits how many pictures the picker may return.
        intent.putExtra("MAX_NUMBER", ((PictureField) field).getMaxCount());
        context.startActivity(intent);
    }


    public int getImageCount() {
        // Returns 0 before inflate creates the list.
        return images != null ? images.size() : 0;
    }


}
