/*
 * Holds the logged-in user's session fields in a DataHolder and the full LoginUserInfo in the disk
 * cache. Several fields are also mirrored into SharedPreferencesUtil. Login state depends only on
 * a non-empty token, so setUserInfo or setToken must run before isLogin turns true, and
 * logoutAction resets it. The check methods gate a CusAction: it runs only once login, and
 * optionally real-name authentication, are satisfied. Otherwise the user is routed to login or
 * shown a dialog, and the action is not called.
 */
package com.draledor.xike.newcore.datapersist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.AuthenticationStateBean;
import com.draledor.xike.core.http.CoreHttpRequest;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.MD5;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.view.CustomDialog;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.DesUtil;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.network.util.MD5Util;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.model.LoginEvent;
import com.draledor.xike.newcore.model.LoginUserInfo;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.utils.RouterLink;

import org.greenrobot.eventbus.EventBus;

public class CoreUser {

    private static DataHolder mHolder = DataHolder.getInstance(CoreUser.class.getSimpleName());

    /**
     * Caches the whole object, then copies five fields through their setters. Token, id, name and
     * phone therefore also reach SharedPreferencesUtil, while the header image goes only to the
     * holder. userInfo must not be null.
     */
    public static void setUserInfo(LoginUserInfo userInfo) {
        DiskLruCacheHelper.builder().put("userInfo", userInfo);

        setToken(userInfo.getUserToken());
        setUserId(userInfo.userId);
        setUserName(userInfo.getUsername());
        setUserPhone(userInfo.getUserPhone());
        setHeaderImg(userInfo.getHeaderimg());
    }


    public static String getToken() {
        return mHolder.get("Token", "");
    }

    public static void setToken(String token) {
        mHolder.put("Token", token);
        SharedPreferencesUtil.getInstance().putData("userToken", token);
    }

    public static String getUserId() {
        return mHolder.get("UserId", "");
    }

    public static void setUserId(String userId) {
        mHolder.put("UserId", userId);
        SharedPreferencesUtil.getInstance().putData("userId", userId);
    }

    /**
     * If encryption throws, the stack trace is printed and the name from getUserName is returned
     * unchanged.
     */
    public static String getUserName3DesEncrypted() {
        String username = getUserName();
        try {
            username = DesUtil.des3EncodeCBC(MD5Util.MD5Encode("2.1"), username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return username;
    }

    /**
     * Same fallback as the name variant: on an exception the stored phone is returned unchanged.
     */
    public static String getUserPhoneEncrypted() {
        String userPhone = getUserPhone();
        try {
            userPhone = DesUtil.des3EncodeCBC(MD5Util.MD5Encode("2.1"), userPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPhone;
    }

    public static String getUserName() {
        return mHolder.get("UserName", "");
    }

    public static void setUserName(String userName) {
        mHolder.put("UserName", userName);
        SharedPreferencesUtil.getInstance().putData("username", userName);
    }


    public static String getRealName() {
        return mHolder.get("RealName", "");
    }

    public static void setRealName(String realName) {
        mHolder.put("RealName", realName);
    }

    public static String getUserPhone() {
        return mHolder.get("UserPhone", "");
    }

    /**
     * Passes the stored phone, or an empty string when none is set, to ProtoUtil.EnData rather
     * than the 3DES path used by getUserPhoneEncrypted.
     */
    public static String getUserPhoneCipher() {
        return ProtoUtil.EnData(mHolder.get("UserPhone", ""));
    }

    public static void setUserPhone(String accountName) {
        mHolder.put("UserPhone", accountName);
        SharedPreferencesUtil.getInstance().putData("userPhone", accountName);
    }

    /**
     * Returns null when no user was cached, or after clear removed the entry.
     */
    public static LoginUserInfo getUserInfo() {
        return (LoginUserInfo) DiskLruCacheHelper.builder().getAsSerializable("userInfo");
    }

    public static String getAccountName() {
        return mHolder.get("AccountName", "");
    }

    public static void setAccountName(String accountName) {
        mHolder.put("AccountName", accountName);
    }

    public static String getUserType() {
        return mHolder.get("UserType", "");
    }

    public static void setUserType(String userType) {
        mHolder.put("UserType", userType);
    }

    public static String getHeaderImg() {
        return mHolder.get("HeaderImg", "");
    }

    public static void setHeaderImg(String headerImg) {
        mHolder.put("HeaderImg", headerImg);
    }


    public static Boolean getAuthStatus() {
        return mHolder.get("AuthStatus", false);
    }

    public static void setAuthStatus(Boolean authStatus) {
        mHolder.put("AuthStatus", authStatus);
        SharedPreferencesUtil.getInstance().putData("AuthenticationState", authStatus);
    }

    //会员身份
    public static Boolean getMemberStatus() {
        return mHolder.get("MemberStatus", false);
    }

    public static void setMemberStatus(Boolean memberStatus) {
        mHolder.put("MemberStatus", memberStatus);
    }

    //同意隐私
    public static void setHasPrivacy(boolean isPrivacy) {
        mHolder.put("HasPrivacy620", isPrivacy);
    }

    public static boolean hasPrivacy() {
        return mHolder.get("HasPrivacy620", false);
    }

    public static void setHasShowPermission(boolean code) {
        mHolder.put("HasShowPermission620", code);
    }

    public static boolean hasShowPermission() {
        return mHolder.get("HasShowPermission620", false);
    }

    //是否展示优惠券头部
    public static boolean needShowOpenCoupon(String couponScene, String couponCode) {
        // The key joins both arguments, so scene "a" and code "b" read "needShowOpenCoupon_a_b". A
        // pair never set defaults to false.
        return mHolder.get("needShowOpenCoupon_" + couponScene + "_" + couponCode, false);
    }

    public static void setShowOpenCoupon(String couponScene, String couponCode, boolean show) {
        mHolder.put("needShowOpenCoupon_" + couponScene + "_" + couponCode, show);
    }


    /**
     * Resets through the setters, so the mirrored SharedPreferences keys are overwritten as well.
     * The privacy, permission and coupon flags are not reset here. A failure while removing the
     * cached userInfo is only logged.
     */
    public static void clear() {
        setHeaderImg("");
        setUserName("");
        setUserPhone("");
        setUserId("");
        setToken("");
        setUserType("");
        setAccountName("");
        setAuthStatus(false);
        setRealName("");
        setMemberStatus(false);
        try {
            DiskLruCacheHelper.builder().remove("userInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out first, then routes to home with clear-top and single-top flags, and after that to
     * login. Both routes also get NEW_TASK.
     */
    public static void reLogin() {
        logoutAction();
        RouterLink.jumpTo(CoreApplication.context, "/home/HomeActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        RouterLink.jumpTo(CoreApplication.context, "/user/LoginActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void logoutAction() {
        // Clearing preferences first and then calling clear leaves the mirrored keys holding empty
        // strings and false rather than being absent.
        SharedPreferencesUtil.getInstance().clearData();
        UserInfoUtils.logOutUser();
        CoreUser.clear();


        // Subscribers learn of the logout through a LoginEvent with login set to false.
        LoginEvent event = new LoginEvent();
        event.setLogin(false);
        EventBus.getDefault().post(event);

        AppSpUtils.getInstance().save(BaseApplication.getContext(), "jpush_alias", false);

        SpUtils.getInstance().save("UserInfo", "getoffcardinfo", "0");

    }

    /**
     * Only the token decides; other stored fields may still hold values.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static void checkIsLogin(Context context, CusAction cusAction) {
        checkIsLogin(context, false, cusAction);
    }

    /**
     * When not logged in, the login page opens and cusAction is dropped rather than deferred, so
     * the caller has to act again after login.
     */
    public static void checkIsLogin(Context context, boolean needAuthenticationState, CusAction cusAction) {
        if (!isLogin()) {
            RouterLink.jumpTo(context, "/user/LoginActivity");
            return;
        }
        if (needAuthenticationState) {
            checkAuthentication(cusAction);
        } else {
            cusAction.onNext("");
        }
    }

    /**
     * needLogin false runs the action at once, skipping both the login and the authentication
     * checks.
     */
    public static void checkNeedLogin(Context context, boolean needLogin, boolean needAuthenticationState, CusAction cusAction) {
        if (!needLogin) {
            cusAction.onNext("");
        } else {
            checkIsLogin(context, needAuthenticationState, cusAction);
        }
    }

    /**
     * A cached true status skips the network call. Otherwise the server's credit status decides.
     * "1" stores true and runs the action, so later calls go straight through. Any other value
     * shows a non-cancelable dialog on the top activity, and the action is not run whichever
     * button is chosen. A null response body returns silently.
     */
    public static void checkAuthentication(CusAction cusAction) {
        if (!getAuthStatus()) {
            CoreHttpRequest.getAuthentication(new JsonResponseCallback<AuthenticationStateBean.DataBean>(true) {
                @Override
                public void onSuccess(AuthenticationStateBean.DataBean dataBean) {
                    if (null == dataBean) {
                        return;
                    }
                    String status = dataBean.getCreditStatus();
                    if ("1".equals(status)) {
                        SharedPreferencesUtil.getInstance().putData("AuthenticationState", true);
                        setAuthStatus(true);
                        cusAction.onNext("");
                    } else {
                        Context context = HttpActivityTaskMgr.getInstance().getTopActivity();
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setTitle("实名认证");
                        builder.setMessage("该功能需要实名认证,是否去实名认证");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RouterLink.jumpTo(context, "/home/NameAuthenticationActivity");
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        CustomDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }

                @Override
                public void onFailure(HttpError httpError, Throwable throwable) {
                    // After the base handling, the error message is also shown as a toast;
                    // cusAction is not called.
                    super.onFailure(httpError, throwable);
                    ToastUtils.show(httpError.getMessage());
                }
            });
        } else {
            cusAction.onNext("");
        }
    }

    /**
     * When logged in, returns "JUHE_" plus the upper-case MD5 of the user id. When logged out, or
     * when the hash is empty, it returns an empty string.
     */
    public static String getYunQUserID() {
        if (isLogin()) {
            String dataRec = MD5.MD5(getUserId());
            if (TextUtils.isEmpty(dataRec)) {
                return "";
            } else {
                return "JUHE_" + dataRec.toUpperCase();
            }
        }
        return "";
    }
}
