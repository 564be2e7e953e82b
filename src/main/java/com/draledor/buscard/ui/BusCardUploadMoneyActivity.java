/*
 * Shows the confirmation of a bus card top-up from values kept in SpUtils shared storage: the card
 * number under "outId", the order sequence under "centerSeq" and the amount under "transAmount".
 * Tapping the write-card image, which responds only on devices with NFC, logs a tracking event and
 * moves to the card-writing screen. The toolbar back icon closes the screen.
 */
package com.draledor.buscard.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;

/**
 * description: 公交卡充值确认
 */
public class BusCardUploadMoneyActivity extends BusCardBaseActivity implements View.OnClickListener {


    private TextView tvCardId, tvOrderId, tvPayAmount;
    private ImageView ivWriteCard;
    private RelativeLayout rlTradeRecord;

    @Override
    protected void initTheNFC() {

    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_bus_card_upload_money;
    }

    /**
     * 是否显示自定义的toolbar
     */
    @Override
    public boolean isToolbar() {
        return true;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("公交卡充值");
        tvCardId = findViewById(R.id.tv_card_id);
        tvOrderId = findViewById(R.id.tv_order_id);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        ivWriteCard = findViewById(R.id.iv_write_card);
        rlTradeRecord = findViewById(R.id.rl_trade_record);

    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //判断是否支持NFC功能
        if (PhoneUtil.hasNfc()) {
            // The write-card listener is attached only here and not in setClick. On devices
            // without NFC the image switches to its disabled drawable and never responds to taps.
            ivWriteCard.setOnClickListener(this);
        } else {
            ivWriteCard.setImageResource(R.drawable.btn_write_card_no);
        }

        SpUtils spUtils = SpUtils.getInstance();

        // An empty default is used when no card number is stored, which leaves the field blank.
        String outId = spUtils.getString("outId", "");
        tvCardId.setText(outId);

        String centerSeq = spUtils.getString("centerSeq", "");
        // The order row is hidden when no sequence was stored and is shown with its value
        // otherwise.
        if (TextUtils.isEmpty(centerSeq)) {
            rlTradeRecord.setVisibility(View.GONE);
        } else {
            rlTradeRecord.setVisibility(View.VISIBLE);
            tvOrderId.setText(centerSeq);
        }

        String transAmount = spUtils.getString("transAmount", "");
        // The stored amount is in fen and is converted to yuan for display.
        tvPayAmount.setText(MoneyUtil.fenToYuan(transAmount));

    }

    /**
     * 监听点击事件
     */
    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_write_card) {//写卡
            // The click is reported to the tracker before navigating. Finishing afterwards means
            // backing out of the write-card screen does not return here.
            TrackRouterMgr.get().postClickEvent(R.string.busCard_gotoWriteCard);
            RouterLink.jumpTo(this,"/buscard/NFCWriteCardActivity");
            finish();
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    @Override
    public void initPresenter() {

    }

}
