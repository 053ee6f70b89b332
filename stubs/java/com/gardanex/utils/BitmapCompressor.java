// Stand-in for the card-recognition vendor's SDK (not served; its OCR cloud is not here): makes a picture small enough to send.
package com.gardanex.utils;

import android.graphics.Bitmap;

public class BitmapCompressor {
    private static final int MAX_SIDE = 1280;

    /**
     * @return the picture scaled down so that its longer side is at most MAX_SIDE pixels
     */
    public static Bitmap compress(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
