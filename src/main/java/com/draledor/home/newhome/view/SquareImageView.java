/*
 * Gives an image a square slot sized only by the width its parent offers, so neither the height
 * spec nor the drawable's shape changes it.
 */
package com.draledor.home.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 继承ImageView并重写onMeasure让宽度和高度一样
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super still runs so ImageView completes its measuring; the width comes from the spec
        // size, not from super's result, so an EXACTLY or AT_MOST 300 spec gives 300 × 300.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);//让ImageView的宽度和高度一样
    }
}
