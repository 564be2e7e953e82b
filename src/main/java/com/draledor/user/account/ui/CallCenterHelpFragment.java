/*
 * Fragment that shows one FAQ category as an expandable list through CallCenterExpandAdapter. The
 * host can push data with notifityData before or after the fragment's views are built. The list is
 * kept in mFaqInfosBeans, and the adapter is notified only once it exists.
 */
package com.draledor.user.account.ui;

import android.view.View;

import com.draledor.user.R;
import com.draledor.user.account.adapter.CallCenterExpandAdapter;
import com.draledor.user.account.bean.CallCenterQuestBean;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.view.CustomExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * description 客服帮助中心
 */
public class CallCenterHelpFragment  extends BaseFragment{
    private CustomExpandableListView mCustomExpandableListView;
    private List<CallCenterQuestBean.QuestionType.FaqInfosBean> mFaqInfosBeans;
    private CallCenterExpandAdapter mCallCenterExpandAdapter;

    public CallCenterHelpFragment() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_call_center_help;
    }

    @Override
    protected void initView(View parentView) {
        mCustomExpandableListView = (CustomExpandableListView) parentView.findViewById(R.id.help_fragment_clv);

    }

    @Override
    protected void initData() {
        // Keeps a list that notifityData may already have filled before the views existed. The
        // adapter is then built over that data.
        if(mFaqInfosBeans==null){
            mFaqInfosBeans=new ArrayList<>();
        }
        // The adapter wraps mFaqInfosBeans itself, so later in-place changes followed by
        // notifyDataSetChanged show up in the list.
        mCallCenterExpandAdapter=new CallCenterExpandAdapter(getContext(),mFaqInfosBeans);
        mCustomExpandableListView.setAdapter(mCallCenterExpandAdapter);
    }

    @Override
    protected void setClick() {
    }

    /**
     * Copies the given items into the existing list, or into a new one if none exists yet. Both
     * branches keep the same instance the adapter may hold. The adapter is notified only if
     * initData has created it. Otherwise the copied items are shown when initData builds the
     * adapter.
     */
    public void  notifityData(List<CallCenterQuestBean.QuestionType.FaqInfosBean> faqInfosBeans){
        if(mFaqInfosBeans!=null){
            mFaqInfosBeans.clear();
            mFaqInfosBeans.addAll(faqInfosBeans);
            if(mCallCenterExpandAdapter!=null){
                mCallCenterExpandAdapter.notifyDataSetChanged();
            }
        }else{
            mFaqInfosBeans=new ArrayList<>();
            mFaqInfosBeans.addAll(faqInfosBeans);
            if(mCallCenterExpandAdapter!=null){
                mCallCenterExpandAdapter.notifyDataSetChanged();
            }
        }
    }
}
