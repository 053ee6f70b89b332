/*
 * Captures an activity's decor view into a bitmap and blurs it by shrinking it to one eighth and
 * scaling it back with filtering. The result is held in a shared singleton until another activity
 * takes it as its window background. Call execute on the source activity, then optionally
 * withAlpha and withFilterColor, then setBackground on the target, which uses up the bitmap. A
 * second setBackground without a new execute does nothing, while alpha and filterColor carry over
 * to later uses.
 */
package com.obnefen.volafox.widget.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 把当前页面截屏并模糊，作为下一个页面的背景：
 * 前一页调用 execute(activity, listener)，完成后再启动下一页；
 * 下一页调用 withAlpha/withFilterColor/setBackground(this) 把模糊图设为窗口背景。
 * 模糊的做法是先缩小再放大。
 */
public class BlurBehind {

    /**
     * 缩小的倍数，越大越模糊
     */
    private static final int DOWN_SCALE = 8;

    /**
     * Created on the first getInstance call and shared, so the blurred bitmap outlives the
     * activity that made it.
     */
    private static BlurBehind instance;

    private Bitmap blurredBitmap;
    private int alpha = 255;
    private int filterColor = Color.TRANSPARENT;

    public static BlurBehind getInstance() {
        if (instance == null) {
            instance = new BlurBehind();
        }
        return instance;
    }

    /**
     * 截取 activity 当前画面并模糊，保存到下一次 setBackground
     */
    public void execute(Activity activity, OnBlurCompleteListener listener) {
        View decorView = activity.getWindow().getDecorView();
        // A view that has not been laid out yet has width or height 0. Clamping to 1 keeps
        // createBitmap from throwing on a zero size.
        int width = Math.max(decorView.getWidth(), 1);
        int height = Math.max(decorView.getHeight(), 1);
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(screen));

        // E.g. a 1080×1920 screen shrinks to 135×240 and is stretched back, and bilinear filtering
        // smears the detail into blur.
        Bitmap small = Bitmap.createScaledBitmap(screen, Math.max(width / DOWN_SCALE, 1), Math.max(height / DOWN_SCALE, 1), true);
        blurredBitmap = Bitmap.createScaledBitmap(small, width, height, true);
        screen.recycle();
        small.recycle();

        // The listener runs synchronously on the caller's thread, after the blurred bitmap is
        // stored.
        listener.onBlurComplete();
    }

    /**
     * 模糊图的不透明度，0–255
     */
    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 模糊图下面的底色
     */
    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    /**
     * 把模糊图（按 alpha 叠在底色上）设为 activity 的窗口背景，之后释放保存的截图
     */
    public void setBackground(Activity activity) {
        if (blurredBitmap == null) {
            return;
        }
        // A new bitmap of the same size, so the stored blurred copy can be recycled afterwards.
        Bitmap background = Bitmap.createBitmap(blurredBitmap.getWidth(), blurredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        // The base colour is drawn first and the blurred image on top at the given alpha. E.g.
        // alpha 128 lets about half of the base colour show through.
        canvas.drawColor(filterColor);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        canvas.drawBitmap(blurredBitmap, 0, 0, paint);
        activity.getWindow().setBackgroundDrawable(new BitmapDrawable(activity.getResources(), background));
        blurredBitmap.recycle();
        blurredBitmap = null;
    }
}
