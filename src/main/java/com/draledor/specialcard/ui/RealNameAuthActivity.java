/*
 * Collects a person's identity details by scanning an ID card, runs a liveness check, and submits
 * both for real-name verification. A scan goes through the presenter, and its camera result
 * returns in onActivityResult and is passed to getIdCardInfo. The presenter then calls
 * idCardOCRSuccess, which fills the three fields and starts liveness. The liveness bytes also
 * return in onActivityResult, are kept Base64-encoded in livingData and submitted at once.
 * livingData is the shared state: the commit button submits only when it and all three fields are
 * filled, and a failed verification clears it so the next commit starts liveness again.
 */
package com.draledor.specialcard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.draledor.specialcard.contract.RealNameAuthContract;
import com.draledor.specialcard.model.RealNameAuthModel;
import com.draledor.specialcard.presenter.RealNameAuthPresenter;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.ocr.entrance.FileUtil;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;

/**
 * 实名认证
 */
public class RealNameAuthActivity extends BusCardBaseActivity<RealNameAuthPresenter, RealNameAuthModel> implements
        RealNameAuthContract.View, View.OnClickListener {

    private TextView tvCommit;//提交
    private LinearLayout llScanCard;//扫描
    private EditText cardName, cardNo, cardAddress;
    /**
     * Base64 text of the last liveness result. It is null until the first result and empty after a
     * failure, and only a non-empty value lets checkCommitInfo pass.
     */
    private String livingData;//活体数据

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mTopText.setText("实名认证");
        mTopText.setTextColor(Color.parseColor("#000000"));
        mTopLeftImage.setImageResource(R.drawable.top_arrow_close);
        tvCommit = findViewById(R.id.tv_commit);
        llScanCard = findViewById(R.id.ll_scan_card);
        cardName = findViewById(R.id.card_name);
        cardNo = findViewById(R.id.card_no);
        cardAddress = findViewById(R.id.card_address);
    }

    @Override
    public void initData() {
        // Removes identity values saved by an earlier scan, so values from a previous visit are
        // not kept when this screen opens.
        SpUtils.getInstance().remove("makerName");
        SpUtils.getInstance().remove("makerId");
        SpUtils.getInstance().remove("makerAddress");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        llScanCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        } else if (v.getId() == R.id.tv_commit) {
            if (checkCommitInfo()) {
                String name = cardName.getText().toString();
                String no = cardNo.getText().toString();
                // Reads the values currently in the fields, so any edits made after scanning are
                // what gets submitted.
                mPresenter.realNameAuth(name, no, livingData);
            }
        } else if (v.getId() == R.id.ll_scan_card) {
            mPresenter.idCardOCR();
        }
    }

    @Override
    public void idCardOCRSuccess(String name, String idNo, String address) {
        cardName.setText(name);
        cardNo.setText(idNo);
        cardAddress.setText(address);
        // The scanned values are also stored, each passed through ProtoUtil.EnData first, under
        // the same keys that initData clears.
        SpUtils.getInstance().save("makerName", ProtoUtil.EnData(name));
        SpUtils.getInstance().save("makerId", ProtoUtil.EnData(idNo));
        SpUtils.getInstance().save("makerAddress", ProtoUtil.EnData(address));

        // Liveness starts straight after a successful scan, and the liveness bytes are handled in
        // onActivityResult under resultCode 1.
        mPresenter.liveAuth();
    }

    @Override
    public void realNameAuthSuccess(String result) {
        toast(result);
        // Disabled before leaving, so a second tap cannot submit again while the screen closes.
        tvCommit.setEnabled(false);
        RouterLink.jumpTo(this, "/buscard/SpecialCardActivity");
        finish();
    }

    @Override
    public void realNameAuthFail() {
        // Clearing the liveness data makes the next commit run liveness again instead of
        // resubmitting the same bytes.
        livingData = "";
    }

    @Override
    public void toast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading(String msg) {
        CustomProgress.showHasTitle(this, msg, "请稍候", false, null);
    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the ID card camera result. Any other request is treated as a
        // liveness result and branched on resultCode.
        if (requestCode == 1000) {
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");
            // The image is read from FileUtil's fixed save file, not from the returned intent.
            // Only a front-side result is recognised, and other non-empty content types are
            // ignored without a message.
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    //身份证识别
                    mPresenter.getIdCardInfo(filePath);
                }
            } else {
                toast("身份证识别失败");
            }
        } else if (resultCode == 1) {
            livingData = "";
            byte[] livingDataBytes = data.getByteArrayExtra("data");
            if (livingDataBytes != null) {
                livingData = Base64.encodeToString(livingDataBytes, Base64.NO_WRAP);

                //调用人脸认证
                String name = cardName.getText().toString();
                String no = cardNo.getText().toString();
                mPresenter.realNameAuth(name, no, livingData);
            }
        } else if (resultCode == 0) {
            toast("活体检测中断");
        } else {
            toast("活体检测失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Frees the OCR instance. Any exception from release is dropped so that destruction
            // still completes.
            OCR.getInstance(this).release();
        } catch (Exception e) {
        }
    }

    /**
     * 检查提交信息
     */
    private boolean checkCommitInfo() {
        // All three fields must be non-empty, as a scan fills them. Otherwise the user is asked to
        // scan.
        if (TextUtils.isEmpty(cardName.getText().toString()) ||
                TextUtils.isEmpty(cardNo.getText().toString()) ||
                TextUtils.isEmpty(cardAddress.getText().toString())) {
            toast("请扫描身份证");
            return false;
        }

        // Without liveness data the check starts liveness instead of submitting, and submission
        // then happens from onActivityResult.
        if (TextUtils.isEmpty(livingData)) {
            mPresenter.liveAuth();
            return false;
        }
        return true;
    }


    @Override
    protected void initTheNFC() {

    }
}
