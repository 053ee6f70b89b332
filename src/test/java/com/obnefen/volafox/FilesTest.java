package com.obnefen.volafox;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.service.UploadService;
import com.obnefen.volafox.ui.field.activity.DisplayImageActivity;
import com.obnefen.volafox.ui.field.activity.ImageBrowserActivity;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.activity.NormalFilePickActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Pictures and attachments: picking them from the device, uploading, viewing and downloading. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest extends AppTest {

    /** The device's media store as the system keeps it: one table of files, the images among them. */
    public static final class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;
        private int added;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT,"
                    + " _size INTEGER, mime_type TEXT, media_type INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " is_pending INTEGER)");
            return true;
        }

        private static boolean images(Uri uri) {
            return uri.getPathSegments().contains("images");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String where = uri.getPathSegments().size() > 3 ? "_id = " + uri.getLastPathSegment()
                    : images(uri) ? "media_type = 1" : null;
            if (selection != null) {
                where = where == null ? selection : where + " AND (" + selection + ")";
            }
            return db.query("files", projection, where, args, null, null, order);
        }

        /** A new image as MediaStore.Images.Media.insertImage makes it: the system names its file. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            values.put("media_type", images(uri) ? 1 : 0);
            values.put("_data", new File(pictures, values.getAsString("_display_name") + System.nanoTime() + ".jpg").getPath());
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
                row.moveToFirst();
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("files", values, "_id = " + uri.getLastPathSegment(), null);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", "_id = " + uri.getLastPathSegment(), null);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** MediaStore.scanFile (method "scan_file"): the file at arg enters the store; answers its address. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, add(new File(arg), arg.endsWith(".jpg"))));
            return out;
        }

        /** A file on the device's storage, scanned into the store. */
        long add(File file, boolean image) {
            ContentValues values = new ContentValues();
            String name = file.getName();
            values.put("title", name.substring(0, name.lastIndexOf('.')));
            values.put("_display_name", name);
            values.put("_data", file.getPath());
            values.put("_size", file.length());
            values.put("media_type", image ? 1 : 0);
            values.put("date_added", System.currentTimeMillis() / 1000 + ++added);   // each scanned after the one before
            return db.insert("files", null, values);
        }
    }

    private MediaProvider media;

    @Before
    public void deviceStorage() {
        media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // the system creates the upload service when the app binds it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.setupService(UploadService.class).onBind(null));
    }

    /** A photo the camera took, in DCIM/Camera, scanned into the media store. */
    private File photo(String name, int color) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        jpeg(new FileOutputStream(file), color);
        media.add(file, true);
        return file;
    }

    private static void jpeg(OutputStream out, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private File document(String name, String text) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        media.add(file, false);
        return file;
    }

    private static AddShareActivity shareScreen() {
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_share).performClick();
        waitFor("the share tab", () -> main.findViewById(R.id.layout_addShare) != null);
        main.findViewById(R.id.layout_addShare).performClick();
        return open(waitForStarted(AddShareActivity.class));
    }

    /** The row a list shows for a position (a changed row is a new view). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? list : holder.itemView;
    }

    /** An intent as the started screen gets it: the system hands on a copy (parcelled), not the caller's objects. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(FilesTest.class.getClassLoader());
        return copy;
    }

    private static void choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        waitFor("the choice", () -> true);
    }

    /** The album picker as the share screen's picture field opens it, its grid filled from the media store. */
    private static ImagePickActivity album(AddShareActivity share, int photos) {
        share.findViewById(R.id.ib_add_picture).performClick();
        choose(1);   // 从手机相册中选择
        ImagePickActivity picker = open(waitForStarted(ImagePickActivity.class));
        RecyclerView grid = picker.findViewById(R.id.rv_image_pick);
        waitFor("the camera's photos", () -> grid.getChildCount() == photos);
        return picker;
    }

    private static void tick(ImagePickActivity picker, int position) {
        row(picker.findViewById(R.id.rv_image_pick), position).findViewById(R.id.cbx).performClick();
    }

    @Test
    public void pictureAndAttachmentPickedOnTheShareScreenUploadAndGoWithTheShare() throws IOException {
        File photo = photo("IMG_0001.jpg", Color.RED);
        photo("IMG_0002.jpg", Color.BLUE);
        File report = document("report.pdf", "quarterly report");

        AddShareActivity share = shareScreen();
        ImagePickActivity picker = album(share, 2);
        tick(picker, 1);   // the newest first: IMG_0001 second
        findText(picker.getWindow().getDecorView(), "确定(1/12)").performClick();
        assertTrue(picker.isFinishing());

        share.findViewById(R.id.fl_init).performClick();
        choose(0);   // 文档
        NormalFilePickActivity documents = open(waitForStarted(NormalFilePickActivity.class));
        RecyclerView list = documents.findViewById(R.id.recycle);
        waitFor("the documents", () -> findText(list, "report") != null);
        clickRow(findText(list, "report"));
        findText(documents.getWindow().getDecorView(), "确定(1/12)").performClick();

        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        waitFor("the picture uploaded", () -> row(pictures, 0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
        RecyclerView attachments = share.findViewById(R.id.recycle);
        waitFor("the attachment uploaded", () -> shadowOf(((ImageView) row(attachments, 0).findViewById(R.id.iv_state))
                .getDrawable()).getCreatedFromResId() == R.drawable.icon_pdf);

        ((EditText) share.findViewById(R.id.edit_content)).setText("季度总结");
        share.findViewById(R.id.tv_add_person).performClick();
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        clickRow(findText(people.getWindow().getDecorView(), "全公司"));
        people.findViewById(R.id.btn_sure).performClick();
        waitFor("the visible range", () -> findText(share.findViewById(R.id.layout_person), "全公司") != null);
        findText(share.getWindow().getDecorView(), "保存").performClick();
        waitFor("the share to be saved", share::isFinishing);

        JsonObject saved = server().newest("shareApi");
        assertEquals("季度总结", saved.get("content").getAsString());
        String imageKey = saved.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString()
                .substring(server().url().length() + 1);
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), server().object(imageKey));
        JsonObject file = saved.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("report.pdf", file.get("name").getAsString());
        assertArrayEquals(java.nio.file.Files.readAllBytes(report.toPath()), server().object(file.get("key").getAsString()));
    }

    @Test
    public void previewSwipesThroughTheAlbumAndItsSelectBoxChangesThePick() throws IOException {
        photo("IMG_0001.jpg", Color.RED);
        photo("IMG_0002.jpg", Color.BLUE);
        AddShareActivity share = shareScreen();
        ImagePickActivity picker = album(share, 2);
        tick(picker, 1);
        row(picker.findViewById(R.id.rv_image_pick), 0).performClick();   // IMG_0002 opens the preview

        Intent request = waitForStarted(ImageBrowserActivity.class);
        ImageBrowserActivity preview = open(delivered(request));
        View selectBox = preview.findViewById(R.id.cbx);
        ViewPager pages = preview.findViewById(R.id.vp_image_pick);
        assertNotNull(findText(preview.getWindow().getDecorView(), "1/2"));
        assertFalse(selectBox.isSelected());
        pages.setCurrentItem(1);   // swipe to IMG_0001, picked before
        assertNotNull(findText(preview.getWindow().getDecorView(), "2/2"));
        assertTrue(selectBox.isSelected());
        pages.setCurrentItem(0);
        selectBox.performClick();
        assertTrue(selectBox.isSelected());
        findText(preview.getWindow().getDecorView(), "确定(2/12)").performClick();
        assertTrue(preview.isFinishing());

        shadowOf(picker).receiveResult(request, shadowOf(preview).getResultCode(), delivered(shadowOf(preview).getResultIntent()));
        assertNotNull(findText(picker.getWindow().getDecorView(), "预览(2)"));
        findText(picker.getWindow().getDecorView(), "确定(2/12)").performClick();
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        waitFor("both pictures in the field", () -> pictures.getAdapter().getItemCount() == 2);
    }

    @Test
    public void picturesOfTheFieldAreViewedSwipedAndDeletedAPhotoJustTakenToo() throws IOException {
        photo("IMG_0001.jpg", Color.RED);
        AddShareActivity share = shareScreen();
        ImagePickActivity picker = album(share, 1);
        tick(picker, 0);
        findText(picker.getWindow().getDecorView(), "确定(1/12)").performClick();
        share.findViewById(R.id.ib_add_picture).performClick();
        choose(0);   // 相机
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // the camera app writes the photo there
        try (Cursor file = media.query(output, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            file.moveToFirst();
            jpeg(new FileOutputStream(file.getString(0)), Color.GREEN);
        }
        shadowOf(share).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        waitFor("both pictures uploaded", () -> pictures.getChildCount() == 2
                && row(pictures, 0).findViewById(R.id.view_layer).getVisibility() == View.GONE
                && row(pictures, 1).findViewById(R.id.view_layer).getVisibility() == View.GONE);

        row(pictures, 0).findViewById(R.id.img_pic).performClick();
        DisplayImageActivity viewer = open(delivered(waitForStarted(DisplayImageActivity.class)));
        Toolbar bar = viewer.findViewById(R.id.tb_toolbar);
        assertEquals("1/2", bar.getTitle().toString());
        ((ViewPager) viewer.findViewById(R.id.vp_image_pick)).setCurrentItem(1);   // the photo just taken
        assertEquals("2/2", bar.getTitle().toString());
        viewer.findViewById(R.id.ib_menu_right).performClick();   // delete it
        assertEquals("1/1", bar.getTitle().toString());
        waitFor("the photo gone from the field", () -> pictures.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aPictureWhoseUploadWasRefusedIsShownFailedAndUploadedOnRetry() throws IOException {
        photo("IMG_0001.jpg", Color.RED);
        AddShareActivity share = shareScreen();
        ImagePickActivity picker = album(share, 1);
        tick(picker, 0);
        server().refuseNext("/aliyun/aliyunClientGrant", "上传服务繁忙");
        findText(picker.getWindow().getDecorView(), "确定(1/12)").performClick();
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        waitFor("the failure shown", () -> pictures.getChildCount() == 1 && shadowOf(((ImageView) row(pictures, 0)
                .findViewById(R.id.iv_tip)).getDrawable()).getCreatedFromResId() == R.drawable.icon_pic_fail);
        assertEquals("上传服务繁忙", ShadowToast.getTextOfLatestToast());

        row(pictures, 0).findViewById(R.id.iv_tip).performClick();
        choose(0);   // 重新上传
        waitFor("the picture uploaded", () -> row(pictures, 0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }
}
