/*
 * Draws an indeterminate circular progress arc on a translucent SurfaceView that sits on top of
 * the window. Two ObjectAnimators, started on the view's thread, drive the arc's rotation and
 * sweep through property setters. A worker loop on a shared cached thread pool keeps redrawing the
 * arc from those fields until the view is detached. Each completed sweep cycle flips between a
 * growing and a shrinking arc, and a new growing phase moves on to the next colour and shifts the
 * start offset so the arc stays continuous.
 */
package com.draledor.xike.newcore.widgets.loading.surfaceloading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CircularSurfaceProgress extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {


    private SurfaceHolder surfaceHolder;
    /**
     * Arc bounds, inset by half the stroke plus half a pixel so the rounded stroke stays inside
     * the view; filled in onSizeChanged.
     */
    private final RectF fBounds = new RectF();
    private boolean mRunning;
    private float mCurrentGlobalAngle;
    private float mCurrentSweepAngle;
    /**
     * Grows by 60 degrees, mod 360, at each return to the growing phase, so the new arc starts
     * where the shrunken one ended.
     */
    private float mCurrentGlobalAngleOffset;
    /**
     * True while the arc is growing, false while it shrinks; flipped on each repeat of the sweep
     * animator.
     */
    private boolean mModeAppearing = true;
    private int[] mColors = { android.R.color.holo_red_light, 0xffff0000 };
    private int mCurrentColorIndex;
    private int mNextColorIndex;

    private static final int ANGLE_ANIMATOR_DURATION = 2000;
    private static final int SWEEP_ANIMATOR_DURATION = 900;
    private static final int MIN_SWEEP_ANGLE = 30;

    private static final Interpolator ANGLE_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator SWEEP_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Bridges the rotation animator to the getter and setter, so each animation frame updates
     * mCurrentGlobalAngle and requests a redraw.
     */
    private Property<CircularSurfaceProgress, Float> mAngleProperty = new Property<CircularSurfaceProgress, Float>(
            Float.class, "angle") {
        @Override
        public Float get(CircularSurfaceProgress object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(CircularSurfaceProgress object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };

    /**
     * Bridges the sweep animator to the sweep angle in the same way.
     */
    private Property<CircularSurfaceProgress, Float> mSweepProperty = new Property<CircularSurfaceProgress, Float>(
            Float.class, "arc") {
        @Override
        public Float get(CircularSurfaceProgress object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(CircularSurfaceProgress object, Float value) {
            object.setCurrentSweepAngle(value);
        }
    };

    private ObjectAnimator mObjectAnimatorAngle;
    private ObjectAnimator mObjectAnimatorSweep;
    private static final int DEFAULT_BORDER_WIDTH=3;
    private float mBorderWidth;
    private Paint mPaint;


    public CircularSurfaceProgress(Context context) {
        this(context, null);
    }

    public CircularSurfaceProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSurfaceProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

              mColors = new int[3];
              mColors[0] = context.getResources().getColor(android.R.color.holo_red_light);
              mColors[1] = context.getResources().getColor(android.R.color.holo_red_light);
              mColors[2] = context.getResources().getColor(android.R.color.holo_red_light);

        // Stroke width in pixels, 3 dp scaled by screen density; at density 2 this is 6 px.
        mBorderWidth = context.getResources().getDisplayMetrics().density * DEFAULT_BORDER_WIDTH;
        mCurrentColorIndex = 0;
        mNextColorIndex = 1;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(mColors[mCurrentColorIndex]);

        // Animators are built here but only started once the render loop posts start().
        setupAnimations();



    }

    private void start(){
        // The mRunning guard makes repeated start or stop calls no-ops.
        if(isRunning()) return;
        mRunning = true;
        mObjectAnimatorAngle.start();
        mObjectAnimatorSweep.start();
        postInvalidate();
    }

    private void stop(){
        if(!isRunning()) return;
        mRunning = false;
        mObjectAnimatorAngle.cancel();
        mObjectAnimatorSweep.cancel();
        postInvalidate();
    }

    private boolean isRunning(){
        return mRunning;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Putting the surface above the window and making it translucent lets the cleared pixels
        // show what lies behind the view.
        setZOrderOnTop(true);// necessary

        getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fBounds.left = mBorderWidth / 2f + .5f;
        // Example: with a 6 px stroke and width 100, left is 3.5 and right is 96.5.
        fBounds.right = w - mBorderWidth / 2f - .5f;
        fBounds.top = mBorderWidth / 2f + .5f;
        fBounds.bottom = h - mBorderWidth / 2f - .5f;
    }

    public void drawAnim(Canvas canvas) {
        // While growing, the visible arc runs from MIN_SWEEP_ANGLE to 330 degrees as
        // mCurrentSweepAngle goes from 0 to 300, and the colour blends toward the next colour by
        // the same fraction. While shrinking, the start moves forward by the sweep and the length
        // falls from 330 to 30. Example: at sweep 150 the growing arc is 180 degrees at a 0.5
        // blend, and the shrinking arc starts 150 degrees later, still 180 long.
        float startAngle = mCurrentGlobalAngle - mCurrentGlobalAngleOffset;
        float sweepAngle = mCurrentSweepAngle;
        if (mModeAppearing) {
            mPaint.setColor(gradient(mColors[mCurrentColorIndex], mColors[mNextColorIndex],
                    sweepAngle / (360 - 2 * MIN_SWEEP_ANGLE)));
            sweepAngle += MIN_SWEEP_ANGLE;
        } else {
            startAngle = startAngle + sweepAngle;
            sweepAngle = 360 - sweepAngle - MIN_SWEEP_ANGLE;
        }

        canvas.drawArc(fBounds, startAngle, sweepAngle, false, mPaint);

    }

    /**
     * Blends each RGB channel linearly by p (0 gives color1, 1 gives color2) and forces full
     * alpha. Example: red 255 toward 0 at p 0.5 gives 127 after truncation.
     */
    private static int gradient(int color1, int color2, float p) {
        float ap = 1 - p;
        int r = (int) (((color1 & 0xff0000) >> 16) * ap + ((color2 & 0xff0000) >> 16) * p);
        int g = (int) (((color1 & 0xff00) >> 8) * ap + ((color2 & 0xff00) >> 8) * p);
        int b = (int) ((color1 & 0xff) * ap + (color2 & 0xff) * p);
        return Color.argb(255, r, g, b);
    }

    private void toggleAppearingMode() {
        mModeAppearing = !mModeAppearing;
        if (mModeAppearing) {
            // Indices wrap with the array length, so the colours cycle.
            mCurrentColorIndex = ++mCurrentColorIndex % mColors.length;
            mNextColorIndex = ++mNextColorIndex % mColors.length;
            mCurrentGlobalAngleOffset = (mCurrentGlobalAngleOffset + MIN_SWEEP_ANGLE * 2) % 360;
        }
    }


    private void setupAnimations() {

        // With a single value, the animator runs from the current angle to 360, which is 0 to 360
        // on the first run, linearly over 2 s, and repeats forever.
        mObjectAnimatorAngle = ObjectAnimator.ofFloat( this, mAngleProperty, 360f);
        mObjectAnimatorAngle.setInterpolator(ANGLE_INTERPOLATOR);
        mObjectAnimatorAngle.setDuration(ANGLE_ANIMATOR_DURATION );
        mObjectAnimatorAngle.setRepeatMode(ObjectAnimator.RESTART);
        mObjectAnimatorAngle.setRepeatCount(ObjectAnimator.INFINITE);

        // The sweep runs 0 to 300 over 900 ms, eased at both ends; each repeat calls
        // toggleAppearingMode.
        mObjectAnimatorSweep = ObjectAnimator.ofFloat(this, mSweepProperty, 360f - 2 * MIN_SWEEP_ANGLE);
        mObjectAnimatorSweep.setInterpolator(SWEEP_INTERPOLATOR);
        mObjectAnimatorSweep.setDuration(SWEEP_ANIMATOR_DURATION );
        mObjectAnimatorSweep.setRepeatMode(ObjectAnimator.RESTART);
        mObjectAnimatorSweep.setRepeatCount(ObjectAnimator.INFINITE);
        mObjectAnimatorSweep.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                toggleAppearingMode();
            }
        });
    }

    public void setCurrentGlobalAngle(float currentGlobalAngle) {
        mCurrentGlobalAngle = currentGlobalAngle;
        postInvalidate();
    }

    public float getCurrentGlobalAngle(){
        return mCurrentGlobalAngle;
    }

    public void setCurrentSweepAngle(float currentSweepAngle) {
        mCurrentSweepAngle = currentSweepAngle;
        postInvalidate();
    }

    public float getCurrentSweepAngle(){
        return mCurrentSweepAngle;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the animators stop here; the render loop keeps redrawing the last angles.
        if(visibility!=View.VISIBLE){
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Cleared so that a reattached view can run its render loop again.
        isCancel = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animators stop before the flag is set; the flag then ends the render loop at its next
        // check and blocks a start still waiting to run.
        stop();
        isCancel = true;

        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When isLoading is false, the render loop is submitted to the shared pool, and the flag
        // is then cleared.
        if (!isLoading) {
            CircularSurfaceProgress.getExecutor().execute(this);
        }
        isLoading = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private volatile boolean isCancel;
    private boolean isLoading = false;

    @Override
    public void run() {
        if (isCancel) {
            return;
        }

        // ObjectAnimator.start needs a Looper on the calling thread, and pool threads have none,
        // so the animators start on the view's thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (!isCancel) start();
            }
        });
        while (!isCancel) {
            try {
                // lockCanvas gives null once the surface is gone, and the resulting exception,
                // like an interrupted sleep, ends the loop through the catch.
                Canvas canvas = surfaceHolder.lockCanvas();
                // Clears the previous frame to transparent before drawing, since the surface is
                // not cleared between frames.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// important
                drawAnim(canvas);

                surfaceHolder.unlockCanvasAndPost(canvas);
                // Roughly 5 ms pause between frames.
                Thread.sleep(5);
            } catch (Exception ex) {
                break;
            }
        }

    }

    private static volatile ExecutorService threadPoolExecutor;

    /**
     * Lazily creates one cached pool per class with double-checked locking; the volatile field
     * makes the new pool visible to every thread.
     */
    public static ExecutorService getExecutor() {
        if (threadPoolExecutor == null) {
            synchronized (ExecutorService.class) {
                if (threadPoolExecutor == null) {
                    threadPoolExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return threadPoolExecutor;
    }
}
