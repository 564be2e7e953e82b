/*
 * Shows the share UI in one of two fragment styles chosen by the "shareType" extra: 1 is the
 * normal style with a toolbar, 2 is translucent without one. For type 1 it first requests share
 * activity info. If the request returns any entry, it opens that entry's page and finishes without
 * showing fragments; an empty result or an error falls back to the fragment. Both fragments get
 * the ShareData from the "shareDatas" extra, which both startShareActivity overloads set. QQ
 * results are forwarded to QQUiListener in onActivityResult.
 */
package com.draledor.share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.share.R;
import com.draledor.share.bean.ShareInfoBean;
import com.draledor.share.fragment.ShareFragment;
import com.draledor.share.fragment.TranslucentShareFragment;
import com.draledor.share.http.ShareHttpRequest;
import com.draledor.share.interfaces.QQUiListener;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.draledor.xike.share.bean.ShareData;
import com.tencent.tauth.Tencent;

/**
 * @describe 分享界面
 */
public class ShareActivity extends BaseActivty implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private int shareType;
    private ShareData shareData;
    /**
     * onCreate sets this before super.onCreate, so isToolbar already returns the final value if
     * the base class calls it there.
     */
    private boolean showToolbar = true;//是否显示toolbar
    private ShareFragment mShareFragment;
    private TranslucentShareFragment mTranslucentShareFragment;
    private LoadingDialogFragment loading;

    @Override

    public boolean isToolbar() {
        return showToolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is missing. A value other than 1 or 2 keeps the toolbar,
        // skips the request, and commits a transaction that adds no fragment.
        shareType = getIntent().getIntExtra("shareType", 1);
        if (shareType == 2) {
            showToolbar = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Null if the activity was started without the extra; it is passed to the fragments
        // unchecked.
        shareData = (ShareData) getIntent().getSerializableExtra("shareDatas");
    }

    @Override
    public void initData() {
        if (shareType == 1) {
            mTopText.setText("分享");
            loading = LoadingDialogFragment.builder();
            loading.show(ShareActivity.this);
            // Both callbacks hide the loading dialog first, whichever way the request ends.
            ShareHttpRequest.getShareInfo(new BaseRequestCallback<ShareInfoBean>() {
                @Override
                public void success(ShareInfoBean result) {
                    loading.hide();
                    // Only the first entry is used; for example, a list of three entries opens the
                    // first entry's name and URL.
                    if (result.getData() != null && result.getData().size() > 0) {
                        ARouter.getInstance().build("/core/OtherHtmlActivity")
                                .withString("title", result.getData().get(0).getName())
                                .withString("url", result.getData().get(0).getActivityUrl())
                                .navigation();

                        // Finishing after navigating removes this screen, so going back does not
                        // land on an empty share page.
                        finish();
                    } else {
                        initFragment();
                    }
                }

                @Override
                public void error(String message) {
                    loading.hide();
                    initFragment();

                }
            });

        } else {
            initFragment();
        }

    }


    @Override
    public void initPresenter() {

    }


    @Override
    public void setClick() {
        if (showToolbar) {
            mTopLeftImage.setOnClickListener(this);
        }

    }

    /**
     * Both fragments are created and given the data, although setFragment attaches only one of
     * them.
     */
    private void initFragment() {
        mShareFragment = new ShareFragment();

        mTranslucentShareFragment = new TranslucentShareFragment();
        mTranslucentShareFragment.initFragment(shareData);
        mShareFragment.initFragment(shareData);
        setFragment(shareType);
    }


    /**
     * @describe 设置Fragment
     */
    private void setFragment(int type) {
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        switch (type) {
            case 1:
                mFragmentTransaction.replace(R.id.share_framelayout, mShareFragment);
                break;
            case 2:
                // Type 2 also makes the root container transparent, so the screen behind shows
                // through.
                findViewById(R.id.shere).setBackgroundResource(R.color.transparent);
                mFragmentTransaction.replace(R.id.share_framelayout, mTranslucentShareFragment);
                break;
        }
        // Runs the replacement at once, even after state has been saved (for example when the
        // request callback arrives late); in that case the change may be lost on restore.
        mFragmentTransaction.commitNowAllowingStateLoss();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getInstance());
        // QQ SDK 的请求码及分享结果码
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, QQUiListener.getInstance());
            }
        }
    }

    /**
     * 打开分享页，shareType 为 2 时使用透明样式
     */
    public static void startShareActivity(Context context, int shareType) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareType", shareType);
        // Passes an empty ShareData so the fragments receive a non-null object.
        intent.putExtra("shareDatas", new ShareData());
        context.startActivity(intent);
    }

    /**
     * 打开分享页，shareType 为 2 时使用透明样式
     */
    public static void startShareActivity(Context context, int shareType, ShareData data) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareType", shareType);
        intent.putExtra("shareDatas", data);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's left icon is handled, and setClick attaches this listener only when
        // the toolbar is shown.
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog if the activity is destroyed before the request callback has run.
        if (loading != null)
            loading.hide();
    }
}
