/*
 * Runs paged shop searches for one tab of the home search screen and shows the results in a list
 * backed by a refresh layout that requests pages by number. A SEARCH_TEXT event resets to page 1
 * and starts a query. Further pages come through the layout's listener, which reuses the stored
 * searchText. The page field is shared by the request, the result handling and the count event.
 * Only page 1 results report a count to the host, as a CHANGE_PAGE event.
 */
package com.draledor.home.newhome.ui.homesearch.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.newhome.api.HomeSearchRequestApi;
import com.draledor.home.newhome.bean.ShopSearchBean;
import com.draledor.home.newhome.ui.homesearch.HomeSearchActivity;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.network.callback.IRefresh;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.widgets.refreshlayout.BusiRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopSearchFragment extends BaseFragment {

    private RecyclerView resultList;
    private ShopSearchAdapter mResultAdapter;
    private View errView;
    private BusiRefreshLayout mRefreshLayout;
    private int pos;
    /**
     * The page the next request asks for, which is also the page the result handling assumes. The
     * refresh listener sets it, and events reset it to 1.
     */
    private int page = 1;
    private String searchText;
    /**
     * True only for the first request after a SEARCH_TEXT event, and searchData clears it after
     * use.
     */
    private boolean showLoading = true;

    public static ShopSearchFragment newInstance(int pos) {
        ShopSearchFragment f = new ShopSearchFragment();
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        // Shares the FAQ tab's layout, so both use the same result_list, err_view and
        // refresh_layout ids.
        return R.layout.home_fragment_search_faq;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, which ties events to the view's
        // lifetime.
        EventBus.getDefault().register(this);
        pos = getArguments().getInt("pos");
        resultList = view.findViewById(R.id.result_list);
        errView = view.findViewById(R.id.err_view);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);

        mResultAdapter = new ShopSearchAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultList.setAdapter(mResultAdapter);
        setRefresh();
    }

    private void setRefresh() {
        mRefreshLayout.setOnRefreshListener(new IRefresh.RefreshListener() {
            @Override
            public void onRefreshData(int pageNumber) {
                // The page number comes from the refresh layout and must be stored before
                // searchData runs, because searchData reads the field.
                page = pageNumber;
                searchData(searchText);
            }
        });

    }

    public void searchData(String searchText) {
        this.searchText = searchText;
        // The request uses these copies, but setResult and postDataCountEvent read this.page when
        // the response arrives, so they see any change made in between.
        int page = this.page;
        boolean showLoading = this.showLoading;
        this.showLoading = false;
        HomeSearchRequestApi.searchShop(page, searchText,
                new JsonResponseCallback<List<ShopSearchBean>>(showLoading) {
                    @Override
                    public void onSuccess(List<ShopSearchBean> list) {
                        postDataCountEvent(pos, list == null ? 0 : list.size());
                        setResult(list, searchText);
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable t) {
                        super.onFailure(error, t);
                        postDataCountEvent(pos, 0);
                        // After a failure, the result goes through setResult as null, which marks
                        // the refresh layout failed.
                        setResult(null, searchText);
                    }
                }
        );
    }

    private void setResult(List<ShopSearchBean> list, String searchText) {
        if (page == 1){
            // Example: page 1 with no rows shows the error view and fails the refresh, and the
            // adapter is left untouched.
            if (list == null || list.isEmpty()) {
                errView.setVisibility(View.VISIBLE);
                mRefreshLayout.refreshFailed();
                return;
            }
        }
        // a later page that failed to load keeps the items already shown
        if (list == null) {
            mRefreshLayout.refreshFailed();
            return;
        }
        // A later page that returns an empty list still counts as a success with size 0 and
        // appends nothing.
        mRefreshLayout.refreshSuccess(list.size());
        errView.setVisibility(View.GONE);
        mResultAdapter.setSearchText(searchText);
        mResultAdapter.setData(list, page);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setClick() {

    }

    private void postDataCountEvent(int pos, int length) {
        // Only page 1 reports a count, so a tab count reflects the first page. For example, page 1
        // with 10 shops posts 10, and page 2 with 5 posts nothing.
        if (page == 1) {
            EventBus.getDefault().post(
                    new EventModel("CHANGE_PAGE", new HomeSearchActivity.SearchResultEvent(pos, length)));
        }
    }

    @Subscribe
    public void getEvent(EventModel event) {
        if (event.what.equals("SEARCH_TEXT")) {
            // showLoading is set before searchData builds its callback.
            showLoading = true;
            page = 1;
            searchData(event.obj + "");
        } else if (event.what.equals("REFRESH_SEARCH")) {
            // The rows and the error view are cleared, and page returns to 1.
            page = 1;
            errView.setVisibility(View.GONE);
            mResultAdapter.setData(new ArrayList<>());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
