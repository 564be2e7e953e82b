/*
 * Writes a renewed expiry date back to a bus card over NFC after an annual inspection order.
 * orderId, specialType and expDate come from the launching intent and are passed unchanged to the
 * presenter's readBusCard. The last NFC intent is kept in the NfcReader singleton. The write
 * button is enabled when that stored intent holds a detected card or when a new NFC intent
 * arrives. A message, a successful write and destruction each clear the stored intent and close
 * the reader, so no old card stays stored.
 */
package com.draledor.specialcard.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draledor.specialcard.contract.SpecialCardWriteCardContract;
import com.draledor.specialcard.model.SpecialCardWriteCardModel;
import com.draledor.specialcard.presenter.SpecialCardWriteCardPresenter;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.utlis.NfcReader;

import java.text.SimpleDateFormat;

/**
 * 年检写回公交卡
 */
public class SpecialCardWriteCardActivity extends BusCardBaseActivity<SpecialCardWriteCardPresenter, SpecialCardWriteCardModel> implements
        SpecialCardWriteCardContract.View {

    private String orderId, specialType, expDate;
    private Button btnWriteCard;
    private TextView tvNewExpDate;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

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
        return R.layout.activity_special_card_write_card;
    }

    @Override
    public void initView() {
        mTopText.setText("年检写卡");
        mTopText.setTextColor(Color.parseColor("#000000"));
        mTopLeftImage.setImageResource(R.drawable.top_arrow_close);
        tvNewExpDate = findViewById(R.id.tv_new_exp_date);
        btnWriteCard = findViewById(R.id.btn_write_card);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        specialType = getIntent().getStringExtra("specialType");
        expDate = getIntent().getStringExtra("expDate");

        // A card tapped before this screen opened is picked up from the intent the singleton
        // already holds. With no stored intent nothing changes here, and the button waits for
        // onNewIntent.
        Intent intent = NfcReader.getInstance().getNfcIntent();
        if (intent != null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            boolean hasCard = NfcReader.getInstance().hasCard(tag);
            if (hasCard) {
                btnWriteCard.setEnabled(true);
            } else {
                baseToast("未检测到卡片，请将卡片贴在手机NFC处");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A tag delivered while the screen is open replaces the stored intent and enables writing
        // without the hasCard check.
        NfcReader.getInstance().setNfcIntent(intent);
        btnWriteCard.setEnabled(true);
    }

    @Override
    public void setClick() {
        btnWriteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils reports as too fast are ignored, so one card is not read
                // twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (checkNFC()) {
                    // Disabled before reading, so one tap starts one read and write. Only a new
                    // NFC intent enables it again.
                    btnWriteCard.setEnabled(false);

                    mPresenter.readBusCard(orderId, specialType, expDate);
                }
            }
        });
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialCardWriteCardActivity.this.finish();
            }
        });
    }

    @Override
    public void toast(String msg, boolean isFinish) {
        ToastUtils.showShort(msg);

        // After any message the stored tag is dropped, the reader is closed and the button is
        // disabled, so the card must be tapped again to retry. isFinish additionally closes the
        // screen.
        NfcReader.getInstance().setNfcIntent(null);
        NfcReader.getInstance().close();
        btnWriteCard.setEnabled(false);

        if (isFinish) {
            finish();
        }
    }

    @Override
    public void writeCardSuccess(String endDate) {

        NfcReader.getInstance().setNfcIntent(null);
        NfcReader.getInstance().close();

        // The date shown is endDate from the presenter, not the expDate received at start. The
        // screen closes only when the user confirms.
        CommonDialogFragment dialogFragment = (CommonDialogFragment) new CommonDialogFragment.Builder()
                .setTitle("温馨提示")
                .setMessage("写卡成功！\n新的有效期：" + endDate)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpecialCardWriteCardActivity.this.finish();
                    }
                })
                .build();
        dialogFragment.show(this);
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
    protected void onDestroy() {
        super.onDestroy();

        // The shared reader is also cleared here, which covers leaving by the close icon without
        // going through toast or writeCardSuccess.
        NfcReader.getInstance().setNfcIntent(null);
        NfcReader.getInstance().close();
    }
}
