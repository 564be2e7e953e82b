/*
 * A RelativeLayout that ignores its layout params and measures itself from the screen width. By
 * default it is 40% of the screen wide with a 1.2:1 width-to-height ratio. After matchParent() it
 * takes the full screen width with a 3:1 ratio.
 */
package com.draledor.home.newhome.ui.moduleview.hotsquare;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class HotFirstItemView extends RelativeLayout {

    private boolean matchParent;


    public HotFirstItemView(Context context) {
        this(context, null);
    }

    public HotFirstItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotFirstItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }


    /**
     * requestLayout makes the new size apply on the next measure pass.
     */
    public void matchParent() {
        matchParent = true;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children with the incoming specs before this view's own size
        // is overwritten. On a 1080px-wide screen the result is 432×360 by default, or 1080×360
        // after matchParent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (matchParent) {
            int width = getScreenWidth(getContext());
            setMeasuredDimension(width, width / 3);
        } else {
            setMeasuredDimension(getItemWidth(getContext()), getItemHeight(getContext()));
        }

    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * For example, 1080 × 0.4 = 432px.
     */
    public static int getItemWidth(Context context) {
        return (int) (getScreenWidth(context) * 0.4f);
    }

    /**
     * For example, 1080 × 0.4 / 1.2 = 360px.
     */
    public static int getItemHeight(Context context) {
        return (int) (getScreenWidth(context) * 0.4f / 1.2f);
    }

}
