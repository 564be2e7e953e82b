package com.draledor.home.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.youth.banner.Banner;

/**
 * Frame for the home page's top image carousel: holds one {@link Banner} filling it, which the
 * banner modules fill and drive through {@link #getBanner()}. Usable from code or from a layout.
 */
public class HomeBanner extends FrameLayout {

    private final Banner banner;

    public HomeBanner(Context context) {
        this(context, null);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new Banner(context);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner getBanner() {
        return banner;
    }
}
