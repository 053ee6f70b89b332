/*
 * Asks the media scanner to index one file path, using the application instance as context, with
 * no MIME type and no completion callback.
 */
package com.obnefen.volafox.utils.file;

import android.media.MediaScannerConnection;

import com.obnefen.volafox.JYApplication;

/**
 * 通知媒体库扫描新文件，让它出现在相册里
 */
public class MediaScanUtils {

    public static void scan(String path) {
        MediaScannerConnection.scanFile(JYApplication.getInstance(), new String[]{path}, null, null);
    }
}
