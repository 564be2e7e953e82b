/*
 * ImageView that keeps the width its parent offers but takes its height from
 * HotFirstItemView.getItemHeight instead of from its drawable.
 */
package com.draledor.home.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draledor.home.newhome.ui.moduleview.hotsquare.HotFirstItemView;

public class RectangleImageView extends ImageView {

    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still runs ImageView's measuring, and its result is then replaced; the value named
        // width is used as the height, half the item height minus 2 dp, so 400 px at density 2
        // gives 200 − 4 = 196 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = HotFirstItemView.getItemHeight(getContext()) / 2 - dip2px(getContext(), 2);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), width);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 +
     * 0.5, which becomes 6.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
