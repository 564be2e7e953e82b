/*
 * Runs login, profile loading and token checks against the account service, and settles the
 * ORDER_PRIVACY and ORDER_USER_ERROR slots of the HomeDialogManager queue. loginAction stores the
 * returned user, broadcasts the login events, then chains into getUserInfo, which copies the first
 * profile entry into CoreUser. verificationToken runs on its own: an expired-session code logs out
 * and offers or shows a dialog, while any other answer or a failure skips the slots instead.
 */
package com.draledor.user.controler;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.LogoutUtils;
import com.draledor.user.account.bean.ReLoginEvent;
import com.draledor.user.account.bean.UserInfoBean;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.buscard.mgr.HceRouterMgr;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.LoginEvent;
import com.draledor.xike.newcore.model.LoginUserInfo;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.draledor.xike.newcore.widgets.dialog.HomeDialogManager;

import org.greenrobot.eventbus.EventBus;

public class UserControler {

    /**
     * A result counts as a login only when it carries both a username and a userId; anything else,
     * including a null result, is reported as a disabled account. The user is saved before
     * getUserInfo runs, and getUserInfo sends its request only when CoreUser.getUserId() is
     * non-empty.
     */
    public static void loginAction(Activity activity,String phone, String pwd) {

        AccountHttpRequest.getUserLogin(phone, pwd, new JsonResponseCallback<LoginUserInfo>() {
            @Override
            public void onSuccess(LoginUserInfo userInfo) {
                if (userInfo != null && userInfo.getUsername() != null && userInfo.userId != null) {
                    UserInfoUtils.saveUserInfo(userInfo);
                    EventBus.getDefault().post(new ReLoginEvent(1));
                    LoginEvent eventLogin = new LoginEvent(true);
                    EventBus.getDefault().post(eventLogin);
                    HceRouterMgr.get().logoutAction(BaseApplication.getContext(), true);
                    CloudCardRouterMgr.get().getCloudCardInfo();
                    // The activity is finished before the profile request goes out; getUserInfo
                    // takes no activity, so its callback never touches the finished screen.
                    activity.finish();
                    getUserInfo();
                }else{
                    ToastUtils.show("您的账户已禁用！");
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo() {
        if(!TextUtils.isEmpty(CoreUser.getUserId())){
        	AccountHttpRequest.getUserInfo(new JsonResponseCallback<UserInfoBean.DataBean>() {
        	    @Override
        	    public void onSuccess(UserInfoBean.DataBean userInfoBean) {
        	        // Only the first entry of result is applied; a null bean, a null list or an
        	        // empty list falls through to the plain skip below.
        	        if (userInfoBean != null && userInfoBean.result != null && userInfoBean.result.size() > 0) {
        	            setUserData(userInfoBean.result.get(0));
        	            return;
        	        }
        	        // Every path ends with skip(ORDER_PRIVACY), either here or inside setUserData, so the
        	        // home dialog queue never waits on this request.
        	        HomeDialogManager.get().skip(HomeDialogManager.ORDER_PRIVACY);
        	
        	    }
        	});
        }else{
            HomeDialogManager.get().skip(HomeDialogManager.ORDER_PRIVACY);
        }
    }

    /**
     * 校验token
     */
    public static void verificationToken() {
        // When no one is logged in, both ORDER_PRIVACY and ORDER_USER_ERROR are skipped, so nothing queued waits on
        // the token check.
        if(!CoreUser.isLogin()){
            HomeDialogManager.get().skip(HomeDialogManager.ORDER_PRIVACY);
            HomeDialogManager.get().skip(HomeDialogManager.ORDER_USER_ERROR);
            return ;
        }
        // The top activity is captured before the request, so a logout dialog appears on whichever
        // screen was on top when the check started.
        Activity activity = HttpActivityTaskMgr.getInstance().getTopActivity();
        AccountHttpRequest.verificationToken(new JsonResponseCallback<String>() {

            @Override
            public void onSuccess(String data) {
                // Codes "02" and "04" differ only in message text: both log out locally first,
                // then build a dialog whose single button calls CoreUser.reLogin and dismisses.
                if ("02".equals(data)) {
                    LogoutUtils.logout();
                    DialogFragment dialogFragment = new CommonDialogFragment.Builder()
                            .setTitle("注意").setMessage("您的账号已在另一台设备登录。如非本人操作，则密码可能泄露，建议修改密码")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CoreUser.reLogin();
                                    dialog.dismiss();
                                }
                            }).build();
                    showUserError(activity, dialogFragment);
                } else if ("04".equals(data)) {
                    LogoutUtils.logout();
                    DialogFragment dialogFragment = new CommonDialogFragment.Builder()
                            .setTitle("注意").setMessage("由于您的账户长期未登录已自动退出，请重新登录！")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CoreUser.reLogin();
                                    dialog.dismiss();
                                }
                            }).build();
                    showUserError(activity, dialogFragment);
                } else {

                    // Any other data, including null, counts as a valid token: the user-error slot
                    // is released and checkPrivacy releases the privacy slot.
                    HomeDialogManager.get().skip(HomeDialogManager.ORDER_USER_ERROR);
                    checkPrivacy();
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                // A failed request releases both slots after the base handling, the same outcome
                // as having no logged-in user.
                super.onFailure(error, e);
                HomeDialogManager.get().skip(HomeDialogManager.ORDER_USER_ERROR);
                HomeDialogManager.get().skip(HomeDialogManager.ORDER_PRIVACY);
            }
        });

    }

    /**
     * Only releases the privacy slot; it performs no check of its own.
     */
    public static void checkPrivacy() {
        HomeDialogManager.get().skip(HomeDialogManager.ORDER_PRIVACY);
    }

    /**
     * Auth status is true only for creditStatus "1", so "0" or null gives false, and the header
     * image value is stored under the "headerimg" preference key. The privacy slot is released
     * before hasPrivacy is set.
     */
    private static void setUserData(UserInfoBean.DataBean.ResultBean resultBean){
        CoreUser.setRealName(resultBean.creditRealName);
        CoreUser.setAuthStatus("1".equals(resultBean.creditStatus));
        SharedPreferencesUtil.getInstance().putData("headerimg", resultBean.headerImg);
        HomeDialogManager.get().skip(HomeDialogManager.ORDER_PRIVACY);
        CoreUser.setHasPrivacy(true);
    }
    private static void showUserError(Activity activity, DialogFragment dialogFragment){
        // On the first page the dialog is queued in HomeDialogManager under ORDER_USER_ERROR, the key the
        // success path skips; elsewhere it is shown directly.
        if (HttpActivityTaskMgr.getInstance().isFirstPage()) {
            HomeDialogManager.get().offer(HomeDialogManager.ORDER_USER_ERROR, dialogFragment);
        } else {
            dialogFragment.show(activity);
        }
    }
}
