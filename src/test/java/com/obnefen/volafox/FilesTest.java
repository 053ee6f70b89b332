/*
 * Runs the share screen's picture and attachment flows end to end under Robolectric. The nested
 * MediaProvider is registered under the media store's authority before each test and keeps an
 * in-memory SQLite table of files. The app's pickers query that table, and camera and
 * save-to-album writes go into it. The photo and document helpers write real files to external
 * storage and add them to the store. Further helpers walk the screens: album and attach pick from
 * the store, picture waits for an upload, save publishes the share, and detail reopens it from the
 * feed. The tests check the saved "shareApi" record and the bytes stored on the server against the
 * files picked, and they also cover downloading, viewing, zooming, deleting and retrying uploads.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.service.UploadService;
import com.obnefen.volafox.ui.field.activity.DisplayImageActivity;
import com.obnefen.volafox.ui.field.activity.DownLoadFileActivity;
import com.obnefen.volafox.ui.field.activity.ImageBrowserActivity;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.activity.NormalFilePickActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.activity.ShowBigImageActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;
import com.obnefen.volafox.ui.oa.share.ShareDetailActivity;
import com.obnefen.volafox.utils.file.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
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
        /**
         * The in-memory database holding the single files table; onCreate builds it, so the
         * provider must be set up before any query.
         */
        private SQLiteDatabase db;
        /**
         * Counts the scanned files, so that each one gets a later date_added than the one before
         * it.
         */
        private int added;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite open an in-memory database, which is fresh for each
            // provider instance and so for each test.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, title TEXT, _display_name TEXT, _data TEXT,"
                    + " _size INTEGER, mime_type TEXT, media_type INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " is_pending INTEGER, datetaken INTEGER, orientation INTEGER)");
            return true;
        }

        private static boolean images(Uri uri) {
            // Any URI with an images segment, whether a collection or an item, counts as an image
            // URI.
            return uri.getPathSegments().contains("images");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An item URI such as external/images/media/5 has four segments and selects _id = 5;
            // the images collection, external/images/media, has three segments and selects
            // media_type 1; any other collection selects every row.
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
            // The file name joins the display name, the current nanoTime and .jpg, so two inserts
            // with the same display name get different files; the file itself comes into being
            // only when the URI is written to.
            File file = new File(pictures, values.getAsString("_display_name") + System.nanoTime() + ".jpg");
            values.put("media_type", images(uri) ? 1 : 0);
            values.put("_data", file.getPath());
            // The new row id is appended to the URI the caller used, which gives the item URI that
            // query, update and delete resolve back to an _id.
            return writable(Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values))), file);
        }

        /** The file behind a new row, opened for writing. */
        private Uri writable(Uri uri, File file) {
            // Registers a stream supplier with the shadow resolver, so openOutputStream on this
            // URI opens the file; the supplier cannot throw a checked exception, so a missing
            // directory surfaces as UncheckedIOException.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return uri;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The row is picked by the id that ends the URI alone; the selection and args passed
            // in play no part.
            return db.update("files", values, "_id = " + uri.getLastPathSegment(), null);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // As with update, only the id ending the URI decides which row goes.
            return db.delete("files", "_id = " + uri.getLastPathSegment(), null);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** MediaStore.scanFile (method "scan_file"): the file at arg enters the store; answers its address. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The method name is not checked: any call treats arg as a file path, counts it as an
            // image only when it ends in .jpg, and returns its images item URI, writable like an
            // inserted one.
            File file = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, writable(ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, add(file, arg.endsWith(".jpg"))), file));
            return out;
        }

        /** A file on the device's storage, scanned into the store. */
        long add(File file, boolean image) {
            ContentValues values = new ContentValues();
            String name = file.getName();
            // The name needs a dot, since without one lastIndexOf gives -1 and substring throws;
            // IMG_0001.jpg gives the title IMG_0001.
            values.put("title", name.substring(0, name.lastIndexOf('.')));
            values.put("_display_name", name);
            values.put("_data", file.getPath());
            values.put("_size", file.length());
            values.put("media_type", image ? 1 : 0);
            // The value is seconds plus the running count: two files added in the same second, say
            // 1000, get 1001 and 1002, so newest-first ordering follows the order of adding.
            values.put("date_added", System.currentTimeMillis() / 1000 + ++added);   // each scanned after the one before
            return db.insert("files", null, values);
        }
    }

    /**
     * The provider registered for the current test; photo and document add their files to it.
     */
    private MediaProvider media;
    /**
     * Controller of the share screen last started by shareScreen(main).
     */
    private ActivityController<AddShareActivity> shareScreen;

    @Before
    public void deviceStorage() {
        media = deviceWithUploads();
    }

    /** The device's storage and media store, and the upload service the app binds (the system creates it then). */
    static MediaProvider deviceWithUploads() {
        // Storage is reported as mounted, so the public external directories can be read and
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes the app's media store queries, inserts and
        // calls to this provider.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The app's bindService for UploadService gets the binder of a service set up here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.setupService(UploadService.class).onBind(null));
        return media;
    }

    /** The camera a screen asked for a photo: it writes a photo of one colour to the address it was given and hands it back. */
    static void takePhoto(Activity screen, int color) throws IOException {
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // Fails unless the screen's latest activity started for a result is an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo goes to the EXTRA_OUTPUT URI that the screen supplied, and the result carries
        // no data, so the photo reaches the screen only through that URI.
        jpeg(screen.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), color);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** A photo the camera took, in DCIM/Camera, scanned into the media store. */
    private File photo(String name, int color) throws IOException {
        // Camera photos are written into DCIM/Camera, which the album shows as the camera folder.
        return photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), name, color);
    }

    private File photo(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        jpeg(new FileOutputStream(file), color);
        // Added as an image, so media_type 1 queries include it, and it gets the next date_added.
        media.add(file, true);
        return file;
    }

    private static void jpeg(OutputStream out, int color) throws IOException {
        // 120 by 90 pixels of one colour, compressed as a JPEG at quality 90; try(out) closes the
        // stream the caller passed, which finishes the file or the provider's stream.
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
            // As UTF-8, "quarterly report" is 16 bytes, the size the download screen later shows
            // as 16 B.
            out.write(text.getBytes("UTF-8"));
        }
        // Added as a non-image, so queries on the images URI skip it.
        media.add(file, false);
        return file;
    }

    /** The main screen logged in, on its share feed. */
    private static MainActivity shareFeed() {
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_share).performClick();
        // The share tab builds its views after the click, and the add-share button appearing marks
        // it as ready.
        waitFor("the share tab", () -> main.findViewById(R.id.layout_addShare) != null);
        return main;
    }

    private AddShareActivity shareScreen(MainActivity main) {
        main.findViewById(R.id.layout_addShare).performClick();
        // Started through its controller, which is kept in the shareScreen field.
        shareScreen = start(waitForStarted(AddShareActivity.class));
        return shareScreen.get();
    }

    private AddShareActivity shareScreen() {
        return shareScreen(shareFeed());
    }

    /** Picks a document in the attachment field and waits for its upload. */
    private static void attach(AddShareActivity share, String title) {
        share.findViewById(R.id.fl_init).performClick();
        choose(0);   // 文档
        NormalFilePickActivity documents = open(waitForStarted(NormalFilePickActivity.class));
        RecyclerView list = documents.findViewById(R.id.recycle);
        waitFor("the documents", () -> findText(list, title) != null);
        clickRow(findText(list, title));
        // The confirm button's label carries the pick count, here one, so with a different count
        // this lookup would find nothing.
        findText(documents.getWindow().getDecorView(), "确定(1/12)").performClick();
        RecyclerView attachments = share.findViewById(R.id.recycle);
        // The PDF icon in the first attachment row's state view marks the upload as finished.
        waitFor("the attachment uploaded", () -> image(row(attachments, 0).findViewById(R.id.iv_state)) == R.drawable.icon_pdf);
    }

    /** Picks the newest photo of the album in the picture field and waits for its upload. */
    private static void picture(AddShareActivity share) {
        ImagePickActivity picker = album(share, 1);
        tick(picker, 0);
        findText(picker.getWindow().getDecorView(), "确定(1/12)").performClick();
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        // The upload counts as done once the first row's view_layer overlay is gone.
        waitFor("the picture uploaded", () -> pictures.getChildCount() == 1
                && row(pictures, 0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
    }

    /** Writes the text, shows the share to the whole company and saves it. */
    private static void save(AddShareActivity share, String text) {
        ((EditText) share.findViewById(R.id.edit_content)).setText(text);
        // The whole-company entry is picked and confirmed, and the share screen must show it
        // before the save.
        share.findViewById(R.id.tv_add_person).performClick();
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        clickRow(findText(people.getWindow().getDecorView(), "全公司"));
        people.findViewById(R.id.btn_sure).performClick();
        waitFor("the visible range", () -> findText(share.findViewById(R.id.layout_person), "全公司") != null);
        findText(share.getWindow().getDecorView(), "保存").performClick();
        // The screen finishing after the save marks the share as stored.
        waitFor("the share to be saved", share::isFinishing);
    }

    /** A finger down and up on a view, told apart from a double tap once the double-tap time has passed. */
    private static void tap(View view) {
        touch(view);
        // Idling past the double-tap timeout lets a gesture detector report the single tap, which
        // it holds back until no second tap can come.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    private static void doubleTap(View view) {
        touch(view);
        // The second touch comes 100 ms after the first, inside the double-tap timeout, so the two
        // count as one double tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        touch(view);
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up share a down time, and the up is stamped 50 ms later, making a short press
        // rather than a long one.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The share's detail, opened from the feed. */
    private static ShareDetailActivity detail(MainActivity main, String text) {
        View feed = main.findViewById(R.id.rc_share_list);
        waitFor("the share in the feed", () -> findText(feed, text) != null);
        clickRow(findText(feed, text));
        ShareDetailActivity detail = open(waitForStarted(ShareDetailActivity.class));
        waitFor("the share's detail", () -> findText(detail.getWindow().getDecorView(), text) != null);
        return detail;
    }

    /** The row a list shows for a position (a changed row is a new view). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // With no holder bound at that position the whole list is returned, so a following
        // findViewById searches every shown row instead.
        return holder == null ? list : holder.itemView;
    }

    /** The drawable an image view shows, or 0. */
    private static int image(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // Robolectric's shadow records the resource id a drawable was created from, so the check
        // compares resource ids rather than pixels.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static void choose(int item) {
        PickerScreens.chooseInDialog(item);
        // The always-true condition gives waitFor just one pass after the choice.
        waitFor("the choice", () -> true);
    }

    /** The album picker as the share screen's picture field opens it, its grid filled from the media store. */
    private static ImagePickActivity album(AddShareActivity share, int photos) {
        share.findViewById(R.id.ib_add_picture).performClick();
        choose(1);   // 从手机相册中选择
        ImagePickActivity picker = open(waitForStarted(ImagePickActivity.class));
        RecyclerView grid = picker.findViewById(R.id.rv_image_pick);
        // The grid's child count is the number of photos the current folder shows, so the caller
        // passes how many it expects.
        waitFor("the camera's photos", () -> grid.getChildCount() == photos);
        return picker;
    }

    private static void tick(ImagePickActivity picker, int position) {
        // The tick is a click on the row's checkbox rather than on the row itself, since a click
        // on the row opens the preview instead.
        row(picker.findViewById(R.id.rv_image_pick), position).findViewById(R.id.cbx).performClick();
    }

    @Test
    public void pictureAndAttachmentPickedOnTheShareScreenUploadAndGoWithTheShare() throws IOException {
        // Two camera photos and one PDF document go into the store before the share screen opens.
        File photo = photo("IMG_0001.jpg", Color.RED);
        photo("IMG_0002.jpg", Color.BLUE);
        File report = document("report.pdf", "quarterly report");

        AddShareActivity share = shareScreen();
        ImagePickActivity picker = album(share, 2);
        tick(picker, 1);   // the newest first: IMG_0001 second
        findText(picker.getWindow().getDecorView(), "确定(1/12)").performClick();
        // Confirming closes the picker at once, before the upload finishes.
        assertTrue(picker.isFinishing());
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        waitFor("the picture uploaded", () -> pictures.getChildCount() == 1
                && row(pictures, 0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
        attach(share, "report");
        share.findViewById(R.id.lin_continue).performClick();   // 继续添加: a photo as an attachment
        choose(1);   // 图片
        ImagePickActivity photos = open(waitForStarted(ImagePickActivity.class));
        // The attachment's image picker lists the same two camera photos.
        waitFor("the album", () -> ((RecyclerView) photos.findViewById(R.id.rv_image_pick)).getChildCount() == 2);
        // Position 0 is the newest photo, IMG_0002, which becomes the second attachment.
        tick(photos, 0);
        findText(photos.getWindow().getDecorView(), "确定(1/12)").performClick();
        RecyclerView attachments = share.findViewById(R.id.recycle);
        // The second attachment row showing the image icon marks the photo's upload as finished.
        waitFor("the photo uploaded as an attachment", () -> attachments.getChildCount() == 2
                && image(row(attachments, 1).findViewById(R.id.iv_state)) == R.drawable.icon_img);
        save(share, "季度总结");

        // The first shareApi record is the share just saved.
        JsonObject saved = server().records("shareApi").get(0);
        assertEquals("季度总结", saved.get("content").getAsString());
        // The image URL is the server URL, a slash, then the object key, so cutting
        // server().url().length() + 1 characters leaves the key; the bytes stored under it must
        // equal IMG_0001's.
        String imageKey = saved.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString()
                .substring(server().url().length() + 1);
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), server().object(imageKey));
        JsonObject file = saved.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("report.pdf", file.get("name").getAsString());
        // Attachments carry their key directly, and the PDF's stored bytes must equal the file
        // written before.
        assertArrayEquals(java.nio.file.Files.readAllBytes(report.toPath()), server().object(file.get("key").getAsString()));
        assertEquals("IMG_0002.jpg", saved.getAsJsonArray("files").get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void anAttachmentOfAShareIsDownloadedIntoTheDownloadFolderAndOpened() throws IOException {
        File report = document("report.pdf", "quarterly report");
        // Any report.pdf left in the download folder is removed first, so the first tap has to
        // fetch the file.
        File saved = new File(FileUtils.getFilePath("/volafox/download/"), "report.pdf");
        saved.delete();
        MainActivity main = shareFeed();
        AddShareActivity share = shareScreen(main);
        attach(share, "report");
        save(share, "季度总结");
        ShareDetailActivity detail = detail(main, "季度总结");

        clickRow(findText(detail.getWindow().getDecorView(), "report.pdf"));
        Intent downloadScreen = delivered(waitForStarted(DownLoadFileActivity.class));
        DownLoadFileActivity download = open(downloadScreen);
        // 16 B is the size of the 16-byte text written into report.pdf.
        assertNotNull(findText(download.getWindow().getDecorView(), "16 B"));
        Button button = download.findViewById(R.id.btn);
        // The next download request is refused with that message; the screen shows it as a toast
        // and keeps the download label for another try.
        server().refuseNext("/aliyunApi/downLoadFileByKey", "文件不存在");
        button.performClick();
        waitFor("the refusal", () -> "文件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载文件", button.getText().toString());
        button.performClick();   // again
        // The button label switching marks the download as done, after which the saved bytes must
        // match the original file.
        waitFor("the download", () -> "打开文件".equals(button.getText().toString()));
        assertArrayEquals(java.nio.file.Files.readAllBytes(report.toPath()), java.nio.file.Files.readAllBytes(saved.toPath()));
        // A finished download also starts a VIEW intent for the saved file, with the PDF MIME
        // type.
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().getPath().endsWith("/volafox/download/report.pdf"));
        assertEquals("application/pdf", opened.getType());

        DownLoadFileActivity again = open(downloadScreen);   // a file downloaded before opens at once
        again.findViewById(R.id.btn).performClick();
        assertTrue(nextStarted().getData().getPath().endsWith("/volafox/download/report.pdf"));
    }

    @Test
    public void aPictureOfAShareIsShownLargeZoomedAndSavedToTheAlbum() throws IOException {
        photo("IMG_0001.jpg", Color.RED);
        MainActivity main = shareFeed();
        AddShareActivity share = shareScreen(main);
        picture(share);
        save(share, "现场照片");
        ShareDetailActivity detail = detail(main, "现场照片");

        // Clicking the picture in the detail opens the large viewer on the share's only picture.
        clickRow(detail.findViewById(R.id.iv_show_pic));
        ShowBigImageActivity viewer = open(delivered(waitForStarted(ShowBigImageActivity.class)));
        assertEquals("1/1", ((Toolbar) viewer.findViewById(R.id.tb_toolbar)).getTitle().toString());
        viewer.findViewById(R.id.ib_menu_right).performClick();   // save to the album
        waitFor("the picture saved", () -> "成功保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until no thread still has showToastText on its stack, so the saving thread is done
        // before the store is read.
        waitFor("the saving thread done with its toast", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(trace -> Arrays.stream(trace).anyMatch(call -> "showToastText".equals(call.getMethodName()))));
        // is_pending = 0 keeps only rows that have been published, and the row's _data path must
        // decode as an image.
        try (Cursor saved = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, "is_pending = 0", null, null)) {
            assertTrue("a published image in the media store", saved.moveToFirst());
            assertNotNull("a picture", BitmapFactory.decodeFile(saved.getString(0)));
        }
        try (Cursor images = media.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // The images URI brings the media_type 1 filter, so the document-free count is just
            // the photos.
            assertEquals("the camera's photo and the saved one, each once", 2, images.getCount());
        }

        View photo = viewer.findViewById(R.id.pv_view);
        doubleTap(photo);   // zooms in
        // A double tap scales the view to 2, and a single tap while zoomed leaves the viewer open.
        assertEquals(2f, photo.getScaleX(), 0f);
        tap(photo);
        assertFalse("a tap on the zoomed picture keeps the viewer", viewer.isFinishing());
        doubleTap(photo);   // zooms out
        assertEquals(1f, photo.getScaleX(), 0f);
        // Back at scale 1, a single tap closes the viewer.
        tap(photo);
        assertTrue("a tap on the picture closes the viewer", viewer.isFinishing());
    }

    @Test
    public void albumShowsAFolderAtATimeAndItsPreviewChangesThePick() throws IOException {
        photo("IMG_0001.jpg", Color.RED);
        photo("IMG_0002.jpg", Color.BLUE);
        // A third photo in Pictures/Screenshots makes a second folder with one picture.
        photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots"),
                "Screenshot_1.jpg", Color.GRAY);
        AddShareActivity share = shareScreen();
        ImagePickActivity picker = album(share, 2);   // the camera's folder first
        // IMG_0001, second in the newest-first grid, is picked before the folder is switched.
        tick(picker, 1);
        TextView folder = picker.findViewById(R.id.tv_select_pic);
        assertEquals("相机", folder.getText().toString());
        folder.performClick();
        View folders = ShadowDialog.getLatestDialog().findViewById(R.id.dic_recycle);
        // The folder dialog lists each folder with its picture count: 2 for the camera and 1 for
        // the screenshots.
        waitFor("the folders", () -> findText(folders, "2张") != null && findText(folders, "1张") != null);
        clickRow(findText(folders, "手机截屏"));
        RecyclerView grid = picker.findViewById(R.id.rv_image_pick);
        waitFor("the screenshots", () -> grid.getChildCount() == 1);
        assertEquals("手机截屏", folder.getText().toString());
        folder.performClick();
        waitFor("the folders", () -> findText(folders, "相机") != null);
        clickRow(findText(folders, "相机"));
        waitFor("the camera's photos again", () -> grid.getChildCount() == 2);
        // Switching folders away and back keeps the earlier pick.
        assertTrue("the pick kept", row(grid, 1).findViewById(R.id.cbx).isSelected());

        row(picker.findViewById(R.id.rv_image_pick), 0).performClick();   // IMG_0002 opens the preview

        Intent request = waitForStarted(ImageBrowserActivity.class);
        ImageBrowserActivity preview = open(delivered(request));
        View selectBox = preview.findViewById(R.id.cbx);
        ViewPager pages = preview.findViewById(R.id.vp_image_pick);
        // The preview opens on the tapped picture, the first of the folder's two, which is not yet
        // picked.
        assertNotNull(findText(preview.getWindow().getDecorView(), "1/2"));
        assertFalse(selectBox.isSelected());
        pages.setCurrentItem(1);   // swipe to IMG_0001, picked before
        assertNotNull(findText(preview.getWindow().getDecorView(), "2/2"));
        assertTrue(selectBox.isSelected());
        pages.setCurrentItem(0);
        // Picking IMG_0002 in the preview brings the pick count to two.
        selectBox.performClick();
        assertTrue(selectBox.isSelected());
        findText(preview.getWindow().getDecorView(), "确定(2/12)").performClick();
        assertTrue(preview.isFinishing());

        // The preview's result is forwarded to the picker by hand, along with the request that
        // started the preview; the picker's preview button then shows two picked.
        shadowOf(picker).receiveResult(request, shadowOf(preview).getResultCode(), delivered(shadowOf(preview).getResultIntent()));
        assertNotNull(findText(picker.getWindow().getDecorView(), "预览(2)"));
        findText(picker.getWindow().getDecorView(), "确定(2/12)").performClick();
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        // Both picks land in the picture field.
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
        // Choosing the camera starts an image capture intent straight away.
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);   // the camera app writes the photo there
        // The camera's part is played here: a green photo is written to the output URI, and
        // RESULT_OK follows with no data.
        jpeg(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output), Color.GREEN);
        shadowOf(share).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        // Both rows, the album photo and the camera photo, must finish uploading, with each
        // overlay gone.
        waitFor("both pictures uploaded", () -> pictures.getChildCount() == 2
                && row(pictures, 0).findViewById(R.id.view_layer).getVisibility() == View.GONE
                && row(pictures, 1).findViewById(R.id.view_layer).getVisibility() == View.GONE);

        row(pictures, 0).findViewById(R.id.img_pic).performClick();
        // Clicking the first picture opens the viewer at 1/2, over both of the field's pictures.
        DisplayImageActivity viewer = open(delivered(waitForStarted(DisplayImageActivity.class)));
        Toolbar bar = viewer.findViewById(R.id.tb_toolbar);
        assertEquals("1/2", bar.getTitle().toString());
        ((ViewPager) viewer.findViewById(R.id.vp_image_pick)).setCurrentItem(1);   // the photo just taken
        assertEquals("2/2", bar.getTitle().toString());
        viewer.findViewById(R.id.ib_menu_right).performClick();   // delete it
        // Deleting leaves one picture, so the title drops to 1/1, and the field's adapter shrinks
        // to one entry.
        assertEquals("1/1", bar.getTitle().toString());
        waitFor("the photo gone from the field", () -> pictures.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aPictureWhoseUploadWasRefusedIsShownFailedAndUploadedOnRetry() throws IOException {
        photo("IMG_0001.jpg", Color.RED);
        AddShareActivity share = shareScreen();
        ImagePickActivity picker = album(share, 1);
        tick(picker, 0);
        // The next upload-grant request is refused, so the picture's upload fails with that
        // message.
        server().refuseNext("/aliyun/aliyunClientGrant", "上传服务繁忙");
        findText(picker.getWindow().getDecorView(), "确定(1/12)").performClick();
        RecyclerView pictures = share.findViewById(R.id.recycle_picture);
        // The failure icon in the row's tip view, along with the refusal text in a toast, shows
        // the failed upload.
        waitFor("the failure shown", () -> pictures.getChildCount() == 1
                && image(row(pictures, 0).findViewById(R.id.iv_tip)) == R.drawable.icon_pic_fail);
        assertEquals("上传服务繁忙", ShadowToast.getTextOfLatestToast());

        row(pictures, 0).findViewById(R.id.iv_tip).performClick();
        choose(0);   // 重新上传
        // Retrying uploads the same row in place: the overlay goes, and the field still holds one
        // picture.
        waitFor("the picture uploaded", () -> row(pictures, 0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }
}
