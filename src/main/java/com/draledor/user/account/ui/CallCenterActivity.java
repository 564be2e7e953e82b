/*
 * Runs the customer-service centre: a list of announcements, a tab strip of FAQ categories each
 * backed by a CallCenterHelpFragment, and contact shortcuts (online chat, phone, a public-account
 * page, feedback). initData creates the announcement adapter over mAnnouncementInfoList and starts
 * two independent requests. The announcement reply refills that same list in place. The question
 * reply stores the categories in helpList, takes the fragment manager into fm, builds one tab per
 * category and shows the first. Switching tabs hides every fragment and then shows the one for the
 * selected position. Each fragment is found again by the tag "page_tag_" plus its index.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.bean.AnnouncementBean;
import com.draledor.user.account.bean.CallCenterQuestBean;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.CallPhoneUtils;
import com.draledor.xike.core.utils.IMChatHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.google.android.material.tabs.TabLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * description 客服服务中心
 */
public class CallCenterActivity  extends BaseActivty implements View.OnClickListener{
    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    private CommonAdapter<AnnouncementBean.AnnouncementInfo> mInfoCommonAdapter;

    private TextView mOnline;
    private TextView mCallPhone;
    private TextView mWeiXin;
    private TextView mOpinion;


    /**
     * Question categories from the server, in tab order. They stay null until a non-empty reply
     * arrives, and showFragment returns while they are null.
     */
    private List<CallCenterQuestBean.QuestionType> helpList;
    /**
     * The adapter holds this exact list instance, so replies must change its contents and never
     * replace it.
     */
    private List<AnnouncementBean.AnnouncementInfo> mAnnouncementInfoList;
    private List<CallCenterHelpFragment> mCallCenterHelpFragments;
    /**
     * Fragment tag prefix. Category 2 is tagged "page_tag_2", which lets showFragment and
     * hideFragment find the fragment again without keeping references.
     */
    private static final String TAG_PAGE = "page_tag_";
    private FragmentManager fm;
    /**
     * Current transaction, shared by showFragment and hideFragment. It is reassigned before each
     * use.
     */
    private FragmentTransaction ft;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_center;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.notice_elv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mTabLayout = (TabLayout) findViewById(R.id.call_center_tl);
        mOnline = (TextView) findViewById(R.id.online_service_iv);
        mCallPhone = (TextView) findViewById(R.id.call_phone_iv);
        mWeiXin = (TextView) findViewById(R.id.weixin_iv);
        mOpinion = (TextView) findViewById(R.id.opinion_iv);

    }

    @Override
    public void initData() {
        mTopText.setText("客户服务中心");
        mAnnouncementInfoList = new ArrayList<>();
        mCallCenterHelpFragments = new ArrayList<>();
        mInfoCommonAdapter = new CommonAdapter<AnnouncementBean.AnnouncementInfo>(
                CallCenterActivity.this, R.layout.announcement_item, mAnnouncementInfoList) {
            @Override
            protected void convert(ViewHolder holder, AnnouncementBean.AnnouncementInfo announcementInfo, int position) {
                // Reads the title from the backing list at the row position, which is the same
                // element as announcementInfo.
                holder.setText(R.id.announcement_title,mAnnouncementInfoList.get(position).getNoticeName());
            }
        };
        mRecyclerView.setAdapter(mInfoCommonAdapter);

        mInfoCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the shared HTML page with the clicked notice's name as title and its
                // notice URL as the page address.
                ARouter
                        .getInstance()
                        .build("/core/OtherHtmlActivity")
                        .withString("title",mAnnouncementInfoList.get(position).getNoticeName())
                        .withString("url", mAnnouncementInfoList.get(position).getNoticeUrl()).navigation();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        AccountHttpRequest.getAnnouncement(new JsonResponseCallback<AnnouncementBean.Result>() {
            @Override
            public void onSuccess(AnnouncementBean.Result response) {
                // Clears and refills the adapter's own list, then notifies it. Assigning a new
                // list would leave the adapter showing the old one.
                mAnnouncementInfoList.clear();
                mAnnouncementInfoList.addAll(response.result);
                mInfoCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpError httpError, Throwable exception) {
                super.onFailure(httpError, exception);
            }
        });

        AccountHttpRequest.getCallCenterQuestion(new JsonResponseCallback<List<CallCenterQuestBean.QuestionType>>() {

            @Override
            public void onSuccess(List<CallCenterQuestBean.QuestionType> questionTypeList) {
                // A null or empty reply does nothing. No tabs or listener are added, and fm and
                // helpList stay null.
                if (questionTypeList != null && !questionTypeList.isEmpty()) {
                    helpList = questionTypeList;
                    // fm is assigned here and nowhere else. Both fragment helpers depend on this
                    // having happened.
                    fm = getSupportFragmentManager();

                    for (int i = 0; i < questionTypeList.size(); i++) {
                        mTabLayout.addTab(mTabLayout.newTab().setText(questionTypeList.get(i).getQuestTypeName()));
                    }
                    // 默认显示第一个
                    showFragment(0);
                    // Registered after the tabs exist and the first fragment is shown, so it
                    // reacts only to later selections. It is also the only caller of hideFragment,
                    // which therefore always runs with fm and helpList set.
                    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            hideFragment();
                            showFragment(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpError httperror, Throwable exception) {
                super.onFailure(httperror, exception);
                // Also shows the error message as a short toast on top of the base callback's
                // handling.
                ToastUtils.showShort(httperror.getMessage());
            }
        });
    }

    /**
     * 隐藏全部Fragment
     */
    private void hideFragment() {
        // Visits every tag from page_tag_0 to page_tag_(size-1). For 3 categories it checks tags
        // 0, 1 and 2. Only fragments that exist and are added get hidden, each in its own
        // transaction committed with state loss allowed.
        ft = fm.beginTransaction();
        for (int i = 0; i < helpList.size(); i++) {
            CallCenterHelpFragment mFragment = (CallCenterHelpFragment) fm.findFragmentByTag(TAG_PAGE + i);
            if (mFragment != null && mFragment.isAdded()) {
                ft = fm.beginTransaction();
                ft.hide(mFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 显示某个位置的Fragment
     */
    private void showFragment(int position) {
        // Guards against a call before the question reply has set fm and helpList.
        if (fm == null || helpList == null) {
            return;
        }

        // Out-of-range positions are ignored. With 3 categories, position 3 returns without
        // showing anything.
        if (helpList.size() <= position) {
            return;
        }

        CallCenterHelpFragment mFragment = (CallCenterHelpFragment) fm.findFragmentByTag(TAG_PAGE + position);
        ft = fm.beginTransaction();
        // Creates the fragment on first selection only and adds it into help_fl under its tag.
        // Later selections reuse the tagged instance.
        if (mFragment == null) {
            mFragment = new CallCenterHelpFragment();
            ft.add(R.id.help_fl, mFragment, TAG_PAGE + position);
        }
        ft.show(mFragment);
        // Commits even if the activity state has already been saved, instead of throwing.
        ft.commitAllowingStateLoss();
        // The data is pushed right after the commit is scheduled, maybe before the fragment has
        // views. notifityData stores the list so that the fragment's initData can use it later.
        mFragment.notifityData(helpList.get(position).getFaqRespList());
    }

    @Override
    public void setClick() {
        mOnline.setOnClickListener(this);
        mCallPhone.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
        mOpinion.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.online_service_iv) {
            // Starts the in-app chat through IMChatHelper.
            IMChatHelper.startIMChat(this);
        } else if (id == R.id.call_phone_iv) {
            CallPhoneUtils.cellServicePhone(this);
        } else if (id == R.id.weixin_iv) {
            // Opens the public-account page (UrlSum.GZHQR) in the shared HTML activity.
            ARouter.getInstance()
                    .build("/core/OtherHtmlActivity")
                    .withString("title", "微信公众号")
                    .withString("url", UrlSum.GZHQR).navigation();
        } else if (id == R.id.opinion_iv) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        }
    }
    /**
     * 启动  客服中心 页面
     *
     * @param context
     */
    public static void StartCallCenterActivity(Context context) {
        // Plain explicit intent with no extras. The page loads its own data in initData.
        Intent intent = new Intent(context, CallCenterActivity.class);
        context.startActivity(intent);
    }

}
