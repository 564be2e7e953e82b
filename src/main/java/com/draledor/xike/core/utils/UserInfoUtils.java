/*
 * Checks login-form input and reports problems through toast messages. It also gates actions
 * behind login and real-name verification, and reads, writes and clears the logged-in user's data
 * in SharedPreferencesUtil and CoreUser. checkIsLogin sends a logged-out user to the login screen;
 * for a logged-in user it either runs the CusAction directly or goes through checkAuthentication,
 * which consults a cached flag before asking the server. saveUserInfo after login and logOutUser
 * at logout write overlapping sets of preference keys, with logOutUser blanking them to "", the
 * same default the getters here use. getUserID returns the stored user name, and saveUserInfo
 * passes that name to BaseApplication.setUserId.
 */
package com.draledor.xike.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.AuthenticationStateBean;
import com.draledor.xike.core.http.CoreHttpRequest;
import com.draledor.xike.core.view.CustomDialog;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.LoginUserInfo;
import com.draledor.xike.utils.RouterLink;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取用户信息的工具类
 */

public class UserInfoUtils {

    /**
     * 输入登录用户名密码检查
     *
     * @param context  上下文
     * @param userName 用户名
     * @param passWord 密码
     * @return 若密码不合法 返回 false 反之返回true
     */
    public static boolean checkPhoneNumberAndPassWord(Context context, String userName, String passWord) {

        // Empty checks come first, then password length before phone length, so at most one toast
        // appears: with password "123" and user name "138" the password message wins and the phone
        // length is never looked at.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
            if (passWord.length() < 6) {
                ToastUtils.show("密码不能少于6位");
                return false;
            }

            // Only the length is checked, not the characters, so any string of 11 or more
            // characters passes.
            if (userName.length() < 11) {
                ToastUtils.show("手机号不能少于11位");
                return false;
            }
            return true;
        } else {
            ToastUtils.show("用户名或密码不能为空");
            return false;
        }
    }

    /**
     * 设置密码规则（只能输入字母和数字）
     */
    public static boolean checkPassWord(String passWord) {
        // matches() requires the whole string to fit and "+" needs at least one character, so ""
        // is rejected; "abc123" passes and "abc_123" fails. Unlike the two-argument overload, this
        // shows no toast and checks no length.
        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher m = p.matcher(passWord);

        return m.matches();

    }

    /**
     * 检查验证码是否合法
     *
     * @param context  上下文
     * @param authCode 验证码
     * @return 返回true  或者 false
     */
    public static boolean checkAuthCode(Context context, String authCode) {
        // Only emptiness is checked; length and digits are not.
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showShort("验证码不能为空");

            return false;
        }

        return true;
    }


    /**
     * 检查手机号是否合法
     *
     * @param cellPhone 手机号
     * @return 若为空, 返回false
     */
    public static boolean checkCellPhone(Context context, String cellPhone) {
        if (TextUtils.isEmpty(cellPhone)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }

        // Pattern.matches must consume the whole input, so this needs exactly 11 digits starting
        // with 1: "1" followed by ten digits passes, while ten or twelve digits fail.
        String pattern = "^1[\\d]{10}";

        boolean isverify = Pattern.matches(pattern, String.valueOf(cellPhone));
        if (!isverify) {
            ToastUtils.showShort("手机号格式不正确");
            return false;
        }
        return true;
    }

    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo = null;
        // Starts as "" so a NameNotFoundException leaves the caller an empty version name rather
        // than null.
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 密码检查 是否合法
     *
     * @param context
     * @param passWord
     * @return
     */
    public static boolean checkPassWord(Context context, String passWord) {
        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.showShort("请您输入密码");
            return false;
        }

        // No character-set check here; the letters-and-digits rule lives only in
        // checkPassWord(String).
        if (passWord.length() < 6) {
            ToastUtils.showShort("密码不能小于6位");
            return false;
        }

        return true;
    }

    /**
     * 验证是否登录过
     *
     * @return
     */
    public static boolean checkIsLogin() {
        // Only a user id equal to "" counts as logged out here.
        return !"".equals(getUserID());
    }

    /**
     * 验证是否登录, 如果没有登录, 就跳转登录, 登录过, 返回自定义的 CusAction
     *
     * @param context 上下文
     * @param cusAction 需要执行的代码
     */
    public static void checkIsLogin(Context context, final CusAction cusAction) {
        // Delegates with checkAuth false, so the real-name check is skipped.
        checkIsLogin(context, false, cusAction);
    }

    /**
     * 验证是否登录, 如果没有登录, 就跳转登录, 登录过, 返回自定义的 CusAction
     *
     * @param context
     * @param cusAction
     */
    public static void checkIsLogin(final Context context, boolean checkAuth, final CusAction cusAction) {
        String strInfo = getUserID();

        if (TextUtils.isEmpty(strInfo)) {
            // The action is neither run nor queued when the user is sent to log in; the caller has
            // to trigger it again afterwards.
            RouterLink.jumpTo(context, "/user/LoginActivity");
        } else {
            // With checkAuth the action runs only once checkAuthentication confirms verification,
            // possibly after an asynchronous request.
            if (checkAuth) {
                checkAuthentication(context, cusAction);
            } else {
                cusAction.onNext("");
            }
        }
    }

    /**
     * 验证是否实名认证
     *
     * @param context
     * @param cusAction
     */
    public static void checkAuthentication(final Context context, final CusAction cusAction) {
        //先检查本地的认证值
        boolean state = (Boolean) SharedPreferencesUtil.getInstance().getData("AuthenticationState", false);
        // Only true is ever written to this key, so an unverified user causes a server request on
        // every call until the response reports status "1".
        if (state) {
            cusAction.onNext("");
            return;
        }
        //本地没有认证过, 就访问http查询
        CoreHttpRequest.getAuthentication(new JsonResponseCallback<AuthenticationStateBean.DataBean>() {
            @Override
            public void onSuccess(final AuthenticationStateBean.DataBean responseObj) {
                // A null body ends silently: no toast, no dialog and no action.
                if (responseObj == null) {
                    return;
                }

                String creditStatus = responseObj.getCreditStatus();
                // Only the exact string "1" means verified; caching the flag and setting
                // CoreUser's status before running the action lets later calls take the local
                // shortcut above.
                if ("1".equals(creditStatus)) {
                    SharedPreferencesUtil.getInstance().putData("AuthenticationState", true);
                    CoreUser.setAuthStatus(true);
                    cusAction.onNext("");
                } else {
                    if (context != null) {
                        // A dialog cannot be shown on a finishing Activity, so the prompt is
                        // dropped; in this branch the action never runs.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return; //避免崩溃
                        }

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
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons.
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                }
            }


            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                // A failed request only shows a toast; the action is not run.
                super.onFailure(httpError, throwable);

                ToastUtils.showShort(httpError.getMessage());
            }
        });

    }

    /**
     * 获取UserID
     *
     * @return 字符串
     */

    public static String getUserID() {
        // userId 取自用户名
        String userId = CoreUser.getUserName();
        // The user id is the user name held by CoreUser, so checkIsLogin and clearWebViewCache
        // both depend on it.
        return userId;
    }

    /**
     * 获取UserPhone
     *
     * @return 字符串
     */
    public static String getUserPhone() {
        return CoreUser.getUserPhone();
    }

    public static void setUserName(String userName) {
        // Writes only the preference; CoreUser is not touched here.
        SharedPreferencesUtil.getInstance().putData("username", userName);
    }

    public static void setUserPhone(String userPhone) {
        SharedPreferencesUtil.getInstance().putData("userPhone", userPhone);
    }

    /**
     * 获取保存的支付密码
     *
     * @return 没有返回 ”“
     */
    public static String getPayPassWord() {
        // Returns "" when the key was never written.
        return (String) SharedPreferencesUtil.getInstance().getData("pay_password", "");
    }

    /**
     * 获取 找回密码成功存储下来的 密码
     *
     * @return 字符串
     */
    public static String getFindPassWord() {
        return (String) SharedPreferencesUtil.getInstance().getData("password_token", "");
    }

    /**
     * 获取randomKey
     *
     * @return randomKey
     */
    public static String getRandomKey() {
        return (String) SharedPreferencesUtil.getInstance().getData("random_key", "");
    }

    /**
     * 获取txnSeqno
     *
     * @return txnSeqno
     */
    public static String getTxnSeqno() {
        return (String) SharedPreferencesUtil.getInstance().getData("txnSeqno", "");
    }


    /**
     * 获取用户令牌
     */
    public static String getUserToken() {
        // The token comes from CoreUser, while getPayToken reads its own preference key.
        return CoreUser.getToken();
    }

    public static String getPayToken() {
        return (String) SharedPreferencesUtil.getInstance().getData("payToken", "");
    }

    /**
     * 清除webview上次缓存的缓存文件
     */
    public static void clearWebViewCache(Context context) {
        // This name filters files in the loop below. An empty name skips the loop, because
        // contains("") would match every file.
        String userName = UserInfoUtils.getUserID();
        //清除缓存文件
        File file1 = context.getExternalCacheDir();
        // getExternalCacheDir can return null when shared storage is unavailable, hence the null
        // check.
        if (file1 != null && file1.exists()) {
            FileUtils.deleteFile(file1);
        }

        File file2 = context.getCacheDir();
        if (file2.exists()) {
            FileUtils.deleteFile(file2);
        }
        //清除路径中含当前用户的文件
        String filename = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator +
                "com.dalsanex.gztong" + File.separator
                + "files";


        // The path is fixed to one package name rather than taken from the context.
        File file3 = new File(filename);
        if (!TextUtils.isEmpty(userName) && file3.isDirectory()) {
            // listFiles returns null on an I/O error, which ends the method.
            File[] files = file3.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                // getPath() is the full path, so the directory part is matched as well; with user
                // "abc", "files/abc_web.db" and "files/x_abc" are both deleted. Only top-level
                // entries are visited, and File.delete does not remove a non-empty directory.
                if (f.getPath().contains(userName)) {
                    f.delete();
                }

            }
        }
    }

    /**
     * 登出账户时 清除这些数据
     */
    public static void logOutUser() {
        // Keys are blanked to "" rather than removed, which the getters above read the same as
        // never set.
        SharedPreferencesUtil.getInstance().putData("userinfo", "");
        SharedPreferencesUtil.getInstance().putData("headerimg", "");
        SharedPreferencesUtil.getInstance().putData("username", "");
        SharedPreferencesUtil.getInstance().putData("userPhone", "");
        SharedPreferencesUtil.getInstance().putData("userId", "");
        SharedPreferencesUtil.getInstance().putData("userToken", "");
        SharedPreferencesUtil.getInstance().putData("usertype", "");
        SharedPreferencesUtil.getInstance().putData("accountName", "");
        SharedPreferencesUtil.getInstance().putData("JsUserInfo", "");
        // Resets the in-memory auth flag and application user id alongside the preferences.
        CoreUser.setAuthStatus(false);
        BaseApplication.setUserId("");
    }

    /**
     * 登录成功后 保存用户各种信息
     *
     * @param userInfo
     */
    public static void saveUserInfo(final LoginUserInfo userInfo) {
        // userInfo must be non-null, since it is dereferenced on the following lines; the whole
        // object is stored as JSON under "userinfo".
        SharedPreferencesUtil.getInstance().putData("userinfo", GsonTransUtils.transToJsonStr(userInfo));

        //  Js交互用户信息
        LoginUserInfo jsUserInfo = new LoginUserInfo();
        // The JS copy receives only head image, phone, user name and user id; its other fields
        // keep whatever a new LoginUserInfo holds.
        jsUserInfo.setHeaderimg(userInfo.getHeaderimg());
        jsUserInfo.setUserPhone(userInfo.getUserPhone());
        jsUserInfo.setUsername(userInfo.getUsername());
        jsUserInfo.setUserId(userInfo.getUserId());

        SharedPreferencesUtil.getInstance().putData("JsUserInfo", GsonTransUtils.transToJsonStr(jsUserInfo));

        String userHeaderImg = userInfo.getHeaderimg();

        SharedPreferencesUtil.getInstance().putData("headerimg", userHeaderImg);

        String userName = userInfo.getUsername();
        SharedPreferencesUtil.getInstance().putData("username", userName);
        // The user name is passed as the id, matching getUserID.
        BaseApplication.setUserId(userName);

        String userPhoneNumber = userInfo.getUserPhone();
        SharedPreferencesUtil.getInstance().putData("userPhone", userPhoneNumber);

        String userToken = userInfo.getUserToken();
        SharedPreferencesUtil.getInstance().putData("userToken", userToken);
        // Reads the field directly, while the other values use getters.
        SharedPreferencesUtil.getInstance().putData("userId", userInfo.userId);
        SharedPreferencesUtil.getInstance().putData("userPhoto", "");
        // Preferences are written before CoreUser receives the object.
        CoreUser.setUserInfo(userInfo);
    }

}
