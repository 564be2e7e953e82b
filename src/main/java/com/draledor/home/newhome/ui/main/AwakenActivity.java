/*
 * Entry screen that routes the user onward and closes itself from initView. A VIEW-action launch
 * checks whether the main home screen is already in the tracked activity stack. If it is, a
 * logged-in user goes to home and a guest goes to login. If it is not, home opens directly, and a
 * launch with no intent also goes to home.
 */
package com.draledor.home.newhome.ui.main;

import android.content.Intent;

import com.draledor.home.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.utils.RouterLink;

public class AwakenActivity extends BaseActivty {
    @Override
    public int getLayoutId() {
        return R.layout.awaken_activity;
    }

    @Override
    public void initView() {
        startActivityByHtml();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setClick() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    public void startActivityByHtml() {
        final Intent intent = getIntent();
        if (intent != null) {
            final String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                if (HttpActivityTaskMgr.getInstance().getActivityByClassName(NewHomeActivity.class.getName()) != null) {
                    if (CoreUser.isLogin()) {
                        jump2Main();
                    } else {
                        RouterLink.jumpTo(AwakenActivity.this, "/user/LoginActivity");
                        finish();
                    }
                } else {
                    jump2Main();
                }
            }
        } else {
            jump2Main();
        }
    }

    /**
     * Starts from the application context, which Android only allows with NEW_TASK; CLEAR_TOP with
     * SINGLE_TOP reuses an existing home instance rather than stacking a new one.
     */
    private void jump2Main() {
        RouterLink.jumpTo(CoreApplication.context, "/home/HomeActivity").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
    }

}
