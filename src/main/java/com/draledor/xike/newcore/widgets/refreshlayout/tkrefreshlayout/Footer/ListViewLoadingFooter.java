package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.Footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.IBottomView;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.utils.DensityUtil;

/**
 * Load-more footer: a small spinner and a line of text ("上拉加载更多", "正在加载...", or after
 * noMoreData() "没有更多数据了").
 */
public class ListViewLoadingFooter extends LinearLayout implements IBottomView {
    private final ProgressBar progressBar;
    private final TextView textView;
    private View targetView;
    private boolean noMoreData;

    public ListViewLoadingFooter(Context context) {
        this(context, null);
    }

    public ListViewLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = DensityUtil.dp2px(context, 20);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(DensityUtil.dp2px(context, 8), 0, 0, 0);
        addView(textView);
        reset();
    }

    /** Shows that the list has no more pages. */
    public void noMoreData() {
        noMoreData = true;
        progressBar.setVisibility(GONE);
        textView.setText("没有更多数据了");
    }

    /** Undoes noMoreData() once a page shows the list has more. */
    public void hasMoreData() {
        noMoreData = false;
        reset();
    }

    /** Scrolls the content list one footer height further, as the footer closes over it. */
    @Override
    public void toBottom() {
        if (targetView instanceof AbsListView) {
            ((AbsListView) targetView).scrollListBy(getHeight());
        } else if (targetView != null && targetView.canScrollVertically(1)) {
            targetView.scrollBy(0, getHeight());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        if (noMoreData) return;
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在加载...");
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onPullReleasing(float overScrollTopY, float headerHeight, float fraction) {
        // The text set while pulling stays while the footer springs back or opens to load.
    }

    @Override
    public void onPullingUp(float overScrollTopY, float headerHeight, float fraction) {
        if (noMoreData) return;
        textView.setText(fraction < 1f ? "上拉加载更多" : "释放加载更多");
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    @Override
    public void getTargetView(View targetView) {
        this.targetView = targetView;
    }
}
