/*
 * Shows and changes the user's WeChat password-free payment contract for KaiLi. On start it
 * queries the signing status, then sets the status texts and whether the sign or unsign button
 * shows, caching 1 or 0 under the "kaili_sign" preference. Signing fetches contract data from the
 * server and opens WeChat, and a flag makes onResume re-query when the user returns. Unsigning
 * goes through the presenter: it first checks for unpaid orders, and only without any does it
 * confirm and rescind, with the outcome arriving in rescindCCBSuccess or rescindCCBFailed.
 */
package com.draledor.refactor.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.newbuscard.ccb.CCBWalletSettingContract;
import com.draledor.newbuscard.ccb.CCBWalletSettingModel;
import com.draledor.newbuscard.ccb.CCBWalletSettingPresenter;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.utils.WeChatApi;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.dalsanex.buscard.R;

public class KaiLiSignSettingActivity extends BaseActivty<CCBWalletSettingPresenter, CCBWalletSettingModel> implements CCBWalletSettingContract.View {

    private LinearLayout mLlTop;
    private ImageView mIvWxKaili;
    private TextView mTvKailiTitle;
    private TextView mTvStatusDesc;
    private TextView mTvStatus;
    private TextView mVwLine;
    private TextView mTvUnsign;
    private TextView mTvSign;
    private ImageView mIvTop;
    /**
     * True only between a successful sign request and the next onResume.
     */
    private boolean needCheckSign = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_kaili_sign_setting;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mIvTop = findViewById(R.id.iv_top);
        mLlTop = findViewById(R.id.ll_top);
        mIvWxKaili = (ImageView) findViewById(R.id.iv_wx_kaili);
        mTvKailiTitle = (TextView) findViewById(R.id.tv_kaili_title);
        mTvStatusDesc = (TextView) findViewById(R.id.tv_status_desc);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mVwLine = (TextView) findViewById(R.id.vw_line);
        mTvUnsign = (TextView) findViewById(R.id.tv_unsign);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        // Sets the inherited toolbar title; the back arrow closes the screen without setting a
        // result code.
        mTopText.setText("免密签约支付设置");
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        checkKaiLiSignStatus();
    }

    @Override
    public void setClick() {
        mTvUnsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsigning starts with the unpaid-order check; the presenter answers through
                // checkUnpayOrder.
                mPresenter.checkUnpayOrder();
            }
        });
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSign();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before querying makes each sign attempt trigger a single refresh, and
        // resumes without a sign attempt skip the query.
        if (needCheckSign) {
            needCheckSign = false;
            checkKaiLiSignStatus();
        }
    }

    private void doSign() {
        // The preference is set to unsigned before the request, so it stays 0 until a later status
        // query succeeds.
        SharedPreferencesUtil.getInstance().putData("kaili_sign", 0);
        HceHttpRequest.wxSignContract("3", "APP", "52100000", "123456120088", new JsonResponseCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // Set before WeChat opens, so the onResume that follows the user's return from
                // WeChat re-queries the status.
                needCheckSign = true;
                WeChatApi.wxSignContract(KaiLiSignSettingActivity.this, response);
            }
        });
    }

    private void checkKaiLiSignStatus() {
        BaseApi<String> callback = new JsonResponseCallback<String>() {
            @Override
            public void onFailure(HttpError error, Throwable exception) {
                super.onFailure(error, exception);
                // Codes 300 and 400 mean not signed and show the sign button; any other failure
                // only shows a toast and leaves the views unchanged.
                if (TextUtils.equals(error.getErrorCode(), "300") || TextUtils.equals(error.getErrorCode(), "400")) {
                    SharedPreferencesUtil.getInstance().putData("kaili_sign", 0);
                    mTvStatusDesc.setText("凯里暂未签约");
                    mTvStatus.setText("未签约");
                    mTvStatus.setTextColor(0xFF999999);
                    mTvUnsign.setVisibility(View.GONE);
                    mTvSign.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String response) {
                SharedPreferencesUtil.getInstance().putData("kaili_sign", 1);
                mTvStatusDesc.setText("已开通凯里微信免密支付");
                mTvStatus.setText("已签约");
                mTvStatus.setTextColor(0xFF478BF6);
                mTvUnsign.setVisibility(View.VISIBLE);
                mTvSign.setVisibility(View.GONE);
            }
        }.setLoading(true, "正在查询中，请稍候");
        // The response body is not read; only success or failure decides the displayed state.
        HceHttpRequest.checkKaiLiSign(callback);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void rescindCCBSuccess() {
        stopLoading();
        // Refreshes the cloud card info at once, but the views switch to the unsigned state only
        // when the user taps the dialog button.
        CloudCardUtils.getInstance().getCloudCardInfo();
        CoreCloudCard.showDialog(this, "温馨提示", "您已经完成取消免密签约", "确定", new CoreCloudCard.dialogBtnClickCallBack() {
            @Override
            public void onClick(View view) {
                // Result code 10002 reaches the calling screen once this one finishes.
                setResult(10002);
                SharedPreferencesUtil.getInstance().putData("kaili_sign", 0);
                mTvStatusDesc.setText("凯里暂未签约");
                mTvStatus.setText("未签约");
                mTvStatus.setTextColor(0xFF999999);
                mTvUnsign.setVisibility(View.GONE);
                mTvSign.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void rescindCCBFailed(String msg) {
        stopLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void checkUnpayOrder(boolean isResult) {
        // True means an unpaid order exists, and the only button closes the screen, so unsigning
        // is blocked. False opens a confirmation whose positive button shows loading and calls
        // rescindKaiLi, while cancel does nothing.
        if (isResult) {
            CoreCloudCard.showDialog(this, "温馨提示", "您有未完成的待支付订单，请完成未支付的订单", "好的", new CoreCloudCard.dialogBtnClickCallBack() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            final DialogFragment dialogFragment = new CommonDialogFragment.Builder().
                    setTitle("温馨提示").
                    setMessage("您取消免密签约后，不能通过二维码方式乘坐公共交通").
                    setNegativeButton("取消", null).
                    setPositiveButton("解约", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This loading view is hidden by stopLoading in both rescind
                            // callbacks.
                            showLoading("加载中...");
                            mPresenter.rescindKaiLi();
                        }
                    }).build();

            dialogFragment.show(KaiLiSignSettingActivity.this);
        }
    }

    @Override
    public void showLoading(String content) {
        CustomProgress.showHasTitle(this, content, "请稍候", false, null);

    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }
}
