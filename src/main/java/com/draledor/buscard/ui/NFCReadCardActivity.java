/*
 * Reads a bus card over NFC and sends the user on according to the result. A tag intent arriving
 * in onNewIntent resets the NfcReader singleton, passes the intent to it and asks the presenter to
 * read the card. isRequest ignores further taps until stopLoading clears it. The presenter answers
 * through the View callbacks: checkOutCard moves on to the recharge screen and closes this one,
 * while writeCardNotFinish offers to resume an unfinished card write. The toolbar links to the
 * transaction records screen and a support phone call.
 */
package com.draledor.buscard.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.contract.NFCReadCardContract;
import com.draledor.buscard.model.NFCReadCardModel;
import com.draledor.buscard.presenter.NFCReadCardPresenter;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.utlis.NfcReader;

/**
 * NFC读卡
 */
public class NFCReadCardActivity extends BusCardBaseActivity<NFCReadCardPresenter, NFCReadCardModel> implements NFCReadCardContract.View, View.OnClickListener {


    /**
     * True while a card read is in progress. It is set in onNewIntent and cleared in stopLoading,
     * which checkOutCard also calls.
     */
    private boolean isRequest;

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter, which the read in onNewIntent depends
        // on.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc_charge;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("读卡");

        mTopRightText.setVisibility(View.VISIBLE);
        mTopRightText.setTextColor(Color.WHITE);
        mTopRightText.setText("交易记录");

        mTopRightImage.setVisibility(View.VISIBLE);
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);


    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightText.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_toolbar_left_icon) {
            finish();
        } else if (view.getId() == R.id.base_toolbar_right_tv) {
            TrackRouterMgr.get().postClickEvent(R.string.busCard_history);
            RouterLink.jumpTo(this, "/buscard/NFCChargeRecordActivity");
        } else if (view.getId() == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(this, "4000000000");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!isRequest) {
            // The reader is freed before getInstance, so the instance used for this read holds
            // only the new intent.
            NfcReader.freeInstance();
            isRequest = true;
            NfcReader.getInstance().setNfcIntent(intent);
            mPresenter.readBusCard(intent);
        }
    }

    @Override
    public void showLoading(String msg) {
        CustomProgress.showHasTitle(NFCReadCardActivity.this, msg, "请稍后", false, null);
    }

    @Override
    public void stopLoading() {
        isRequest = false;
        CustomProgress.hideProgress();
    }

    @Override
    public void checkOutCard(CardType cardType) {
        // Hides the progress dialog and clears isRequest before leaving for the recharge screen.
        stopLoading();
        RouterLink.jumpTo(this, "/buscard/NFCRechargeActivity");
        finish();
    }

    @Override
    public void writeCardNotFinish() {
        // Choosing to write opens the upload screen and leaves this one open underneath; cancel
        // only closes the dialog.
        new CommonDialogFragment.Builder()
                .setTitle("温馨提示")
                .setMessage("检测到您当前有一笔交易未完成,是否进行写卡。")
                .setPositiveButton("写卡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RouterLink.jumpTo(NFCReadCardActivity.this, "/buscard/NFCUploadMoneyActivity");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).build().show(NFCReadCardActivity.this);
    }

    @Override
    public void toast(String msg) {
        baseToast(msg);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
