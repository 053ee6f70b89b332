/*
 * Wraps Glide for the app's image needs: circular avatars with a drawn-name fallback, plain loads
 * into an ImageView with optional cache switches, a blocking bitmap fetch, and cache clearing
 * split across threads. loadAvatar builds the name avatar first and uses it as the placeholder,
 * the error image and the image for an empty url, so a row shows the name avatar while loading or
 * after a failure.
 */
package com.obnefen.volafox.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.obnefen.volafox.utils.number.DisplayUtils;

import java.util.concurrent.ExecutionException;

/**
 * 图片加载（Glide 封装）：头像、普通图片、同步取 Bitmap 和清缓存。
 */
public class ImageLoader {

    /**
     * Background colours for name avatars; createNameAvatar picks one from the hash of the
     * displayed text, so the same name always gets the same colour.
     */
    private static final String[] AVATAR_COLORS = {"#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7", "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4"};
    // 名字头像的边长(dp)，按 style 取：0 大头像，1 列表，2 小头像
    private static final int[] AVATAR_SIZES = {60, 40, 30};

    /**
     * 圆形头像。url 为空或加载失败时显示名字的最后两个字，底色由名字决定。
     */
    public static void loadAvatar(Context context, ImageView view, String url, String name, int style) {
        Drawable nameAvatar = createNameAvatar(context, name, style);
        if (TextUtils.isEmpty(url)) {
            // 取消复用的 view 上还在进行的加载
            Glide.clear(view);
            view.setImageDrawable(nameAvatar);
            return;
        }
        // asBitmap makes Glide deliver a Bitmap, which setResource wraps in a circular
        // RoundedBitmapDrawable instead of setting it directly.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(nameAvatar).error(nameAvatar)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(getView().getResources(), resource);
                        circle.setCircular(true);
                        getView().setImageDrawable(circle);
                    }
                });
    }

    private static Drawable createNameAvatar(Context context, String name, int style) {
        // style indexes AVATAR_SIZES, so only 0, 1 or 2 are valid; for example, style 1 gives a
        // bitmap 40dp on each side.
        int size = DisplayUtils.dp2px(AVATAR_SIZES[style]);
        String text = name == null ? "" : name.trim();
        // Keeps the last two characters, so a three-character name drops its first one; a null
        // name becomes empty and draws only the circle.
        if (text.length() > 2) {
            text = text.substring(text.length() - 2);
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The remainder can be negative, hence Math.abs: a hash of -13 gives -13 % 8 = -5, which
        // becomes index 5.
        paint.setColor(Color.parseColor(AVATAR_COLORS[Math.abs(text.hashCode() % AVATAR_COLORS.length)]));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        // Text height is 35% of the side, e.g. 0.35 × 120px = 42px.
        paint.setTextSize(size * 0.35f);
        paint.setTextAlign(Paint.Align.CENTER);
        // 基线下移半个字高，文字垂直居中
        float baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, size / 2f, baseline, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 加载网络地址、本地路径或资源 id，options 为 null 时内存和磁盘都缓存
     */
    public static void load(ImageView view, Object model, ImageOptions options) {
        load(view, model, options, null);
    }

    public static void load(ImageView view, Object model, ImageOptions options, RequestListener listener) {
        DrawableRequestBuilder<Object> request = Glide.with(view.getContext()).load(model);
        if (options != null) {
            // skipMemoryCache takes the inverse of cacheInMemory, and disk caching stores either
            // only the transformed result or nothing.
            request.skipMemoryCache(!options.isCacheInMemory())
                    .diskCacheStrategy(options.isCacheOnDisk() ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE);
        }
        if (listener != null) {
            request.listener(listener);
        }
        request.into(view);
    }

    /**
     * 同步下载原图，须在子线程调用；失败返回 null
     */
    public static Bitmap getBitmap(Context context, String url) {
        try {
            // get blocks until the full-size bitmap is decoded, which is why this must not run on
            // the main thread; an interruption or a failed load returns null.
            return Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清除磁盘缓存（须在子线程调用），内存缓存在主线程清除
     */
    public static void clearCache(final Context context) {
        // clearDiskCache must run off the main thread and clearMemory on it, so the second step is
        // posted to the main looper.
        Glide.get(context).clearDiskCache();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }
}
