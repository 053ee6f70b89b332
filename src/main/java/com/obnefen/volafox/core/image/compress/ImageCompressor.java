/*
 * Produces a smaller JPEG copy of an image file in the app cache directory. The work is wrapped in
 * an Observable, so it runs when, and on the thread where, the caller subscribes.
 */
package com.obnefen.volafox.core.image.compress;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnefen.volafox.utils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 上传前压缩图片：按 FileUtils.decodeSampledBitmap 缩小尺寸，再存为 JPEG 放进应用缓存目录。
 */
public class ImageCompressor {
    /**
     * JPEG quality on the 0–100 scale, passed to Bitmap.compress.
     */
    private static final int QUALITY = 60;

    private final Context context;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    /**
     * 压缩在订阅的线程上执行，原文件不变
     */
    public Observable<File> compress(final File file) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                Bitmap bitmap = FileUtils.decodeSampledBitmap(file);
                // The millisecond prefix keeps repeated compressions of the same file from
                // overwriting each other; the original name and extension are kept even though the
                // content is JPEG.
                File compressed = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + file.getName());
                FileOutputStream out = new FileOutputStream(compressed);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                } finally {
                    // The stream is closed and the bitmap freed even if compress throws.
                    out.close();
                    bitmap.recycle();
                }
                return compressed;
            }
        });
    }
}
