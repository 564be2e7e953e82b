/*
 * Hosts a tab bar over a ViewPager of TradeRecordFragment pages, one page per title. The second
 * tab is added only when CoreUser.getMemberStatus() returns true. Each page learns which record
 * list to load from its "index" argument.
 */
package com.draledor.buscardhce;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draledor.adapter.TradeRecorPagerAdapter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.google.android.material.tabs.TabLayout;
import com.dalsanex.buscard.R;

import java.util.ArrayList;

public class TradeRecordActivity extends BaseActivty implements View.OnClickListener {

    private TabLayout tablayout;
    private ViewPager pager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_record;
    }

    @Override
    public void initView() {
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        pager = (ViewPager) findViewById(R.id.view_pager);
        // There are at most two pages, so a limit of 3 keeps every page alive instead of
        // destroying it when the user switches tabs.
        pager.setOffscreenPageLimit(3);
        // The TabLayout is linked before the adapter exists; it builds its tabs from the adapter
        // once initData sets it.
        tablayout.setupWithViewPager(pager);
    }

    @Override
    public void initData() {
        mTopText.setText("在线交易记录");
        ArrayList<String> lists = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();

        lists.add("公交云卡");
        if(CoreUser.getMemberStatus()){
            lists.add("技术服务费");
        }

        for (int i = 0; i < lists.size(); i++) {
            TradeRecordFragment fragment = new TradeRecordFragment();
            Bundle bundle = new Bundle();
            // The index matches the title's position, so page 0 loads the cloud card records and
            // page 1 loads the technical service fee records.
            bundle.putInt("index", i);
            fragments.add(fragment);
            fragment.setArguments(bundle);

        }
        pager.setAdapter(new TradeRecorPagerAdapter(getSupportFragmentManager(),lists,fragments));
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only a click on the view with the toolbar's left icon id closes the screen; other clicks
        // are ignored.
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }

    }
}
