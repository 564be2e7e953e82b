/*
 * Writes a pending recharge to a bus card over NFC through NFCWriteCardPresenter. A tag intent
 * already held by NfcReader at start, or one delivered later through onNewIntent, is handed to
 * readBusCard. The presenter reports back through the WriteCardContract.View callbacks, which lead
 * to the recharge success or fail route. The isRequest flag keeps a second tap from starting
 * another read while one is running; it is set before each readBusCard and cleared only in
 * stopLoading.
 */
package com.draledor.buscard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Parcelable;
import android.view.View;

import com.draledor.buscard.contract.WriteCardContract;
import com.draledor.buscard.model.WriteCardModel;
import com.draledor.buscard.presenter.NFCWriteCardPresenter;
import com.draledor.buscard.widget.SingleChoiceDialog;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.utlis.NfcReader;

public class NFCWriteCardActivity extends BusCardBaseActivity<NFCWriteCardPresenter, WriteCardModel> implements View.OnClickListener, WriteCardContract.View {
    /**
     * True from the start of a readBusCard call until the presenter calls stopLoading.
     */
    private boolean isRequest;
    @Override
    public void initPresenter() {
        // The presenter needs this view and the model before initData can call readBusCard.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc_charge;
    }

    @Override
    public void initView() {

        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("写卡");
        mTopRightImage.setVisibility(View.VISIBLE);
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
    }

    @Override
    public void initData() {
        // An intent kept in NfcReader from an earlier screen lets the write start at once if the
        // card is still on the phone; with null, nothing happens until a new tap arrives.
        Intent intent = NfcReader.getInstance().getNfcIntent();
        if (null != intent) {
            Parcelable parcelable = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Tag tag = (Tag) parcelable;
            // Only a detected card starts a request; otherwise the user is told to hold the card
            // to the NFC area.
            if (NfcReader.getInstance().hasCard(tag)) {
                isRequest = true;
                mPresenter.readBusCard(intent, false);
            } else {
                baseToast("未检测到卡片，请将卡片贴在手机NFC处");
            }
        }
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.base_toolbar_left_icon) {
            finish();
        } else if (vId == R.id.tv_got_it) {
            SingleChoiceDialog.dismissDialog();
        } else if (vId == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(NFCWriteCardActivity.this,"4001234567");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //请求进行中时忽略新的卡片
        if(!isRequest) {
            //每次点都要释放
            NfcReader.freeInstance();
            // Unlike initData, this path does not check hasCard before reading.
            isRequest = true;
            // The tap is stored on the fresh reader instance so later getInstance callers see this
            // intent.
            NfcReader.getInstance().setNfcIntent(intent);
            mPresenter.readBusCard(intent,true);
        }
    }

    @Override
    public void writeCardSuccess() {
        TrackRouterMgr.get().postClickEvent(R.string.busCard_writeSuccess);
        RouterLink.jumpTo(NFCWriteCardActivity.this,
                "/buscard/NFCRechargeSuccessActivity");
        finish();
    }

    @Override
    public void writeCardFailed(String msg, int writePhase) {
        // Records the failure event, then opens the fail route and closes this screen whatever the
        // message or phase.
        TrackRouterMgr.get().postClickEvent(R.string.busCard_writeFailed);
        RouterLink.jumpTo(NFCWriteCardActivity.this,
                "/buscard/NFCRechargeFailActivity");
       finish();
    }

    @Override
    public void toast(String msg) {
        baseToast(msg);
    }

    @Override
    public void showLoading(String loadType) {
        CustomProgress.showHasTitle(this, loadType, "请稍等..",
                false , null);
    }

    @Override
    public void stopLoading() {
        // Clearing the flag here is what lets the next tap start a new read, so the presenter must
        // call stopLoading when each request ends.
        isRequest = false;
        CustomProgress.hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the stored intent keeps a later screen from reusing this tap before the reader
        // is closed.
        NfcReader.getInstance().setNfcIntent(null);
        NfcReader.getInstance().close();
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
