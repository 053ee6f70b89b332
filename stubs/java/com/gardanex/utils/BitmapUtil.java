// Stand-in for the card-recognition vendor's SDK (not served; its OCR cloud is not here): picture helpers for requests.
package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * @return the picture as Base64 JPEG, or null when it cannot be encoded
     */
    public static String encodeBitmapData(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
            return null;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The largest power of two that keeps the decoded picture at least reqWidth x reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
