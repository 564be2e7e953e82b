/*
 * Decides what happens when a home app entry is tapped. authenticationDialog looks at the entry's
 * certificate status: statuses 1 and 3 first pass a real-name check, and others open at once. The
 * check reads a cached flag from shared preferences; when it is not set, it asks the account
 * service. A pass is cached and opens the app, and anything else offers a dialog that leads to
 * NameAuthenticationActivity. Opening an app posts a click event and then routes by the entry's
 * code type.
 */
package com.draledor.home.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.home.activity.NameAuthenticationActivity;
import com.draledor.home.bean.AppListBean;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.bean.AuthenticationStateBean;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.view.CustomDialog;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.utils.RouterLink;

public class HomeItemClickUtils {
    public void authenticationDialog(AppListBean clickbeans, Context context){
        // Statuses 1 and 3 take the same path; any other value, such as 0 or 2, skips the check.
        if (clickbeans.getCcAppCertificatestatus() == 1) {
            authentication(false, clickbeans,context);
        } else if(clickbeans.getCcAppCertificatestatus() == 3){
            authentication(false, clickbeans,context);
        } else {
            openApp(clickbeans,context);
        }
    }

    private void authentication(boolean isImmediateAuth, final AppListBean appListBean, final Context context) {
        // Once a pass is cached under "AuthenticationState" it stays, so later taps open the app
        // with no network call; the default false means a fresh install always asks the server.
        boolean isStatePass = (boolean) SharedPreferencesUtil.getInstance().getData("AuthenticationState", false);
        if (!isStatePass) {
            AccountHttpRequest.getAuthentication(new JsonResponseCallback<AuthenticationStateBean.DataBean>(true) {
                @Override
                public void onSuccess(AuthenticationStateBean.DataBean data) {
                    // Only a credit status of exactly "1" counts as a pass; any other value, null
                    // included, shows the prompt instead.
                    if ("1".equals(data.getCreditStatus())) {
                        SharedPreferencesUtil.getInstance().putData("AuthenticationState", true);
                        openApp(appListBean,context);
                    } else {

                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setTitle("实名认证");
                        builder.setMessage("该功能需要实名认证,是否去实名认证");
                        builder.setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(context, NameAuthenticationActivity.class);
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                        builder.setNegativeButton("否",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        CustomDialog customDialog = builder.create();
                        // The dialog is not cancelable, so back or an outside tap cannot close it;
                        // the user must choose one of the two buttons.
                        customDialog.setCancelable(false);
                        customDialog.show();
                    }
                }

                @Override
                public void onFailure(HttpError error, Throwable e) {
                    super.onFailure(error, e);
                    // A failed check shows the error message as a toast and does not open the app.
                    ToastUtils.showShort(error.getMessage());
                }
            });
        }else {
            openApp(appListBean,context);
        }

    }

    private void openApp(AppListBean clickbeans,Context context) {
        HomeItemClickUtils.addEvent(clickbeans);
        HomeItemClickUtils.navigateOtherHtml(context, clickbeans.getCcAppCodetype(), clickbeans.getCcAppIosIn(), clickbeans.getCcAppChname());
    }

    public static void addEvent(AppListBean itemBean) {

        //统计点击事件
        TrackRouterMgr.get().postClickEvent(String.valueOf(itemBean.getModelId())+"_"+String.valueOf(itemBean.getCcAppId()));
    }

    public static void navigateOtherHtml(Context context, int codetype, String momuleUrl, String title) {


        RouterLink.jumpByType(context,codetype,momuleUrl,title);
    }

    public static void navigateOtherHtml(String title, String url) {
        // Opens the shared web page screen through ARouter, passing the title and URL as string
        // extras.
        ARouter.getInstance().build("/core/OtherHtmlActivity")
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }
}
