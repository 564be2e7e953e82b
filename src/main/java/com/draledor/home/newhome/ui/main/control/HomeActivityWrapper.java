/*
 * Holds home-screen work that an activity hands off at start and on resume. On resume it checks
 * the token, looks for an app update and refreshes the city node domain. At start it does nothing
 * for a guest. For a logged-in user it refreshes the token, the cloud card info and the service
 * charge status with balance. It also opens the pattern lock screen when one is saved, and routes
 * to the pay QR dispatcher.
 */
package com.draledor.home.newhome.ui.main.control;

import android.app.Activity;
import android.text.TextUtils;

import com.draledor.PaymentSolutionMgr;
import com.draledor.home.bean.AppPageBean;
import com.draledor.user.account.ui.PatternLockActivity;
import com.draledor.user.controler.UserControler;
import com.draledor.user.upgrade.UpdateChecker;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.http.CoreHttpRequest;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.network.httperror.TokenError;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.utils.RouterLink;

public class HomeActivityWrapper {

    /**
     * 手势密码相关
     */
    public void checkPatternLock(Activity act) {
        // An empty default means no saved pattern, so the lock screen is skipped.
        String savePattern = (String) SharedPreferencesUtil.getInstance().getData("PatternLock", "");
        if (!TextUtils.isEmpty(savePattern)) {
            PatternLockActivity.startPatternLockActivity(act, "PatternLock");
        }
    }

    public void jumpToCloudCard(Activity activity, AppPageBean bean) {
        RouterLink.jumpTo(activity, "/buscard/PayQrDispatcher");
    }

    public void onResumeAct(Activity activity) {
        //验证token有效性
        UserControler.verificationToken();
        //更新
        UpdateChecker.getLatestAppVersion(activity);
        CoreHttpRequest.refreshCityNodeDomain();
    }

    public void initHomeStartBusiness(Activity activity) {
        if (!CoreUser.isLogin()) {
            return;
        }
        //获取token
        TokenError.getNewToken();
        //获取与余额
        CloudCardRouterMgr.get().getCloudCardInfo();
        //获取是否欠费和公交卡
        PaymentSolutionMgr.get().getServiceChargeStatusAndBalance(null, false);
    }
}
