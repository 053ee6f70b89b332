/*
 * Zooms and pans by scaling and translating the view itself, not its image matrix. Touch events
 * reach both gesture detectors only after enable(). scale holds the current zoom, setZoom clamps
 * it and moveTo keeps the translation inside the enlarged bounds.
 */
package com.obnefen.volafox.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件：enable() 之后双指缩放、双击放大/还原，放大后可拖动；单击仍回调 OnClickListener。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean isEnable = false;
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step multiplies the current zoom by the detector's factor, e.g. 2 ×
                // 1.1 gives 2.2.
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed tap waits out the double-tap window, so a double tap does not also
                // click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, such as 1.5 after a pinch, resets to 1; otherwise it zooms to
                // DOUBLE_TAP_SCALE.
                setZoom(isZoonUp() ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoonUp() || scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX is the previous position minus the current one, so subtracting it
                // moves the view with the finger.
                moveTo(getTranslationX() - distanceX, getTranslationY() - distanceY);
                return true;
            }
        });
    }

    /**
     * 打开缩放手势
     */
    public void enable() {
        isEnable = true;
    }

    /**
     * 是否处于放大状态
     */
    public boolean isZoonUp() {
        return scale > 1f;
    }

    private void setZoom(float newScale) {
        // For example, 0.8 becomes 1 and 4 becomes MAX_SCALE, 3.
        scale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        setScaleX(scale);
        setScaleY(scale);
        // 缩小后拖动范围变小，平移量重新限制
        moveTo(getTranslationX(), getTranslationY());
    }

    /**
     * 放大后最多拖到图片边缘
     */
    private void moveTo(float x, float y) {
        // The view scales around its center pivot, so each side overhangs by (scale − 1) × size /
        // 2; a 1000 px wide view at scale 2 can shift 500 px either way.
        float maxX = (scale - 1f) * getWidth() / 2f;
        float maxY = (scale - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(x, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(y, maxY)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        // 手势按父控件坐标计算：本控件自身在缩放平移，自身坐标会随之变化
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        gestureDetector.onTouchEvent(parentEvent);
        // obtain made a copy, which must be recycled; the caller's event is left untouched.
        parentEvent.recycle();
        // 放大时不让 ViewPager 等父控件抢走拖动
        getParent().requestDisallowInterceptTouchEvent(isZoonUp());
        // Every event is consumed while enabled, so move and up events keep arriving.
        return true;
    }
}
