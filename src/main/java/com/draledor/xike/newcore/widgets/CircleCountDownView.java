/*
 * Draws a countdown as a filled circle with a progress arc over it and the remaining seconds in
 * the centre. startCountDown runs a linear ValueAnimator from 0 to 100 over COUNTDOWN_TIME
 * milliseconds and feeds each value to setProgress, which stores it and schedules a redraw. onDraw
 * derives both the arc sweep and the seconds text from that progress. Animator start, end and
 * cancel events are forwarded to the OnCountDownListener.
 */
package com.draledor.xike.newcore.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.draledor.xike.core.R;

public class CircleCountDownView extends View {
    // 进度条画笔
    private Paint paint, textPaint;
    private int progressBackgroundColor = Color.parseColor("#aaaaaa"); //进度条背景色
    private int progressColor = Color.parseColor("#ff669900");
    // 进度条进度
    private float progress = 0;
    // 进度条宽度
    private float progressStrokeWidth = dpToPx(5);
    // 进度条初始角度，默认从正上方开始计数
    private float progressStartAngle = -90;
    private float circleX, circleY;
    /**
     * Recomputed in onMeasure from the padded width, which overwrites the radius attribute read in
     * init.
     */
    private float progressRadius;
    private float width, height;
    private ValueAnimator animator;
    private RectF rectF;
    private float progressTextSize;
    private int progressTextColor;
    private OnCountDownListener onCountDownListener;
    /**
     * Duration in milliseconds; onDraw divides it by 1000 as a long, so 3500 counts as 3 seconds.
     */
    private long COUNTDOWN_TIME = 3 * 1000l;//默认3秒

    public CircleCountDownView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With null attrs from the one-argument constructor, each getter falls back to the default
        // it is given.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleCountDownView);
        progress = typedArray.getFloat(R.styleable.CircleCountDownView_progress, 0);
        progressColor = typedArray.getColor(R.styleable.CircleCountDownView_progress_color, progressColor);
        progressBackgroundColor = typedArray.getColor(R.styleable.CircleCountDownView_progress_background_color, progressBackgroundColor);
        progressStartAngle = typedArray.getFloat(R.styleable.CircleCountDownView_progress_start_angle, progressStartAngle);
        progressStrokeWidth = typedArray.getDimension(R.styleable.CircleCountDownView_progress_stroke_width, progressStrokeWidth);
        progressRadius = typedArray.getDimension(R.styleable.CircleCountDownView_progress_radius, progressRadius);
        // The default of 30 is in pixels, because getDimension returns px and Paint.setTextSize
        // takes px.
        progressTextSize = typedArray.getDimension(R.styleable.CircleCountDownView_progress_text_size, 30);
        progressTextColor = typedArray.getColor(R.styleable.CircleCountDownView_progress_text_color, Color.BLACK);
        typedArray.recycle();
        // 初始化画笔
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressStrokeWidth);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(progressTextSize);
        textPaint.setColor(progressTextColor);
        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        circleX = width / 2;
        circleY = height / 2;
        // The radius depends only on the width: a 200px-wide view with 10px side padding gets
        // radius 90.
        progressRadius = (width - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1、绘制圆
        paint.setColor(progressBackgroundColor);
        // 设置为实心
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // FILL_AND_STROKE extends half the stroke width beyond the given radius, so shrinking the
        // radius by that amount keeps the disc's edge on progressRadius.
        canvas.drawCircle(circleX, circleY, progressRadius - paint.getStrokeWidth() / 2, paint);
        // 2、绘制圆弧
        paint.setColor(progressColor);
        //设置为空心
        rectF.set(circleX - progressRadius + paint.getStrokeWidth() / 2,
                circleY - progressRadius + paint.getStrokeWidth() / 2,
                circleX + progressRadius - paint.getStrokeWidth() / 2,
                circleY + progressRadius - paint.getStrokeWidth() / 2);
        // The arc bounds are inset by half the stroke width so the stroke's outer edge lines up
        // with the disc. Progress 25 sweeps 90 degrees from progressStartAngle, which defaults to
        // -90 (straight up).
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, progressStartAngle, progress * 360 / 100, false, paint);
        // 3、绘制中心文字
        textPaint.setColor(progressTextColor);
        textPaint.setTextSize(progressTextSize);
        //计算文字高度
        float fontHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        // Offset from the vertical centre down to the baseline, which centres the text's
        // top-to-bottom box at getHeight() / 2.
        float textBaseY = fontHeight / 2 - textPaint.getFontMetrics().bottom;
        // Shows (T/1000 + 1) - progress/100 * T/1000, truncated: with T = 3000, progress 0 shows
        // 4s, progress 50 shows 2s (from 2.5) and progress 100 shows 1s.
        String text = String.format("%ss", String.valueOf((int) (((COUNTDOWN_TIME / 1000) + 1) - ((progress / 100) * (COUNTDOWN_TIME / 1000)))));
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2, getHeight() / 2 + textBaseY, textPaint);
    }

    // 开始动画
    public void startCountDown() {
        // Each call cancels the previous animator, without its callbacks, and creates a new one.
        if (null != animator) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // Values from 0 to 100 map straight onto progress, so the sweep reaches 360 degrees at the
        // end.
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(COUNTDOWN_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setProgress(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != onCountDownListener) {
                    onCountDownListener.onCountDownStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != onCountDownListener) {
                    onCountDownListener.onCountDownEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != onCountDownListener) {
                    onCountDownListener.onCountDownCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only update listeners are removed, so detaching during a countdown still delivers
        // onCountDownCancel and then onCountDownEnd, since ValueAnimator.cancel on a running
        // animator calls both.
        if (null != animator) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    public void setCountTime(long countTime) {
        // The new time changes the animation length only from the next startCountDown, but onDraw
        // uses it for the seconds text from the next draw.
        this.COUNTDOWN_TIME = countTime;
    }

    // 动画监听器
    public interface OnCountDownListener {
        void onCountDownStart();

        void onCountDownEnd();

        void onCountDownCancel();
    }

    // 获得屏幕密度,float类型
    private static float getScreenDensity() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.density;
    }

    // dp像素值转换为px像素值
    private static float dpToPx(float dp) {
        // Uses system resources rather than a Context, so it can run in field initialisers before
        // the constructor body.
        return dp * getScreenDensity();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate schedules the redraw on the UI thread whichever thread calls this.
        postInvalidate();
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }
}
