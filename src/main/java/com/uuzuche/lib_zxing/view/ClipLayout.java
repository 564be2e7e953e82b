package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

/**
 * Crop view: a square frame in the middle (four fifths of the shorter side) with the image scaled
 * to cover it, centred. What lies under the frame, the centred square of the image, is the crop.
 */
public class ClipLayout extends View {
    private final Paint border = new Paint();
    private final Matrix matrix = new Matrix();
    private Bitmap source;

    public ClipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2);
    }

    public void setSourceImage(Bitmap bitmap, Window window) {
        source = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || getWidth() == 0) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float scale = side / Math.min(source.getWidth(), source.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - source.getWidth() * scale) / 2, (getHeight() - source.getHeight() * scale) / 2);
        canvas.drawBitmap(source, matrix, null);
        canvas.drawRect((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2, border);
    }

    /**
     * The part of the image under the frame; null without an image.
     */
    public Bitmap getBitmap() {
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }

    public void onDestory() {
        source = null;
    }
}
