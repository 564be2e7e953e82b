/*
 * Builds the account page: a fragment that binds its views, fills the menu rows and switches
 * between a logged-in and a logged-out look. Login state is checked on every onResume and also
 * arrives as EventBus LoginEvent messages. Both routes end in the same helpers, which set the name
 * line, bank-card count, unread-message dot and avatar. Server work is delegated to XiKePresenter,
 * which answers through the View methods near the end. Avatar changes pass through the pop-up item
 * callback, onActivityResult and the presenter, with the photo URI kept in a field between those
 * steps.
 */
package com.draledor.user.account.ui.xike;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.draledor.user.R;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.bean.RefreshImageEvent;
import com.draledor.user.account.bean.SuperMemberBean;
import com.draledor.user.account.contract.XiKeContract;
import com.draledor.user.account.mode.XiKeMode;
import com.draledor.user.account.mode.XikeConfigBean;
import com.draledor.user.account.presenter.XiKePresenter;
import com.draledor.user.account.ui.AboutUsActivity;
import com.draledor.user.account.ui.CallCenterActivity;
import com.draledor.user.account.ui.ConsumeListActivity;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.user.account.ui.SettingActivity;
import com.draledor.user.msgcenter.bean.MsgState;
import com.draledor.user.msgcenter.views.DotView;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.DataUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.PhotoUtils;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.view.ItemLinearLayout;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.model.LoginEvent;
import com.draledor.xike.newcore.push.PushServiceManager;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.newcore.utils.permissionmgr.PermissionMgr;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.newcore.widgets.UserPhotoPopwindow;
import com.draledor.xike.utils.RouterLink;
import com.draledor.xike.xishangjie.XishangjieConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract View for the presenter and as the single click listener for most menu rows
 * and for the photo pop-up's items; it stays subscribed to EventBus from initPresenter until
 * onDestroy.
 */
public class XiKeFragment extends BaseFragment<XiKePresenter, XiKeMode> implements XiKeContract.View, View.OnClickListener, UserPhotoPopwindow.OnItemClickListener {
    private ScrollView scrollView;
    private ImageView userPhoto;
    private TextView mUserNanme;
    //消费
    private ItemLinearLayout consumeItem;
    //客服中心
    private ItemLinearLayout customerServiceItem;
    //邀请好友
    private ItemLinearLayout inviteFriendItem;
    //关于我们
    private ItemLinearLayout aboutUsItem;
    /**
     * Set from getActivity() in initView and used afterwards to start screens and load images, so
     * it is only meaningful after initView has run.
     */
    private Activity mContext;
    private View myIntegral;
    /**
     * Menu rows filled in initData; wallet, order and red-bag rows are hidden there when the
     * shop-street flag is off.
     */
    private ItemLinearLayout mMyOrder,
            myWalletItem, myDiscount,
            myGetRedBag,
            myCCBWallet, myKaiLi, cityCouponDes;
    private ImageView mSetting, mMessage;
    private LinearLayout mBindBankLinear;
    private TextView mBindBankNumber;
    private LinearLayout identificationCardLinear;
    private TextView mCloundCardCount;
    //未读消息
    private DotView mMessageNumber;
    /**
     * Checked for null before each dismiss, so the dismiss calls do nothing while it holds no
     * pop-up.
     */
    private UserPhotoPopwindow userPhotoPopwindow;
    private Uri mPhotoUri;
    private ImageView messageNotification;
    private ImageView user_name_icon;
    private View user_head_bg;
    private View superMember;
    private AdViewX adViewX;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_xi_ke;
    }

    @Override
    public void initPresenter() {
        // Hands this fragment and the model to the presenter; the EventBus registration next to it
        // is undone in onDestroy, and the three @Subscribe methods below only fire between those
        // two points.
        mPresenter.setVM(this, mModel);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initView(View vParent) {

        // Captured once here; every later startActivity-style call and ImageLoader call uses this
        // reference.
        mContext = getActivity();
        userPhoto = vParent.findViewById(R.id.userPhoto);
        customerServiceItem = vParent.findViewById(R.id.customerServiceItem);
        consumeItem = vParent.findViewById(R.id.consumeItem);
        inviteFriendItem = vParent.findViewById(R.id.inviteFriendItem);
        aboutUsItem = vParent.findViewById(R.id.aboutUsItem);
        mSetting = vParent.findViewById(R.id.setting);
        // Both this line and the next look up the same view id, so mMessage and
        // messageNotification refer to one view; the click listener is attached through
        // messageNotification.
        mMessage = vParent.findViewById(R.id.messageNotification);
        messageNotification = vParent.findViewById(R.id.messageNotification);
        mBindBankLinear = vParent.findViewById(R.id.bind_bank_ll);
        mUserNanme = vParent.findViewById(R.id.tv_user_name);
        scrollView = vParent.findViewById(R.id.scrollView);
        mBindBankNumber = vParent.findViewById(R.id.tv_bind_bank_number);

        myIntegral = vParent.findViewById(R.id.my_integral);
        identificationCardLinear = vParent.findViewById(R.id.Identification_Card_ll);
        mCloundCardCount = vParent.findViewById(R.id.clound_card_count);
        mMessageNumber = vParent.findViewById(R.id.message_number);

        myWalletItem = vParent.findViewById(R.id.my_wallet);
        mMyOrder = vParent.findViewById(R.id.my_order);
        myDiscount = vParent.findViewById(R.id.my_discount);
        myCCBWallet = vParent.findViewById(R.id.my_ccbWallet);
        myKaiLi = vParent.findViewById(R.id.my_kaili);

        myGetRedBag = vParent.findViewById(R.id.myGetRedBag);
        adViewX = vParent.findViewById(R.id.adviewx);
        user_name_icon = vParent.findViewById(R.id.user_name_icon);
        user_head_bg = vParent.findViewById(R.id.user_head_bg);
        superMember = vParent.findViewById(R.id.view_super_member);
        cityCouponDes = vParent.findViewById(R.id.city_coupon_des);
        // Runs last because it reads and rewrites the layout params of userPhoto and mUserNanme
        // and sets the background of user_head_bg, all of which must already be found.
        initUserHeadBg();
    }

    @Override
    protected void initData() {
        // The phone number is the text shown; when it is empty showUserName falls back to the
        // login prompt.
        showUserName(UserInfoUtils.getUserPhone());
        LogUtil.d(UserInfoUtils.checkIsLogin());
        // The avatar is only loaded here for a logged-in user; a logged-out user keeps whatever
        // the layout shows until userLogOut sets the default image.
        if (UserInfoUtils.checkIsLogin()) {
            updateUserPhoto();
        }
        showAd();
        consumeItem.initMine(R.drawable.user_consume, "我的消费", "", true);
        customerServiceItem.initMine(R.drawable.user_service, "客服中心", "", true);
        inviteFriendItem.initMine(R.drawable.user_invite, "邀请好友", "", true);
        aboutUsItem.initMine(R.drawable.user_about, "关于我们", "", true);
        myWalletItem.initMine(R.drawable.my_balance, "我的钱包", "", true);
        mMyOrder.initMine(R.drawable.my_order, "我的订单", "", true);
        myDiscount.initMine(R.drawable.my_discount, "我的优惠券", "", true);

        myGetRedBag.initMine(R.drawable.red_bag, "我抢到的红包", "", true);
        // initMine returns the row itself, which lets setRightTextColor be chained to colour the
        // subtitle text.
        myCCBWallet.initMine(R.drawable.ccb_wallet_icon, "贵州通会员钱包", "免充值，贵阳、铜仁九折乘车", true).setRightTextColor(R.color.red);
        myKaiLi.initMine(R.drawable.kaili_jieyue, "免密签约支付设置", "", true);
        cityCouponDes.initMine(R.drawable.city_coupon_des, "各地乘车优惠说明", "", true);
        // A global switch hides three shop-related rows; it is read only once here, so a later
        // change of the flag does not affect an already built page.
        if (!XishangjieConfig.showShopStreet) {
            myWalletItem.setVisibility(View.GONE);
            mMyOrder.setVisibility(View.GONE);
            myGetRedBag.setVisibility(View.GONE);
        }
        // getCityCode() is dereferenced directly, so it must not be null here. Only the
        // free-payment settings row depends on the city; the wallet row ends up visible in both
        // branches.
        if (CoreCity.getCityCode().equals("522601")) {
            myKaiLi.setVisibility(View.VISIBLE);
            myCCBWallet.setVisibility(View.VISIBLE);
        } else {
            myKaiLi.setVisibility(View.GONE);
            myCCBWallet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server asynchronously and updates both the global AppConfig.isSuperMember flag and
     * the badge view. A null result changes nothing, 0 hides the badge and 1 shows it. Any other
     * value leaves the previous flag and visibility as they were. onClick later reads the same
     * flag to decide whether the badge opens the detail page.
     */
    private void superMemberShow() {
        //1是超级会员  0不是超级会员
        AccountHttpRequest.isSuperMember(new JsonResponseCallback<SuperMemberBean>() {
            @Override
            public void onSuccess(SuperMemberBean result) {
                if (result == null) return;
                if (result.getIsSuperMember() == 0) {
                    AppConfig.isSuperMember = false;
                    superMember.setVisibility(View.GONE);
                } else if (result.getIsSuperMember() == 1) {
                    AppConfig.isSuperMember = true;
                    superMember.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Loads the banner for position code "PC01" into adViewX; its autoplay is later paused and
     * resumed by onHiddenChanged.
     */
    private void showAd() {
        AdEventLogic.getBannerAd("PC01", adViewX, CoreBuildConfig.Adhub_ueser_banner_id);
    }

    /**
     * Nothing is returned; any result has to come back through the View callbacks.
     */
    private void queryMsgReadState() {
        // 请求服务器
        mPresenter.queryMsgReadState();

    }

    /**
     * Callers pass getUserName(), which is the user id, so the emptiness test is on that id. An
     * empty id sets the count to "0" without any request. A non-empty id asks the presenter, whose
     * answer lands in showBindBankCard.
     */
    private void initBindBankNumber(String userPhone) {

        if (!TextUtils.isEmpty(userPhone)) {

            mPresenter.getBindBankCardNumber(getUserName());
        } else {
            mBindBankNumber.setText("0");
        }
    }

    /**
     * An empty value shows the login/register prompt with its icon; any other value shows the
     * value itself and hides the icon.
     */
    private void showUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            user_name_icon.setVisibility(View.VISIBLE);
            mUserNanme.setText("登录/注册");
        } else {
            user_name_icon.setVisibility(View.GONE);
            mUserNanme.setText(userName);
        }
    }

    /**
     * Returns the user id from CoreUser, and this id is what the bank-card query and the emptiness
     * test in initBindBankNumber use.
     */
    private String getUserName() {
        return CoreUser.getUserId();
    }

    /**
     * Places avatar and name according to the configured headImgPosition. The casts assume both
     * views sit in a RelativeLayout. Position 2 stacks them centred horizontally with the name
     * below the photo. Position 1 puts them in a vertically centred row with the name to the right
     * of the photo. Any other value keeps the rules from the XML, and the background image from
     * the config is applied in every case.
     */
    private void initUserHeadBg() {
        XikeConfigBean config = XikeConfig.getConfig();
        int headImgPosition = config.getHead().headImgPosition;
        RelativeLayout.LayoutParams headPhotoLayoutParams = (RelativeLayout.LayoutParams) userPhoto.getLayoutParams();
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) mUserNanme.getLayoutParams();

        if (headImgPosition == 2) {
            headPhotoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // addRule with 0 as subject removes that rule, so the vertical centring from the other
            // layout mode cannot combine with the horizontal one.
            headPhotoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);

            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            // Clearing RIGHT_OF before adding BELOW keeps the name from being both beside and
            // under the photo.
            textParams.addRule(RelativeLayout.RIGHT_OF, 0);
            // BELOW refers to userPhoto by id, so the photo view must have an id in the layout for
            // this rule to work.
            textParams.addRule(RelativeLayout.BELOW, userPhoto.getId());
        } else if (headImgPosition == 1) {
            headPhotoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            headPhotoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            textParams.addRule(RelativeLayout.BELOW, 0);
            textParams.addRule(RelativeLayout.RIGHT_OF, userPhoto.getId());
        }

        // Setting the params again is what makes the changed rules take effect; editing the params
        // object alone does not trigger a new layout pass.
        userPhoto.setLayoutParams(headPhotoLayoutParams);
        mUserNanme.setLayoutParams(textParams);
        user_head_bg.setBackgroundResource(config.getHead().headImg);
    }

    @Override
    protected void setClick() {
        // All rows route to this fragment's onClick except aboutUsItem, whose own listener opens
        // the about page directly and so skips the login check in onClick.
        customerServiceItem.setOnClickListener(this);
        consumeItem.setOnClickListener(this);
        inviteFriendItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.StartAboutUsActivity(mContext);
            }
        });

        userPhoto.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        messageNotification.setOnClickListener(this);
        mBindBankLinear.setOnClickListener(this);
        myIntegral.setOnClickListener(this);
        identificationCardLinear.setOnClickListener(this);

        myWalletItem.setOnClickListener(this);
        mMyOrder.setOnClickListener(this);
        myDiscount.setOnClickListener(this);
        myCCBWallet.setOnClickListener(this);

        myGetRedBag.setOnClickListener(this);
        // Tapping the name also goes through onClick, so a logged-out user reaches the login
        // screen through its first check.
        mUserNanme.setOnClickListener(this);
        superMember.setOnClickListener(this);
        myKaiLi.setOnClickListener(this);
        cityCouponDes.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page: a logged-out user gets the reset view, while a
        // logged-in user has bank count, name, cloud-card count, unread state and super-member
        // status fetched again.
        if (!UserInfoUtils.checkIsLogin()) {
            userLogOut();
        } else {

            // 请求绑定银行卡数量
            initBindBankNumber(getUserName());
            // 显示用户名
            showUserName(UserInfoUtils.getUserPhone());
            //获取云闪付卡张数
            mCloundCardCount.setText(CloudCardRouterMgr.get().getCloudCardCount() + "");
            // 获取未读信息请求
            queryMsgReadState();
            getUserInfo();
            superMemberShow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses banner autoplay while the fragment is hidden behind another tab and resumes it
        // when shown again.
        if (hidden) {
            adViewX.stopAutoPlay();
        } else {
            adViewX.startAutoPlay();
        }
    }

    // 展示本地保存的推送消息数量
    private void getMessageNumber() {
        // Shows the locally stored count in the dot when it is above zero and hides the dot for
        // zero or less; unlike showMsgReadState it also writes the number into the dot.
        int number = DataUtils.getMsgNumber();
        if (number > 0) {
            mMessageNumber.setText(String.valueOf(number));
            mMessageNumber.setVisibility(View.VISIBLE);
        } else {
            mMessageNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Login gate for every view wired to this listener: a logged-out tap opens login, posts a
        // tracking click and returns before the id dispatch, so none of the branches below run
        // without a login.
        if (!UserInfoUtils.checkIsLogin()) {
            LoginActivity.StartLoginActivity(mContext);
            TrackRouterMgr.get().postClickEvent(R.string.Mine_registerLogin);
            return;
        }

        // Dispatch by view id; an id with no branch falls through and nothing happens.
        int id = v.getId();
        if (id == R.id.customerServiceItem) {
            // Two analytics events are recorded before the customer-service screen opens.
            StatService.onEvent(getContext(), "mine_CustomerServiceCenter", "点击客服中心");
            BaseRequestUtils.Companion.addEvent(UserInfoUtils.getUserPhone(), "客服中心", "点击");
            CallCenterActivity.StartCallCenterActivity(mContext);
        } else if (id == R.id.consumeItem) {
            ConsumeListActivity.startConsumeListActivity(mContext);
        } else if (id == R.id.inviteFriendItem) {
            // Opens the share screen by route path with shareType 1 as an extra.
            ARouter.getInstance()
                    .build("/share/ShareActivity")
                    .withInt("shareType", 1)
                    .navigation();
        } else if (id == R.id.my_wallet) {// 我的钱包
            ARouter.getInstance()
                    .build("/user/WalletActivity").navigation();
        } else if (id == R.id.myGetRedBag) {// 我抢到的红包
            ARouter.getInstance()
                    .build("/core/OtherHtmlActivity")
                    .withString("title", "WEB_HTML_TITLE_HIDDEN")
                    .withString("url", UrlSum.MY_GET_REDBAGS)
                    .navigation();
        } else if (id == R.id.userPhoto) {
            // 点击头像不做处理
        } else if (id == R.id.messageNotification) {      // 消息中心
            ARouter.getInstance()
                    .build("/user/MsgCenterActivity").navigation();
        } else if (id == R.id.setting) {
            SettingActivity.StartSettingActivity(mContext);
        } else if (id == R.id.bind_bank_ll) {             // 绑定银行卡
            ToastUtils.show("暂未更新，敬请期待！");
        } else if (id == R.id.my_integral) {              // 我的积分
            ToastUtils.show("暂未更新，敬请期待！");
        } else if (id == R.id.Identification_Card_ll) {   // 证卡
            ARouter.getInstance()
                    .build("/core/OtherHtmlActivity")
                    .withString("title", "证卡")
                    .withString("url", UrlSum.XIKE_CARD)
                    .navigation();
        } else if (id == R.id.my_order) {    // 我的订单
            ARouter.getInstance()
                    .build("/core/OtherHtmlActivity")
                    .withString("title", "WEB_HTML_TITLE_HIDDEN")
                    .withString("url", UrlSum.MYORDER)
                    .navigation();
        } else if (id == R.id.my_discount) { // 我的优惠卷
            ARouter.getInstance()
                    .build("/user/MyDiscountCouponActivity").navigation();
        } else if (id == R.id.tv_user_name) {//登录
            // Reached only after the gate above has confirmed a login, and the callback body is
            // empty, so nothing here reacts to the outcome of this check.
            CoreUser.checkIsLogin(mContext, false, new CusAction() {
                @Override
                public void onNext(Object object) {

                }
            });
        } else if (id == R.id.view_super_member) {//超级会员
            // Depends on the flag set by superMemberShow; while it is false, for example before
            // the first response arrives, the tap does nothing.
            if (AppConfig.isSuperMember) {
                String url = CoreBuildConfig.SUPER_MEMBER_DETAIL;
                openSuperMemberH5(getActivity(), url);
            }
        } else if (id == R.id.my_ccbWallet) { //贵州通会员卡钱包
            CloudCardRouterMgr.get().startCBBWallet(getActivity());
        } else if (id == R.id.my_kaili) {
            ARouter.getInstance().build("/buscard/KaiLiSignSettingActivity").navigation();
        } else if (id == R.id.city_coupon_des) {
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                    .withString("title", "各地乘车优惠说明")
                    .withString("url", CoreBuildConfig.CITYCOUPONDES)
                    .navigation();
        }
    }

    /**
     * 打开超级会员
     *
     * @param activity
     * @param url
     */
    private void openSuperMemberH5(Activity activity, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) return;
        String userName = CoreUser.getUserName();
        String token = CoreUser.getToken();
        String deviceId = PhoneUtil.getIdentifier();
        String cityName = CoreCity.getLocationCity();
        if (url.contains("?")) {
            url = url + "&username=" + userName + "&udid=" + deviceId + "&Gtoken=" + token + "&city=" + cityName + "&platform=android";
        } else {
            url = url + "?username=" + userName + "&udid=" + deviceId + "&Gtoken=" + token + "&city=" + cityName + "&platform=android";
        }
        RouterLink.jumpByType(activity, 0, url, null);
    }

    /**
     * 更换头像PopuWindow回调事件
     *
     * @param v
     */
    @Override
    public void setOnItemClick(View v) {
        // Handles the three pop-up items: camera, album and cancel. The camera and album branches
        // each check a stored consent flag before opening.
        int id = v.getId();
        if (id == R.id.pop_user_photo_camera) {
            // true is given as the fallback, so the direct camera path is taken unless the stored
            // flag reads false.
            Boolean agreenCamera = (Boolean) SharedPreferencesUtil.getInstance().getData("has_agreen_camera", true);
            if (agreenCamera) {
                // Kept in a field because the camera result for code REQUEST_CODE_TAKE_PHOTO reads this
                // URI back in onActivityResult.
                mPhotoUri = PhotoUtils.picsavedUriCompat(getActivity());
                PhotoUtils.openCameraForFragment(this, mPhotoUri, AppConfig.REQUEST_CODE_TAKE_PHOTO);
            } else {
                // Only when showJumpSettingDialog returns true is the flag stored as true and the
                // camera opened; otherwise nothing more happens on this tap.
                PermissionMgr permissionMgr = new PermissionMgr(getActivity());
                boolean hasCamera = permissionMgr.showJumpSettingDialog(getActivity(), "相机权限获取失败\n如需继续使用，请在系统设置中开启该权限", Manifest.permission.CAMERA);
                if (hasCamera) {
                    SharedPreferencesUtil.getInstance().putData("has_agreen_camera", true);
                    mPhotoUri = PhotoUtils.picsavedUriCompat(getActivity());
                    PhotoUtils.openCameraForFragment(this, mPhotoUri, AppConfig.REQUEST_CODE_TAKE_PHOTO);
                }
            }
        } else if (id == R.id.pop_user_photo_album) {
            // Same pattern as the camera branch, with its own key and the storage permission.
            Boolean agreenAlbum = (Boolean) SharedPreferencesUtil.getInstance().getData("has_agreen_album", true);
            if (agreenAlbum) {
                PhotoUtils.openAlbumForFragment(this);
            } else {
                PermissionMgr permissionMgr = new PermissionMgr(getActivity());
                boolean hasReadStorage = permissionMgr.showJumpSettingDialog(getActivity(), "存储权限获取失败\n如需继续使用，请在系统设置中开启该权限", Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasReadStorage) {
                    SharedPreferencesUtil.getInstance().putData("has_agreen_album", true);
                    PhotoUtils.openAlbumForFragment(this);
                }
            }
        } else if (id == R.id.pop_user_photo_cancel) {
            // Dismissing is skipped when the pop-up is absent or the activity is gone or
            // finishing.
            if (userPhotoPopwindow != null && getActivity() != null && !getActivity().isFinishing()) {
                userPhotoPopwindow.dismiss();
            }
        }
    }

    /**
     * 处理拍照、相册、裁剪及权限设置返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass runs first so its own result handling is kept before the cases below.
        super.onActivityResult(requestCode, resultCode, intent);
        // REQUEST_CODE_TAKE_PHOTO is the code passed to openCameraForFragment here. The camera
        // writes into mPhotoUri, so the URI is passed and the intent is not.
        // REQUEST_CODE_PCIK_PHOTO passes the returned intent instead.
        // resultCode goes through unchanged, so the presenter handles cancellation for both.
        switch (requestCode) {
            case AppConfig.REQUEST_CODE_TAKE_PHOTO:
                mPresenter.updateAvatar(this, mPhotoUri, requestCode, resultCode, null);
                break;
            case AppConfig.REQUEST_CODE_PCIK_PHOTO:
                mPresenter.updateAvatar(this, null, requestCode, resultCode, intent);
                break;
            case AppConfig.REQUEST_CODE_CLIP_IMG:
                // Only a RESULT_OK clip result is used; the intent is dereferenced directly, so
                // such a result must carry an intent with the "CLIPED_IMG" bitmap extra.
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = (Bitmap) intent.getParcelableExtra("CLIPED_IMG");
                    // 上传头像
                    mPresenter.clipUserPhoto(bitmap);
                }
                break;
            // On return with this request code the camera opens only if CAMERA permission is now
            // granted, using a fresh URI stored as in the pop-up path; without the permission the
            // result is ignored.
            case 256:
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    mPhotoUri = PhotoUtils.picsavedUriCompat(getActivity());
                    PhotoUtils.openCameraForFragment(this, mPhotoUri, AppConfig.REQUEST_CODE_TAKE_PHOTO);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initPresenter, so no EventBus callbacks reach this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听用户是否登录成功，显示用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEntity) {
        // true leads to the logged-in refresh and false to the reset view; delivery on the main
        // thread lets both touch views directly.
        boolean login = loginEntity.isLogin();
        if (login) {
            userLogin();
        } else {
            userLogOut();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshImageEvent(RefreshImageEvent refreshImageEvent) {
        // Reloads the avatar from the stored values, so whoever posts this event is expected to
        // have saved the new image first.
        updateUserPhoto();
    }

    @Subscribe
    public void getEvent(EventModel model) {
        // Only events tagged "EVENT_MSG_CENTER_COUNT" are handled. Their obj is cast to MsgState,
        // and a null obj counts as 0 unread, which hides the dot.
        if ("EVENT_MSG_CENTER_COUNT".equals(model.what)) {
            MsgState msgState = (MsgState) model.obj;
            int unread = 0;
            if (msgState != null) {
                unread = msgState.getUnread();
            }
            showMsgReadState(unread);
        }
    }

// ---------------------------------------登录，登出 相关函数------------------------------------------------------

    /**
     * 用户登录成功后，请求接口获取相关信息
     */
    private void userLogin() {
        // Same refresh steps as onResume apart from cloud-card count and super-member status, plus
        // reloading the avatar and sending the push id to the server.
        showUserName(UserInfoUtils.getUserPhone());
        initBindBankNumber(getUserName());
        queryMsgReadState();
        updateUserPhoto();
        /**
         * pushid刷新到服务器
         */
        PushServiceManager.getInstance().pushIdRefresh2Server(CoreApplication.context);
    }

    /**
     * 更新用户图片
     */
    private void updateUserPhoto() {
        // Prefers the base64 avatar saved by setUserPhoto under "userPhoto" and decodes it to
        // bytes. Only when that is empty does it fall back to the image address under "headerimg".
        // If both are empty, the current image is left as it is.
        String localPhoto = (String) SharedPreferencesUtil.getInstance().getData("userPhoto", "");
        if (!TextUtils.isEmpty(localPhoto)) {
            byte[] photo = PhotoUtils.base64ToByte(localPhoto);
            ImageLoader.load(mContext, userPhoto, photo).asBitmap().circleTransform().errorHolder(R.drawable.user_header);
        } else {
            String headerimg = (String) SharedPreferencesUtil.getInstance().getData("headerimg", "");
            if (!TextUtils.isEmpty(headerimg)) {
                ImageLoader.load(mContext, userPhoto, headerimg).circleTransform().errorHolder(R.drawable.user_header);
            }
        }
    }

    /**
     * 用户登出处理相关函数
     */
    private void userLogOut() {
        // Resets the name line, cloud-card count, unread dot and avatar. The bank count still goes
        // through initBindBankNumber, so it shows "0" only when the user id is empty and otherwise
        // requests the count.
        mUserNanme.setText("登录/注册");
        user_name_icon.setVisibility(View.VISIBLE);
        initBindBankNumber(getUserName());
        ImageLoader.load(mContext, userPhoto, R.drawable.user_header).ignoreError();
        mCloundCardCount.setText("0");
        mMessageNumber.setVisibility(View.GONE);
    }

// ---------------------------------------登录，登出 相关函数 end------------------------------------------------------

// ---------------------------------------MView start------------------------------------

    @Override
    public void showLoading(String msg) {
    }

    /**
     * Together with showLoading, an empty body, so presenter calls show no loading indicator on
     * this page.
     */
    @Override
    public void stopLoading() {
    }

    @Override
    /**
     * 展示绑定银行卡的数量
     */
    public void showBindBankCard(int number) {
        // Zero and negative counts both display "0"; for example -1 shows "0" and 3 shows "3".
        if (number > 0) {
            mBindBankNumber.setText(number + "");
        } else {
            mBindBankNumber.setText("0");
        }

    }

    /**
     * 展示用户圆形头像
     *
     * @param photoBase64
     */
    @Override
    public void setUserPhoto(String photoBase64) {
        // A non-empty base64 string is decoded, shown as a circle and saved under "userPhoto",
        // which is the key updateUserPhoto reads first. An empty string keeps the current image.
        // The pop-up is dismissed in both cases.
        if (!TextUtils.isEmpty(photoBase64)) {
            byte[] log_photo = PhotoUtils.base64ToByte(photoBase64);
            ImageLoader.load(mContext, userPhoto, log_photo).asBitmap().circleTransform().errorHolder(R.drawable.user_header);
            // 存base64到本地
            SharedPreferencesUtil.getInstance().putData("userPhoto", photoBase64);
        }
        if (userPhotoPopwindow != null) {
            userPhotoPopwindow.dismiss();
        }
    }

    /**
     * 显示用户未读消息
     *
     * @param count
     */
    @Override
    public void showMsgReadState(int count) {
        // Only toggles the dot's visibility; unlike the locally stored count path, no number is
        // written into it.
        if (count > 0) {
            mMessageNumber.setVisibility(View.VISIBLE);
        } else {
            mMessageNumber.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------MView end--------------------------------------------------------

    private void getUserInfo() {
    }
}
