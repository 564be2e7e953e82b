/*
 * Runs the application form for the D10 special card. On load it checks the applicant's age from a
 * stored, decrypted identifier and, if the check passes, asks the presenter for the status of any
 * existing application. Submitting validates the form, uploads the photo and then the video
 * through the presenter, and only sends the application map once the video URL returns. Presenter
 * callbacks decide whether the form, the error notice or a child status fragment is shown. In the
 * city whose area code equals 522301, a successful application goes on to a payment task whose
 * result starts a status query, and a sticky EventBus event reopens the form.
 */
package com.draledor.specialcard.ui.apply;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.newbuscard.PhotoChooseDialog;
import com.draledor.pay.util.MakeOrderNum;
import com.draledor.specialcard.contract.SpecialCardApplyContract;
import com.draledor.specialcard.model.SpecialCardApplyModel;
import com.draledor.specialcard.model.bean.OpenCardApplyInfo;
import com.draledor.specialcard.presenter.SpecialCardApplyPresenter;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.core.utils.PhotoUtils;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.payplug.DraledorPayTask;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the contract view for the presenter, the item listener for the photo chooser and the
 * result listener for the pay task, so all of these callbacks arrive on this instance.
 */
public class ApplyOldCardFragment extends BaseFragment<SpecialCardApplyPresenter, SpecialCardApplyModel>
        implements View.OnClickListener,
        SpecialCardApplyContract.View,
        PhotoChooseDialog.OnItemClickListener,
        DraledorPayTask.DraledorPayResultListener {


    /**
     * The child manager and transaction are fetched again each time a status fragment is added or
     * removed, because a committed transaction cannot be reused.
     */
    private FragmentManager childFm;
    private FragmentTransaction childft;
    /**
     * Set only by the reapply event in the 522301 city. It makes openApplySuccess query the status
     * again instead of starting payment.
     */
    private boolean payNot;

    private EditText oldName;       //收件人
    private EditText oldAddress;   //收件地址
    private EditText oldPhone;     //收件手机号
    private RelativeLayout rl_old_insurance_no;
    private TextView tv_old_insurance_no;
    private EditText oldInsuranceNo;//保险单号
    private LinearLayout llOldPhotoEmpty;
    private ImageView ivOldPhoto;    //老年卡证件照
    private TextView tvOldVideo;
    private CheckBox ckOldAcceptPay; //接受到付
    private Button btnCommit;
    private LinearLayout llOldPay;
    private RelativeLayout apply_content_rl;
    private LinearLayout apply_error_ll;
    private TextView notice_tv;
    /**
     * Loaded from SpUtils in initData and read again in realApply. makerId holds a value that
     * checkCanApplyOldCard passes through ProtoUtil.DeData.
     */
    private String makerName;
    private String makerId;
    private String makerAdderss;
    /**
     * Points to the camera output or, after an album pick, to the chosen image. applyCard resolves
     * its file path for upload.
     */
    private Uri freePhotoLocalUri;
    /**
     * Remote URLs filled in by uploadFileResponse and sent by realApply.
     */
    private String freePhotoUrl;
    private String videoLocalPath;//路径
    private String videoCodeUrl;
    /**
     * Gates checked by checkCommit, set only when the activity result is RESULT_OK.
     */
    private boolean hasFreePhoto;
    private boolean hasVideo;
    private String oldPolicyId;
    /**
     * True when the current city's area code equals 522301. It is set once, in initView.
     */
    private boolean isXY;
    /**
     * Kept so that the reapply event can remove the status fragment this class added.
     */
    private BaseFragment  applyCardStatusFragment;

    /**
     * Parses the eight digits taken from the decrypted maker id as year, month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_special_apply_old_card;
    }

    @Override
    public void initPresenter() {
        // Binds the presenter to this view and the model so that its callbacks reach the methods
        // below.
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView(View root) {
        // Registered here and unregistered in onDestroy. Because reApplyCard is sticky, a reapply
        // event posted before this call is delivered right after it.
        EventBus.getDefault().register(this);
        isXY = CoreCity.getCityInfo().getAreaCode().equals("522301");

        oldName = root.findViewById(R.id.et_old_name);
        oldAddress = root.findViewById(R.id.et_old_address);
        oldPhone = root.findViewById(R.id.et_old_phone_number);

        rl_old_insurance_no = root.findViewById(R.id.rl_old_insurance_no);
        tv_old_insurance_no = root.findViewById(R.id.tv_old_insurance_no);

        oldInsuranceNo = root.findViewById(R.id.et_old_insurance_no);
        llOldPhotoEmpty = root.findViewById(R.id.ll_old_photo_empty);
        ivOldPhoto = root.findViewById(R.id.iv_old_photo);
        tvOldVideo = root.findViewById(R.id.tv_old_video);
        ckOldAcceptPay = root.findViewById(R.id.ck_old_accept_pay);

        // In that city the pay-on-delivery box is hidden, so checkCommit skips that check, and the
        // insurance row is hidden as well.
        if (isXY) {
            ckOldAcceptPay.setVisibility(View.GONE);
            tv_old_insurance_no.setText("保险单号(选填)");
            rl_old_insurance_no.setVisibility(View.GONE);
        }
        llOldPay = root.findViewById(R.id.ll_old_pay);
        btnCommit = root.findViewById(R.id.btn_commit);
        apply_content_rl = root.findViewById(R.id.apply_content_rl);
        apply_error_ll = root.findViewById(R.id.apply_error_ll);
        notice_tv = root.findViewById(R.id.notice_tv);
    }

    @Override
    protected void setClick() {
        llOldPhotoEmpty.setOnClickListener(this);
        ivOldPhoto.setOnClickListener(this);
        tvOldVideo.setOnClickListener(this);
        llOldPay.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        makerName = SpUtils.getInstance().getString("makerName", "");
        makerId = SpUtils.getInstance().getString("makerId", "");
        makerAdderss = SpUtils.getInstance().getString("makerAddress", "");
        // The status query runs only when the age check passes. Otherwise either showNotice has
        // already swapped in the error layout, or, on a parse failure, nothing else happens.
        if (checkCanApplyOldCard())
            mPresenter.openQuery("D10", makerName, makerId, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request REQUEST_CODE_TAKE_FREE_PHOTO is the camera, writing to the Uri prepared in
        // onItemClick. Request REQUEST_CODE_PCIK_FREE_PHOTO is the album, whose Uri comes back in
        // data. Request REQUEST_CODE_TAKE_VIDEO is video recording, which returns its file path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConfig.REQUEST_CODE_TAKE_FREE_PHOTO) {
                hasFreePhoto = true;
                dealBitmap(freePhotoLocalUri, data);
            } else if (requestCode == AppConfig.REQUEST_CODE_PCIK_FREE_PHOTO) {
                hasFreePhoto = true;
                dealBitmap(null, data);
            } else if (requestCode == AppConfig.REQUEST_CODE_TAKE_VIDEO) {
                ToastUtils.showShort("行动视频录制成功");
                hasVideo = true;
                // The recorder returns its file path under the "path" extra. uploadFileResponse
                // later uploads that file.
                videoLocalPath = data.getStringExtra("path");
            }
        } else if (resultCode == AppConfig.RESULT_CODE_BUY_INSURANCE) {
            // The insurance page returns a custom result code carrying the product code. The code
            // fills the policy field, which realApply reads.
            String productCode = data.getStringExtra("productCode");
            if (requestCode == AppConfig.REQUEST_CODE_BUY_OLD_INSURANCE) {
                oldPolicyId = productCode;
                oldInsuranceNo.setText(productCode);
            }
        } else {
            // Any other result for a camera request, such as a cancel, deletes the entry prepared
            // by PhotoUtils.picsavedUriCompat so that no empty image is left behind.
            if (requestCode == AppConfig.REQUEST_CODE_TAKE_FREE_PHOTO) {
                mContext.getContentResolver().delete(freePhotoLocalUri, null, null);
            }
        }
    }

    /**
     * Camera results pass the prepared Uri. Album results pass null, and the Uri is then taken
     * from data and stored so that applyCard uploads the chosen file.
     */
    private void dealBitmap(Uri freePhotoUri, Intent data) {
        Bitmap mBitmap;
        if (freePhotoUri != null) {
            mBitmap = ImageUtils.getBitmapFromUri(mContext, freePhotoUri);
        } else {
            freePhotoLocalUri = data.getData();
            mBitmap = ImageUtils.getBitmapFromUri(mContext, data.getData());
        }
        // The bitmap is scaled against a limit of 5 × 1024 × 1024 = 5,242,880, encoded to Base64
        // and decoded back to bytes for ImageLoader. The upload itself uses the file at
        // freePhotoLocalUri, not these bytes.
        String base64 = ImageUtils.bitmapToBase64(ImageUtils.scaleBitmapToFixedSize(mBitmap, 5 * 1024 * 1024));
        byte[] bt = PhotoUtils.base64ToByte(base64);
        try {
            llOldPhotoEmpty.setVisibility(View.GONE);
            ivOldPhoto.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, ivOldPhoto, bt).ignoreError();
        } catch (Exception e) {
            e.printStackTrace();
            llOldPhotoEmpty.setVisibility(View.VISIBLE);
            ivOldPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Compares today in GMT+8 with a birth date read as yyyyMMdd from characters 6 to 13 of the
     * decrypted maker id.
     */
    private boolean checkCanApplyOldCard() {
        try {
            Calendar ca;
            ca = Calendar.getInstance();
            ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            int ca_year = ca.get(Calendar.YEAR);
            int ca_month = ca.get(Calendar.MONTH) + 1;
            int ca_day = ca.get(Calendar.DAY_OF_MONTH);
            String id = ProtoUtil.DeData(makerId);
            String birth = id.substring(6, 14);
            Date date = dateFormat.parse(birth);
            Calendar birthCa = Calendar.getInstance();
            birthCa.setTime(date);
            int user_year = birthCa.get(Calendar.YEAR);
            int user_month = birthCa.get(Calendar.MONTH) + 1;
            int user_day = birthCa.get(Calendar.DAY_OF_MONTH);
            // Age is checked field by field. A year difference under 70 fails, and exactly 70
            // fails if the birth month is later, or if the month is the same and the day is later.
            // Example: a year difference of 70 with month 3 against birth month 5 gives old_month
            // -2, so showNotice runs and false is returned. Month 5, day 20 against birth day 18
            // gives old_day 2 and passes. Any difference over 70 passes.
            int old_year = ca_year - user_year;
            int old_month = ca_month - user_month;
            int old_day = ca_day - user_day;
            if (old_year < 70) {
                showNotice();
                return false;
            } else if (old_year == 70) {
                if (old_month < 0) {
                    showNotice();
                    return false;
                } else if (old_month == 0) {
                    if (old_day < 0) {
                        showNotice();
                        return false;
                    }
                }
            }
            return true;
        } catch (ParseException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hides the form and shows the error layout. In the 522301 city it also swaps in that city's
     * rules text. It then opens a dialog whose button only dismisses it.
     */
    private void showNotice() {
        apply_content_rl.setVisibility(View.GONE);
        apply_error_ll.setVisibility(View.VISIBLE);
        if (CoreCity.getCityInfo().getAreaCode().equals("522301")) {
            notice_tv.setText(R.string.special_card_rules_information_xingyi);
        }
        new CommonDialogFragment.Builder()
                .setTitle("温馨提示")
                .setMessage("申请条件不符，需年满70周岁")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build()
                .show(mContext);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void openQuerySuccess(OpenCardApplyInfo info, String respCode) {
        // These two response codes show the returned info in a child status fragment, in place of
        // both the form and the error layout.
        if ("001000209".equals(respCode)
                || "001000214".equals(respCode)) {
            apply_content_rl.setVisibility(View.GONE);
            apply_error_ll.setVisibility(View.GONE);
            childFm = getChildFragmentManager();
            childft = childFm.beginTransaction();
            applyCardStatusFragment = new ApplyCardStatusFragment();
            Bundle bd = new Bundle();
            bd.putSerializable("OpenCardApplyInfo", info);
            applyCardStatusFragment.setArguments(bd);
            // commitAllowingStateLoss keeps the transaction from throwing if the response arrives
            // after the fragment state was saved.
            childft.replace(R.id.apply_status_fl, applyCardStatusFragment).commitAllowingStateLoss();
        } else if ("001000213".equals(respCode)) {//未完成支付
            // Paying resumes with the bizNo already on record. Cancelling or pressing back
            // finishes the host activity, and touches outside the dialog are ignored.
            new CommonDialogFragment.Builder()
                    .setBackKeyAction(CommonDialogFragment.KEYBACK_FINISH)
                    .setCancelTouchOutSide(false)
                    .setTitle("温馨提示")
                    .setMessage("您的申请未完成支付，是否继续支付。")
                    .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmRecharge(info.getBizNo());
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) mContext).finish();
                }
            }).build().show(mContext);
        } else {
            // Any other code shows the form so that a new application can be entered.
            apply_content_rl.setVisibility(View.VISIBLE);
            apply_error_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void openApplySuccess(String respCode, String msg, String bizNo) {
        // Outside the 522301 city, success ends the flow. Inside it, a first application goes on
        // to payment with the returned bizNo, while a reapplication only queries the status again.
        if ("0".equals(respCode)) {//响应码
            if (!isXY) {
                toast("申请成功");
                ((Activity) mContext).finish();
            } else {
                if (payNot) {
                    mPresenter.openQuery("D10", makerName, makerId, false);
                } else {
                    confirmRecharge(bizNo);
                }
            }

        } else {
            toast(msg);
        }
    }

    @Override
    public void uploadFileResponse(String respData, int uploadType) {
        // Uploads are chained. Type 0 (the photo) stores its URL and starts the type 2 video
        // upload. Type 2 stores its URL and sends the application. Type 1 is ignored.
        switch (uploadType) {
            case 0:
                freePhotoUrl = respData;
                // The remote name carries a millisecond timestamp, so each submission uploads
                // under a different name.
                mPresenter.uploadFile(mContext, 2, videoLocalPath, "specialCard/walk_" + System.currentTimeMillis() + ".mp4");
                break;
            case 1:
                break;
            case 2:
                videoCodeUrl = respData;
                //互联网申请接口
                realApply();
                break;
        }

    }

    @Override
    public void showLoading(String msg) {
        CustomProgress.showHasTitle(mContext, msg, "请稍候", false, null);
    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_old_photo_empty
                || v.getId() == R.id.iv_old_photo) {
            showPhotoChooseDialog();
        } else if (v.getId() == R.id.tv_old_video) {
            mModel.videoRecording((Activity) mContext);
        } else if (v.getId() == R.id.btn_commit) {
            applyCard();
        } else if (v.getId() == R.id.ll_old_pay) {//保险购买
            // Opens the policy page for a result. Its answer comes back through onActivityResult
            // under REQUEST_CODE_BUY_OLD_INSURANCE.
            RouterLink.jumpTo(mContext, "/core/OtherHtmlActivity")
                    .requestCode(AppConfig.REQUEST_CODE_BUY_OLD_INSURANCE)
                    .put("title", "老年卡保险购买")
                    .put("url", UrlSum.getPolicyUrl());
        }
    }

    private void showPhotoChooseDialog() {
        PhotoChooseDialog dialog = (PhotoChooseDialog) new PhotoChooseDialog.Builder()
                .build();
        dialog.setOnItemClickListener(this);
        dialog.show(mContext);
    }

    @Override
    public void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.pop_user_photo_camera) {
            freePhotoLocalUri = PhotoUtils.picsavedUriCompat(mContext);
            mModel.takePhoto((Activity) mContext, freePhotoLocalUri, AppConfig.REQUEST_CODE_TAKE_FREE_PHOTO);
        } else if (id == R.id.pop_user_photo_album) {
            mModel.pickPhoto((Activity) mContext, AppConfig.REQUEST_CODE_PCIK_FREE_PHOTO);
        }
    }

    /**
     * Starts the upload chain with the photo. The video upload follows from uploadFileResponse.
     */
    private void applyCard() {
        if (checkCommit()) {
            showLoading("加载中...");
            mPresenter.uploadFile(mContext, 0, ImageUtils.getImageAbsolutePath(mContext, freePhotoLocalUri), "specialCard/free_" + System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The phone only needs at
     * least 11 characters, so a 10-character entry fails and any 11-character entry passes.
     * Outside the 522301 city the pay-on-delivery box must also be ticked, or a dialog is shown
     * instead.
     */
    private boolean checkCommit() {
        if (TextUtils.isEmpty(oldName.getText().toString())) {
            ToastUtils.showShort("收件人不能为空");
            return false;
        }
        if (TextUtils.isEmpty(oldAddress.getText().toString())) {
            ToastUtils.showShort("收件地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(oldPhone.getText().toString()) || oldPhone.getText().toString().length() < 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return false;
        }
        if (!hasFreePhoto) {
            ToastUtils.showShort("请上传免冠照");
            return false;
        }
        if (!hasVideo) {
            ToastUtils.showShort("请录制行动视频");
            return false;
        }

        if (!isXY) {
            if (!ckOldAcceptPay.isChecked()) {
                showNoticeDialog();
                return false;
            }
        }


        return true;
    }

    private void showNoticeDialog() {
        new CommonDialogFragment.Builder()
                .setTitle("温馨提示")
                .setMessage("如果不选择到付，请到营业厅办理")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).build()
                .show(mContext);
    }

    /**
     * If any of the three maker fields is empty, all three are read again from SpUtils together.
     * Recipient name, address and phone are encrypted with ProtoUtil.EnData, while the maker
     * fields are sent as stored.
     */
    private void realApply() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("appId", CoreBuildConfig.APP_ID);
        requestMap.put("cityCode", CoreCity.getCityCode());
        requestMap.put("userId", CoreUser.getUserId());
        requestMap.put("userPhone", CoreUser.getUserPhoneCipher());
        requestMap.put("specialType", "D10");
        if (TextUtils.isEmpty(makerName)
                || TextUtils.isEmpty(makerId)
                || TextUtils.isEmpty(makerAdderss)) {
            makerName = SpUtils.getInstance().getString("makerName", "");
            makerId = SpUtils.getInstance().getString("makerId", "");
            makerAdderss = SpUtils.getInstance().getString("makerAddress", "");
        }
        requestMap.put("makerName", makerName);
        requestMap.put("makerId", makerId);
        requestMap.put("makerAdderss", makerAdderss);
        requestMap.put("receiver", ProtoUtil.EnData(oldName.getText().toString()));
        requestMap.put("postAdderss", ProtoUtil.EnData(oldAddress.getText().toString()));
        requestMap.put("postPhone", ProtoUtil.EnData(oldPhone.getText().toString()));
        requestMap.put("freePhoto", freePhotoUrl);
        requestMap.put("videoCode", videoCodeUrl);
        // The policy number comes from the text field, which the insurance result can also fill.
        requestMap.put("policyId", oldInsuranceNo.getText().toString());//'保单号';
        mPresenter.openApply(requestMap);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The amount string "1" is used as both the price and the pay amount. Each call makes a new
     * order number with the XYTZK prefix, and the bizNo ties the payment to the application. The
     * result comes back through payResult.
     */
    private void confirmRecharge(String bizNo) {
        //发起支付
        String price = "1";//默认金额
        DraledorPayTask payTask = new DraledorPayTask();
        OderInfo oderInfo = new OderInfo();
        String oderOutNum = MakeOrderNum.makeOrderNum("XYTZK");
        oderInfo.setPrice(price);
        oderInfo.setOderId(oderOutNum);
        oderInfo.setBizOrderNo(bizNo);
        oderInfo.setSellerNo("123456140001");
        oderInfo.setUserId(CoreUser.getUserPhone());
        oderInfo.setUserIdentity(CoreUser.getUserId());
        oderInfo.setTerminalNo("android");
        oderInfo.setSellerPhone(CoreUser.getUserPhone());
        oderInfo.setPayAmount(price);//元
        oderInfo.setBizType(800);
        oderInfo.setCardCityCode(CoreCity.getCityCode());
        oderInfo.setDiscounts(false);
        payTask.prineNo(mContext, oderInfo, this);
    }

    @Override
    public void payResult(PayResultBean payResultBean) {
        if (payResultBean == null) {
            return;
        }
        int payResult = -1;
        String pay_code = payResultBean.getPayCode();
        switch (pay_code) {
            case "0":
                payResult = 0;
                break;
            case "1":
                payResult = 2;
                break;
            case "2":
                payResult = 1;
                break;
            case "3":
                payResult = 3;
                break;
            case "4":
                payResult = 4;
                break;
        }
        switch (payResult) {
            case 0:
            case 1:
                showLoading("正在查询中");
                mPresenter.openQuery("D10", makerName, makerId, true);
                break;
            case 2:
            case 3:
            case 4:
                reportFail(payResultBean.getPayMessage());
                break;
        }
    }

    @Override
    public void reportSuccess(OpenCardApplyInfo info, String respCode) {
        apply_content_rl.setVisibility(View.GONE);
        apply_error_ll.setVisibility(View.GONE);
        childFm = getChildFragmentManager();
        childft = childFm.beginTransaction();
        applyCardStatusFragment = new ApplyCardStatusFragment();
        Bundle bd = new Bundle();
        bd.putSerializable("OpenCardApplyInfo", info);
        applyCardStatusFragment.setArguments(bd);
        childft.replace(R.id.apply_status_fl, applyCardStatusFragment).commitAllowingStateLoss();
    }

    @Override
    public void reportFail(String msg) {
        toast(msg);
        ((Activity) mContext).finish();
    }

    /**
     * Sticky, so a reapply event posted before registration still arrives, and only the
     * "reapply_old_card" event acts. In the 522301 city it sets payNot so that the next
     * application skips payment. It removes the status fragment if attached and shows the form
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void reApplyCard(EventModel model) {
        if (model.what.equals("reapply_old_card")) {
            if (isXY) {
                payNot = true;
            }
            if (null != applyCardStatusFragment&&applyCardStatusFragment.isAdded()) {
                childFm = getChildFragmentManager();
                childft = childFm.beginTransaction();
                childft.remove(applyCardStatusFragment).commitAllowingStateLoss();
            }
            apply_content_rl.setVisibility(View.VISIBLE);
        }
    }
}
