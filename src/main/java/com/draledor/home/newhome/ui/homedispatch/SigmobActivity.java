/*
 * Syncs the signed-in user's profile to the XR task center SDK behind a loading dialog, then
 * embeds the SDK's task center fragment in this screen. If the sync fails, or the fragment reports
 * a load failure, the activity finishes. The BaseActivty hooks other than initData, isToolbar and
 * getLayoutId are empty.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.os.Bundle;
import android.text.TextUtils;

import com.draledor.home.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.xr.xrsdk.SyncUserCallBack;
import com.xr.xrsdk.TaskCenterCallBack;
import com.xr.xrsdk.XRTaskCenterManager;
import com.xr.xrsdk.entity.SdkUser;

public class SigmobActivity extends BaseActivty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain R.id.sigmob_content, which hosts the task center fragment.
        return R.layout.activity_sigmob;
    }

    @Override
    public void initData() {
        // The loading dialog stays up until the sync callback reports success or failure.
        LoadingDialogFragment loading = LoadingDialogFragment.builder();
        loading.setText("正在同步用户信息，请稍后...");
        loading.show(this);

        SdkUser sdkInfo = new SdkUser();
        sdkInfo.setUserId(CoreUser.getYunQUserID());
        sdkInfo.setMobile(CoreUser.getUserPhone());
        // Falls back to the phone number when the user name is empty.
        sdkInfo.setNickName(TextUtils.isEmpty(CoreUser.getUserName()) ? CoreUser.getUserPhone() : CoreUser.getUserName());
        // The real name is always sent empty.
        sdkInfo.setRealName("");
        sdkInfo.setAppId(CoreBuildConfig.JUHE_APPID);
        // Uses the "headerimg" entry in shared preferences when CoreUser has no header image.
        sdkInfo.setAvatar(TextUtils.isEmpty(CoreUser.getHeaderImg()) ? (String) SharedPreferencesUtil.getInstance().getData("headerimg","") : CoreUser.getHeaderImg());

        XRTaskCenterManager.getInstance().syncUserInfo(sdkInfo, new SyncUserCallBack() {
            @Override
            public void onSyncSuccess() {
                loading.hide();
                // The fragment is added only after a successful sync, keyed by the same YunQ user
                // ID that was synced.
                XRTaskCenterManager.getInstance().addTaskCenterFragment(getSupportFragmentManager(), R.id.sigmob_content, "taskcenter", CoreUser.getYunQUserID(), "key", new TaskCenterCallBack() {
                    @Override
                    public void onGotoLogin() {
                        // This login call uses CoreUser.getUserId, not the YunQ user ID used for
                        // the sync.
                        XRTaskCenterManager.getInstance().userLogin(CoreUser.getUserId());
                    }


                    @Override
                    public void onLoadTaskCenterFailed(String msg) {
                        // A task center load failure closes the screen.
                        finish();
                    }
                });
            }

            @Override
            public void onSyncFailed(String msg) {
                // Loading is hidden before the activity closes.
                loading.hide();
                finish();

            }


        });
    }

    @Override
    public void initView() {

    }


    @Override
    public void setClick() {

    }

    @Override
    public void initPresenter() {

    }


}
