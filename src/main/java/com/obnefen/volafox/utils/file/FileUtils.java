/*
 * General file helpers: decoding a downscaled bitmap, picking and creating directories, formatting
 * byte counts, copying a stream into a file, inserting a bitmap into the media gallery, and
 * mapping names to icon drawables. Storage-dependent helpers use external storage when it is
 * mounted and the app's files directory otherwise. fileExists, createDir and getFilePath share the
 * root strings held in the static fields, so the application instance must exist before the class
 * is first touched.
 */
package com.obnefen.volafox.utils.file;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.utils.AppLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件相关工具类
 */

public class FileUtils {

    /**
     * These roots are computed once at class load from the application singleton, so JYApplication
     * must already be created before any FileUtils call. Later mounting or unmounting changes
     * which root is chosen, not the root strings themselves.
     */
    private static final Context appContext = JYApplication.getInstance();
    /**
     * Names are appended straight after the trailing "//", so "a.txt" becomes root + "//a.txt";
     * java.io.File collapses the doubled separator.
     */
    private static final String externalRoot =
            Environment.getExternalStorageDirectory().getPath() + "//";
    private static final String internalRoot = appContext.getFilesDir().getPath() + "//";

    public static Bitmap decodeSampledBitmap(File file) throws IOException {
        // A null file yields null; a missing file throws FileNotFoundException from the stream
        // constructor.
        if (file == null)
            return null;

        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // This first pass decodes bounds only, filling outWidth and outHeight without pixels. The
        // consumed stream is closed and a fresh one opened for the real decode.
        BitmapFactory.decodeStream(bis, null, options);

        bis.close();

        // scale is the smallest shift that brings both sides to at most 1536. A 4000x3000 image
        // needs scale 2 (1000x750), so inSampleSize is 4.
        int scale = 0;
        for (int reqSize = 1536; (options.outWidth >> scale) > reqSize || (options.outHeight >> scale) > reqSize; scale++)
            ;
        bis = new BufferedInputStream(new FileInputStream(file));

        options.inSampleSize = (int) Math.pow(2, (double) scale);
        options.inJustDecodeBounds = false;

        try {
            // The finally closes the second stream even when decoding throws; decodeStream returns
            // null for data it cannot decode.
            return BitmapFactory.decodeStream(bis, null, options);
        } finally {
            bis.close();
        }
    }

    /**
     * 获取文件缓存目录
     */
    public static File getCacheDir(String... subDirPath) {
        // Only the first vararg is used. It replaces the default relative path and is resolved
        // under external storage when mounted, otherwise under the app files directory, with
        // missing levels created.
        String dir = "/volafox/.cache/";
        if (subDirPath != null && subDirPath.length > 0) {
            dir = subDirPath[0];
        }
        File dirFile;
        //是否有SD卡
        boolean hasSD = Environment.getExternalStorageState().equals(Environment.
                MEDIA_MOUNTED);
        if (hasSD) {
            //SD卡根目录
            File sdCardDir = Environment.getExternalStorageDirectory();
            dirFile = new File(sdCardDir, dir);
            if (dirFile.exists() == false) {
                //尝试建立
                dirFile.mkdirs();
            }
        } else {
            //手机存储
            File fMainDir = JYApplication.getInstance().getFilesDir();
            dirFile = new File(fMainDir, dir);
            if (dirFile.exists() == false) {
                //尝试建立
                dirFile.mkdirs();
            }
        }
        AppLogger.logDebug("---getFileDir--图片路径 --- " + dirFile.getAbsolutePath());
        return dirFile;
    }

    public static String formatFileSize(long size) {
        // Zero and negative sizes return "0" with no unit.
        if (size <= 0) {
            return "0";
        } else {
            final String[] units = {"B", "KB", "MB", "GB", "TB"};
            // digitGroups is floor(log base 1024 of size). For 1536 it is 1, and 1536 / 1024 = 1.5
            // formats as "1.5 KB"; sizes below 1024 stay in B.
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
            return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
    }

    /**
     * 拷贝文件
     *
     * @throws IOException
     */
    public static void copyStream(InputStream inputStream, File desFile)
            throws IOException {
        // The parent directory is created and any existing destination deleted before writing, so
        // the copy replaces the file rather than appending.
        if (desFile.getParentFile().exists() == false) {
            desFile.getParentFile().mkdirs();
        }
        if (desFile != null && desFile.exists()) {
            desFile.delete();
        }
        FileOutputStream out = new FileOutputStream(desFile);
        byte[] buffer = new byte[128 * 1024];
        int readBytes = -1;
        try {
            while ((readBytes = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
            }
            out.flush();
        } finally {
            // The nested finally closes the input stream even if closing the output throws. The
            // caller's stream is consumed and closed here and must not be reused.
            try {
                out.close();
            } finally {
                inputStream.close();
            }
        }
    }

    //将图片保存到本地手机图库
    public static boolean saveImageToGallery(Activity activity, Bitmap bmp) {
        // insertImage stores the bitmap and returns the new row's content URI string, or null when
        // the insert fails.
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bmp, "title", "");

        if (url == null) {
            return false;
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(Uri.parse(url), proj,
                    null, null, null);
            int actual_image_column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String img_path = null;
            // The DATA column holds the file path of the new row; without it the method reports
            // failure.
            if (cursor.moveToNext()) {
                img_path = cursor
                        .getString(actual_image_column_index);
            }
            //仅在4.0以下关闭cursor
            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }

            if (img_path == null) {
                return false;
            }

            // Updates the new row with the current time, orientation 0 and the JPEG type that
            // insertImage writes.
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            values.put(MediaStore.Images.ImageColumns.DATA, img_path);
            resolver.update(Uri.parse(url), values, null, null);
        }
        return true;
    }

    /**
     * fileExists, createDir and getFilePath pick the root the same way, so a name passed to one
     * resolves to the same path in the others.
     */
    public static boolean fileExists(String fileName) {
        File f;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            f = new File(externalRoot + fileName);
        } else {
            f = new File(internalRoot + fileName);
        }

        return f.exists();
    }

    public static File createDir(String directoryName) {
        File f;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            f = new File(externalRoot + directoryName);
        } else {
            f = new File(internalRoot + directoryName);
        }

        // mkdir creates only the last path level, so the parent must already exist; the File is
        // returned whether or not it was created.
        f.mkdir();

        return f;
    }

    public static String getFilePath(String fileName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return externalRoot + fileName;
        } else {
            return internalRoot + fileName;
        }
    }

    /**
     * 根据文件类型获取对应的图标
     */
    public static int getFileIconRes(String name) {
        int fileIcon = R.drawable.icon_other;

        if (TextUtils.isEmpty(name))
            return fileIcon;

        // A bare extension such as "pdf" becomes "name.pdf" so the patterns, which need text
        // before the dot, can match it.
        if (!name.contains("."))
            name = "name." + name;
        if (TextUtils.isEmpty(name) || !name.contains("."))
            return fileIcon;
        // Categories are tested in the same order as FileTypeUtils.getFileType, except that audio
        // precedes video. Their extension lists do not overlap, so that order does not change the
        // outcome.
        name = name.toLowerCase();

        //文档
        if (name.matches("(?i).+?\\.(doc|docx|docm|dotx|dotm)"))
            fileIcon = R.drawable.icon_word;
            //Excel
        else if (name.matches("(?i).+?\\.(xls|xlsx|xlsm|xltx|xltm)"))
            fileIcon = R.drawable.icon_excel;
            //PowerPoint
        else if (name.matches("(?i).+?\\.(ppt|pptx|pptm|ppsm|potm)"))
            fileIcon = R.drawable.icon_ppt;
            //TXT
        else if (name.endsWith("txt"))
            fileIcon = R.drawable.icon_txt;
            //PDF
        else if (name.endsWith("pdf"))
            fileIcon = R.drawable.icon_pdf;
            //音频
        else if (name.matches("(?i).+?\\.(mp3|wav|ogg|wma|ape|flac|mp2|aac|m4a|m4r|arm)"))
            fileIcon = R.drawable.icon_mp3;
            //视频
        else if (name.matches("(?i).+?\\.(mp4|flv|mov|wmv|rmvb|avi|mpeg|3gp|mpe|mkv|swf|mpg|vob|divx|asf)"))
            fileIcon = R.drawable.icon_video;
            //图片
        else if (name.matches("(?i).+?\\.(jpg|jpeg|png|bmp|gif)"))
            fileIcon = R.drawable.icon_img;
            //压缩包
        else if (name.matches("(?i).+?\\.(zip|rar|7z)"))
            fileIcon = R.drawable.icon_zip;
            //未知类型文件
        else
            fileIcon = R.drawable.icon_other;

        return fileIcon;
    }

    /**
     * 根据文件类型获取大一号图标
     */
    public static int getFileIconBigRes(String name) {
        int fileIcon = R.drawable.icon_other_big;

        if (TextUtils.isEmpty(name))
            return fileIcon;

        if (!name.contains("."))
            name = "name." + name;
        else if (!TextUtils.isEmpty(name) && name.contains(".") && name.indexOf(".") == 0) {
            // Unlike getFileIconRes, a name starting with a dot is also prefixed, so ".png"
            // becomes "name.png" and gets the image icon.
            name = "name" + name;
        }

        if (TextUtils.isEmpty(name) || !name.contains("."))
            return fileIcon;

        name = name.toLowerCase();

        //文档
        if (name.matches("(?i).+?\\.(doc|docx|docm|dotx|dotm)"))
            fileIcon = R.drawable.icon_word_big;
            //Excel
        else if (name.matches("(?i).+?\\.(xls|xlsx|xlsm|xltx|xltm)"))
            fileIcon = R.drawable.icon_excel_big;
            //PowerPoint
        else if (name.matches("(?i).+?\\.(ppt|pptx|pptm|ppsm|potm)"))
            fileIcon = R.drawable.icon_ppt_big;
            //TXT
        else if (name.endsWith("txt"))
            fileIcon = R.drawable.icon_txt_big;
            //PDF
        else if (name.endsWith("pdf"))
            fileIcon = R.drawable.icon_pdf_big;
            //音频
        else if (name.matches("(?i).+?\\.(mp3|wav|ogg|wma|ape|flac|mp2|aac|m4a|m4r|arm)"))
            fileIcon = R.drawable.icon_mp3_big;
            //视频
        else if (name.matches("(?i).+?\\.(mp4|flv|mov|wmv|rmvb|avi|mpeg|3gp|mpe|mkv|swf|mpg|vob|divx|asf)"))
            fileIcon = R.drawable.icon_video_big;
            //图片
        else if (name.matches("(?i).+?\\.(jpg|jpeg|png|bmp|gif)"))
            fileIcon = R.drawable.icon_img_big;
            //压缩包
        else if (name.matches("(?i).+?\\.(zip|rar|7z)"))
            fileIcon = R.drawable.icon_zip_big;
            //未知类型文件
        else
            fileIcon = R.drawable.icon_other_big;

        return fileIcon;
    }
}
