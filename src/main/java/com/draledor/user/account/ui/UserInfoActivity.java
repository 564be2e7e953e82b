/*
 * Shows the signed-in user's profile and lets the user edit and save it. initData loads the avatar
 * from preferences and fetches the profile, which handleUserInfo maps into text fields and the
 * sex, education, certificate and marriage codes. The toolbar's right label switches between "编辑"
 * and "保存". That label is the edit state checked by back navigation, while isEdit decides which
 * fields are focusable and which rows respond. Choice rows open ChangeUserInfoActivity and return
 * through onActivityResult. Avatar picks go through the popup, the camera or album and the
 * presenter. Saving sends an UpdateUserInfoBean and uploads any new avatar.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.bean.RefreshImageEvent;
import com.draledor.user.account.bean.UpdateUserInfoBean;
import com.draledor.user.account.bean.UserInfoBean;
import com.draledor.user.account.contract.UserInfoContract;
import com.draledor.user.account.mode.UpdateUserInfoMode;
import com.draledor.user.account.presenter.UpdateUserInfoPresenter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.PhotoUtils;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.ChooseUserHeadImageUtil;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.newcore.widgets.UserPhotoPopwindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息
 */

public class UserInfoActivity extends BaseActivty<UpdateUserInfoPresenter, UpdateUserInfoMode>
        implements View.OnClickListener, UserInfoContract.View, UserPhotoPopwindow.OnItemClickListener {
    /**
     * Choice rows; they respond to taps only in edit mode (see setEditClick).
     */
    private RelativeLayout mHeaderRelative;
    private RelativeLayout mSexRelative;
    private RelativeLayout mEducationRelative;
    private RelativeLayout mCertificateRelative;
    private RelativeLayout mMarriageRelative;

    private ScrollView        scrollView;
    private TextView          mUseridText;
    private TextView          mSexText;
    private TextView          mEducationText;
    private TextView          mCertificateText;
    private TextView          mMarriageText;
    private EditText          mNicknameEdit;
    private EditText          mNameEdit;
    private EditText          mEmailEdit;
    private EditText          mIdnumberEdit;
    private EditText          mNationEdit;
    private EditText          mCityEdit;
    private ImageView         mHeaderImage;
    /**
     * Output URI created just before the camera opens, passed to the presenter for request code 2
     * and cleared on the album path.
     */
    private Uri               mPhotoUri;
    /**
     * Latest chosen avatar as Base64; when non-empty, saving also uploads it and a successful
     * upload caches it.
     */
    private String            bitmapToBase64;
    /**
     * True while editing; read by isClickable and setEditClick.
     */
    boolean         isEdit      = false;
    /**
     * Fields switched together between editable and read-only; the nickname is left out so it
     * stays disabled.
     */
    List<EditText>  editTexts   = new ArrayList<>();
    /**
     * Codes sent on save; the server profile or a choice-row result replaces them, and sex starts
     * empty while the others start at "0".
     */
    private String  sexID       = "";
    private String  eduID       = "0";
    private String  certidID    = "0";
    private String  marriageID  = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        scrollView = (ScrollView) findViewById(R.id.root_layout);
        mHeaderRelative = (RelativeLayout) findViewById(R.id.user_info_header_rl);
        mSexRelative = (RelativeLayout) findViewById(R.id.user_info_sex_rl);
        mEducationRelative = (RelativeLayout) findViewById(R.id.user_info_education_rl);
        mCertificateRelative = (RelativeLayout) findViewById(R.id.user_info_certificate_rl);
        mMarriageRelative = (RelativeLayout) findViewById(R.id.user_info_marriage_rl);

        mUseridText = (TextView) findViewById(R.id.user_info_userid_tv);
        mSexText = (TextView) findViewById(R.id.user_info_sex_tv);
        mEducationText = (TextView) findViewById(R.id.user_info_education_tv);
        mCertificateText = (TextView) findViewById(R.id.user_info_certificate_tv);
        mMarriageText = (TextView) findViewById(R.id.user_info_marriage_tv);

        mNicknameEdit = (EditText) findViewById(R.id.user_info_nickname_et);
        mNameEdit = (EditText) findViewById(R.id.user_info_name_et);
        mEmailEdit = (EditText) findViewById(R.id.user_info_email_et);
        mIdnumberEdit = (EditText) findViewById(R.id.user_info_idnumber_et);
        mNationEdit = (EditText) findViewById(R.id.user_info_nation_et);
        mCityEdit = (EditText) findViewById(R.id.user_info_city_et);


        // Nickname is disabled and never joins editTexts, so edit mode never unlocks it.
        mNicknameEdit.setEnabled(false);
        editTexts.add(mNameEdit);
        editTexts.add(mEmailEdit);
        editTexts.add(mIdnumberEdit);
        editTexts.add(mNationEdit);
        editTexts.add(mCityEdit);

        // isEdit is still false here, so every listed field starts read-only with the normal
        // colour.
        setEditStatus();

        mHeaderImage = (ImageView) findViewById(R.id.user_info_header_iv);
    }

    @Override
    public void initData() {
        mTopText.setText("账户详情");
        // The right label shows "编辑"; its text is later compared to tell edit mode from view mode.
        mTopRightText.setTextColor(getResources().getColor(R.color.def_color));
        mTopRightText.setText("编辑");
        mTopRightText.setVisibility(View.VISIBLE);
        // Shows the cached avatar right away, without waiting for the profile request.
        updateUserPhoto();
        // Asynchronous; fields are filled only when onSuccess calls handleUserInfo.
        AccountHttpRequest.getUserInfo(new JsonResponseCallback<UserInfoBean.DataBean>() {
            @Override
            public void onSuccess(UserInfoBean.DataBean data) {
                handleUserInfo(data);
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    private void handleUserInfo(UserInfoBean.DataBean bean) {
        if (bean == null) return;
        // Only the first result entry is used; a null or empty list leaves the views and default
        // codes unchanged.
        if (bean.result == null || bean.result.isEmpty()) return;
        UserInfoBean.DataBean.ResultBean dataBean = bean.result.get(0);
        // Empty server values do not overwrite these fields.
        if (!TextUtils.isEmpty(dataBean.nickName)) mNicknameEdit.setText(dataBean.nickName);
        if (!TextUtils.isEmpty(dataBean.realName)) mNameEdit.setText(dataBean.realName);
        if (!TextUtils.isEmpty(dataBean.userPhone)) mUseridText.setText(dataBean.userPhone);
        if (!TextUtils.isEmpty(dataBean.userCity)) mCityEdit.setText(dataBean.userCity);
        if (!TextUtils.isEmpty(dataBean.userSex)) sexID = dataBean.userSex;
        // Unlike the guarded fields, these three codes are always overwritten, turned into strings
        // by concatenation.
        eduID = dataBean.userEducation + "";
        certidID = dataBean.identityType + "";
        marriageID = dataBean.maritalStatus + "";

        // Marriage code to label: 0 to 3 map to a label, e.g. maritalStatus 1 gives "已婚", and any
        // other value such as 7 gives empty text.
        int statusInt = dataBean.getValueForInt(dataBean.maritalStatus);
        mMarriageText.setText(
                statusInt == 0 ? "未婚" :
                        statusInt == 1 ? "已婚" :
                                statusInt == 2 ? "离婚" :
                                        statusInt == 3 ? "丧偶" :
                                                "");
        // Sex "0" shows "男" and "1" shows "女"; any other value, including the empty default, is
        // shown as it is.
        mSexText.setText(sexID.equals("0") ? "男" : sexID.equals("1") ? "女" : sexID);
        statusInt = dataBean.getValueForInt(dataBean.userEducation);
        // Education codes 0 to 6 map to a level, e.g. 4 gives "本科"; anything else gives empty
        // text.
        mEducationText.setText(statusInt == 0 ? "小学" :
                statusInt == 1 ? "初中" :
                        statusInt == 2 ? "高中" :
                                statusInt == 3 ? "大专" :
                                        statusInt == 4 ? "本科" :
                                                statusInt == 5 ? "硕士" :
                                                        statusInt == 6 ? "博士" :
                                                                "");
        statusInt = dataBean.getValueForInt(dataBean.identityType);
        // Certificate codes 0 to 9 map to a document type, e.g. 2 gives "护照"; anything else gives
        // empty text.
        mCertificateText.setText(
                statusInt == 0 ? "身份证" :
                        statusInt == 1 ? "户口簿" :
                                statusInt == 2 ? "护照" :
                                        statusInt == 3 ? "军官证" :
                                                statusInt == 4 ? "士兵证" :
                                                        statusInt == 5 ? "港澳居民来往内地通行证" :
                                                                statusInt == 6 ? "台湾居民来往内地通行证" :
                                                                        statusInt == 7 ? "临时身份证" :
                                                                                statusInt == 8 ? "外国人居留证" :
                                                                                        statusInt == 9 ? "警官证" :
                                                                                                "");
        // Set without an emptiness check, so an empty server value clears what was shown.
        mEmailEdit.setText(dataBean.userEmail);
        mNationEdit.setText(dataBean.userNation);
        mIdnumberEdit.setText(dataBean.identityNum);
    }

    /**
     * Prefers the Base64 avatar cached under "userPhoto" by uploadSusImage and falls back to the
     * "headerimg" value loaded as a path. If both are empty the image keeps its layout default.
     */
    private void updateUserPhoto() {
        //获取本地图片信息
        String userPhoto = (String) SharedPreferencesUtil.getInstance().getData("userPhoto", "");

        if (!TextUtils.isEmpty(userPhoto)) {
            byte[] bytes = PhotoUtils.base64ToByte(userPhoto);
            ImageLoader.load(this, mHeaderImage, bytes).asBitmap().circleTransform();
        } else {//去服务器下载
            userPhoto = (String) SharedPreferencesUtil.getInstance().getData("headerimg", "");
            if (!TextUtils.isEmpty(userPhoto))
                ImageLoader.load(this, mHeaderImage, userPhoto).circleTransform();
        }
    }

    @Override
    public void setClick() {
        mHeaderRelative.setOnClickListener(this);
        mSexRelative.setOnClickListener(this);
        mEducationRelative.setOnClickListener(this);
        mCertificateRelative.setOnClickListener(this);
        mMarriageRelative.setOnClickListener(this);
        mTopRightText.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
        mHeaderImage.setOnClickListener(this);
        // Must follow the setOnClickListener calls, because setting a listener makes a view
        // clickable; this call then turns the rows off again while isEdit is false.
        setEditClick();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The header row itself ignores taps; the avatar image handles them.
        if (i == R.id.user_info_header_rl) {
            // 头像行本身不处理点击，由头像图片响应
        } else if (i == R.id.user_info_sex_rl) {
            // Each choice row opens the editor for its kind; the picked value returns as
            // "changeText" and "changeId" extras.
            ChangeUserInfoActivity.StartChangeUserInfoActivity(UserInfoActivity.this, ChangeUserInfoActivity.SEX);
        } else if (i == R.id.user_info_education_rl) {
            ChangeUserInfoActivity.StartChangeUserInfoActivity(UserInfoActivity.this, ChangeUserInfoActivity.EDUCATION);
        } else if (i == R.id.user_info_certificate_rl) {
            ChangeUserInfoActivity.StartChangeUserInfoActivity(UserInfoActivity.this, ChangeUserInfoActivity.CERTIFICATE);
        } else if (i == R.id.user_info_marriage_rl) {
            ChangeUserInfoActivity.StartChangeUserInfoActivity(UserInfoActivity.this, ChangeUserInfoActivity.MARRIAGE);
        } else if (i == R.id.base_toolbar_right_tv) {
            // The label decides the transition: "编辑" enters edit mode, and "保存" leaves it and
            // submits the profile.
            if ("编辑".equals(mTopRightText.getText().toString())) {
                mTopRightText.setText("保存");
                isEdit = true;
            } else if ("保存".equals(mTopRightText.getText().toString())) {
                mTopRightText.setText("编辑");
                isEdit = false;
                //请求网络
                loadUserInfo();
            }
            // After either transition, field focusability and row clickability follow the new
            // isEdit, and the view scrolls back to the top.
            setEditStatus();
            setEditClick();
            scrollView.scrollTo(0, 0);
        } else if (i == R.id.base_toolbar_left_icon) {
            // Back is refused while the label reads "保存", the same rule onKeyDown applies to the
            // back key.
            if ("保存".equals(mTopRightText.getText().toString())) {
                ToastUtils.show("编辑状态不可返回");
            } else {
                finish();
            }
        } else if (i == R.id.user_info_header_iv) {
            // Opens the photo chooser popup anchored on the scroll view; its item taps come back
            // to setOnItemClick.
            ChooseUserHeadImageUtil.getInstance().beginChoose(this, scrollView, this);
        }
    }

    private void loadUserInfo() {
        UpdateUserInfoBean updateUserInfoBean = new UpdateUserInfoBean();

        updateUserInfoBean.setUserId(CoreUser.getUserId());
        updateUserInfoBean.setUsername(CoreUser.getUserName());
        // This cellphone is replaced by the displayed phone text a few calls later, so the shown
        // text is what gets sent.
        updateUserInfoBean.setCellphone(UserInfoUtils.getUserPhone());

        updateUserInfoBean.setNick(mNicknameEdit.getText().toString().trim());
        updateUserInfoBean.setRealname(mNameEdit.getText().toString().trim());
        updateUserInfoBean.setCellphone(mUseridText.getText().toString().trim());
        updateUserInfoBean.setUserSex(sexID);
        updateUserInfoBean.setUserEmail(mEmailEdit.getText().toString().trim());
        updateUserInfoBean.setEb(eduID);
        updateUserInfoBean.setIdtype(marriageID);
        updateUserInfoBean.setNation(mNationEdit.getText().toString().trim());
        updateUserInfoBean.setMarriage(marriageID);
        updateUserInfoBean.setCity(mCityEdit.getText().toString().trim());
        // This later call replaces the idtype set above, so idtype is sent as the certificate
        // code.
        updateUserInfoBean.setIdtype(certidID);
        updateUserInfoBean.setIdno(mIdnumberEdit.getText().toString().trim());

        mPresenter.updateUserInfo(updateUserInfoBean);
        // The avatar is uploaded only if setUserPhoto stored a new image during this session.
        if (!TextUtils.isEmpty(bitmapToBase64)) mPresenter.beginUpload(bitmapToBase64);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Choice-row results, codes 1000 to 4000: the label goes to the text view and the code to
        // the matching field used on save.
        if (data != null) {
            String desc = data.getStringExtra("changeText");
            switch (requestCode) {
                case 1000:
                    mSexText.setText(desc);
                    sexID = data.getStringExtra("changeId");
                    break;
                case 2000:
                    mEducationText.setText(desc);
                    eduID = data.getStringExtra("changeId");
                    break;
                case 3000:
                    mCertificateText.setText(desc);
                    certidID = data.getStringExtra("changeId");
                    break;
                case 4000:
                    mMarriageText.setText(desc);
                    marriageID = data.getStringExtra("changeId");
                    break;
            }
        }

        // Avatar flow: 2 is the camera with mPhotoUri, 4 is the album with the URI cleared so the
        // presenter uses the returned data, and 3 is the cropped bitmap read from "CLIPED_IMG",
        // taken only on RESULT_OK.
        switch (requestCode) {
            case 2:
                mPresenter.updateAvatar(this, mPhotoUri, resultCode, data);
                break;
            case 4:
                mPhotoUri = null;
                mPresenter.updateAvatar(this, mPhotoUri, resultCode, data);
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("CLIPED_IMG");
                    mPresenter.clipUserPhoto(bitmap);
                }
                break;
        }
    }

    public static void StartUserInfoActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    /**
     * In edit mode a field becomes focusable, shows a cursor, takes focus and uses the edit
     * colour; otherwise all of this is reversed. Called for each field in turn, so the last one
     * (city) ends up focused.
     */
    private void isClickable(EditText editText) {
        if (isEdit) {
            editText.setFocusable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setTextColor(getResources().getColor(R.color.text_edit_color));
        } else {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setTextColor(getResources().getColor(R.color.text_normal_color));
        }
    }

    /**
     * Same switch as above, driven by the flag passed in instead of isEdit.
     */
    private void isClickable(EditText editText, boolean isVisibilty) {
        if (isVisibilty) {
            editText.setFocusable(true);
            editText.setCursorVisible(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.setTextColor(getResources().getColor(R.color.text_edit_color));
        } else {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setTextColor(getResources().getColor(R.color.text_normal_color));
        }
    }

    private void setEditStatus() {
        for (EditText editText : editTexts) {
            isClickable(editText);
        }
    }

    //暂定当不是编辑状态时不可点击
    private void setEditClick() {
        LogUtil.i("isEdit " + isEdit);
        mSexRelative.setClickable(isEdit);
        mEducationRelative.setClickable(isEdit);
        mCertificateRelative.setClickable(isEdit);
        mMarriageRelative.setClickable(isEdit);
        mHeaderRelative.setClickable(isEdit);
        mHeaderImage.setClickable(isEdit);
    }

    @Override
    public void updateUserInfo(Object data) {

    }

    @Override
    public void updateUserInfoError(String err) {
        ToastUtils.showShort(err);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void setUserPhoto(final String bitmapToBase64) {
        if (!TextUtils.isEmpty(bitmapToBase64)){
            this.bitmapToBase64 = bitmapToBase64;
            byte[] bytes = PhotoUtils.base64ToByte(bitmapToBase64);
            ImageLoader.load(this, mHeaderImage, bytes).asBitmap().circleTransform();
        }
    }


    @Override
    public void uploadSusImage() {
        // Caches the uploaded avatar under "userPhoto" so updateUserPhoto prefers it next time,
        // then posts RefreshImageEvent for subscribers elsewhere.
        if (!TextUtils.isEmpty(bitmapToBase64))
            SharedPreferencesUtil.getInstance().putData("userPhoto",bitmapToBase64);
        EventBus.getDefault().post(new RefreshImageEvent());
    }

        @Override
    public void setOnItemClick(View view) {
        int i = view.getId();
        if (i == R.id.pop_user_photo_camera) {
            // Camera: a new output URI is made first so the capture result (code 2) can be read
            // from it.
            mPhotoUri = PhotoUtils.picsavedUriCompat(this);
            PhotoUtils.openCamera(this, mPhotoUri, 2);

        } else if (i == R.id.pop_user_photo_album) {
            // Album: an image picker on external media, returning with request code 4.
            Intent photoChooseIntent = new Intent(Intent.ACTION_PICK, null);
            photoChooseIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(photoChooseIntent, 4);

        } else if (i == R.id.pop_user_photo_cancel) {
            // Cancel dismisses the chooser popup only if it exists.
            if (ChooseUserHeadImageUtil.getInstance().getUserPhotoPopwindow() != null) {
                ChooseUserHeadImageUtil.getInstance().getUserPhotoPopwindow().dismiss();
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While editing, the back key is consumed by returning true, so the activity is not
            // closed.
            if ("保存".equals(mTopRightText.getText().toString())) {
                ToastUtils.show("编辑状态不可返回");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
