package com.draledor.xike.newcore.widgets.stickylayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout whose first child (the top view) scrolls away before the scrolling content
 * below it (a nested-scrolling child such as a RecyclerView) moves; it stops when only
 * stickyDeviator pixels of the top view are left. Scrolling back down, the top view comes back
 * once the content is at its start. With onlyTopViewScroll (the default) the last child is sized
 * to fill the space under that sticky part; without it, children keep their own heights and the
 * whole layout scrolls through them. Listeners hear every scroll change.
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
    /** state of onScrollListener.scroll: the top view is (partly) shown, or scrolled to the sticky position. */
    public static final int STATE_SCROLLING = 0;
    public static final int STATE_STICKY = 1;

    private final List<onScrollListener> listeners = new ArrayList<>();
    private boolean onlyTopViewScroll = true;
    private int stickyDeviator;

    public interface onScrollListener {
        /**
         * @param scrollY   how far the layout is scrolled, in pixels
         * @param deraction 1 when scrolling up (content moves up), -1 when down
         * @param state     STATE_SCROLLING or STATE_STICKY
         */
        void scroll(int scrollY, int deraction, int state);
    }

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnlyTopViewScroll(boolean onlyTopViewScroll) {
        this.onlyTopViewScroll = onlyTopViewScroll;
        requestLayout();
    }

    /** Height in pixels of the top view that stays in place when the layout sticks. */
    public void setStickyDeviator(int stickyDeviator) {
        this.stickyDeviator = stickyDeviator;
        requestLayout();
    }

    public void addOnScrollListener(onScrollListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (!onlyTopViewScroll || count < 2) {
            return;
        }
        int height = getMeasuredHeight() - stickyDeviator;
        for (int i = 1; i < count - 1; i++) {
            height -= getChildAt(i).getMeasuredHeight();
        }
        View last = getChildAt(count - 1);
        last.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), last.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
    }

    private int maxScroll() {
        int content = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            content += getChildAt(i).getHeight();
        }
        return Math.max(0, content - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int state = t >= maxScroll() ? STATE_STICKY : STATE_SCROLLING;
        for (onScrollListener listener : new ArrayList<>(listeners)) {
            listener.scroll(t, t > oldt ? 1 : -1, state);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /** Takes the scroll first while the top view can still hide (up) or show (down, content at its start). */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        boolean hideTop = dy > 0 && scrollY < maxScroll();
        boolean showTop = dy < 0 && scrollY > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            scrollBy(0, dy);
            consumed[1] = getScrollY() - scrollY;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
