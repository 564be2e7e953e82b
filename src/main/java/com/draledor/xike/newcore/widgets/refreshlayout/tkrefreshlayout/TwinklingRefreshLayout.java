package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.utils.DensityUtil;

/**
 * Pull-to-refresh and pull-up-to-load-more around one content child (mChildView, the first child
 * added from XML or code). Pulling down at the top of the content opens the header (IHeaderView);
 * letting go past the header height starts a refresh. Pulling up at the bottom opens the footer
 * (IBottomView) the same way; with auto load-more, scrolling to the bottom also starts loading.
 * stopRefresh() ends either. A header and a bottom view must be set before use.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2, REFRESHING = 3, LOADING = 4;
    /** Drag distance is halved, and the pull can reach twice the header/bottom height. */
    private static final float DRAG_RATE = 0.5f, MAX_RATE = 2f;

    protected View mChildView;
    private final FrameLayout headerLayout;
    private final FrameLayout bottomLayout;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener = new RefreshListenerAdapter() {
    };
    private final int touchSlop;
    private float headHeight;
    private float bottomHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean autoLoadMore;
    private boolean floatRefresh;
    private boolean canRefreshWhenLoading = true;

    private int state = IDLE;
    /** Current pull: above 0 the header is open, below 0 the footer. */
    private float offset;
    private float downY, lastY;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        // Auto load-more once the content has been scrolled to its end.
        if (autoLoadMore && enableLoadmore && state == IDLE
                && canScroll(mChildView, -1) && !canScroll(mChildView, 1)) {
            startLoadMore();
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headHeight = DensityUtil.dp2px(context, 60);
        bottomHeight = DensityUtil.dp2px(context, 60);
        headerLayout = new FrameLayout(context);
        bottomLayout = new FrameLayout(context);
        // Drawn above the content, so a floating header covers it.
        headerLayout.setTranslationZ(1f);
        bottomLayout.setTranslationZ(1f);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mChildView == null && child != headerLayout && child != bottomLayout) {
            mChildView = child;
        }
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        headerLayout.removeAllViews();
        headerLayout.addView(headerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBottomView(IBottomView bottomView) {
        this.bottomView = bottomView;
        bottomLayout.removeAllViews();
        bottomLayout.addView(bottomView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** @param dp pull distance (in dp) that starts loading more */
    public void setBottomHeight(float dp) {
        bottomHeight = DensityUtil.dp2px(getContext(), dp);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** Lets the content be pulled past its ends (and spring back) even where refresh or load-more is off. */
    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: the header opens over the content; false: it pushes the content down. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    /** Whether a pull-down may start while more is loading (the load is then dropped from view). */
    public void setCanRefreshWhenLoading(boolean canRefreshWhenLoading) {
        this.canRefreshWhenLoading = canRefreshWhenLoading;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Ends a running refresh or load-more and closes the header or footer. */
    public void stopRefresh() {
        if (state == REFRESHING) {
            headerView.onFinish(() -> animateTo(0, () -> {
                state = IDLE;
                headerView.reset();
                listener.onFinishRefresh();
            }));
        } else if (state == LOADING) {
            // Scrolls the list by the footer height while the footer closes, so the rows in view
            // stay put and the new ones appear where the footer was.
            bottomView.toBottom();
            cancelAnimation();
            applyOffset(0);
            state = IDLE;
            bottomView.onFinish();
            bottomView.reset();
            listener.onFinishLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null && animator.isStarted()) {
            // Jumps to the target so a pending end action still runs.
            animator.end();
        }
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == PULLING_DOWN || state == PULLING_UP || startDrag(ev.getY())) {
                    drag(ev.getY() - lastY);
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN || state == PULLING_UP) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger has moved past the slop toward an end the content is at. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        boolean idle = state == IDLE;
        if (dy > 0 && (idle || (state == LOADING && canRefreshWhenLoading))
                && (enableRefresh || enableOverScroll) && !canScroll(mChildView, -1)) {
            if (state == LOADING) {
                cancelAnimation();
                applyOffset(0);
                bottomView.reset();
                listener.onLoadmoreCanceled();
            }
            state = PULLING_DOWN;
        } else if (dy < 0 && idle && (enableLoadmore || enableOverScroll) && !canScroll(mChildView, 1)) {
            state = PULLING_UP;
        } else {
            return false;
        }
        cancelAnimation();
        lastY = y;
        return true;
    }

    private void drag(float dy) {
        float next = offset + dy * DRAG_RATE;
        if (state == PULLING_DOWN) {
            next = Math.max(0, Math.min(next, headHeight * MAX_RATE));
        } else {
            next = Math.min(0, Math.max(next, -bottomHeight * MAX_RATE));
        }
        applyOffset(next);
        if (state == PULLING_DOWN && enableRefresh) {
            headerView.onPullingDown(next, headHeight, next / headHeight);
            listener.onPullingDown(this, next / headHeight);
        } else if (state == PULLING_UP && enableLoadmore) {
            bottomView.onPullingUp(-next, bottomHeight, -next / bottomHeight);
            listener.onPullingUp(this, -next / bottomHeight);
        }
    }

    private void release() {
        if (state == PULLING_DOWN) {
            if (enableRefresh && offset >= headHeight) {
                state = REFRESHING;
                headerView.startAnim(offset, headHeight);
                animateTo(headHeight, null);
                listener.onRefresh(this);
            } else {
                state = IDLE;
                boolean canceled = enableRefresh && offset > 0;
                animateTo(0, () -> {
                    headerView.reset();
                    if (canceled) {
                        listener.onRefreshCanceled();
                    }
                });
            }
        } else if (enableLoadmore && (autoLoadMore || -offset >= bottomHeight)) {
            startLoadMore();
        } else {
            state = IDLE;
            boolean canceled = enableLoadmore && offset < 0;
            animateTo(0, () -> {
                bottomView.reset();
                if (canceled) {
                    listener.onLoadmoreCanceled();
                }
            });
        }
    }

    private void startLoadMore() {
        state = LOADING;
        bottomView.getTargetView(mChildView);
        bottomView.startAnim(bottomHeight * MAX_RATE, bottomHeight);
        animateTo(-bottomHeight, null);
        listener.onLoadMore(this);
    }

    /** Opens the header (value > 0) or footer (value < 0) to |value| px and moves the content with it. */
    private void applyOffset(float value) {
        offset = value;
        boolean showHeader = value > 0 && enableRefresh;
        boolean showFooter = value < 0 && enableLoadmore;
        setHeight(headerLayout, showHeader ? value : 0);
        setHeight(bottomLayout, showFooter ? -value : 0);
        if (mChildView != null) {
            mChildView.setTranslationY(showHeader && floatRefresh ? 0 : value);
        }
    }

    private static void setHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != (int) height) {
            params.height = (int) height;
            view.setLayoutParams(params);
        }
    }

    /** Springs the pull to target, reporting the releasing pull on the way; end runs when it arrives. */
    private void animateTo(float target, Runnable end) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            applyOffset(value);
            if (value > 0 && enableRefresh) {
                headerView.onPullReleasing(value, headHeight, value / headHeight);
                listener.onPullDownReleasing(this, value / headHeight);
            } else if (value < 0 && enableLoadmore) {
                bottomView.onPullReleasing(-value, bottomHeight, -value / bottomHeight);
                listener.onPullUpReleasing(this, -value / bottomHeight);
            }
        });
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners go first, so a replaced animation runs no end action.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    /** Whether the view, or any view inside it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
