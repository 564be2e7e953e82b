/*
 * Animates a loading icon on a translucent SurfaceView that sits on top of the window: a bitmap
 * turning about its centre, with a fixed background bitmap drawn over it. A worker thread from a
 * shared cached pool, submitted when the surface is created, advances the angle and redraws each
 * frame. The loop ends when the view is detached or drawing throws.
 */
package com.draledor.xike.newcore.widgets.loading.surfaceloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.draledor.xike.core.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用 SurfaceView 绘制加载动画
 * 核心：
 * 1、获取绘图的 Canvas 对象
 * 2、封装动画的绘图细节（封装到内部类 AnimObject 里）
 * 3、启动一个异步线程去绘图
 */

public class LoadingSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Default side length in pixels, 38 dp; at density 2 this is 76 (76.5 truncated).
     */
    private int size;

    private final Context context;

    public LoadingSurfaceView(Context context) {
        this(context, null);
    }

    public LoadingSurfaceView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private SurfaceHolder surfaceHolder;//添加回调函数来监听当前SurfaceView被创建或销毁
    private AnimObject obj;

    private void init() {
        // size must be set before AnimObject is built, because its constructor scales both bitmaps
        // to size by size.
        size = dip2px(38);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        obj = new AnimObject();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Under AT_MOST the view takes the 38 dp default, otherwise the size given by the spec.
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? size : width,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? size : height);

        setZOrderOnTop(true);// necessary
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

    /**
     * 具体的绘图细节，我们这里有两个图需要不停的绘制
     * 基本动态图1：会旋转一个图标
     * 基本动态图2：静止的背景图
     */
    class AnimObject {
        private Bitmap anim = null;
        private Bitmap logo = null;
        private Paint paint = new Paint();
        private int degree;

        public AnimObject() {
            // 此处对图片进行压缩，根据自己 需求压缩
            anim = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.author_loading), size, size, true);
            logo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.author_loading_bg), size, size, true);
        }

        public void drawAnim(Canvas canvas) {

            Matrix matrix = new Matrix();

            int x = anim.getWidth() / 2;
            int y = anim.getHeight() / 2;

            // Moving the centre to the origin, rotating, then moving back turns the bitmap about
            // its own centre instead of its top-left corner.
            matrix.postTranslate(-x, -y);

            // 通过不断的旋转一个角度来达到动画效果
            matrix.postRotate(degree);

            matrix.postTranslate(x, y);
            canvas.drawBitmap(anim, matrix, paint);
            // The background is drawn second, so it lands on top of the turning bitmap.
            canvas.drawBitmap(logo, 0, 0, paint);

        }

        public void getNextPos() {
            // Steps of 12 degrees reach exactly 360 after 30 frames, then wrap, so degree stays
            // within 12 to 360.
            if (degree == 360) {
                degree = 0;
            }
            degree += 12;
        }

    }

    private Canvas canvas;
    /**
     * Written on the UI thread in onDetachedFromWindow and read by the worker loop. It is reset
     * in onAttachedToWindow, so the animation runs again after the view is reattached.
     */
    private volatile boolean isCancel = false;
    private boolean isLoading = false;

    @Override
    public void run() {

        if (isCancel) {
            return;
        }

        // Each pass advances the angle, clears the surface to transparent, and draws; a null
        // canvas after the surface is gone, or an interrupted sleep, throws and ends the loop.
        while (!isCancel) {
            try {
                obj.getNextPos();
                canvas = surfaceHolder.lockCanvas();
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// important
                obj.drawAnim(canvas);

                surfaceHolder.unlockCanvasAndPost(canvas);
                Thread.sleep(5);
            } catch (Exception ex) {
                break;
            }
        }

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When isLoading is false, this view's loop is submitted to the pool, and the flag is then
        // cleared.
        if (!isLoading) {
            LoadingSurfaceView.getExecutor().execute(this);
        }
        isLoading = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }


    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isCancel = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("loading", "onDetachedFromWindow");
        // Read by the worker loop, which stops at its next check.
        isCancel = true;
    }

    int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast so the pixel value is rounded, not truncated.
        return (int) (dpValue * scale + 0.5f);
    }

    private static volatile ExecutorService threadPoolExecutor;

    /**
     * One cached pool for this class, created on first use with double-checked locking; it is
     * separate from the pool in CircularSurfaceProgress.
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
