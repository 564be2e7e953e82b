/*
 * Asks the server for the latest app version and turns the reply into an update dialog, a toast,
 * or a skip of the app-update slot in HomeDialogManager. getLatestAppVersion sends the installed
 * version and passes the reply to appUpdateHandle; if the request fails, it falls back to
 * forced-update data cached on disk. State is shared through static fields and DataHolder keys: a
 * force flag, the last rejected version, and the static isReject flag, which is set when the user
 * cancels. showUpdateDialog either queues the dialog or shows it at once. The dialog's download
 * button checks the install permission before it downloads the package and opens the installer.
 */
package com.draledor.user.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.draledor.user.upgrade.bean.ApkUpgradeData;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.FileOpenHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.DownloadClient;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;
import com.draledor.xike.newcore.widgets.dialog.HomeDialogManager;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;

public class UpdateChecker {

    //是否拒绝所有的更新
    public static boolean isReject = false;
    //是否处于强制跟新模式
    private static final String KEY_FORCE_UPDATE = "KEY_FORCE_UPDATE";
    //拒绝更新的版本
    private static final String KEY_RemoteVersionRejected = "remoteVersionRejected";


    /**
     * Keeps the last dialog that was built, so a second check does not stack a new dialog over one
     * that is still showing.
     */
    private static AppUpdateDialog updateDialog;
    //开机自动更新
    public static final int UPDATE_START = 0;
    //版本更新检测 手动操作
    public static final int UPDATE_VERSION_CHECK = 1;

    /**
     * This is the automatic start-up check. After the user cancels any prompt, isReject blocks
     * further automatic checks while this static state lasts; manual checks through the
     * two-argument form still run.
     */
    public static void getLatestAppVersion(Context context) {
        if(!isReject) getLatestAppVersion(context, UPDATE_START);
    }


    public static void getLatestAppVersion(Context context, int updateFrom) {
        // updateFrom 1--> 手动更新操作
        LoadingDialogFragment loading = LoadingDialogFragment.builder();
        loading.setBackKeyAction(LoadingDialogFragment.KEYBACK_DISABLE);
        // The spinner cannot be closed with the back key. It is shown only when the previous reply
        // was a forced update and the context is an Activity that is not finishing, and both
        // callbacks hide it.
        boolean isForceState = isForceUpdate();
        if(isForceState){//强制更新模式时 显示等待动画
            if(context instanceof Activity && !((Activity) context).isFinishing()) loading.show(context);
        }

        UpgradeHttpRequest.getLatestAppVersionInfo(CommUtils.getAPPVersin(BaseApplication.getContext()), updateFrom, new JsonResponseCallback<ApkUpgradeData>() {
            @Override
            public void onSuccess(ApkUpgradeData response) {
                loading.hide();
                appUpdateHandle(context, response,updateFrom);
            }

            @Override
            public void onFailure(HttpError error, Throwable cause) {
                super.onFailure(error, cause);
                loading.hide();
                    // Reuses the forced-update data that saveDataBean stored. If its latest
                    // version equals the installed version, the update was already applied, so the
                    // force flag is cleared and null is passed, which only skips the dialog slot.
                    ApkUpgradeData dataBean = getDataBean();
                    if(dataBean != null && String.valueOf(CommUtils.getAPPVersin(BaseApplication.getContext())).equals(dataBean.getLatestVersion())){
                        DataHolder.getInstance().remove(KEY_FORCE_UPDATE);
                        dataBean = null;
                    }
                    appUpdateHandle(context,dataBean,updateFrom);
            }
        });
    }

    /**
     * isUpdate 0 means no update, 1 means optional and 2 means forced. Any other value shows
     * nothing and skips nothing. Exceptions are printed and swallowed.
     */
    private static void appUpdateHandle(Context context,ApkUpgradeData data,int updateFrom){
        //跳出更新对话框
        try {
            if(data == null) {
                HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_UPDATE);
                return;
            }
            // There is no return here, but the checks for 1 and 2 below cannot match, so the
            // method ends after the skip.
            if(data.getIsUpdate() == 0) {
                if(updateFrom == UPDATE_VERSION_CHECK) ToastUtils.showShort("当前已是最新版本");
                HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_UPDATE);
            }
            if(data.getIsUpdate() == 1){//提示可选更新

                if(TextUtils.isEmpty(data.getLatestVersion())) {
                    HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_UPDATE);
                    return;
                }

                // An optional update clears any earlier forced state, so the next check no longer
                // shows the spinner.
                DataHolder.getInstance().remove(KEY_FORCE_UPDATE);
                // For example, if 3.0 was rejected and the latest is 3.0, the dialog appears only
                // on a manual check. If the latest is 3.1, the record is cleared and the user is
                // prompted again.
                if(data.getLatestVersion().equals(DataHolder.getInstance().get(KEY_RemoteVersionRejected, ""))){
                    //拒绝当前版本更新
                    if(updateFrom == UPDATE_VERSION_CHECK) showUpdateDialog(context,data.getAppDesc(),data.getLatestVersion(),data.getAppUrl(),data.getIsUpdate());
                    else HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_UPDATE);
                }else{//无拒绝版本 或 有拒绝版本 但非当前待跟新的版本
                    //清楚上次记录的版本
                    DataHolder.getInstance().put(KEY_RemoteVersionRejected, "");
                    showUpdateDialog(context,data.getAppDesc(),data.getLatestVersion(),data.getAppUrl(),data.getIsUpdate());
                }
            }
            if(data.getIsUpdate() == 2){//提示强制更新
                if(TextUtils.isEmpty(data.getLatestVersion())) {
                    HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_UPDATE);
                    return;
                }
                // The forced state is remembered and the reply is cached on disk, so a later
                // failed request can still enforce the update.
                DataHolder.getInstance().put(KEY_FORCE_UPDATE,true);
                saveDataBean(data);
                showUpdateDialog(context,data.getAppDesc(),data.getLatestVersion(),data.getAppUrl(),data.getIsUpdate());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If a dialog is already showing, this call only skips the queue slot.
     */
    private static void showUpdateDialog(final Context context,String desc,String versionName,String url,int isUpdate){
        //跳出更新对话框
        if(updateDialog != null && updateDialog.isShowing()) {
            HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_UPDATE);
            return;
        }

        updateDialog = new AppUpdateDialog.Builder(context)
                .versionName(versionName)
                .upgradeDesc(desc)
                .force(isUpdate == 2)
                .downloadUrl(url)
                .build();
        // The dialog cannot be cancelled, so neither back nor an outside tap dismisses it; only
        // the cancel callback closes it.
        updateDialog.setCancelable(false);
        updateDialog.setClickCallback(new AppUpdateDialog.OnCancleClickListener() {
            @Override
            public void click() {
                // Dismisses the dialog, sets isReject to block further automatic checks, and
                // records this version in DataHolder so start-up checks skip it.
                updateDialog.dismiss();
                isReject = true;
                DataHolder.getInstance().put(KEY_RemoteVersionRejected,versionName);
            }
        }, new AppUpdateDialog.OnDownClickListener() {
            @Override
            public void click(String url) {
                // On API 26 and later, installing an APK needs the unknown-sources permission.
                // Without it the user is sent to that settings screen and no download starts, so
                // they must tap again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = CoreApplication.context.getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        com.draledor.xike.newcore.utils.toast.ToastUtils.show("请先打开应用包安装权限");
                        Uri packageUri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        // Starting an activity from a context that is not an Activity needs
                        // NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                }

                DownloadClient mDownloadClient = DownloadClient.getInstance();
                // Saves the file under the fixed name gzt.apk; on success, the installer intent
                // for the returned Uri is started.
                mDownloadClient.download(context, url, "gzt.apk", new DownloadClient.DownloadListener() {
                    @Override
                    public void downloadProgress(int i) {

                    }

                    @Override
                    public void downloadSuc(Uri uri) {
                        Intent apkInstallIntent = FileOpenHelper.getApkInstallIntent(uri);
                        context.startActivity(apkInstallIntent);
                    }

                    @Override
                    public void downloadFail(Throwable throwable) {

                    }
                });
            }
        });

        // On the first page the dialog is handed to HomeDialogManager under the app-update order
        // instead of being shown directly.
        if(HttpActivityTaskMgr.getInstance().isFirstPage()){
            HomeDialogManager.get().offer(HomeDialogManager.ORDER_APP_UPDATE,updateDialog);
        }else{
            updateDialog.show();
        }
    }


    /**
     * getDataBean reads the data back under the same key with a cast.
     */
    private static void saveDataBean(ApkUpgradeData dataBean) {
        DiskLruCacheHelper.builder().put("ApkUpgradeData",dataBean);
    }

    private static ApkUpgradeData getDataBean() {
        return (ApkUpgradeData) DiskLruCacheHelper.builder().getAsSerializable("ApkUpgradeData");
    }

    /**
     * Returns false when the key was never set or has been removed.
     */
    private static boolean isForceUpdate() {
        return  DataHolder.getInstance().get(KEY_FORCE_UPDATE, false);
    }


}
