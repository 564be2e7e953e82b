/*
 * Measures its children as a normal LinearLayout, then overrides its own height to a quarter of
 * the display height in pixels, keeping the width from the parent's spec.
 */
package com.draledor.xike.newcore.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoHeightLayout extends LinearLayout {


    public AutoHeightLayout(Context context) {
        super(context);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenHeight = getScreenHeight();
        // Integer division, so a 2400px-tall display gives 600px; the parent's height spec is
        // ignored.
        int happenHeight = screenHeight / 4;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), happenHeight);
    }


    private int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

}
