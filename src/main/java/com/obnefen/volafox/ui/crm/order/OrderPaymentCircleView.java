/*
 * Draws a two-part ring chart centred in the view. onMeasure fixes the view size and the diameters
 * of the outer arc and the inner track; onDraw then rebuilds its paints, shifts the canvas so the
 * arc's square is centred, draws both coloured arcs from the top and the thin track inside them.
 * startAnimation grows the clockwise arc from zero to percents[1], while the counter-clockwise arc
 * always spans percents[0]. All sizes come from onMeasure, so a draw before any measure pass uses
 * zero sizes.
 */
package com.obnefen.volafox.ui.crm.order;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.obnefen.volafox.utils.number.DisplayUtils;

public class OrderPaymentCircleView extends View {

    private Context context;

    private Paint progressPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private Paint fillPaint;

    private int animatedPercent;

    private String[] labels = {"实收金额", "未回款金额"}; // 数据标签
    /**
     * Index 0 sets the counter-clockwise arc drawn at once and index 1 is the target of the
     * animated clockwise arc; both are read by index, so any replacement needs at least two
     * entries.
     */
    private int[] percents = {60, 40};

    private int viewWidth, viewHeight;
    private float circleSize = 0;
    private float ringSize = 0;
    private float strokeWidth = 0;
    private int textSize = 0;

    private int[] colors = {0xFFFFEB3B, 0xFFFF7043};
    private int textColor = Color.WHITE;

    public OrderPaymentCircleView(Context context) {
        super(context);
        this.context = context;
    }

    public OrderPaymentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OrderPaymentCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(2);
        trackPaint.setColor(0x4CFFFFFF);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);
    }

    private void drawProgress(Canvas canvas) {

        progressPaint.setColor(colors[0]);
        // The product is divided in int arithmetic before becoming a float, so 40 gives 144
        // degrees but 33 gives 118 rather than 118.8; a start of 270 begins the sweep at the top.
        float angle = animatedPercent * 360 / 100;
        canvas.drawArc(new RectF(0, 0, circleSize, circleSize),
                270,
                angle, false, progressPaint);

        progressPaint.setColor(colors[1]);
        // With the default 60 this sweeps 216 degrees counter-clockwise from the top, so with 60
        // and 40 the two arcs meet and close the full circle once the animation ends.
        float restAngle = percents[0] * 360 / 100;
        canvas.drawArc(new RectF(0, 0, circleSize, circleSize),
                270,
                -restAngle, false, progressPaint);
    }

    /**
     * Waits 300 ms, then runs a linear animator at its default duration; each step stores the
     * value and calls invalidate so onDraw redraws with the new sweep, and each call starts its
     * own animator.
     */
    public void startAnimation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator progressAnim = ValueAnimator.ofInt(0, percents[1]);
                progressAnim.setInterpolator(new LinearInterpolator());
                progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animatedPercent = (int) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                progressAnim.start();
            }
        }, 300);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        strokeWidth = DisplayUtils.dp2px(12);
        textSize = DisplayUtils.sp2px(15);

        initPaints();
        // Centres the arc's square: with the default 170dp view and 158dp circle the offset is 6dp
        // per side, exactly half the 12dp stroke, so the stroke reaches the view edges without
        // being cut.
        canvas.translate((viewWidth / 2) - (circleSize / 2), (viewHeight / 2) - (circleSize / 2));
        drawProgress(canvas);
        drawTrack(canvas);
    }

    private void drawTrack(Canvas canvas) {
        // This moves on from the already shifted origin, so the track's square sits 17dp inside
        // the arc's square, half the 34dp gap, clear of the arc stroke's 6dp inner half.
        canvas.translate((circleSize / 2) - (ringSize / 2), circleSize / 2 - ringSize / 2);
        canvas.drawArc(new RectF(0, 0, ringSize, ringSize), 0, 360, false, trackPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY/EXACTLY takes the given size; any other mode pair takes the default 170dp.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
            viewHeight = heightSize;

            circleSize = viewWidth - DisplayUtils.dp2px(12);
            ringSize = circleSize - DisplayUtils.dp2px(34);
        } else {
            viewWidth = DisplayUtils.dp2px(170);
            viewHeight = DisplayUtils.dp2px(170);

            circleSize = DisplayUtils.dp2px(158);
            ringSize = circleSize - DisplayUtils.dp2px(34);
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Only swaps the array and redraws: the percents[0] arc changes at once, but the animated arc
     * keeps its current sweep until startAnimation runs again.
     */
    public void setStrPercent(int[] percent) {
        this.percents = percent;
        invalidate();
    }
}
