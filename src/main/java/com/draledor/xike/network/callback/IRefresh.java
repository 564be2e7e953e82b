/*
 * Contract for a pull-to-refresh and load-more list control. It holds the current page and page
 * size, can switch either gesture off, reports refresh results, and exposes its scrollable view
 * and an attached view model. RefreshListener is given the page to load.
 */
package com.draledor.xike.network.callback;

import android.view.ViewGroup;

public interface IRefresh {
    /**
     * Default page size; JsonResponseCallback treats a count equal to this as meaning the page
     * size was not changed.
     */
    int COUNT_DEF = 20;
    int MIN_SIZE = 10;

    interface RefreshListener{
        void onRefreshData(int page);
    }

    void setPage(int page);

    int getPage();

    void setCount(int count);

    int getCount();

    void disableLoadMore(boolean isDisable);

    void disableRefresh(boolean isDisable);

    void setOnRefreshListener(RefreshListener mRefreshListener);

    /**
     * 刷新时，是否关闭刷新状态
     * @param isRefresh
     */
    void setRefresh(boolean isRefresh);

    /**
     * 非刷新时，是否显示下拉加载
     * @param isLoadMore
     */
    void setLoadMore(boolean isLoadMore);

    void refreshSuccess(int totalCount);

    void refreshFailed();

    ViewGroup getCanScrollView();

    Object getViewModel();
    void setViewModel(Object viewModel);
}
