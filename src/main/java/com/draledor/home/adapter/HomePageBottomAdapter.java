/*
 * Pager that serves four GridFragments created up front, one per page. The page count comes from
 * notifyFragmentData. That method pushes the app lists of up to the first four categories into the
 * fragments in order, without changing the lists, and clearFragmentData passes null to all four.
 */
package com.draledor.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.fragment.GridFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePageBottomAdapter extends FragmentPagerAdapter {
    /**
     * Zero pages until notifyFragmentData sets a count.
     */
    private int mCount=0;

    /**
     * getItem indexes this list in page order, so the count must not exceed 4.
     */
    private List<GridFragment> mGridFragments = new ArrayList<>();
    private GridFragment mGridFragment1 = new GridFragment();
    private GridFragment mGridFragment2 = new GridFragment();
    private GridFragment mGridFragment3 = new GridFragment();
    private GridFragment mGridFragment4 = new GridFragment();

    public HomePageBottomAdapter(FragmentManager fm ) {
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
        mCount=count;
        // With four or more categories, only indexes 0 to 3 are shown; e.g. a fifth category is
        // ignored.
        if (datas.size()>=4){
            mGridFragment1.notifyData(datas.get(0).getAppList());
            mGridFragment2.notifyData(datas.get(1).getAppList());
            mGridFragment3.notifyData(datas.get(2).getAppList());
            mGridFragment4.notifyData(datas.get(3).getAppList());

        }else {
            // With fewer categories, the remaining fragments keep their previous data; e.g. with
            // 3, fragment 4 is left unchanged.
            for (int i = 0; i <datas.size() ; i++) {
                if (i==0){
                    mGridFragment1.notifyData(datas.get(0).getAppList());

                }else if (i==1){
                    mGridFragment2.notifyData(datas.get(1).getAppList());
                }else if (i==2){
                    mGridFragment3.notifyData(datas.get(2).getAppList());

                }else if (i==3){
                    mGridFragment4.notifyData(datas.get(3).getAppList());
                }

            }
        }

    }
    /**
     * 通知刷新数据
     */

    public void clearFragmentData(){
        // Each fragment receives null rather than an empty list.
        mGridFragment1.notifyData(null);
        mGridFragment2.notifyData(null);
        mGridFragment3.notifyData(null);
        mGridFragment4.notifyData(null);

    }

    @Override
    public Fragment getItem(int position) {
        return mGridFragments.get(position);
    }

    @Override
    public int getCount() {
        // Returns the count passed to notifyFragmentData, which may differ from the number of
        // categories.
        return mCount;
    }
}
