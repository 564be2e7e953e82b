/*
 * Collects a real name and ID card number, checks them locally, then sends them as JSON, together
 * with the stored user name and id, to the card verification request. On success it opens the
 * refund account screen and closes itself. The ifExitRefundcard value from the launching intent is
 * only carried through to that next screen.
 */
package com.draledor.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.draledor.pay.R;
import com.draledor.pay.model.VerifyData;
import com.draledor.pay.util.IdcardValidator;
import com.draledor.xike.buscard.api.ICCardRequestApi;
import com.draledor.xike.buscard.mgr.CCardRequestRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

public class AutonymVerifyActivity extends BaseActivty implements View.OnClickListener {

    private EditText     mName, mIdCard;
    /**
     * name and idCard are kept in fields so the success callback can forward them to the refund
     * account screen.
     */
    private String      name, idCard, ifExitRefundcard;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_autonym_verify;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        findViewById(R.id.av_submit).setOnClickListener(this);
        mName = (EditText) findViewById(R.id.av_name);
        mIdCard = (EditText) findViewById(R.id.av_idCard);
    }

    @Override
    public void initData() {
        mTopText.setText("身份验证");
        // Stays null if the launcher gave no extra; it is passed on unchanged either way.
        ifExitRefundcard = getIntent().getStringExtra("ifExitRefundcard");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.av_submit) {
            // Trimming makes whitespace-only input count as empty for the checks below.
            name = mName.getText().toString().trim();
            idCard = mIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请先输入您的姓名");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showShort("请先输入您的身份证号");
                return;
            }
            // An exception from the validator is only printed, so submission then goes ahead as if
            // the number had passed.
            try {
                boolean flag = new IdcardValidator().isValidatedAllIdcard(idCard);
                if (!flag) {
                    ToastUtils.showShort("（身份证号）不符合规则");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            VerifyData data = new VerifyData();
            data.setIdCardNo(idCard);
            data.setRealName(name);
            data.setUsername(CoreUser.getUserName());
            data.userId = CoreUser.getUserId();
            toVerify(GsonUtil.getInstance().toJson(data));
        }else if(id == R.id.base_toolbar_left_icon){
            finish();
        }
    }

    private void toVerify(String data) {
        CCardRequestRouterMgr.get().toVerifyId(data, new ICCardRequestApi.CloudCardCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The trimmed name and ID number from the last submit are passed along with the
                // original ifExitRefundcard value.
                RefundAccountActivity.startRefundAccountActivity(AutonymVerifyActivity.this,name,idCard,ifExitRefundcard);
                finish();
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Starts this screen with ifExitRefundcard as an intent extra, which initData reads back.
     */
    public static void  startAutonymVerifyActivity(Activity activity, String ifExitRefundcard){
        Intent intent = new Intent(activity,AutonymVerifyActivity.class);
        intent.putExtra("ifExitRefundcard",ifExitRefundcard);
        activity.startActivity(intent);
    }
}
