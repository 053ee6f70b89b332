/*
 * Draws up to three lines of white, shadowed text near the bottom-left of a copy of a photo, after
 * an optional rotation. The lines are the time, the watermark's company and its location, in that
 * order. Empty lines are dropped, and the last remaining line sits one margin above the bottom
 * edge.
 */
package com.obnefen.volafox.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.obnefen.volafox.bean.WatermarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 给拜访签到的照片加水印：左下角依次写时间、客户、地点
 */
public class WatermarkUtils {

    /**
     * @param time   水印时间
     * @param degree 照片需要旋转的角度，0 不旋转
     * @return 加了水印的新图片
     */
    public static Bitmap addWatermark(Context context, Bitmap src, String time, int degree, WatermarkBean watermark) {
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The true flag filters the scaled pixels, and a 90 or 270 degree turn swaps the width
            // and the height.
            src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }
        // Canvas needs a mutable bitmap, so the text is drawn on a mutable ARGB_8888 copy and src
        // is left unchanged.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        List<String> lines = new ArrayList<>();
        for (String text : new String[]{time, watermark.getCompany(), watermark.getLocation()}) {
            if (!TextUtils.isEmpty(text)) {
                lines.add(text);
            }
        }
        // 字号随图片宽度变化，1080 宽时为 43px
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(bitmap.getWidth() / 25f);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize();
        float lineHeight = paint.getTextSize() * 1.4f;
        // y is the baseline of the first line, placed so the block ends at the bottom minus the
        // margin. For a 1080x1920 image with 3 lines, the size is 43.2, the line height 60.48 and
        // y = 1920 - 43.2 - 120.96 = 1755.84.
        float y = bitmap.getHeight() - margin - (lines.size() - 1) * lineHeight;
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight;
        }
        return bitmap;
    }
}
