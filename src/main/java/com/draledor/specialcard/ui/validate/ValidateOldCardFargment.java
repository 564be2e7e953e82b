/*
 * Runs the D10 validation screen: the presenter loads card info, checkOldCardTime decides from the
 * card's expiry date and a reference time whether validation is open, and the read-card,
 * insurance, video and apply controls are toggled to match. With isXY set, nothing loads at start;
 * a card read supplies the card id and expiry date for getCardInfo. Otherwise info loads at start,
 * and a later read only fills the fields when its card id matches. Applying uploads the recorded
 * video, then submits its URL through addTradeInfo. An existing order or a successful apply opens
 * the write-card activity and finishes the host.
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
import com.draledor.xike.core.utils.PhotoUtils;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.datapersist.CoreCity;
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

public class ValidateOldCardFargment extends BaseFragment<SpecialCardValidateCardPresenter, SpecialCardValidateCardModel>
        implements SpecialCardValidateCardContract.View, View.OnClickListener {

    private LinearLayout llReadCard;
    private LinearLayout llReadCardNotice;
    private EditText etOldExpDate;
    private EditText etOldCardId;
    private EditText etOldInsuranceNo;
    private LinearLayout llOldPay;
    private TextView tvOldPay;
    private RelativeLayout rlOldInsuranceNo;
    private TextView tvOldVideo;
    private TextView tvOldNotice;
    private Button btnApply;

    private String oldPolicyId;
    /**
     * Parses expiry dates written as eight digits, year then month then day, such as 20240315;
     * only checkOldCardTime uses it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Set only when a video recording result arrives in onActivityResult; checkCommit refuses to
     * apply while it is false, and nothing here resets it.
     */
    private boolean hasVideo;
    public boolean canOldValidateCard = true; // 能不能老年卡校验
    /**
     * Card info from the last getCardInfoSuccess that did not route to writing; outside the isXY
     * flow, readCardSuccess compares a freshly read card id against it and ignores reads while it
     * is null.
     */
    private ValidateCardInfo result;
    /**
     * Local file path from the video recording result, uploaded when apply is pressed.
     */
    private String videoLocalPath;

    /**
     * Computed once in initView by comparing the city's area code with 522301; it switches the
     * startup request, the source of the expiry date, the date rule, the card-read handling and
     * the failure handling.
     */
    private boolean isXY;

    private TextView tvOldInsuranceNo;

    /**
     * Expiry date from the last card read, assigned only in the isXY branch of readCardSuccess; it
     * replaces the server expiry in getCardInfoSuccess and goes into the write-card bundle, where
     * it stays null outside the isXY flow.
     */
    private String xyExpDate;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_special_validate_old_card;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View views) {
        isXY = CoreCity.getCityInfo().getAreaCode().equals("522301");
        llReadCardNotice = views.findViewById(R.id.ll_read_card_notice);
        etOldExpDate = views.findViewById(R.id.et_old_exp_date);
        etOldCardId = views.findViewById(R.id.et_old_card_id);
        tvOldInsuranceNo = views.findViewById(R.id.tv_old_insurance_no);
        etOldInsuranceNo = views.findViewById(R.id.et_old_insurance_no);
        tvOldVideo = views.findViewById(R.id.tv_old_video);
        llOldPay = views.findViewById(R.id.ll_old_pay);
        tvOldPay = views.findViewById(R.id.tv_old_pay);
        rlOldInsuranceNo = views.findViewById(R.id.rl_old_insurance_no);
        tvOldNotice = views.findViewById(R.id.tv_old_notice);
        llReadCard = views.findViewById(R.id.ll_read_card);
        btnApply = views.findViewById(R.id.btn_apply);

        // In the isXY flow nothing is known until a card is read, so apply, insurance purchase and
        // video recording start disabled and greyed; getCardInfoSuccess re-enables apply and video
        // once the date check passes.
        if (isXY) {
            rlOldInsuranceNo.setVisibility(View.GONE);
            tvOldInsuranceNo.setText("保险单号(可选)");
            btnApply.setEnabled(false);
            llOldPay.setClickable(false);
            tvOldPay.setTextColor(Color.parseColor("#D5D5D5"));
            tvOldPay.setBackgroundResource(R.drawable.btn_scan_card_unclick_bg);
            tvOldVideo.setEnabled(false);
            tvOldVideo.setTextColor(Color.parseColor("#D5D5D5"));
        }
    }

    @Override
    protected void initData() {
        // Non-isXY screens fetch card info up front with an empty card id and expiry; isXY screens
        // wait for readCardSuccess to supply both.
        if (!isXY) {
            mPresenter.getCardInfo("D10", "", "");
        }
    }

    @Override
    protected void setClick() {
        btnApply.setOnClickListener(this);
        tvOldVideo.setOnClickListener(this);
        llOldPay.setOnClickListener(this);
        llReadCard.setOnClickListener(this);
    }

    public void readBusCard() {
        mPresenter.readBusCard("D10");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_read_card) {
            mPresenter.readBusCard("D10");
        } else if (v.getId() == R.id.btn_apply) {
            // The video is uploaded before anything is submitted, and the URL that arrives in
            // uploadFileResponse is what realCommit sends. The object key is specialCard/walk_
            // plus the current epoch milliseconds with an .mp4 suffix.
            if (checkCommit()) {
                mPresenter.uploadFile(mContext, videoLocalPath,
                        "specialCard/walk_" + System.currentTimeMillis() + ".mp4");
            }
        } else if (v.getId() == R.id.ll_old_pay) {
            // Request code REQUEST_CODE_BUY_OLD_INSURANCE must match the check in onActivityResult so
            // the bought policy number is captured.
            RouterLink.jumpTo(mContext, "/core/OtherHtmlActivity").requestCode(AppConfig.REQUEST_CODE_BUY_OLD_INSURANCE)
                    .put("title", "老年卡保险购买").put("url", UrlSum.getPolicyUrl());
        } else if (v.getId() == R.id.tv_old_video) {
            PhotoUtils.jump2VideoRecording(((Activity) mContext), 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a result with request code REQUEST_CODE_TAKE_VIDEO sets hasVideo and the local path
            // that the apply step uploads.
            if (requestCode == AppConfig.REQUEST_CODE_TAKE_VIDEO) { // 行动视频录制
                toast("行动视频录制成功");
                hasVideo = true;
                videoLocalPath = data.getStringExtra("path");
            }
        } else if (resultCode == AppConfig.RESULT_CODE_BUY_INSURANCE) {
            // productCode is read before the request code is checked, and it becomes both the
            // policy id sent by realCommit and the visible insurance number.
            String productCode = data.getStringExtra("productCode");
            if (requestCode == AppConfig.REQUEST_CODE_BUY_OLD_INSURANCE) { // 老年卡保险购买
                oldPolicyId = productCode;
                etOldInsuranceNo.setText(productCode);
            }
        }
    }

    /**
     * Apply needs a shown card id and a recorded video; the card id field is filled only by a
     * matching card read, or directly in the isXY success path.
     */
    private boolean checkCommit() {
        if (TextUtils.isEmpty(etOldCardId.getText().toString())) {
            ToastUtils.showShort("请先读卡");
            return false;
        }
        if (!hasVideo) {
            ToastUtils.showShort("请录制行动视频");
            return false;
        }

        return true;
    }

    @Override
    public void toast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void getCardInfoSuccess(ValidateCardInfo info, String msg) {
        // Saves the card id under the cardId key before opening the write-card activity with the
        // order id, D10 and xyExpDate, then finishes the host so this screen is not returned to.
        if (info.getBusCardSpecialCheck() != null) { // 可写卡
            SpUtils.getInstance().save("cardId", info.getCardId());
            Bundle bundle = new Bundle();
            bundle.putString("orderId", info.getBusCardSpecialCheck().getOrderId());
            bundle.putString("specialType", "D10");
            bundle.putString("expDate", xyExpDate);
            RouterLink.jumpTo(mContext, "/buscard/SpecialCardWriteCardActivity", bundle);
            ((Activity) mContext).finish();
        } else { // 不可写卡，可刷卡认证和缴费
            this.result = info;
            String expDate = info.getExpDate();
            // isXY uses the expiry read from the card instead of the server value, so the date
            // check and the fields match what was just read.
            if (isXY) {
                expDate = xyExpDate;
            }
            if (checkOldCardTime(expDate, info.getSystemTime())) { // 可老年卡校验
                canOldValidateCard = true;
                llReadCardNotice.setVisibility(View.VISIBLE);
                tvOldNotice.setVisibility(View.GONE);
                tvOldVideo.setVisibility(View.VISIBLE);
                tvOldVideo.setEnabled(true);
                tvOldVideo.setTextColor(Color.parseColor("#238EFF"));
                btnApply.setVisibility(View.VISIBLE);
                btnApply.setEnabled(true);
                // isXY already has the read card, so its fields are filled now; other areas clear
                // them so readCardSuccess fills them only after the read card id matches result,
                // and they enable insurance purchase instead.
                if (isXY) {
                    rlOldInsuranceNo.setVisibility(View.GONE);
                    etOldExpDate.setText(expDate);
                    etOldCardId.setText(info.getCardId());
                } else {
                    rlOldInsuranceNo.setVisibility(View.VISIBLE);
                    llOldPay.setClickable(true);
                    tvOldPay.setTextColor(Color.parseColor("#FAB651"));
                    tvOldPay.setBackgroundResource(R.drawable.btn_scan_card_bg);
                    etOldExpDate.setText("");
                    etOldCardId.setText("");
                }
            } else { // 未到老年卡年检时间
                canOldValidateCard = false;
                llReadCardNotice.setVisibility(View.GONE);
                rlOldInsuranceNo.setVisibility(View.GONE);
                tvOldVideo.setVisibility(View.GONE);
                btnApply.setVisibility(View.GONE);
                tvOldNotice.setVisibility(View.VISIBLE);
                if (isXY) {
                    tvOldNotice.setText("未到年检时间（老年卡在到期日期后开始年检）");
                }
                etOldExpDate.setText(expDate);
                etOldCardId.setText(info.getCardId());
            }
        }
    }

    @Override
    public void getCardInfoFail(String code, String msg) {
        // isXY failures follow a card read, so a fixed card-and-identity mismatch message replaces
        // the server text and every action goes grey; other areas show the server message and keep
        // apply visible but disabled.
        if (isXY) {
            btnApply.setEnabled(false);
            llOldPay.setClickable(false);
            tvOldPay.setTextColor(Color.parseColor("#D5D5D5"));
            tvOldPay.setBackgroundResource(R.drawable.btn_scan_card_unclick_bg);
            tvOldVideo.setEnabled(false);
            tvOldVideo.setTextColor(Color.parseColor("#D5D5D5"));
            toast("卡号与身份信息不符，请重试");
        } else {
            llOldPay.setClickable(false);
            tvOldPay.setTextColor(Color.parseColor("#D5D5D5"));
            tvOldPay.setBackgroundResource(R.drawable.btn_scan_card_unclick_bg);
            tvOldVideo.setEnabled(false);
            tvOldVideo.setTextColor(Color.parseColor("#D5D5D5"));
            btnApply.setVisibility(View.VISIBLE);
            btnApply.setEnabled(false);
            toast(msg);
        }
    }

    @Override
    public void uploadFileResponse(String url) {
        realCommit(url);
    }

    @Override
    public void applySuccess(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("specialType", "D10");
        bundle.putString("expDate", xyExpDate);
        // The card id comes from the field rather than the server info, so it is the one shown
        // when apply was pressed.
        SpUtils.getInstance().save("cardId", etOldCardId.getText().toString());
        RouterLink.jumpTo(mContext, "/buscard/SpecialCardWriteCardActivity", bundle);
        ((Activity) mContext).finish();
    }

    @Override
    public void readCardSuccess(String cardId, String expDate) {
        // isXY sends the read card id and expiry to getCardInfo, so getCardInfoSuccess or
        // getCardInfoFail handles the card; other areas only compare the id against result and do
        // nothing while result is null.
        if (isXY) {
            xyExpDate = expDate;
            mPresenter.getCardInfo("D10", cardId, xyExpDate);
        } else {
            if (result != null) {
                if (result.getCardId().equals(cardId)) {
                    etOldExpDate.setText(result.getExpDate());
                    etOldCardId.setText(result.getCardId());
                } else {
                    toast("卡号与身份信息不符，请重试");
                }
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

    // 判断老年卡校验有效期是否可用
    private boolean checkOldCardTime(String expDate, long systemTime) {
        if (TextUtils.isEmpty(expDate)) {
            return false;
        }
        try {
            Date date = dateFormat.parse(expDate); // 对应卡面有效期
            Calendar effectiveCalendar = Calendar.getInstance();
            effectiveCalendar.setTime(date);
            int effectiveYear = effectiveCalendar.get(Calendar.YEAR);
            int effectiveMonth = effectiveCalendar.get(Calendar.MONTH) + 1;
            int effectiveDay = effectiveCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar currentCalendar;
            // A zero systemTime means no server time, so the device clock is used with fields read
            // in GMT+8; a nonzero value is taken as epoch milliseconds and read in the default
            // zone.
            if (systemTime == 0) {
                currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            } else {
                currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(new Date(systemTime));
            }
            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
            int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

            // Example with expiry 20240315: isXY gives false on 2024-03-15 and true on 2024-03-16;
            // the other branch gives true on 2024-03-01 and false on 2024-02-28 or any day in
            // 2023.
            if (isXY) {
                if (currentYear > effectiveYear) {
                    return true;
                } else if (currentYear == effectiveYear) {
                    if (currentMonth > effectiveMonth) {
                        return true;
                    } else if (currentMonth == effectiveMonth) {
                        return currentDay > effectiveDay;
                    }
                }
            } else {
                if (currentYear > effectiveYear) {
                    return true;
                } else if (currentYear == effectiveYear) {
                    return currentMonth == effectiveMonth || currentMonth > effectiveMonth;
                }
            }
        } catch (ParseException e) {
            // A parse failure is printed and falls through to false, which hides the apply path in
            // getCardInfoSuccess.
            e.printStackTrace();
        }

        return false;
    }

    private void realCommit(String url) {
        // Submits the shown card id, D10, the video URL from the upload and oldPolicyId, which
        // holds whatever the last purchase result supplied.
        Map<String, String> params = new HashMap<>();
        params.put("cardId", etOldCardId.getText().toString());
        params.put("specialType", "D10");
        params.put("videoCode", url);
        params.put("policyId", oldPolicyId);
        mPresenter.addTradeInfo(params);
    }
}
