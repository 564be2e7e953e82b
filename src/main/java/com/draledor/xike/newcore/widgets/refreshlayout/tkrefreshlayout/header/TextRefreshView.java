/*
 * Shows one line of centred status text that the refresh layout drives through the IHeaderView
 * callbacks. Pulling and releasing choose between two texts by whether fraction has reached 1.
 * startAnim switches to the refreshing text and sets a flag, and reset clears the flag and
 * restores the first text. While the flag is set, release callbacks do not overwrite the
 * refreshing text.
 */
package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.IHeaderView;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.OnAnimEndListener;

/**
 * Text-only header: the pull-down text until the pull reaches the refresh height, then the release
 * text, then a refreshing text until the refresh ends.
 */
public class TextRefreshView extends TextView implements IHeaderView {
    private String pullDownStr = "下拉刷新";
    private String releaseRefreshStr = "释放刷新";
    private String refreshingStr = "正在刷新...";
    private boolean refreshing;

    public TextRefreshView(Context context) {
        this(context, null);
    }

    public TextRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(pullDownStr);
    }

    /**
     * Takes effect only the next time the text is set; the text already shown is not updated.
     */
    public void setPullDownStr(String pullDownStr) {
        this.pullDownStr = pullDownStr;
    }

    public void setReleaseRefreshStr(String releaseRefreshStr) {
        this.releaseRefreshStr = releaseRefreshStr;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float currentDragHeight, float refreshDragHeight) {
        refreshing = true;
        setText(refreshingStr);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // There is no closing animation, so the listener is called at once; a null listener
        // throws.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        refreshing = false;
        setText(pullDownStr);
    }

    @Override
    public void onPullingDown(float overScrollTopY, float headerHeight, float fraction) {
        // Exactly 1 already counts as reaching the refresh height: 0.99 shows the pull-down text
        // and 1.0 the release text.
        setText(fraction < 1f ? pullDownStr : releaseRefreshStr);
    }

    @Override
    public void onPullReleasing(float overScrollTopY, float headerHeight, float fraction) {
        if (!refreshing) {
            setText(fraction < 1f ? pullDownStr : releaseRefreshStr);
        }
    }
}
