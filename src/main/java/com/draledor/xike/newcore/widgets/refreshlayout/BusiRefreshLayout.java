/*
 * Wraps a TwinklingRefreshLayout as an IRefresh that pages its data with pull-to-refresh and
 * load-more. init installs a blue ProgressLayout header, a ListViewLoadingFooter and an internal
 * listener. That listener turns a refresh into page 1 and a load-more into the next page, and
 * passes each page number to the caller's IRefresh.RefreshListener. The caller reports each result
 * through refreshSuccess(size) or refreshFailed. These stop the animation, compare size against
 * COUNT and switch load-more and the footer's no-more-data state. The disable flags override every
 * later setRefresh and setLoadMore call, and static helpers search the child view tree for a list
 * to test whether it can scroll further.
 */
package com.draledor.xike.newcore.widgets.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.xike.core.R;
import com.draledor.xike.network.callback.IRefresh;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.Footer.ListViewLoadingFooter;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.IHeaderView;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.RefreshListenerAdapter;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.TwinklingRefreshLayout;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.header.TextRefreshView;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class BusiRefreshLayout extends TwinklingRefreshLayout implements IRefresh {
    private ListViewLoadingFooter mBottomLoadingView;
    private IHeaderView headerView;
    private Context mContext;
    /**
     * Stays null until setOnRefreshListener(IRefresh.RefreshListener) is called; until then
     * refresh and load-more gestures still change PAGE but no data is requested.
     */
    private IRefresh.RefreshListener myRefreshListener;

    /**
     * When true, setRefresh and setLoadMore force the matching feature off whatever argument they
     * get, so refreshSuccess and refreshFailed cannot turn it back on.
     */
    private boolean disableRefresh;
    private boolean disableLoadMore;
    /**
     * Current 1-based page: set to 1 on refresh, advanced on load-more and stepped back by
     * refreshFailed.
     */
    private int PAGE = 1;
    /**
     * Expected page size; a page with fewer items than this, or fewer than 10, is treated as the
     * last one.
     */
    private int COUNT = 20;

    private Object viewModel;

    public BusiRefreshLayout(Context context) {
        this(context, null);
    }


    public BusiRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Field initializers have already run here, so config sees PAGE 1, COUNT 20 and both
        // disable flags false.
        init();
    }

    public BusiRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        config();
        setRefresh();
    }

    private void config() {
        headerView = new ProgressLayout(mContext);
        ((ProgressLayout) headerView).setColorSchemeColors(
                mContext.getResources().getColor(R.color.blue),
                mContext.getResources().getColor(R.color.blue));

        setHeaderView(headerView);
        setFloatRefresh(true);

        //footer
        mBottomLoadingView = new ListViewLoadingFooter(mContext);
        setBottomView(mBottomLoadingView);
        setBottomHeight(44f);

        setRefresh(true);
        setLoadMore(true);
        // setLoadMore also toggles over-scroll, so any later setLoadMore(false) from
        // refreshSuccess turns over-scroll off again.
        setEnableOverScroll(true);
        setCanRefreshWhenLoading(false);
    }

    /**
     * Changes text only when the header is a TextRefreshView; for any other header the call is
     * ignored.
     */
    public void setRefreshingText(String text) {
        if (headerView instanceof TextRefreshView) {
            ((TextRefreshView) headerView).setPullDownStr(text);
            ((TextRefreshView) headerView).setReleaseRefreshStr(text);
        }
    }

    @Override
    public void disableLoadMore(boolean disableLoadMore) {
        // The flag must be stored before setLoadMore runs, because setLoadMore reads it to
        // override its argument.
        this.disableLoadMore = disableLoadMore;
        setLoadMore(!this.disableLoadMore);
    }

    @Override
    public void disableRefresh(boolean disable) {
        this.disableRefresh = disable;
        setRefresh(!this.disableRefresh);
    }

    @Override
    public void setLoadMore(boolean can) {
        // The disable flag wins over the argument, so after disableLoadMore(true) even
        // setLoadMore(true) turns load-more, auto-load and over-scroll off.
        if (disableLoadMore){
            can = false;
        }
        setAutoLoadMore(can);
        setEnableLoadmore(can);
        setEnableOverScroll(can);
    }

    @Override
    public void setRefresh(boolean can) {
        setEnableRefresh(disableRefresh ? false : can);
    }

    @Override
    public void setCount(int count) {
        this.COUNT = count;
    }

    @Override
    public Object getViewModel() {
        return this.viewModel;
    }

    @Override
    public void setViewModel(Object vm) {
        this.viewModel = vm;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public void setPage(int page) {
        PAGE = page;
    }

    /**
     * Returns true when no RecyclerView or AbsListView is found under the child; otherwise returns
     * isCanScrollable for the list found.
     */
    public boolean canChildScroll() {
        ViewGroup viewGroup = getCanScrollView();
        if (viewGroup != null) {
            return isCanScrollable(viewGroup);
        } else {
            return true;
        }
    }


    @Override
    public void setOnRefreshListener(IRefresh.RefreshListener listener) {
        myRefreshListener = listener;
    }

    @Override
    public ViewGroup getCanScrollView() {
        // The content child must be a ViewGroup or this cast throws ClassCastException.
        ViewGroup viewGroup = (ViewGroup) getChild();
        return getCanScrollView(viewGroup);
    }

    public View getChild() {
        return mChildView;
    }

    /**
     * The layout manager must be a LinearLayoutManager or subclass, or the cast throws. With 20
     * items and position 12 as the last fully visible one, 12 < 19 gives true; at 19 it gives
     * false. An empty adapter reports -1, and -1 < -1 gives false. AbsListView and other groups
     * always give false.
     */
    public static boolean isCanScrollable(ViewGroup viewGroup) {
        if (viewGroup instanceof RecyclerView) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) viewGroup).getLayoutManager();
            RecyclerView.Adapter adapter = ((RecyclerView) viewGroup).getAdapter();
            if (linearLayoutManager != null && adapter != null) {
                int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                return last < adapter.getItemCount() - 1;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns the group itself if it is a list; otherwise it collects the child ViewGroups and
     * searches each in child order, depth first, returning the first match or null.
     */
    public static ViewGroup getCanScrollView(ViewGroup viewGroup) {
        if (isCanScrollView(viewGroup)) {
            return viewGroup;
        } else {
            List<ViewGroup> groups = new ArrayList<>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (isCanScrollView(viewGroup)) {
                    return (RecyclerView) viewGroup.getChildAt(i);
                } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    groups.add((ViewGroup) viewGroup.getChildAt(i));
                }
            }
            for (final ViewGroup group : groups) {
                ViewGroup viewGroup1 = getCanScrollView(group);
                if (viewGroup1 != null) {
                    return viewGroup1;
                }
            }
            return null;
        }
    }

    public static boolean isCanScrollView(View child) {
        return child instanceof RecyclerView
                || child instanceof AbsListView;
    }

    @Override
    public int getPage() {
        return PAGE;
    }

    /**
     * Reports COUNT as the size, so load-more stays on unless COUNT is below 10, is not positive
     * on page 1, or a disable flag is set.
     */
    public void refreshSuccess() {
        refreshSuccess(COUNT);
    }

    @Override
    public void refreshSuccess(int size) {
        // The animation is stopped first so every branch below ends the refresh.
        stopRefresh();
        // An empty first page turns off pull-to-refresh as well, so the user cannot pull again
        // until setRefresh(true) is called.
        if (PAGE == 1 && size <= 0) {
            setRefresh(false);
            setLoadMore(false);
            mBottomLoadingView.noMoreData();
            Log.d("r1", "" + size + " " + COUNT);
            return;
        }
        // With COUNT 20, size 15 marks the last page and size 20 keeps load-more on. With COUNT 5,
        // size 8 still marks the last page because of the 10 threshold. A size of -1 on a later
        // page also lands here.
        if (size == 0 || size < COUNT || size < 10) {
            setRefresh(true);
            setLoadMore(false);
            mBottomLoadingView.noMoreData();
            Log.d("r2", "" + size + " " + COUNT);
        } else if (size >= COUNT) {
            setRefresh(true);
            setLoadMore(true);
            mBottomLoadingView.hasMoreData();
            Log.d("r3", "" + size + " " + COUNT);
        }
    }

    @Override
    public void refreshFailed() {
        stopRefresh();
        // A failed first page keeps pull-to-refresh but turns load-more off.
        if (PAGE == 1) {
            setRefresh(true);
            setLoadMore(false);
        }
        // Undoes the increment from onLoadMore so that the next load-more asks for the same page;
        // a failed page 3 sets PAGE back to 2.
        if (PAGE > 1) {
            PAGE--;
        }
    }

    /**
     * Called once from init to map the layout's gestures to page numbers for myRefreshListener.
     */
    private void setRefresh() {
        setOnRefreshListener(new RefreshListenerAdapter() {
            //刷新事件触发
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Reset before the callback so the listener and getPage both see page 1.
                PAGE = 1;
                if (null != myRefreshListener) {
                    myRefreshListener.onRefreshData(PAGE);
                }
            }

            //加载更多也就是上拉加载
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request so the listener receives the new page; refreshFailed
                // rolls it back.
                PAGE++;
                if (null != myRefreshListener) {
                    myRefreshListener.onRefreshData(PAGE);
                }
            }

            // This and the following overrides only delegate to the adapter's own behaviour.
            @Override
            public void onFinishLoadMore() {
                super.onFinishLoadMore();
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
            }

            @Override
            public void onLoadmoreCanceled() {
                super.onLoadmoreCanceled();
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingUp(refreshLayout, fraction);
            }

            @Override
            public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullUpReleasing(refreshLayout, fraction);
            }

            @Override
            public void onRefreshCanceled() {
                super.onRefreshCanceled();
            }
        });
    }
}
