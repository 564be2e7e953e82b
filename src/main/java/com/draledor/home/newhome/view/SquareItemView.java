/*
 * RelativeLayout that makes itself square, with each side equal to the width its parent offers.
 */
package com.draledor.home.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareItemView extends RelativeLayout {

    public SquareItemView(Context context) {
        super(context);
    }

    public SquareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super measures the children against the original height spec; only this layout's own
        // size is then set square, so the children are not measured again.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);//让宽度和高度一样
    }
}
