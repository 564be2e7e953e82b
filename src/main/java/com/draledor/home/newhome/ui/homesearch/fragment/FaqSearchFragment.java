/*
 * Runs FAQ searches for one tab of the home search screen and shows the results in a list. Queries
 * arrive as SEARCH_TEXT events on EventBus. Each search reports its result count back as a
 * CHANGE_PAGE event tagged with this tab's pos, and REFRESH_SEARCH empties the list. A search with
 * no results, or a failed request, shows the error view instead of rows.
 */
package com.draledor.home.newhome.ui.homesearch.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.newhome.api.HomeSearchRequestApi;
import com.draledor.home.newhome.bean.FaqSearch;
import com.draledor.home.newhome.ui.homesearch.HomeSearchActivity;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.widgets.refreshlayout.BusiRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FaqSearchFragment extends BaseFragment {

    private RecyclerView resultList;
    private FaqSearchAdapter mResultAdapter;
    private View errView;
    private BusiRefreshLayout mRefreshLayout;
    private int pos;

    /**
     * pos travels in the arguments bundle so it is kept when the system recreates the fragment,
     * and initView reads it back.
     */
    public static FaqSearchFragment newInstance(int pos) {
        FaqSearchFragment f = new FaqSearchFragment();
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_search_faq;
    }

    @Override
    protected void initView(View view) {
        // Registered with each new view and unregistered in onDestroyView, so the subscription
        // matches the view's lifetime.
        EventBus.getDefault().register(this);
        pos = getArguments().getInt("pos");
        resultList = view.findViewById(R.id.result_list);
        errView = view.findViewById(R.id.err_view);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh and load-more are both off, so each search is a single request.
        mRefreshLayout.disableRefresh(true);
        mRefreshLayout.disableLoadMore(true);
        mResultAdapter = new FaqSearchAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultList.setAdapter(mResultAdapter);
    }

    public void searchData(String searchText) {
        HomeSearchRequestApi.searchFaq(searchText,
                new JsonResponseCallback<List<FaqSearch>>(true) {
                    @Override
                    public void onSuccess(List<FaqSearch> list) {
                        // The count is posted before the rows are shown, and a null list counts as
                        // 0.
                        postDataCountEvent(pos, list == null ? 0 : list.size());
                        setResult(list, searchText);
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable throwable) {
                        super.onFailure(error, throwable);
                        postDataCountEvent(pos, 0);
                        setResult(null, searchText);
                    }
                }
        );
    }

    private void setResult(List<FaqSearch> list, String searchText) {
        // A null or empty list only reveals the error view; the adapter keeps the rows it already
        // held.
        if (list == null || list.isEmpty()) {
            errView.setVisibility(View.VISIBLE);
        } else {
            errView.setVisibility(View.GONE);
            mResultAdapter.setSearchText(searchText);
            mResultAdapter.setData(list);
        }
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
        EventBus.getDefault().post(
                new EventModel("CHANGE_PAGE", new HomeSearchActivity.SearchResultEvent(pos, length)));
    }

    @Subscribe
    public void getEvent(EventModel event){
        if(event.what.equals("SEARCH_TEXT")){
             // The payload is turned into text by concatenation, so a null obj becomes the string
             // "null".
             searchData(event.obj+"");
        }else  if(event.what.equals("REFRESH_SEARCH")){
            // Clears both the error view and the rows, which leaves the tab blank until the next
            // search.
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
