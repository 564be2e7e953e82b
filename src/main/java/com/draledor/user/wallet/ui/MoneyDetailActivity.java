/*
 * Shows balance details as three tabs, each a MoneyDetailsFragment given its position as an
 * "index" argument: 0 for all, 1 for income, 2 for spending. The tab titles come from the adapter
 * built in initData. TabLayout picks them up because it was already set up with the pager in
 * initView.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draledor.user.R;
import com.draledor.user.wallet.MoneyPagerAdapter;
import com.draledor.user.wallet.ui.fragment.MoneyDetailsFragment;
import com.draledor.xike.core.base.BaseActivty;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MoneyDetailActivity extends BaseActivty implements View.OnClickListener {
    private TabLayout tablayout;
    private ViewPager pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_detail;
    }

    @Override
    public void initView() {
        tablayout = findViewById(R.id.money_tab);
        pager = findViewById(R.id.money_pager);
        // A limit of 3 is more than the two neighbours any of the three pages can have, so all
        // fragments are created and kept, and switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(3);
        tablayout.setupWithViewPager(pager);
    }

    @Override
    public void initData() {
        mTopText.setText("余额明细");
        ArrayList<String> list = new ArrayList<>();
        ArrayList<Fragment> list_fragment = new ArrayList<>();
        list.add("全部");
        list.add("收入");
        list.add("支出");
        for (int i = 0; i < list.size(); i++) {
            MoneyDetailsFragment fragment = new MoneyDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            list_fragment.add(fragment);
            // Setting the arguments after adding to the list still works, because the fragment is
            // not attached until the adapter instantiates it.
            fragment.setArguments(bundle);
        }
        // Titles and fragments are matched by position, so both lists must keep the same order and
        // size.
        MoneyPagerAdapter adapter = new MoneyPagerAdapter(getSupportFragmentManager(), list, list_fragment);
        pager.setAdapter(adapter);
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    public static void StartMoney_DetailActivity(Context context) {
        context.startActivity(new Intent(context, MoneyDetailActivity.class));
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }
}
