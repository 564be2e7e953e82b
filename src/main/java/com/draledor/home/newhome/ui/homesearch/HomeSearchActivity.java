/*
 * Search screen that first shows search history and, after a search, a ViewPager of result
 * fragments: shop results when XishangjieConfig.showShopStreet is on, then FAQ results. It talks
 * to the fragments only over EventBus. It posts REFRESH_SEARCH and SEARCH_TEXT, and receives
 * HOME_HISTORY_SEARCH and CHANGE_PAGE replies that carry a SearchResultEvent. The search icon
 * switches between searching and clearing through img_status. showSearchStatus and
 * showResultStatus move the screen between its history state and its result state.
 */
package com.draledor.home.newhome.ui.homesearch;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.newhome.ui.homesearch.control.HomeSearchHistoryCache;
import com.draledor.home.newhome.ui.homesearch.fragment.FaqSearchFragment;
import com.draledor.home.newhome.ui.homesearch.fragment.ShopSearchFragment;
import com.draledor.home.newhome.ui.homesearch.views.HomeSearchHistoryView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.xishangjie.XishangjieConfig;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 搜索页面：
*        根据用户输入展示历史数据、店铺搜索、问答搜索
* */
public class HomeSearchActivity extends BaseActivty implements View.OnClickListener {

    private NestedScrollView history_scroll_view;
    private ImageView img;
    private EditText mEditText;
    private TabLayout mTabLayout;
    private ViewPager view_pager;
    /**
     * Starts at 1 and is set to the fragment count in initTabLayout. It is both the adapter's page
     * count and the number of CHANGE_PAGE replies in one search round.
     */
    private int PAGE_COUNT = 1;
    private HomeSearchHistoryView mHistoryView;

    //搜索Icon的状态：0->不能删除的搜索icon；1->可以删除的搜索icon
    private int img_status = 0;

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Used for the delayed hide in initTabLayout; onDestroy drops its pending callbacks.
     */
    private Handler mHandler = new Handler();
    //存放未加载完成的viewpager,避免阻塞通知。
    private TreeMap<Integer, Integer> treeMap = new TreeMap<>();
    /**
     * Counts CHANGE_PAGE replies in one search round. At 0 the map is cleared for a new round, and
     * the count wraps back to 0 after PAGE_COUNT replies.
     */
    private int changePageFlag;


    @Override
    public int getLayoutId() {
        return R.layout.home_activity_search;
    }

    @Override
    public void initView() {
        //注册EventBus,跟fragment通信
        EventBus.getDefault().register(this);
        //返回按钮
        findViewById(R.id.back).setOnClickListener(this);
        //滑动控件
        history_scroll_view = findViewById(R.id.history_scroll_view);
        //viewPager
        view_pager = findViewById(R.id.view_pager);
        //分页栏
        mTabLayout = findViewById(R.id.tab_layout);
        //查看 or 删除的小图标
        img = findViewById(R.id.ctrl);
        img.setOnClickListener(this);
        //编辑框
        mEditText = findViewById(R.id.search_text);
        //历史记录 and  "清除" 按钮
        mHistoryView = findViewById(R.id.home_search_history);

        LocationRouterMgr.get().startLocation();
        initTabLayout();
        initSearchEdit();
        setHistoryData();
    }

    private void initTabLayout() {

        PAGE_COUNT = XishangjieConfig.showShopStreet ? 2 : 1;
        //商户fragment 和  问答fragment
        if (XishangjieConfig.showShopStreet) {
            mFragments.add(ShopSearchFragment.newInstance(0));
        }
        mFragments.add(FaqSearchFragment.newInstance(1));
        // The count follows the fragments actually added, so the adapter and the CHANGE_PAGE round
        // size match: 2 with the shop page, otherwise 1.
        PAGE_COUNT = mFragments.size();

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        };
        // With at most two pages, a limit of 2 keeps both fragments in memory instead of
        // destroying the off-screen one.
        view_pager.setOffscreenPageLimit(2);
        view_pager.setAdapter(fragmentPagerAdapter);

        //设置默认的 tab 第一页
        view_pager.setCurrentItem(0);
        TabLayout.Tab tab2;
        //商户fragment 和  问答fragment
        if (XishangjieConfig.showShopStreet) {
            tab2 = mTabLayout.newTab().setText("周边惠");
            mTabLayout.addTab(tab2);
        } else {
            // Without the shop page only the 问答 tab is added, and the tab bar stays hidden.
            mTabLayout.setVisibility(View.GONE);
        }
        tab2 = mTabLayout.newTab().setText("问答");
        mTabLayout.addTab(tab2);
        //viewpager 页面改变监听
        view_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        //新版本Tablayout tab 点击监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(view_pager));
        //这里等fragment都加载完,避免点击第二个fragment要等很久才有数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //viewpager 一开始就隐藏,user点搜索之后展示
                view_pager.setVisibility(View.GONE);
                //tab一开始就隐藏掉，因为搜索的时候才展示
                mTabLayout.setVisibility(View.GONE);
            }
        }, 400);
    }

    private void initSearchEdit() {
        //绑定键盘事件
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //点击搜索的时候执行的事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCtrl();
                    return true;
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, whether by typing or through deleteCtrl, returns the screen
                // to the history state.
                if (s.length() == 0) {
                    showSearchStatus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setHistoryData() {
        List<AppItemBean> data = HomeSearchHistoryCache.getData();
        // This only hides the history area and never makes it visible again; showSearchStatus does
        // that.
        if (data == null || data.isEmpty()) {
            history_scroll_view.setVisibility(View.GONE);
        } else {
            mHistoryView.setData(data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {//取消按钮事件
            finish();
        } else if (id == R.id.ctrl) {//搜索按钮事件
            // img_status 0 shows the search icon and runs a search; 1 shows the delete icon and
            // clears the field.
            if (img_status == 0) {
                searchCtrl();
            } else if (img_status == 1) {
                deleteCtrl();
            }
        }
    }


    @Override
    public void initData() {

    }

    @Subscribe
    public void getEvent(EventModel model) {

        // A tapped history entry is put in the field and searched like typed text. The nonempty
        // text does not trigger the reset in onTextChanged.
        if (model.what.equals("HOME_HISTORY_SEARCH")) {
            String text = (String) model.obj;
            //设置text
            mEditText.setText(text);
            //执行搜索点击事件
            searchCtrl();
        } else if (model.what.equals("CHANGE_PAGE")) {
            // A changePageFlag of 0 marks the first reply of a new round, so counts from the
            // previous search are dropped.
            if (changePageFlag == 0) {
                treeMap.clear();
            }
            SearchResultEvent result = (SearchResultEvent) model.obj;
            //返回数据的对应页码和当前选中页码不一致，就切换viewpager。
            //但是条数为0的页面不切换,选择有数据的页面
            if (result.pagePosition == view_pager.getCurrentItem() ||result.dataCount >0)
                //有查询到结果,记录viewpager的页码
                treeMap.put(result.pagePosition,result.dataCount);

            changePageFlag++;

            if (changePageFlag == PAGE_COUNT) {
                changePageFlag = 0;
            }

            //当treeMap获取到所有fragment的数据之后，再进行切换。
            if (treeMap.size() == PAGE_COUNT) {
                //如果当前页有数据，就不切换，显示当前页就行。
                if (treeMap.containsKey(view_pager.getCurrentItem()) && treeMap.get(view_pager.getCurrentItem()) != 0) {
                    return;
                }
                //移除当前页数，从有数据的页面中取页码。
                treeMap.remove(view_pager.getCurrentItem());
                    //定位找到有数据的页
                    view_pager.setCurrentItem(treeMap.firstKey(), false);
            }
        }

    }

    /**
     * Payload of a CHANGE_PAGE event: pagePosition is the fragment's index in the pager and
     * dataCount is how many results it found.
     */
    public static class SearchResultEvent {
        public int pagePosition;
        public int dataCount;

        public SearchResultEvent(int pagePosition, int dataCount) {
            this.pagePosition = pagePosition;
            this.dataCount = dataCount;
        }
    }

    /**
     * 点击了TextView的控制图标
     */
    private void searchCtrl() {
        String editString = mEditText.getText().toString();
        // A blank or whitespace-only entry does nothing; otherwise the untrimmed text is saved to
        // history and posted.
        if (TextUtils.isEmpty(editString.trim())) {
            return;
        }
        mEditText.setSelection(mEditText.getText().length());
        //添加历史搜索
        HomeSearchHistoryCache.saveData(new AppItemBean(mEditText.getText() + "", 0));
        // showResultStatus posts REFRESH_SEARCH before the SEARCH_TEXT below, so fragments get the
        // refresh first and the new query second.
        showResultStatus();
        // Reloads history so the new entry is listed; the history area stays hidden until the next
        // showSearchStatus.
        setHistoryData();
        //显示结果页面
        EventBus.getDefault().post(new EventModel("SEARCH_TEXT", editString));
    }

    /**
     * 删除editText中的内容
     */
    private void deleteCtrl() {
        // setText("") also reaches onTextChanged with length 0, which calls showSearchStatus, so
        // the reset can run twice here.
        mEditText.setText("");
        showSearchStatus();
    }

    /**
     * 显示恢复到初始状态
     */
    private void showSearchStatus() {
        mHistoryView.setVisibility(View.VISIBLE);
        img_status = 0;
        img.setImageResource(R.drawable.home_search_black);

        history_scroll_view.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        view_pager.setVisibility(View.GONE);

        //通知刷新数据(刷新问答和店铺)
        EventBus.getDefault().post(new EventModel("REFRESH_SEARCH"));
    }

    /**
     * 显示搜索搜索页面
     */
    private void showResultStatus() {
        img_status = 1;
        img.setImageResource(R.drawable.home_delete);

        history_scroll_view.setVisibility(View.GONE);
        // The tab bar appears only when there is a shop page to switch to.
        mTabLayout.setVisibility(XishangjieConfig.showShopStreet ? View.VISIBLE : View.GONE);
        view_pager.setVisibility(View.VISIBLE);

        //通知刷新数据(刷新问答和店铺)
        EventBus.getDefault().post(new EventModel("REFRESH_SEARCH"));
    }


    @Override
    public void setClick() {
    }


    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑EventBus
        EventBus.getDefault().unregister(this);
        mFragments.clear();
        mHandler.removeCallbacksAndMessages(null);

    }

}
