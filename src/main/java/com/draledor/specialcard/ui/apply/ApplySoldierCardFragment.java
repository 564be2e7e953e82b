/*
 * Soldier card application form that collects recipient details, an insurance policy number and
 * two photos, then submits them through the presenter. On start it asks the presenter whether an
 * application already exists and either shows the form or swaps in a child status fragment. Photo
 * capture goes out through the model to the camera or album, and results come back via
 * onActivityResult into dealBitmap, which fills the preview for whichever photo photoType selects.
 * Submitting validates the form, then uploads the bare-headed photo, then the officer photo, and
 * only after both upload callbacks arrive builds the request in realApply.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.newbuscard.PhotoChooseDialog;
import com.draledor.specialcard.contract.SpecialCardApplyContract;
import com.draledor.specialcard.model.SpecialCardApplyModel;
import com.draledor.specialcard.model.bean.OpenCardApplyInfo;
import com.draledor.specialcard.presenter.SpecialCardApplyPresenter;
import com.draledor.xike.core.base.BaseFragment;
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
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description:军人卡申请界面
 */

public class ApplySoldierCardFragment extends BaseFragment<SpecialCardApplyPresenter, SpecialCardApplyModel>
        implements SpecialCardApplyContract.View, View.OnClickListener, PhotoChooseDialog.OnItemClickListener {


    /**
     * Maker values come from SpUtils in getUserInfo; an absent key yields the empty-string
     * default, which realApply treats as a reason to reload.
     */
    private String makerName;
    private String makerId;
    private String makerAdderss;

    private FragmentTransaction childft;
    private FragmentManager childFm;
    private BaseFragment applyCardStatusFragment;

    private RelativeLayout rlSoldierCard;
    private FrameLayout apply_status_fl;

    private EditText soldierName;
    private EditText soldierAddress;
    private EditText soldierPhone;

    /**
     * Set from the insurance page result, but realApply reads the policy number from the
     * soldierInsuranceNo text instead.
     */
    private String soldierPolicyId;

    private LinearLayout llSoldierPhotoEmpty;
    private ImageView ivSoldierPhoto;
    private LinearLayout llSoldierFreeEmpty;
    private ImageView ivSoldierFreePhoto;
    private CheckBox ckOfficerAcceptPay;

    private EditText soldierInsuranceNo;
    private Button btnCommit;
    private LinearLayout llSoldierPay;

    /**
     * Both flags turn true only after a successful camera or album result, and checkCommit refuses
     * to submit until both are set.
     */
    private boolean hasOfficer;
    private boolean hasFreeOfficer;
    private Uri officerPhotoLocalUri;
    private Uri officerFreePhotoLocalUri;
    /**
     * Holds the officer photo Uri from before a new camera shot so a cancelled retake can restore
     * it.
     */
    private Uri previousOfficerPhotoLocalUri;
    private String officerPhotoUrl;
    private String officerFreePhotoUrl;

    /**
     * 1 means the bare-headed photo and 2 the officer photo; set on click and read again when the
     * result returns, so dealBitmap fills the right preview.
     */
    private int photoType;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_special_apply_soldier_card;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("photoType", photoType);
        outState.putParcelable("officerPhotoLocalUri", officerPhotoLocalUri);
        outState.putParcelable("officerFreePhotoLocalUri", officerFreePhotoLocalUri);
        outState.putParcelable("previousOfficerPhotoLocalUri", previousOfficerPhotoLocalUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before views exist so a result delivered after recreation uses the Uri created
        // before launch.
        if (savedInstanceState != null) {
            photoType = savedInstanceState.getInt("photoType");
            officerPhotoLocalUri = savedInstanceState.getParcelable("officerPhotoLocalUri");
            officerFreePhotoLocalUri = savedInstanceState.getParcelable("officerFreePhotoLocalUri");
            previousOfficerPhotoLocalUri = savedInstanceState.getParcelable("previousOfficerPhotoLocalUri");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        rlSoldierCard = rootView.findViewById(R.id.rl_soldier_card);
        soldierName = rootView.findViewById(R.id.et_soldier_name);
        soldierAddress = rootView.findViewById(R.id.et_soldier_address);
        soldierPhone = rootView.findViewById(R.id.et_soldier_phone_number);
        soldierInsuranceNo = rootView.findViewById(R.id.et_soldier_insurance_no);
        llSoldierPhotoEmpty = rootView.findViewById(R.id.ll_soldier_photo_empty);
        ivSoldierPhoto = rootView.findViewById(R.id.iv_soldier_photo);
        llSoldierFreeEmpty = rootView.findViewById(R.id.ll_soldier_free_empty);
        ivSoldierFreePhoto = rootView.findViewById(R.id.iv_soldier_free_photo);
        ckOfficerAcceptPay = rootView.findViewById(R.id.ck_offcier_accept_pay);
        llSoldierPay = rootView.findViewById(R.id.ll_soldier_pay);
        btnCommit = rootView.findViewById(R.id.btn_commit);
        apply_status_fl = rootView.findViewById(R.id.apply_status_fl);
    }

    @Override
    protected void initData() {
        // Maker values must be loaded before the query, which passes them along with the same
        // "D11" type that realApply later sends as specialType.
        getUserInfo();

        mPresenter.openQuery("D11", makerName, makerId, false);
    }

    @Override
    protected void setClick() {
        llSoldierPhotoEmpty.setOnClickListener(this);
        ivSoldierPhoto.setOnClickListener(this);
        llSoldierFreeEmpty.setOnClickListener(this);
        ivSoldierFreePhoto.setOnClickListener(this);
        llSoldierPay.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: REQUEST_CODE_TAKE_OFFICER_PHOTO = camera / REQUEST_CODE_PCIK_OFFICER_PHOTO
        // = album for the officer photo, REQUEST_CODE_TAKE_FREE_OFFICER_PHOTO = camera /
        // REQUEST_CODE_PCIK_OFFICER_FREE_PHOTO = album for the bare-headed photo,
        // REQUEST_CODE_BUY_SOLDIER_INSURANCE = insurance page. Camera results pass the Uri created
        // before launch; album results pass null so dealBitmap() reads the Uri from the Intent.
        if (resultCode == Activity.RESULT_OK) {

            // Camera results decode from the Uri created in onItemClick, since the camera writes
            // there rather than returning it in the Intent.
            if (requestCode == AppConfig.REQUEST_CODE_TAKE_OFFICER_PHOTO) {
                hasOfficer = true;
                dealBitmap(officerPhotoLocalUri, data);

            } else if (requestCode == AppConfig.REQUEST_CODE_PCIK_OFFICER_PHOTO) {
                hasOfficer = true;
                dealBitmap(null, data);

            } else if (requestCode == AppConfig.REQUEST_CODE_TAKE_FREE_OFFICER_PHOTO) {
                hasFreeOfficer = true;
                dealBitmap(officerFreePhotoLocalUri, data);

            } else if (requestCode == AppConfig.REQUEST_CODE_PCIK_OFFICER_FREE_PHOTO) {
                hasFreeOfficer = true;
                dealBitmap(null, data);
            }

        } else if (resultCode == AppConfig.RESULT_CODE_BUY_INSURANCE) {
            // Read before the request code is checked, so a buy-insurance result code is expected
            // to carry a data Intent.
            String productCode = data.getStringExtra("productCode");

            if (requestCode == AppConfig.REQUEST_CODE_BUY_SOLDIER_INSURANCE) {
                soldierPolicyId = productCode;
                soldierInsuranceNo.setText(productCode);
            }

        } else if (requestCode == AppConfig.REQUEST_CODE_TAKE_OFFICER_PHOTO) {
            mContext.getContentResolver().delete(officerPhotoLocalUri, null, null);
            officerPhotoLocalUri = previousOfficerPhotoLocalUri;
        }
    }

    @Override
    public void showLoading(String title) {
        CustomProgress.showHasTitle(mContext, title, "请稍候", false, null);
    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_commit) {
            applyCard();

        } else if (view.getId() == R.id.ll_soldier_free_empty
                || view.getId() == R.id.iv_soldier_free_photo) {      //解放军免冠证件照
            // photoType must be set before the dialog opens because onItemClick and the later
            // result both branch on it.
            photoType = 1;
            showPhotoChooseDialog();

        } else if (view.getId() == R.id.ll_soldier_photo_empty
                || view.getId() == R.id.iv_soldier_photo) {       //解放军证件照
            photoType = 2;
            showPhotoChooseDialog();

        } else if (view.getId() == R.id.ll_soldier_pay) {       //点击去购买保险
            // Launched with a request code so the chosen policy comes back through
            // onActivityResult with RESULT_CODE_BUY_INSURANCE.
            RouterLink.jumpTo(mContext, "/core/OtherHtmlActivity")
                    .requestCode(AppConfig.REQUEST_CODE_BUY_SOLDIER_INSURANCE)
                    .put("title", "军人卡保险购买")
                    .put("url", UrlSum.getPolicyUrl());
        }
    }

    private void showPhotoChooseDialog() {
        PhotoChooseDialog dialog = (PhotoChooseDialog) new PhotoChooseDialog.Builder().build();
        dialog.setOnItemClickListener(this);
        dialog.show(mContext);
    }

    @Override
    public void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.pop_user_photo_camera) {
            // A new target Uri is created for each camera shot; for the officer photo the old one
            // is kept first so a cancel can roll back.
            if (photoType == 1) {
                officerFreePhotoLocalUri = PhotoUtils.picsavedUriCompat(mContext);
                mModel.takePhoto((Activity) mContext, officerFreePhotoLocalUri, AppConfig.REQUEST_CODE_TAKE_FREE_OFFICER_PHOTO);

            } else if (photoType == 2) {
                previousOfficerPhotoLocalUri = officerPhotoLocalUri;
                officerPhotoLocalUri = PhotoUtils.picsavedUriCompat(mContext);
                mModel.takePhoto((Activity) mContext, officerPhotoLocalUri, AppConfig.REQUEST_CODE_TAKE_OFFICER_PHOTO);
            }

        } else if (id == R.id.pop_user_photo_album) {
            if (photoType == 1) {
                mModel.pickPhoto((Activity) mContext, AppConfig.REQUEST_CODE_PCIK_OFFICER_FREE_PHOTO);

            } else if (photoType == 2) {
                mModel.pickPhoto((Activity) mContext, AppConfig.REQUEST_CODE_PCIK_OFFICER_PHOTO);
            }
        }
    }

    @Override
    public void toast(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void reportSuccess(OpenCardApplyInfo openCardApplyInfo, String type) {

    }

    @Override
    public void reportFail(String type) {

    }

    /**
     * A state equal to "001000209" replaces the form with a status fragment carrying applyInfo;
     * any other state shows the form again.
     */
    @Override
    public void openQuerySuccess(OpenCardApplyInfo applyInfo, String state) {
        if ("001000209".equals(state)) {
            rlSoldierCard.setVisibility(View.GONE);
            apply_status_fl.setVisibility(View.VISIBLE);

            // childFm is assigned only here, and the other branch touches it only when
            // applyCardStatusFragment is non-null, which means this branch ran first.
            childFm = getChildFragmentManager();
            childft = childFm.beginTransaction();
            applyCardStatusFragment = new ApplyCardStatusFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("OpenCardApplyInfo", applyInfo);
            applyCardStatusFragment.setArguments(bundle);
            childft.replace(R.id.apply_status_fl, applyCardStatusFragment).commitAllowingStateLoss();

        } else {
            if (applyCardStatusFragment != null) {
                childft = childFm.beginTransaction();
                childft.remove(applyCardStatusFragment).commitAllowingStateLoss();
            }
            apply_status_fl.setVisibility(View.GONE);
            rlSoldierCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openApplySuccess(String state, String desc, String order) {
        // Only state "0" counts as success and closes the host activity; otherwise the server's
        // desc is shown and the form stays open.
        if ("0".equals(state)) {
            toast("申请成功");
            ((Activity) mContext).finish();
        } else {
            toast(desc);
        }
    }

    /**
     * Second and last steps of the upload chain begun in applyCard: type 1 stores the bare-headed
     * URL and starts the officer upload as type 3, and type 3 stores that URL and submits. Other
     * types are ignored, so the request is sent only after both uploads succeed in that order.
     */
    @Override
    public void uploadFileResponse(String imageUrl, int fileType) {
        switch (fileType) {
            case 1:
                officerFreePhotoUrl = imageUrl;
                mPresenter.uploadFile(mContext, 3,
                        ImageUtils.getImageAbsolutePath(mContext, officerPhotoLocalUri),
                        "specialCard/officer_" + System.currentTimeMillis() + ".jpg");
                break;

            case 3:
                officerPhotoUrl = imageUrl;
                realApply();
                break;

            default:
                break;
        }
    }

    private void applyCard() {
        if (!checkCommit()) {
            return;
        }

        // The progress dialog stays up across both uploads and the apply call; stopLoading is left
        // to those callbacks.
        showLoading("加载中...");

        mPresenter.uploadFile(mContext, 1, ImageUtils
                .getImageAbsolutePath(mContext, officerFreePhotoLocalUri), "specialCard/officer_free_" +
                System.currentTimeMillis() + ".jpg");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing only that message. The
     * phone rule accepts any text of 11 or more characters, so "1380013800" (10) fails while a
     * 12-character entry passes.
     */
    private boolean checkCommit() {
        if (TextUtils.isEmpty(soldierName.getText().toString())) {
            ToastUtils.showShort("收件人不能为空");
            return false;
        }

        if (TextUtils.isEmpty(soldierAddress.getText().toString())) {
            ToastUtils.showShort("收件地址不能为空");
            return false;
        }

        if (TextUtils.isEmpty(soldierPhone.getText().toString()) || soldierPhone.getText().toString().length() < 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return false;
        }

        if (TextUtils.isEmpty(soldierInsuranceNo.getText().toString())) {
            ToastUtils.showShort("请购买保险");
            return false;
        }

        if (!hasFreeOfficer) {
            ToastUtils.showShort("请上传免冠照");
            return false;
        }

        if (!hasOfficer) {
            ToastUtils.showShort("请上传军官证");
            return false;
        }

        // An unchecked pay box does not toast; it opens a notice dialog whose button only
        // dismisses it.
        if (!ckOfficerAcceptPay.isChecked()) {         //需对军官的接受到付进行选择确认
            showNoticeDialog();
            return false;
        }

        return true;
    }


    private void showNoticeDialog() {
        new CommonDialogFragment.Builder().setTitle("温馨提示").setMessage("如果不选择到付，请到营业厅办理")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).build().show(mContext);
    }


    /**
     * imageMaps is the camera Uri, or null for an album pick, in which case the Intent's Uri is
     * also stored in the field for the current photoType so the later upload reads the picked
     * image.
     */
    private void dealBitmap(Uri imageMaps, Intent data) {
        Bitmap rawBitMap;

        if (imageMaps != null) {
            rawBitMap = ImageUtils.getBitmapFromUri(mContext, imageMaps);

        } else {
            if (photoType == 1) {
                officerFreePhotoLocalUri = data.getData();

            } else if (photoType == 2) {
                officerPhotoLocalUri = data.getData();
            }

            rawBitMap = ImageUtils.getBitmapFromUri(mContext, data.getData());
        }

        // The bitmap is capped with a limit of 5 * 1024 * 1024 = 5,242,880, then sent through
        // Base64 and back to bytes for the preview loader.
        Bitmap bit = ImageUtils.scaleBitmapToFixedSize(rawBitMap, 5 * 1024 * 1024);
        String value = ImageUtils.bitmapToBase64(bit);
        byte[] baseByte = PhotoUtils.base64ToByte(value);

        // Preview is shown before loading; if loading throws, the empty placeholder is restored so
        // the user can pick again.
        if (photoType == 1) {
            try {
                llSoldierFreeEmpty.setVisibility(View.GONE);
                ivSoldierFreePhoto.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, ivSoldierFreePhoto, baseByte).ignoreError();

            } catch (Exception e) {
                e.printStackTrace();
                llSoldierFreeEmpty.setVisibility(View.VISIBLE);
                ivSoldierFreePhoto.setVisibility(View.GONE);
            }

        } else if (photoType == 2) {
            try {
                llSoldierPhotoEmpty.setVisibility(View.GONE);
                ivSoldierPhoto.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, ivSoldierPhoto, baseByte).ignoreError();

            } catch (Exception e) {
                e.printStackTrace();
                llSoldierPhotoEmpty.setVisibility(View.VISIBLE);
                ivSoldierPhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads stored maker name, id and address, defaulting each to an empty string.
     */
    private void getUserInfo() {
        makerName = SpUtils.getInstance().getString("makerName", "");
        makerId = SpUtils.getInstance().getString("makerId", "");
        makerAdderss = SpUtils.getInstance().getString("makerAddress", "");
    }


    private void realApply() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", CoreBuildConfig.APP_ID);
        params.put("cityCode", CoreCity.getCityCode());
        params.put("userId", CoreUser.getUserId());
        params.put("userPhone", CoreUser.getUserPhoneCipher());
        params.put("specialType", "D11");

        //参数校验
        if (TextUtils.isEmpty(makerName) || TextUtils.isEmpty(makerId)
                || TextUtils.isEmpty(makerAdderss)) {
            getUserInfo();
        }

        params.put("makerName", makerName);
        params.put("makerId", makerId);
        params.put("makerAdderss", makerAdderss);

        // Recipient name, address and phone go through ProtoUtil.EnData, while photo URLs and the
        // policy number are sent as they are.
        params.put("receiver", ProtoUtil.EnData(soldierName.getText().toString()));
        params.put("postAdderss", ProtoUtil.EnData(soldierAddress.getText().toString()));
        params.put("postPhone", ProtoUtil.EnData(soldierPhone.getText().toString()));
        params.put("freePhoto", officerFreePhotoUrl);
        params.put("officerPhoto", officerPhotoUrl);
        params.put("policyId", soldierInsuranceNo.getText().toString());

        mPresenter.openApply(params);
    }

}
