/*
 * Shows the "About us" screen: the app logo, a version label, links to HTML pages for the company,
 * features, privacy and user-agreement texts, a customer-service call button and a manual update
 * check. The base activity's hooks divide the work: initView binds the widgets, initData fills
 * them and arms test mode, and setClick points every clickable view at the single onClick
 * dispatcher. setClick uses the widgets bound in initView, so initView has to run first. Debug
 * builds (CoreBuildConfig.APP_DEBUG) add two extras: a five-tap logo shortcut to an H5 test page,
 * and a TestMode hook that opens TestModeActivity.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.upgrade.UpdateChecker;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.core.utils.CallPhoneUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.newcore.utils.testmode.TestMode;
import com.draledor.xike.newcore.utils.testmode.TestModeActivity;
import com.draledor.xike.utils.RouterLink;

/**
 * description  关于我们
 */
public class AboutUsActivity  extends BaseActivty implements View.OnClickListener {
    private Button btn_cellServicePhone;
    private TextView item_aboutCompany;
    private TextView item_aboutAppFunction;
    private TextView tv_softwareVersion;
    private ImageView mImageView;
    private TextView mVersion;
    private TextView itemPrivacyDeclare;
    private TextView itemPrivacy;
    private TextView itemUserProtocol;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        item_aboutCompany = (TextView) findViewById(R.id.item_aboutCompany);
        item_aboutAppFunction = (TextView) findViewById(R.id.item_aboutAppFunction);
        tv_softwareVersion = (TextView) findViewById(R.id.tv_softwareVersion);
        btn_cellServicePhone = (Button) findViewById(R.id.btn_cellServicePhone);
        mImageView = (ImageView) findViewById(R.id.about_logo);
        mVersion = (TextView) findViewById(R.id.item_version);
        itemPrivacyDeclare = (TextView) findViewById(R.id.item_privacy_declare);
        itemPrivacy = (TextView) findViewById(R.id.item_privacy);
        itemUserProtocol = (TextView) findViewById(R.id.item_user_protocol);
    }

    @Override
    public void initData() {
        mTopText.setText("关于我们");
        // The label is "V" plus the installed version name, so version name 2.3.1 shows as
        // "V2.3.1". Debug builds append a space and the build time, which tells test builds of the
        // same version apart.
        String versionName = "V" + UserInfoUtils.getVersionName(this);
        if (CoreBuildConfig.APP_DEBUG) {
            versionName+= " " + CoreBuildConfig.BUILD_TIME;
        }
        tv_softwareVersion.setText(versionName);
        GlideUtil.loadCircleImage(this, R.mipmap.app_logo, mImageView);

        // Called last, after the views are filled. It returns at once in release builds.
        testMode();
    }

    @Override
    public void setClick() {
        item_aboutCompany.setOnClickListener(this);
        item_aboutAppFunction.setOnClickListener(this);
        btn_cellServicePhone.setOnClickListener(this);
        // mTopLeftImage is the toolbar icon from the base class. Its clicks reach the
        // base_toolbar_left_icon branch of onClick.
        mTopLeftImage.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mVersion.setOnClickListener(this);
        itemPrivacyDeclare.setOnClickListener(this);
        itemPrivacy.setOnClickListener(this);
        itemUserProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_aboutCompany) {
            // Each HTML entry passes a title and a url to the shared /core/OtherHtmlActivity
            // route. Only the title text and the UrlSum constant differ between entries.
            RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
                    .put("title", "公司介绍").put("url", UrlSum.GSJS);
        } else if (id == R.id.item_aboutAppFunction) {
            RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
                    .put("title", "功能和介绍" )
                    .put("url", UrlSum.GNJS);
        } else if (id == R.id.btn_cellServicePhone) {
            CallPhoneUtils.cellServicePhone(this);
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.item_privacy_declare) {
            RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
                    .put("title", "隐私申明").put("url", UrlSum.AGREEMENT_USER_PRIVACY_DECLARE);
        } else if (id == R.id.item_user_protocol) {
            RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
                    .put("title", "用户协议").put("url", UrlSum.AGREEMENT_USER_PROTOCOL);
        } else if (id == R.id.item_privacy) {
            RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
                    .put("title", "隐私政策").put("url", UrlSum.AGREEMENT_USER_PRIVACY_POLICY);
        } else if (id == R.id.about_logo) {
            // Taps are counted across the activity's lifetime. In a debug build the fifth tap
            // opens the H5 test page and resets the count, so five more taps open it again. In a
            // release build the count passes 5 and nothing ever opens.
            ++clickCount;
            if (clickCount == 5) {
                if (CoreBuildConfig.APP_DEBUG) {
                    ARouter.getInstance().build("/app/H5TextPageActivity").navigation();
                    clickCount = 0;
                }
            }
        } else if (id == R.id.item_version) {
            // Starts an update check from this activity. The meaning of the second argument
            // belongs to UpdateChecker.
            UpdateChecker.getLatestAppVersion(this, 1);
        }
    }


    /**
     * Logo tap counter used only by the about_logo branch. It starts at 0 with each new activity
     * instance.
     */
    private int clickCount;

    /**
     * 启动  关于我们 页面
     *
     * @param context
     */
    public static void StartAboutUsActivity(Context context) {
        // Plain explicit intent with no extras or flags. The screen needs no input.
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    private void testMode() {
        if (!CoreBuildConfig.APP_DEBUG) {
            return;
        }
        // Attaches a TestMode helper to this activity. When TestMode reports onDevelopEnter, the
        // developer screen TestModeActivity is launched.
        new TestMode(this)
                .attachActivity()
                .listener(new TestMode.OnDevelop() {
                    @Override
                    public void onDevelopEnter() {
                        AboutUsActivity.this.startActivity(new Intent(AboutUsActivity.this, TestModeActivity.class));
                    }
                });
    }
}
