/*
 * Hosts one fixed-size spinner centred in the header and sizes it by scaling. Pull callbacks scale
 * it to the fraction clamped to 0..1, and startAnim shows it at full size with the next colour.
 * onFinish animates it to zero and then calls the listener, and reset cancels any running
 * animation and hides it. The finishing flag, set in onFinish and cleared only in reset, stops
 * release callbacks from regrowing the spinner while it shrinks.
 */
package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.IHeaderView;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.OnAnimEndListener;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.utils.DensityUtil;

/**
 * Header with a round spinner that grows as the list is pulled down, spins while refreshing and
 * shrinks away when the refresh ends. Each refresh tints it with the next scheme colour.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final ProgressBar progressBar;
    private int[] colors = new int[0];
    private int colorIndex;
    private boolean finishing;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        // 36 dp in pixels, e.g. 108 px at density 3.0 (36 * 3 + 0.5, truncated).
        int size = DensityUtil.dp2px(context, 36);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        // Starts at scale 0, so nothing shows before the first pull.
        reset();
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        // Restarting at index 0 and calling nextColor tints the spinner with the first colour at
        // once; an empty array leaves the current tint as it is.
        colorIndex = 0;
        nextColor();
    }

    private void nextColor() {
        if (colors.length > 0) {
            // colorIndex keeps growing and the modulo wraps it, e.g. with three colours, indices
            // 0, 1, 2, 3 pick colours 0, 1, 2, 0.
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[colorIndex++ % colors.length]));
        }
    }

    private void grow(float fraction) {
        float scale = Math.max(0f, Math.min(1f, fraction));
        progressBar.setScaleX(scale);
        progressBar.setScaleY(scale);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float currentDragHeight, float refreshDragHeight) {
        nextColor();
        grow(1f);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        finishing = true;
        progressBar.animate().scaleX(0f).scaleY(0f).setDuration(150)
                .withEndAction(animEndListener::onAnimEnd).start();
    }

    @Override
    public void reset() {
        finishing = false;
        // Stops a shrink still running from onFinish before the scale is set to 0.
        progressBar.animate().cancel();
        grow(0f);
    }

    @Override
    public void onPullingDown(float overScrollTopY, float headerHeight, float fraction) {
        grow(fraction);
    }

    @Override
    public void onPullReleasing(float overScrollTopY, float headerHeight, float fraction) {
        // After onFinish the spinner has already shrunk away and stays hidden while the header closes.
        if (!finishing) {
            grow(fraction);
        }
    }
}
