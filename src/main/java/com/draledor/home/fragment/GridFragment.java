/*
 * Shows apps in a four-column RecyclerView grid and handles taps on them. initView sets up the
 * grid and initData binds a CommonAdapter to mGridHomeBeans. setClick attaches its listener to
 * that adapter, so initData must run first. notifyData and notifyCommon refill the same list in
 * place and then redraw. notifyCommon loads the cached "commonUsed" group and appends a 全部 entry.
 * That entry gets a bundled icon and opens the edit screen; other entries go to HomeItemClickUtils
 * for logged-in users.
 */
package com.draledor.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.home.R;
import com.draledor.home.activity.EditActivity;
import com.draledor.home.bean.AppListBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.dbtools.DBHomeAPPTools;
import com.draledor.home.utils.HomeItemClickUtils;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格布局首页展示
 */
public class GridFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this exact list object, so refreshes clear and refill it rather than
     * replacing it; a new list would leave the adapter showing the old one.
     */
    private List<AppListBean> mGridHomeBeans;
    private CommonAdapter<AppListBean> mCommonAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_grid;
    }

    @Override
    protected void initView(View mView) {
        mRecyclerView = mView.findViewById(R.id.fm_grid_rv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);      //一行显示4个

        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {
        // notifyData or notifyCommon may already have filled the list before initData runs, so an
        // existing list is kept.
        if (mGridHomeBeans == null) {
            mGridHomeBeans = new ArrayList<>();
        }

        mCommonAdapter = new CommonAdapter<AppListBean>(getContext(), R.layout.gride_home_item, mGridHomeBeans) {
            @Override
            protected void convert(ViewHolder holder, AppListBean o, int position) {
                holder.setText(R.id.grid_item_tv, o.getCcAppChname());

                ImageView item_iv = holder.getView(R.id.grid_item_iv);
                // Only the entry named 全部 gets the bundled drawable; every other entry loads the
                // URL from getCcAppImg.
                if ("全部".equals(o.getCcAppChname())) {
                    GlideUtil.loadImage(getContext(), R.drawable.home_all, item_iv);
                } else {
                    GlideUtil.loadImage(getContext(), o.getCcAppImg(), item_iv);
                }
            }
        };
        mRecyclerView.setAdapter(mCommonAdapter);

    }

    @Override
    protected void setClick() {
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Logged-out users are sent to LoginActivity whatever cell they tap.
                if (UserInfoUtils.checkIsLogin()) {
                    // position indexes the same list the adapter draws from, so it picks the
                    // tapped entry.
                    AppListBean appListBean = mGridHomeBeans.get(position);
                    if ("全部".equals(appListBean.getCcAppChname())) {
                        //进入应用编辑界面
                        EditActivity.startEditActivity(getActivity());
                    } else {
                        HomeItemClickUtils homeItemClickUtils = new HomeItemClickUtils();
                        homeItemClickUtils.authenticationDialog(appListBean, getContext());
                    }

                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;

            }
        });
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 刷新数据
     */
    public void notifyData(List<AppListBean> dbHomeBean) {
        // Clearing in place keeps the list the adapter is bound to; a null argument leaves the
        // grid empty.
        if (mGridHomeBeans != null) {
            mGridHomeBeans.clear();
        } else {
            mGridHomeBeans = new ArrayList<>();
        }
        if (dbHomeBean != null) {
            mGridHomeBeans.addAll(dbHomeBean);
        }
        //刷新数据
        if (mCommonAdapter != null) {
            // Before initData the adapter is null, so only the list is filled; the adapter shows
            // it once initData binds it.
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    public void notifyCommon() {

        if (mGridHomeBeans != null) {
            mGridHomeBeans.clear();
        } else {
            mGridHomeBeans = new ArrayList<>();
        }
        //查询缓存的常用应用列表
        AppTypeBean appTypeBean = DBHomeAPPTools.getInstance().
                getAppTyoe("commonUsed");
        // For an unknown type this comes from the blank fallback bean; the code appends to it
        // next, so getAppList must return a non-null, mutable list.
        List<AppListBean> appListBeans = appTypeBean.getAppList();
        // The 全部 entry is always appended last, so it takes the final cell; convert and the click
        // handler recognize it only by this name.
        AppListBean appListBeanall = new AppListBean();
        appListBeanall.setCcAppChname("全部");
        appListBeans.add(appListBeanall);
        mGridHomeBeans.addAll(appListBeans);
        //刷新数据
        if (mCommonAdapter != null) {
            mCommonAdapter.notifyDataSetChanged();
        }
    }
}
