/*
 * Sets up a six-digit payment password entry on the PassGuard native keyboard and, once the
 * password is complete, passes its MD5 on to /user/QueActivity. At start the presenter is bound
 * and random() is requested. The RandomData result supplies the license, RSA public key and random
 * value that configure the input before its keyboard is built. The flag extra read in initData
 * decides whether a completion listener is attached at all, so it must be set before the random
 * result arrives.
 */
package com.draledor.pay.activity;

import cn.passguard.PassGuardEdit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.pay.R;
import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.pay.util.PassEnqualsUtils;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.user.wallet.view.PasswordInputView;

/**
 * 支付密码
 */
public class PayPassActivity extends BaseActivty<Random_Presenter, RandomMode> implements RandomContract.View {
    /**
     * Typed as PasswordInputView but passed to initPassGuard as a PassGuardEdit, so it is one; its
     * PassGuard keyboard is set up in getRandom, not in initView.
     */
    private PasswordInputView mPasswordInputView;
    private String mFlag;
    /**
     * license and rsa_public_content are filled from RandomData in getRandom, before initPassGuard
     * reads them.
     */
    private String license;
    private String rsa_public_content;

    /**
     * 加载密码键盘的本地库
     */
    static {
        System.loadLibrary("PassGuard");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_pass;
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
        mPresenter.random();
    }

    @Override
    public void initView() {

        mPasswordInputView = findViewById(R.id.paySettingPassword);
        mPasswordInputView.setMaxLength(6);


    }

    @Override
    public void initData() {
         //flag 表示来源页面
        mFlag = getIntent().getStringExtra("flag");
    }

    @Override
    public void setClick() {


    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void getRandom(RandomData randomData) {
        // Only the 0000 result code configures the keyboard; any other code leaves the input with
        // no PassGuard setup and no listener.
        if(randomData.getRet_code().equals("0000")){
            license = randomData.getLicense();
            rsa_public_content = randomData.getRsa_public_content();
            initPassGuard(mPasswordInputView, randomData.getRandom_value());
            mPasswordInputView.initPassGuardKeyBoard();

            // Only these three source flags get a completion handler; for any other flag, or a
            // null one, finishing the entry does nothing here.
            if ("openuser".equals(mFlag)||"corporationInfoActivity".equals(mFlag)||"WalletBankListActivity".equals(mFlag)){

                mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
                    @Override
                    public void doEnd(String str) {

                        // A password rejected by PassEnqualsUtils.isNeed keeps the page open with
                        // a too-simple warning so the user can retype; an accepted one forwards
                        // the flag, MD5 and incoming time extra, then closes this page.
                        if(PassEnqualsUtils.isNeed(mPasswordInputView)){
                            String md5 = mPasswordInputView.getMD5();
                            ARouter.getInstance().build("/user/QueActivity")
                                    .withString("flag",mFlag)
                                    .withString("md5",md5)
                                    .withString("time",getIntent().getStringExtra("time"))
                                    .navigation();
                            finish();
                        } else {
                            ToastUtils.showShort("密码设置过于简单,请重新设置");
                        }
                    }
                });


            }
        }



    }




    @SuppressWarnings("JniMissingFunction")
    private void initPassGuard(PassGuardEdit passGuardEdit,String random) {
        // The license is set by a static call, so it is not tied to this instance; cipher key and
        // public key then come from the same RandomData response.
        PassGuardEdit.setLicense(license);
        passGuardEdit.setCipherKey(random);
        passGuardEdit.setPublicKey(rsa_public_content);
        passGuardEdit.setMaxLength(6);
        // 按键效果设置为无
        passGuardEdit.setButtonPress(false);
        // 按键动画效果取消
        passGuardEdit.setButtonPressAnim(false);
        //禁止键盘以外点击
        passGuardEdit.setWatchOutside(false);

    }

}
