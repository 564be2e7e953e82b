/*
 * Runs the D11 validation screen: card info is fetched at start, checkOfficerCardTime decides from
 * the card's expiry year and a reference month whether validation is open, and the read-card,
 * insurance and apply controls are toggled to match. A card read only fills the card fields when
 * its id matches the stored result. Applying needs a shown card id and a policy number from the
 * insurance purchase page, then submits both through addTradeInfo with no upload. An existing
 * order or a successful apply saves the card id, opens the write-card activity and finishes the
 * host.
 */
package com.draledor.specialcard.ui.validate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.specialcard.contract.SpecialCardValidateCardContract;
import com.draledor.specialcard.model.SpecialCardValidateCardModel;
import com.draledor.specialcard.model.bean.ValidateCardInfo;
import com.draledor.specialcard.presenter.SpecialCardValidateCardPresenter;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.NfcReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ValidateSoldierCardFargment extends BaseFragment<SpecialCardValidateCardPresenter, SpecialCardValidateCardModel>
        implements SpecialCardValidateCardContract.View, View.OnClickListener{

    private LinearLayout llOfficerReadCard;
    private LinearLayout llReadCardNotice;
    private EditText etOfficerExpDate;
    private EditText etOfficerCardId;
    private EditText etOfficerInsuranceNo;
    private LinearLayout llOfficerPay;
    private TextView tvOfficerPay;
    private RelativeLayout rlOfficerInsuranceNo;
    private TextView tvOfficerNotice;
    private Button btnApply;

    /**
     * Filled only by a purchase result in onActivityResult; checkCommit blocks apply while it is
     * empty.
     */
    private String officerPolicyId;
    /**
     * Eight-digit year-month-day expiry format; checkOfficerCardTime uses only the parsed year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public boolean canOfficerValidateCard; // 能不能军人卡校验
    /**
     * Card info from the last getCardInfoSuccess without an existing order; readCardSuccess
     * matches read card ids against it and ignores reads while it is null.
     */
    private ValidateCardInfo result;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_special_validate_soldier_card;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_BUY_INSURANCE with request code REQUEST_CODE_BUY_SOLDIER_INSURANCE, the code
        // used when opening the policy page in onClick, supplies the policy number that checkCommit
        // requires.
        if (resultCode == AppConfig.RESULT_CODE_BUY_INSURANCE) {
            String productCode = data.getStringExtra("productCode");
            if (requestCode == AppConfig.REQUEST_CODE_BUY_SOLDIER_INSURANCE) { // 军人卡保险购买
                officerPolicyId = productCode;
                etOfficerInsuranceNo.setText(productCode);
            }
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        llReadCardNotice = view.findViewById(R.id.ll_read_card_notice);
        etOfficerExpDate = view.findViewById(R.id.et_officer_exp_date);
        etOfficerCardId = view.findViewById(R.id.et_officer_card_id);
        etOfficerInsuranceNo = view.findViewById(R.id.et_officer_insurance_no);
        llOfficerPay = view.findViewById(R.id.ll_officer_pay);
        tvOfficerPay = view.findViewById(R.id.tv_officer_pay);
        rlOfficerInsuranceNo = view.findViewById(R.id.rl_officer_insurance_no);
        tvOfficerNotice = view.findViewById(R.id.tv_officer_notice);
        llOfficerReadCard = view.findViewById(R.id.ll_officer_read_card);
        btnApply = view.findViewById(R.id.btn_apply);
    }

    @Override
    protected void initData() {
        // Fetches card info with an empty card id and expiry, so the date check needs no card read
        // first.
        mPresenter.getCardInfo("D11", "", "");
    }

    @Override
    protected void setClick() {
        btnApply.setOnClickListener(this);
        llOfficerPay.setOnClickListener(this);
        llOfficerReadCard.setOnClickListener(this);
    }

    /**
     * Public entry that starts the same D11 card read as the read-card row.
     */
    public void readBusCard() {
        mPresenter.readBusCard("D11");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_officer_read_card) {
            mPresenter.readBusCard("D11");
        } else if (v.getId() == R.id.btn_apply) {
            if (checkCommit()) {
                realCommit();
            }
        } else if (v.getId() == R.id.ll_officer_pay) {
            RouterLink.jumpTo(mContext, "/core/OtherHtmlActivity").requestCode(AppConfig.REQUEST_CODE_BUY_SOLDIER_INSURANCE)
                    .put("title", "军人卡保险购买").put("url", UrlSum.getPolicyUrl());
        }
    }

    @Override
    public void toast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void getCardInfoSuccess(ValidateCardInfo info, String msg) {
        // Saves the card id under the cardId key and opens the write-card activity with the order
        // id and D11, finishing the host so this screen is not returned to; no expiry date is
        // passed here.
        if (info.getBusCardSpecialCheck() != null) { // 可写卡
            SpUtils.getInstance().save("cardId", info.getCardId());
            Bundle bundle = new Bundle();
            bundle.putString("orderId", info.getBusCardSpecialCheck().getOrderId());
            bundle.putString("specialType", "D11");
            RouterLink.jumpTo(mContext, "/buscard/SpecialCardWriteCardActivity", bundle);
            ((Activity) mContext).finish();
        } else { // 不可写卡，可刷卡认证和缴费
            this.result = info;
            // When open, the fields are cleared so a matching card read must fill them, and
            // insurance purchase is enabled; when closed, the server's expiry and card id are
            // shown for reference while apply is hidden and purchase greyed.
            if (checkOfficerCardTime(info.getExpDate(), info.getSystemTime())) { // 可军人卡校验
                canOfficerValidateCard = true;
                llReadCardNotice.setVisibility(View.VISIBLE);
                etOfficerExpDate.setText("");
                etOfficerCardId.setText("");
                rlOfficerInsuranceNo.setVisibility(View.VISIBLE);
                btnApply.setVisibility(View.VISIBLE);
                btnApply.setEnabled(true);
                tvOfficerNotice.setVisibility(View.GONE);
                llOfficerPay.setClickable(true);
                tvOfficerPay.setTextColor(Color.parseColor("#FAB651"));
                tvOfficerPay.setBackgroundResource(R.drawable.btn_scan_card_bg);
            } else { // 未到军人卡年检时间
                canOfficerValidateCard = false;
                llReadCardNotice.setVisibility(View.GONE);
                etOfficerExpDate.setText(info.getExpDate());
                etOfficerCardId.setText(info.getCardId());
                rlOfficerInsuranceNo.setVisibility(View.GONE);
                btnApply.setVisibility(View.GONE);
                tvOfficerNotice.setVisibility(View.VISIBLE);
                llOfficerPay.setClickable(false);
                tvOfficerPay.setTextColor(Color.parseColor("#D5D5D5"));
                tvOfficerPay.setBackgroundResource(R.drawable.btn_scan_card_unclick_bg);
            }
        }
    }

    @Override
    public void getCardInfoFail(String code, String msg) {
        // Any failure greys the purchase row and leaves apply visible but disabled, then shows the
        // server message; nothing is retried.
        llOfficerPay.setClickable(false);
        tvOfficerPay.setTextColor(Color.parseColor("#D5D5D5"));
        tvOfficerPay.setBackgroundResource(R.drawable.btn_scan_card_unclick_bg);
        btnApply.setVisibility(View.VISIBLE);
        btnApply.setEnabled(false);
        toast(msg);
    }

    @Override
    public void uploadFileResponse(String url) {

    }

    @Override
    public void applySuccess(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("specialType", "D11");
        // The card id comes from the field, the value shown when apply was pressed.
        SpUtils.getInstance().save("cardId", etOfficerCardId.getText().toString());
        RouterLink.jumpTo(mContext, "/buscard/SpecialCardWriteCardActivity", bundle);
        ((Activity) mContext).finish();
    }

    // 读公共卡回调
    @Override
    public void readCardSuccess(String cardId, String specialType) {
        // Acts only when the second argument equals D11 and result is set; a different card id
        // leaves the fields unchanged and shows a mismatch message.
        if (result != null && "D11".equals(specialType)) {
            if (result.getCardId().equals(cardId)) {
                etOfficerExpDate.setText(result.getExpDate());
                etOfficerCardId.setText(result.getCardId());
            } else {
                toast("卡号与身份信息不符，请重试");
            }
        }
    }

    @Override
    public void readCardFail(String msg) {
        NfcReader.getInstance().setNfcIntent(null);
        NfcReader.getInstance().close();
        toast(msg);
    }

    @Override
    public void showLoading(String title) {
        CustomProgress.showHasTitle(mContext, title, "请稍候", false, null);
    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }

    // 判断军人卡校验有效期是否可用
    private boolean checkOfficerCardTime(String expDate, long systemTime) {
        if (TextUtils.isEmpty(expDate)) {
            return false;
        }
        try {
            int currentYear;
            int currentMonth;
            if (systemTime == 0) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                currentYear = currentCalendar.get(Calendar.YEAR);
                currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
            } else {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(new Date(systemTime));
                currentYear = currentCalendar.get(Calendar.YEAR);
                currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
            }

            Date date = dateFormat.parse(expDate); // 对应卡面有效期
            Calendar effectiveCalendar = Calendar.getInstance();
            effectiveCalendar.setTime(date);
            int effectiveYear = effectiveCalendar.get(Calendar.YEAR);
            if (currentYear >= effectiveYear) {
                // 仅在4月可校验
                return currentMonth == 4;
            }
        } catch (ParseException e) {
            // A parse failure falls through to false, which hides apply in getCardInfoSuccess.
            e.printStackTrace();
        }

        return false;
    }

    private boolean checkCommit() {
        // Card id is checked before the policy id, so a user without a read card is told to read
        // it before being told to buy insurance.
        if (TextUtils.isEmpty(etOfficerCardId.getText().toString())) {
            ToastUtils.showShort("请先读卡");
            return false;
        }
        if (TextUtils.isEmpty(officerPolicyId)) {
            ToastUtils.showShort("请购买保险");
            return false;
        }

        return true;
    }

    private void realCommit() {
        // The loading dialog opens before addTradeInfo, and it is not closed in this method; the
        // request carries the shown card id, D11 and the purchased policy id.
        Map<String, String> params = new HashMap<>();
        showLoading("加载中...");
        params.put("cardId", etOfficerCardId.getText().toString());
        params.put("specialType", "D11");
        params.put("policyId", officerPolicyId);
        mPresenter.addTradeInfo(params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
