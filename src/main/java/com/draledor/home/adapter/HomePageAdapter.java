/*
 * Pager that serves four GridFragments created up front, one per page. The page count is set by
 * notifyFragmentData, not taken from the fragment list. notifyFragmentData pushes the app lists of
 * up to the first four categories into the fragments in order, after adding a "全部" entry to the
 * first category's list. clearFragmentData passes null to all four, and refreshCommon asks only
 * the first fragment to refresh.
 */
package com.draledor.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draledor.home.bean.AppListBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.fragment.GridFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {
    /**
     * Starts at 0, so the pager shows no pages until notifyFragmentData sets a count.
     */
    private int mCount = 0;

    /**
     * getItem indexes this list, so the count must stay at most 4; getItem(4) would be out of
     * range.
     */
    private List<GridFragment> mGridFragments = new ArrayList<>();
    private GridFragment mGridFragment1 = new GridFragment();
    private GridFragment mGridFragment2 = new GridFragment();
    private GridFragment mGridFragment3 = new GridFragment();
    private GridFragment mGridFragment4 = new GridFragment();




    public HomePageAdapter(FragmentManager fm) {
        super(fm);


        mGridFragments.add(mGridFragment1);
        mGridFragments.add(mGridFragment2);
        mGridFragments.add(mGridFragment3);
        mGridFragments.add(mGridFragment4);

    }

    /**
     * 通知界面刷新
     */
    public void notifyFragmentData(List<AppTypeBean> datas,int count) {
        mCount = count;
        // Needs at least one category. The entry is added to the first category's own list, not to
        // a copy, so it stays in that list after this call.
        List<AppListBean> data =   datas.get(0).getAppList();
        // A bean with only its name set.
        AppListBean appListEntity=new AppListBean();
        appListEntity.setCcAppChname("全部");
        data.add(appListEntity);


        // Only the first four categories are used; e.g. with 6 categories, those at indexes 4 and
        // 5 are ignored.
        if (datas.size() >= 4) {
            mGridFragment1.notifyData(data);
            mGridFragment2.notifyData(datas.get(1).getAppList());
            mGridFragment3.notifyData(datas.get(2).getAppList());
            mGridFragment4.notifyData(datas.get(3).getAppList());

        } else {
            // With fewer categories, only that many fragments are updated; e.g. with 2, fragments
            // 3 and 4 keep whatever they showed before.
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    mGridFragment1.notifyData(data);

                } else if (i == 1) {
                    mGridFragment2.notifyData(datas.get(1).getAppList());
                } else if (i == 2) {
                    mGridFragment3.notifyData(datas.get(2).getAppList());

                } else if (i == 3) {
                    mGridFragment4.notifyData(datas.get(3).getAppList());
                }

            }
        }
    }

    /**
     * 通知刷新数据
     */

    public void clearFragmentData() {
        // Each fragment receives null rather than an empty list.
        mGridFragment1.notifyData(null);
        mGridFragment2.notifyData(null);
        mGridFragment3.notifyData(null);
        mGridFragment4.notifyData(null);

    }

    public void refreshCommon() {
        // Only the first page receives the common-list refresh.
        mGridFragment1.notifyCommon();


    }

    @Override
    public Fragment getItem(int position) {
        return mGridFragments.get(position);
    }

    @Override
    public int getCount() {
        // Returns the count passed to notifyFragmentData, which may differ from the four fragments
        // held.
        return mCount;
    }
}
