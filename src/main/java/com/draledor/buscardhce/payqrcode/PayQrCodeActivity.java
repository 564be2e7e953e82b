/*
 * Shows the bus-ride QR code for the card bound to the current location city, in one of three
 * modes held in qrCodeType: a member-wallet code, a cloud-card code, or a WeChat withholding code.
 * initView picks the mode through checkCity or confirmQrCodeType, then handleHealthCodeShow starts
 * the first fetch, which may first wait for a location fix. getQrCodeMsg re-reads the card config
 * and, in cloud-card mode only, checks the user and the balance before getQrData and getQrCode
 * request the code. Their callbacks draw it through processQrCode or processKaiLiQrCode and
 * restart a 60-second countdown whose onFinish fetches again. Certain server error codes go
 * through the main-thread handler to an unpaid-order panel or an expiry dialog, and paying that
 * order sends the handler back to wallet mode, while ads, a floating ball from EventBus and the
 * saved QR zoom step run alongside.
 */
package com.draledor.buscardhce.payqrcode;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draledor.buscardhce.widget.HealthBanner;
import com.draledor.entity.CCBQrCodeBean;
import com.draledor.entity.HealthQRCodeInfo;
import com.draledor.entity.QueryOnlineMoneyBean;
import com.draledor.entity.ValidateUserBean;
import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.pay.util.MakeOrderNum;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.MyCountDownTimer;
import com.draledor.util.Util;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.base.BasicActivity;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LocationUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.TimeUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.view.SelectPayTypePopupWindow;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.locationsdk.OnLocationCallback;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.network.callback.ForceCacheResponseCallback;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.response.entity.CloudCardResult;
import com.draledor.xike.network.util.DesUtil;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.network.util.MD5Util;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.http.AdRequestApi;
import com.draledor.xike.newcore.model.FloatbalEvent_v2;
import com.draledor.xike.newcore.utils.AdTrackHelper;
import com.draledor.xike.newcore.utils.AreaCodeToNameUtil;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.utils.DensityUtil;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.newcore.widgets.PayQrImageView;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.newcore.widgets.floatball.DragViewGroup;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.draledor.xike.payplug.DraledorPayTask;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.StrUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayQrCodeActivity extends BasicActivity implements View.OnClickListener, MyCountDownTimer.onDownTimeListener {

    /**
     * 二维码刷新倒计时时长，60秒
     */
    public static final long COUNT_DOWN_TIMER_DOWNTIME = 60 * 1000;
    /**
     * Two alternative panels: initNoPayView shows the unpaid-order card and hides the QR card, and
     * message 2069 or a parse failure swaps them back.
     */
    private CardView qrCode_cardview, no_pay_cardview;
    /**
     * 倒计时间隔1秒
     */
    public static final long COUNT_DOWN_TIMER_SPACETIME = 1000;
    /**
     * Fields of the unpaid-order card, filled from the first order that initNoPayView parses.
     */
    private TextView tv_order_id, tv_order_time, tv_order_line, tv_order_amount, tv_order_reason;
    /**
     * Bound to the main looper so network callbacks can post UI work here; every message is passed
     * on to handleToMessage, which switches on message.what.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleToMessage(msg);
        }
    };
    /**
     * Retry counter shared by the QR requests of every mode. Success resets it to 0 and each
     * failure adds one, so with the check count < 3 a request is sent at most four times (at
     * counts 0, 1, 2 and 3) before the error image is shown.
     */
    private int count = 0;
    /**
     * Posted in onResume and removed in onStop; while posted it re-posts itself every
     * COUNT_DOWN_TIMER_DOWNTIME milliseconds.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, COUNT_DOWN_TIMER_DOWNTIME);
        }
    };
    /**
     * Host view for the floating ball ad placed by setFloatBallData.
     */
    private DragViewGroup dragViewGroup1;

    /**
     * QR zoom step, kept within 0..2 by the add and reduce buttons; read from DataHolder in
     * initView and written back in onDestroy, so the choice carries over to the next visit.
     */
    private int QrCodeController = 1;// 默认100%

    /**
     * Brightness is set to 255 so the code is as bright as possible for a scanner. Registering
     * with EventBus here is what lets setFloatBallData receive events, and onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qr_code1);
        //防截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
        EventBus.getDefault().register(this);
        PhoneUtil.setLight(this, 255);
        TrackRouterMgr.get().postClickLocation(getResources().getString(R.string.CardTrade_QRcode));
    }

    /**
     * Binds views and click handlers and applies the saved zoom without animation. It then picks
     * the QR mode and starts the first fetch through checkCity, and finally requests the ads. The
     * title uses the location city with the character 市 removed.
     */
    private void initView() {
        Log.e("meishu_LEOLEO", "initView");
        activityBg = findViewById(R.id.activity_pay_qr_code);
        title = findViewById(R.id.title_text);
        dragViewGroup1 = findViewById(R.id.dragViewGroup1);
        ivPayQrCode = findViewById(R.id.pay_qrCode);
        tvOnlineBalance = findViewById(R.id.tv_pay_balance);
        qrPercentView = findViewById(R.id.qr_percent);
        mAdViewOne = findViewById(R.id.ad_view);
        qrCodeTitle = findViewById(R.id.qrcode_title);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.reduce).setOnClickListener(this);
        findViewById(R.id.refresh_qr).setOnClickListener(this);
        findViewById(R.id.eye).setOnClickListener(this);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.rl_switch_type).setOnClickListener(this);
        findViewById(R.id.ll_ccb_wallet).setOnClickListener(this);
        eyeView = findViewById(R.id.eye);
        ivPayQrCode.setOnClickListener(this);
        QrCodeController = DataHolder.getInstance().get("QrCodeController", 1);

        // Duration 0 makes the animation from scale 0 land on the saved scale at once, so the code
        // opens at its saved size without a visible zoom.
        setQrPercentView(QrCodeController);

        //联名卡代扣
        ll_cloud = findViewById(R.id.ll_cloud);
        ll_ccb = findViewById(R.id.ll_ccb);
        rl_switch_type = findViewById(R.id.rl_switch_type);
        tv_type = findViewById(R.id.tv_type);
        iv_type = findViewById(R.id.iv_type);
        tv_validity = findViewById(R.id.tv_validity);
        rl_switch_type.setOnClickListener(this);
        qrCode_cardview = findViewById(R.id.qrCode_cardview);
        no_pay_cardview = findViewById(R.id.no_pay_cardview);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_order_time = findViewById(R.id.tv_order_time);
        tv_order_line = findViewById(R.id.tv_order_line);
        tv_order_amount = findViewById(R.id.tv_order_amount);
        tv_order_reason = findViewById(R.id.tv_order_reason);
        tv_pay_ccb = findViewById(R.id.tv_pay_ccb);
        tv_pay_ccb.setOnClickListener(this);

        tv_open_wx = findViewById(R.id.tv_open_wx);
        rl_no_wx = findViewById(R.id.rl_no_wx);
        String city = CoreCity.getLocationCity().replace("市", "");
        title.setText(String.format("%s公交乘车码", city));
        // checkCity sets qrCodeType and, through handleHealthCodeShow, sends the first QR request.
        checkCity();
        getADs();
    }

    /**
     * Dispatches taps by view id. The zoom buttons change QrCodeController before animating, so
     * add at step 1 stores 2 and animates from 100% to 120%; at the limits (2 for add, 0 for
     * reduce) the tap is ignored. A tap on the code itself and the refresh button both go through
     * the 3-second throttle in refreshQRCode.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            onBack();
        } else if (view.getId() == R.id.pay_qrCode) {
            refreshQRCode();
        } else if (view.getId() == R.id.add) {
            if (QrCodeController < 2)
                setQrPercentAndAnim(++QrCodeController, true);
        } else if (view.getId() == R.id.reduce) {
            if (QrCodeController > 0)
                setQrPercentAndAnim(--QrCodeController, false);
        } else if (view.getId() == R.id.refresh_qr) {
            refreshQRCode();
        } else if (view.getId() == R.id.eye) {
            // setOnlineBalance reads isShowMoney before the next line flips it, so these two
            // statements must stay in this order: with isShowMoney true the amount is hidden and
            // the flag becomes false.
            setOnlineBalance(true);
            isShowMoney = !isShowMoney;
        } else if (view.getId() == R.id.recharge) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("defaultCardMsg", cloudCardConfig);
            bundle.putString("fileName", getFileName());
            // The card's area name is converted to a city code for the recharge screen.
            bundle.putString("card_city_code", AreaCodeToNameUtil.NameToCode(cloudCardConfig.getCloudcardAreacode()));
            RouterLink.jumpTo(PayQrCodeActivity.this, "/pay/OnlineAmountActivity", bundle);
        } else if (view.getId() == R.id.rl_switch_type) {
            // idCard is 1 only when the card's area code equals 凯里市; it is passed to the pay type
            // popup.
            boolean isKalRealName = cloudCardConfig.getCloudcardAreacode().equals("凯里市");
            int idCard = 0;
            if (isKalRealName) {
                idCard = 1;
            }
            SelectPayTypePopupWindow window = new SelectPayTypePopupWindow(
                    PayQrCodeActivity.this, qrCodeType, idCard, new SelectPayTypePopupWindow.OnClickItemListener() {
                @Override
                public void onSelectCCB() {
                    // For this area the wallet choice means WeChat withholding mode (2). When
                    // kaili_sign is 1, kaili_last_check is stored as 0 so checkCity reopens in
                    // mode 2 next time, and a code is fetched; otherwise the not-opened panel is
                    // shown and the countdown stops. The early return skips the shared fetch at
                    // the end.
                    boolean isKaili = cloudCardConfig.getCloudcardAreacode().equals("凯里市");
                    if (isKaili) {
                        int signStatus = (int) SharedPreferencesUtil.getInstance().getData("kaili_sign", 0);
                        qrCodeType = 2;
                        if (signStatus == 1) {
                            SharedPreferencesUtil.getInstance().putData("kaili_last_check", 0);
                            getQrCodeMsg(CoreCity.isHealthCodeEnable());
                        } else {
                            showNoOpenKailiWx();
                        }
                        showPayTypeView();
                        return;
                    } else {
                        // Other areas switch to wallet mode (0) and fetch below.
                        qrCodeType = 0;
                        showPayTypeView();
                    }
                    getQrCodeMsg(CoreCity.isHealthCodeEnable());
                }

                @Override
                public void onSelectCloud() {
                    // Stores 1 under the card code's CCB_pay_type key and sets kaili_last_check to
                    // 1, so checkCity picks cloud-card mode on the next visit. The not-opened
                    // panel is hidden because only mode 2 uses it.
                    SharedPreferencesUtil.getInstance().putData(cloudCardConfig.getCloudcardCode() + "CCB_pay_type", 1);
                    rl_no_wx.setVisibility(View.GONE);
                    SharedPreferencesUtil.getInstance().putData("kaili_last_check", 1);
                    qrCodeType = 1;
                    showPayTypeView();
                    getQrCodeMsg(CoreCity.isHealthCodeEnable());
                }
            });
            window.show(activityBg);
        } else if (view.getId() == R.id.ll_ccb_wallet) {
            // The wallet screen opens only once ccbQrCodeBean has been filled by a wallet or
            // withholding code or by an unpaid order.
            if (ccbQrCodeBean != null) {
                RouterLink.jumpTo(PayQrCodeActivity.this, "/buscard/WalletActivity")
                        .put("validity_date",ccbQrCodeBean.getExpireDate())
                        .put("city_code",cloudCardConfig.getCloudcardAreacode());
            }
        } else if (view.getId() == R.id.tv_pay_ccb) {
            // Pays the unpaid order held in ccbQrCodeBean, which initNoPayView set.
            addOrder(ccbQrCodeBean);
        }else if (view.getId() == R.id.tv_open_wx) {
            // Sends the user to card selection with cloudFrom set to klqrcode and closes this
            // screen.
            RouterLink.jumpTo(PayQrCodeActivity.this, "/buscard/NewSelectCardActivity")
                    .put("cloudFrom","klqrcode");
            finish();
        }
    }

    /**
     * The eye button passes isClick true: the current isShowMoney then means "hide now", because
     * the caller flips the flag afterwards. A balance refresh passes false, which keeps the
     * current visibility. Trace: isShowMoney starts true, so the first balance load shows ¥ plus
     * the fen amount converted to yuan. An eye tap then shows **** and sets the flag false, and
     * the next refresh keeps the amount hidden.
     */
    private void setOnlineBalance(boolean isClick) {
        boolean isHidden = isClick ? isShowMoney : !isShowMoney;
        if (isHidden) {
            eyeView.setImageResource(R.drawable.cloud_card_close_eye);
            tvOnlineBalance.setText("****");
        } else {
            tvOnlineBalance.setText("¥" + MoneyUtil.fenToYuan(onLineMoney) + "元");
            eyeView.setImageResource(R.drawable.cloud_card_open_eye);
        }
    }


    /**
     * 二维码缩放比例
     *
     * @param QrCodeController 0:80% 1:100% 2:120%
     */
    private void setQrPercentView(int QrCodeController) {
        // 设置显示比例
        qrPercentView.setText(QrCodeController == 0 ? "80%" : QrCodeController == 1 ? "100%" : QrCodeController == 2 ? "120%" : "");

        // A step outside 0..2 gives an empty label and a scale of 0.
        startAnim(0, 0f, QrCodeController == 0 ? 0.8f : QrCodeController == 1 ? 1.0f : QrCodeController == 2 ? 1.2f : 0f);
    }

    /**
     * The parameter shadows the field, so the step back below changes only the local copy and
     * QrCodeController keeps its new value. Example for add from 1: the caller stores 2, scaleTo
     * is 1.2, the local value drops back to 1, scaleFrom is 1.0, and the code grows from 1.0 to
     * 1.2 over 500 ms.
     */
    private void setQrPercentAndAnim(int QrCodeController, boolean isAdd) {
        // 设置显示比例
        qrPercentView.setText(QrCodeController == 0 ? "80%" : QrCodeController == 1 ? "100%" : QrCodeController == 2 ? "120%" : "");

        final float scaleTo = QrCodeController == 0 ? 0.8f : QrCodeController == 1 ? 1.0f : QrCodeController == 2 ? 1.2f : 0f;

        // isAdd means the step just rose by one, so undoing that change gives the previous step to
        // animate from.
        if (isAdd) {
            QrCodeController -= 1;
        } else {
            QrCodeController += 1;
        }

        final float scaleFrom = QrCodeController == 0 ? 0.8f : QrCodeController == 1 ? 1.0f : QrCodeController == 2 ? 1.2f : 0f;

        startAnim(500, scaleFrom, scaleTo);
    }


    /**
     * Cancels any running scale animation first, so an old and a new animator do not drive scaleX
     * or scaleY of the QR view at the same time. It then animates both axes together over the same
     * duration.
     */
    private void startAnim(int duration, float scaleFrom, float scaleTo) {
        if (animatorX != null && animatorX.isRunning()) {
            animatorX.cancel();
        }

        if (animatorY != null && animatorY.isRunning()) {
            animatorY.cancel();
        }
        animatorX = ObjectAnimator.ofFloat(ivPayQrCode, "scaleX", scaleFrom, scaleTo);
        animatorY = ObjectAnimator.ofFloat(ivPayQrCode, "scaleY", scaleFrom, scaleTo);
        animatorX.setDuration(duration);
        animatorY.setDuration(duration);
        animatorX.start();
        animatorY.start();
    }



    /**
     * Sets the ad height to one sixth of the display width. After a 200 ms delay it gives the text
     * block the height left below it. Example on a 3x screen: content 2000 px, block top 900,
     * title 150, 30 dp = 90 and ad 180 give 680 px, which is above the 120 dp (360 px) floor.
     */
    private void adjustSize() {
        View mTextView = findViewById(R.id.text_layout);
        final View view = mTextView;
        ViewGroup.LayoutParams lp = mAdViewOne.getLayoutParams();
        lp.height = DensityUtil.getDisplayWidth() / 6;
        mAdViewOne.requestLayout();
        // Delayed so that getTop and getHeight report measured values rather than 0 from before
        // the first layout pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int topY = view.getTop();
                int fullScreenHeight = getWindow().getDecorView().findViewById(android.R.id.content).getHeight();
                int titleHeight = findViewById(R.id.title_rl).getHeight();
                int mAdViewOneHeight = mAdViewOne.getHeight();
                int tempHeight = fullScreenHeight - topY - titleHeight - DensityUtil.dip2px(30) - mAdViewOneHeight;
                // The block keeps at least 120 dp even when the title and the ad take most of the
                // screen.
                tempHeight = Math.max(DensityUtil.dip2px(120), tempHeight);
                view.getLayoutParams().height = tempHeight;
                view.requestLayout();
            }
        }, 200);
    }


    /**
     * Banner ad view for position YC01, filled by getBannerAd.
     */
    private AdViewX mAdViewOne;

    /**
     * Both maps key an ad id to a millisecond timestamp written in onAdStart, the show time and
     * the time the position became visible. onAdEnd reads them to post a duration event.
     */
    private Map<Long, Long> adShowMap = new HashMap<>();
    private Map<Long, Long> adLifeMap = new HashMap<>();

    /**
     * Fallback visibility time that onAdEnd uses when adLifeMap has no entry for the ad.
     */
    private long adPosVisibleTimeStamp;

    /**
     * Set only once the background ad bitmap has been applied. Until then onAdStart and onAdEnd do
     * nothing, so no timing is reported for an ad that never appeared.
     */
    private boolean isLoadSuccess;

    /**
     * Latest location fix from startLocation, sent with the health code query; stays null when
     * location was not started.
     */
    private LocationInfo locationInfo;
    /**
     * Online balance string from queryOnlineMoney, in fen; it is parsed as an integer to decide
     * whether a cloud-card code may be drawn.
     */
    private String onLineMoney;

    /**
     * Blocking dialog shown while the screen waits for the location fix.
     */
    private LoadingDialogFragment loading;

    /**
     * Prefetches the back-press ad into the cache, requests the SA03 floating ball and loads the
     * YC01 banner.
     */
    private void getADs() {
        getBackAdPre();
        AdEventLogic.getFloatBall("SA03");
        getBannerAd();
    }

    private void getBannerAd() {
        Log.e("LEOLEO_meishu", "getBannerAd");
        // Either callback may fill the banner. The YQ path uses only the first ad and ignores a
        // null or empty list, and nothing is done when there is no ad at all.
        AdEventLogic.getBannerAd("YC01", new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onCecAdShow(List<AdBean> list) {
                mAdViewOne.showCecAd(list);
            }

            @Override
            public void onYQAdShow(List<AdBean> list) {
                if (list != null && list.size() > 0) {
                    mAdViewOne.showYQ(list.get(0), CoreBuildConfig.YQ_SCAN_ID);
                }
            }

            @Override
            public void onNothingShow() {
            }
        });
    }


    /**
     * Decides qrCodeType before the first fetch. Cards named kaili show the type switch in both
     * branches. When kaili_sign is 1, a stored kaili_last_check of 0 picks withholding mode (2)
     * and any other value cloud-card mode (1); unsigned users get cloud-card mode. Other cards go
     * through confirmQrCodeType, which also updates the type views, and both paths end in
     * handleHealthCodeShow.
     */
    private void checkCity() {
        cloudCardConfig = CoreCloudCard.getDefaultCloudCard();
        if (cloudCardConfig.getCardname().equals("kaili")) {
            int signStatus = (int) SharedPreferencesUtil.getInstance().getData("kaili_sign", 0);
            int lastCheckStatus = (int) SharedPreferencesUtil.getInstance().getData("kaili_last_check", 0);
            if (signStatus == 1) {
                Log.e("LEOLEO", "凯里已签约");
                rl_switch_type.setVisibility(View.VISIBLE);
                qrCodeType = lastCheckStatus == 0 ? 2 : 1;
            } else {
                Log.e("LEOLEO", "凯里未签约");
                rl_switch_type.setVisibility(View.VISIBLE);
                qrCodeType = 1;
            }
            showPayTypeView();
        } else {
            confirmQrCodeType();
        }
        handleHealthCodeShow();
    }


    /**
     * Starts a location fix only when the health code is enabled, location is accessible, and fine
     * or coarse location permission is granted. Every other case fetches at once with the health
     * code off, which draws the code in black.
     */
    private void handleHealthCodeShow() {
        if (CoreCity.isHealthCodeEnable()) {
            if (!LocationUtils.isLocationAccessable(this)) {
                getQrCodeMsg(false);
            } else if (ActivityCompat.checkSelfPermission(PayQrCodeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PayQrCodeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                getQrCodeMsg(false);
            } else {
                startLocation();
            }
        } else {
            getQrCodeMsg(false);
        }
    }

    /**
     * Back is disabled on the loading dialog so the user waits for the fix. The listener removes
     * itself on its first callback, so later fixes do not trigger another fetch. It stores the fix
     * for queryHealthBindInfo before calling getQrCodeMsg.
     */
    private void startLocation() {
        loading = LoadingDialogFragment.builder();
        loading.setText("请稍后...");
        loading.setBackKeyAction(LoadingDialogFragment.KEYBACK_DISABLE);
        loading.show(PayQrCodeActivity.this);
        LocationRouterMgr.get().addOnLocationListener(new OnLocationCallback() {
            @Override
            public void onLocation(LocationInfo locationInfo) {
                PayQrCodeActivity.this.locationInfo = locationInfo;
                LocationRouterMgr.get().removeOnLocationListener(this);
                if (loading != null) {
                    loading.hide();
                }
                getQrCodeMsg(CoreCity.isHealthCodeEnable());
            }
        });
        LocationRouterMgr.get().startLocation();
    }

    /**
     * Each fetch starts with getDefaultMsg, which picks the card for the location city again and
     * may finish the activity; the null check stops the fetch in that case. Wallet (0) and
     * withholding (2) modes go straight to getQrData. Cloud-card mode first validates the user and
     * then checks the balance. A validation failure only shows its message and passes the error
     * code to CoreCloudCard.judgeStates, and no code is drawn.
     */
    private void getQrCodeMsg(boolean healthCodeEnable) {
        getDefaultMsg();
        if (cloudCardConfig == null) {
            return;
        }
        if (qrCodeType == 0 || 2 == qrCodeType) {
            getQrData(healthCodeEnable);
        } else {
            HceHttpRequest.validateUser(new JsonResponseCallback<ValidateUserBean.DataBean>() {
                @Override
                public void onSuccess(ValidateUserBean.DataBean response) {
                    queryOnlineMoney(healthCodeEnable);
                }

                @Override
                public void onFailure(HttpError error, Throwable throwable) {
                    super.onFailure(error, throwable);
                    ToastUtils.showShort(error.getMessage());
                    CoreCloudCard.judgeStates(error.getErrorCode(), error.getMessage());
                }
            });
        }
    }

    /**
     * Stores the balance and redraws its label, then draws a code only when the amount is
     * positive. Example: "150" parses to 150 fen and continues to getQrData, while "0", a negative
     * value or non-integer text shows the card_error image instead. The recharge button is hidden
     * for account type "1".
     */
    private void queryOnlineMoney(boolean healthCodeEnable) {
        CoreCloudCard.getOnlineMoney(new CoreCloudCard.OnlineMoneyCallback() {
            @Override
            public void onSuccess(QueryOnlineMoneyBean.Data response) {
                if (response == null) {
                    ToastUtils.show("网络请求失败，请检查网络后重试");
                    return;
                }
                onLineMoney = response.getMoney();
                setOnlineBalance(false);
                try {
                    if (Integer.parseInt(onLineMoney) > 0) {
                        getQrData(healthCodeEnable);
                        findViewById(R.id.recharge).setVisibility(CoreCloudCard.getCurrentCardAccType().equals("1") ? View.GONE : View.VISIBLE);
                    } else {
                        GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                }
            }

            @Override
            public void onRefunding(String status) {
                // Status "9" offers a dialog that leads to the refund page; any other refunding
                // status shows a dialog whose button closes this screen.
                if (!TextUtils.isEmpty(status) && status.equals("9")) {
                    CoreCloudCard.showDialog(PayQrCodeActivity.this, "温馨提示", "您的退款申请已通过审核，请前往退款申请页面确认实际退款金额", "立即前往", new CoreCloudCard.dialogBtnClickCallBack() {
                        @Override
                        public void onClick(View v) {
                            RouterLink.jumpTo(PayQrCodeActivity.this, "/pay/RefundActivity");
                        }
                    });
                } else {
                    CoreCloudCard.showDialog(PayQrCodeActivity.this, "温馨提示", "您的云卡账户正在退款，暂时无法使用，如有疑问请联系客服。", "确认", new CoreCloudCard.dialogBtnClickCallBack() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * With the health code on, the QR colour comes from the health query: the colour name is
     * lower-cased and looked up in HealthResMap.colorMap. Any exception in that lookup, such as a
     * null name or an unmapped colour, falls back to black. A null response, a business or network
     * failure, or a disabled health code also draw black. Every path then loads the QRC01
     * background ad and passes the health info only when it was received.
     */
    private void getQrData(boolean healthCodeEnable) {
        if (healthCodeEnable) {
            HceHttpRequest.queryHealthBindInfo(locationInfo, new JsonResponseCallback<HealthQRCodeInfo>() {
                @Override
                public void onSuccess(HealthQRCodeInfo response) {
                    if (response != null) {
                        try {
                            String colorString = response.getColor();
                            Integer colorRes = HealthResMap.colorMap.get(colorString.toLowerCase());
                            getQrCode(getResources().getColor(colorRes));
                        } catch (Exception e) {
                            getQrCode(Color.BLACK);
                        }
                    } else {
                        getQrCode(Color.BLACK);
                    }
                    getBgAd(response);
                }

                @Override
                public void onBusinessFailure(HttpError error, Throwable throwable) {
                    super.onFailure(error, throwable);
                    ProgressBarHelper.hideProgress();
                    getQrCode(Color.BLACK);
                    getBgAd(null);
                }

                @Override
                public void onNetError(HttpError error, Throwable throwable) {
                    super.onNetError(error, throwable);
                    ProgressBarHelper.hideProgress();
                    getQrCode(Color.BLACK);
                    getBgAd(null);
                }
            }.silenceToast(true));
        } else {
            getQrCode(Color.BLACK);
            getBgAd(null);
        }
    }

    /**
     * Loads the QRC01 background ad. With no ad entries, health info present and the health code
     * enabled, the health banner is shown instead. When an ad exists, the title is hidden, the
     * close button switches to yk_paycode_backbg, and the first ad image is loaded at screen size
     * into the activity background. An ad list with no entries changes nothing.
     */
    private void getBgAd(HealthQRCodeInfo info) {
        AdRequestApi.getAd(Arrays.asList("QRC01"), new JsonResponseCallback<List<AdTypeList>>() {
            @Override
            public void onSuccess(List<AdTypeList> response) {
                //没有背景广告时显示健康码信息
                if ((response == null || response.size() == 0) && info != null && CoreCity.isHealthCodeEnable()) {
                    setHealthBanner(info.getRealName(), info.getColor(), info.getUpdateTime());
                } else if (response != null && response.size() != 0) {
                    List<AdBean> bean = response.get(0).getAppadOrderRespList();
                    if (bean == null || bean.size() <= 0) {
                        return;
                    }
                    title.setVisibility(View.GONE);
                    close.setBackgroundResource(R.drawable.yk_paycode_backbg);
                    final int viewWidth = Util.getScreenWidth(PayQrCodeActivity.this);
                    final int viewHeight = Util.getScreenHeight(PayQrCodeActivity.this);
                    bgAdBean = (bean.get(0));
                    Glide.with(PayQrCodeActivity.this)
                            .asBitmap()
                            .load(bgAdBean.getImgUrl())
                            .into(new SimpleTarget<Bitmap>(viewWidth, viewHeight) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    BitmapDrawable drawable = new BitmapDrawable(resource);
                                    // The drawable is applied, and timing starts, only on API 16
                                    // or later, the level where View.setBackground first exists.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        isLoadSuccess = true;
                                        onAdStart();
                                        activityBg.setBackground(drawable);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Called from onResume and when the background bitmap is ready. Both timestamps are set to the
     * current time and replace any earlier entry for the same ad id, so each resume starts a new
     * visible period.
     */
    private void onAdStart() {
        if (bgAdBean != null && isLoadSuccess) {
            adPosVisibleTimeStamp = System.currentTimeMillis();
            adShowMap.put(bgAdBean.getAdId(), System.currentTimeMillis());
            adLifeMap.put(bgAdBean.getAdId(), adPosVisibleTimeStamp);
        }
    }

    /**
     * Called from onStop. It posts the ad position, the business id and the four formatted times
     * (shown, hidden, position visible, position hidden) as one duration event.
     */
    private void onAdEnd() {
        if (bgAdBean != null && isLoadSuccess) {
            long showTime = adShowMap.get(bgAdBean.getAdId());
            long hideTime = System.currentTimeMillis();
            long posVisibleTime;
            // Without a visibility entry for this ad, the shared adPosVisibleTimeStamp is used
            // instead.
            if (adLifeMap.get(bgAdBean.getAdId()) == null) {
                posVisibleTime = adPosVisibleTimeStamp;
            } else {
                posVisibleTime = adLifeMap.get(bgAdBean.getAdId());
            }
            long posHideTime = System.currentTimeMillis();
            DebugLog.e("zfad", "onAdTracker " + bgAdBean.getAdId() + " " + bgAdBean.getAdPositName() + "\n "
                    + AdTrackHelper.formatDate(showTime) + " , " + AdTrackHelper.formatDate(hideTime) + " , "
                    + AdTrackHelper.formatDate(posVisibleTime) + " , " + AdTrackHelper.formatDate(posHideTime));
            TrackRouterMgr.get().postAdTimeEvent("" + bgAdBean.getAdPositName(), "" + bgAdBean.getBusinessId(),
                    AdTrackHelper.formatDate(showTime), AdTrackHelper.formatDate(hideTime),
                    AdTrackHelper.formatDate(posVisibleTime), AdTrackHelper.formatDate(posHideTime));
        }
    }

    /**
     * EventBus delivers this on the main thread, and it places the floating ball ad into
     * dragViewGroup1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setFloatBallData(FloatbalEvent_v2 floatbalEvent) {
        AdEventLogic.initPopFloatBall(floatbalEvent.getAdBean(), dragViewGroup1, this);
    }

    /**
     * Draws the code for the current mode in the given colour. Mode 0 hands off to getCCBQrCode.
     * Mode 1 asks the server for a code for the user's phone and draws it through
     * processKaiLiQrCode at 735 px for the 凯里市 area, or through processQrCode elsewhere. Mode 2
     * fetches the withholding code, saves it with its expiry date and draws it at 800 px. Retries
     * call this method again, so they read qrCodeType afresh.
     */
    private void getQrCode(int color) {
        if (qrCodeType == 0) {
            qrCodeTitle.setText("此二维码用于会员钱包支付");
            getCCBQrCode(color);
        } else if (qrCodeType == 1) {
            qrCodeTitle.setText(String.format("%s乘车", AreaCodeToNameUtil.takeBusDiscountStr(CoreCity.getLocationCity().replace("市", ""))));
            HceHttpRequest.genQrCode(CoreUser.getUserPhone(), "", new JsonResponseCallback<String>() {
                @Override
                public void onSuccess(final String showQRcode) {
                    count = 0;
                    if (cloudCardConfig.getCloudcardAreacode().equals("凯里市")) {
                        processKaiLiQrCode(showQRcode, color, 735);
                        return;
                    }
                    processQrCode(showQRcode, color);
                }

                @Override
                public void onBusinessFailure(HttpError error, Throwable throwable) {
                    super.onBusinessFailure(error, throwable);
                    GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                }

                @Override
                public void onOriginalResponse(String response) {
                    super.onOriginalResponse(response);
                }

                // Retries up to three more times through the shared count, then hides the progress
                // and shows card_error.
                @Override
                public void onFailure(HttpError error, Throwable throwable) {
                    super.onFailure(error, throwable);
                    if (count < 3) {
                        count = count + 1;
                        getQrCode(color);
                    } else {
                        ProgressBarHelper.hideProgress();
                        GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                    }
                }
            });
        } else if (qrCodeType == 2) {
            qrCodeTitle.setText(String.format("%s乘车", AreaCodeToNameUtil.takeBusDiscountStr(CoreCity.getLocationCity().replace("市", ""))));
            //代扣微信二维码
            HceHttpRequest.getWxQrCode(new JsonResponseCallback<CCBQrCodeBean>() {
                @Override
                public void onSuccess(final CCBQrCodeBean qrCodeBean) {
                    count = 0;
                    ProgressBarHelper.hideProgress();
                    if (qrCodeBean != null) {
                        ccbQrCodeBean = qrCodeBean;
                        tv_validity.setText(TimeUtil.formatDate(qrCodeBean.getExpireDate()));
                        processKaiLiQrCode(qrCodeBean.getQrCode(), color, 800);
                    }
                }

                @Override
                public void onBusinessFailure(HttpError error, Throwable throwable) {
                    super.onBusinessFailure(error, throwable);
                    GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                }

                @Override
                public void onOriginalResponse(String response) {
                    super.onOriginalResponse(response);
                }

                // The raw response body is parsed first. Code 000400003 posts message 2075 with
                // that body, which initNoPayView reads as plain data; any other code, or an empty
                // body, retries like the other modes.
                @Override
                public void onFailure(HttpError error, Throwable throwable) {
                    super.onFailure(error, throwable);
                    ProgressBarHelper.hideProgress();
                    String response = getOriginalResponse();
                    if (!TextUtils.isEmpty(response)) {
                        CloudCardResult jsonResult = GsonUtil.getInstance().fromJson(response, CloudCardResult.class);
                        if (jsonResult.code.equals("000400003")) {
                            Message message = new Message();
                            message.what = 2075;
                            message.obj = response;
                            handler.sendMessage(message);
                        } else {
                            if (count < 3) {
                                count = count + 1;
                                getQrCode(color);
                            } else {
                                ProgressBarHelper.hideProgress();
                                GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                            }
                        }
                    } else {
                        if (count < 3) {
                            count = count + 1;
                            getQrCode(color);
                        } else {
                            ProgressBarHelper.hideProgress();
                            GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * 会员钱包二维码
     *
     * @param color 二维码颜色
     */
    private void getCCBQrCode(int color) {
        // Wallet-mode request. Success saves the bean for the wallet screen and draws it through
        // processQrCode at 800 px. On failure, code 000400003 posts message 2070 with the raw
        // body, which initNoPayView treats as encrypted, and code 005000021 posts 2071. Other
        // errors retry through this same method and share the count.
        HceHttpRequest.getCCBQrCode(new JsonResponseCallback<CCBQrCodeBean>() {
            @Override
            public void onSuccess(final CCBQrCodeBean qrCodeBean) {
                count = 0;
                ProgressBarHelper.hideProgress();
                if (qrCodeBean != null) {
                    ccbQrCodeBean = qrCodeBean;
                    tv_validity.setText(TimeUtil.formatDate(qrCodeBean.getExpireDate()));
                    processQrCode(qrCodeBean.getQrCode(), color);
                }
            }

            @Override
            public void onBusinessFailure(HttpError error, Throwable throwable) {
                super.onBusinessFailure(error, throwable);
                GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
            }

            @Override
            public void onOriginalResponse(String response) {
                super.onOriginalResponse(response);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                ProgressBarHelper.hideProgress();
                if (error.getErrorCode().equals("000400003")) {
                    Message message = new Message();
                    message.what = 2070;
                    message.obj = getOriginalResponse();
                    handler.sendMessage(message);
                } else if (error.getErrorCode().equals("005000021")) {
                    //代扣已到期
                    handler.sendEmptyMessage(2071);
                } else {
                    if (count < 3) {
                        count = count + 1;
                        getCCBQrCode(color);
                    } else {
                        ProgressBarHelper.hideProgress();
                        GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
                    }
                }
            }
        });
    }

    /**
     * The last wallet or withholding code, or the first unpaid order from initNoPayView; read by
     * the wallet button and by addOrder.
     */
    private CCBQrCodeBean ccbQrCodeBean;

    /**
     * @param orderJsonStr 未支付订单的响应json
     * @param flag         true为明文 false 为加密
     */
    private void initNoPayView(String orderJsonStr, boolean flag) {
        // Swaps the QR card for the unpaid-order card and fills it from the first order in the
        // response data. With flag false the data field is a string that is 3DES-CBC-decrypted
        // with the MD5 of UrlSum.getKey before parsing. With flag true the data object is turned
        // back into JSON and parsed as a list. Boarding time uses formatDateHour for plain data
        // and formatDate for encrypted data. Any exception restores the QR card with the
        // card_error image, and an empty list leaves the order fields as they were.
        try {
            no_pay_cardview.setVisibility(View.VISIBLE);
            qrCode_cardview.setVisibility(View.GONE);
            CloudCardResult jsonResult = GsonUtil.getInstance().fromJson(orderJsonStr, CloudCardResult.class);
            List<CCBQrCodeBean> marketList;
            if (!flag) {
                String jsonData = DesUtil.des3DecodeCBC(MD5Util.MD5Encode(UrlSum.getKey()), (String) jsonResult.data);
                marketList = GsonTransUtils.fromJsonToList(jsonData, CCBQrCodeBean.class);
            } else {
                marketList = GsonTransUtils.fromJsonToList(GsonTransUtils.transToJsonStr(jsonResult.data), CCBQrCodeBean.class);
            }
            if (marketList != null && marketList.size() > 0) {
                ccbQrCodeBean = marketList.get(0);
                tv_order_id.setText(ccbQrCodeBean.getOrderNo());
                if (flag) {
                    tv_order_time.setText(TimeUtil.formatDateHour(ccbQrCodeBean.getGetonTime()));
                } else {
                    tv_order_time.setText(TimeUtil.formatDate(ccbQrCodeBean.getGetonTime()));
                }
                tv_order_line.setText(ccbQrCodeBean.getLineNo());
                tv_order_amount.setText(MoneyUtil.fenToYuan(ccbQrCodeBean.getMoney()) + "元");
                tv_order_reason.setText(ccbQrCodeBean.getErrMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            no_pay_cardview.setVisibility(View.GONE);
            qrCode_cardview.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(PayQrCodeActivity.this, R.drawable.card_error, ivPayQrCode);
        }
    }

    /**
     * Turns the text into an 800 x 800 QR bitmap in the given colour with the app logo added, then
     * restarts the countdown. Empty text only shows a toast, so neither the image nor the timer
     * changes.
     */
    private void processQrCode(String showQRcode, int color) {
        Logger.i("getQrcode qrcode received");
        if (TextUtils.isEmpty(showQRcode)) {
            ToastUtils.show("网络请求失败，请检查网络后重试");
            return;
        }
        Bitmap bitmap = CodeUtils.createImage(showQRcode, 800, 800, BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo), color);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compressed to PNG bytes because GlideUtil.loadBitmap is given a byte array; PNG is
            // lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            GlideUtil.loadBitmap(this, stream.toByteArray(), R.drawable.card_error, ivPayQrCode);
        }
        initCountDown();
    }

    /**
     * The code arrives as hex text, and each pair of hex digits becomes one byte. ISO8859-1 maps
     * every byte to exactly one char, and the QR encoder is given the same charset, so the
     * original byte values reach the code unchanged. Example: "41FF" gives bytes 0x41 and 0xFF,
     * then the chars 'A' and 'ÿ'. size is 735 for cloud-card codes in this area and 800 for
     * withholding codes.
     */
    private void processKaiLiQrCode(String showQRcode, int color, int size) {
        String strTemp = "";
        try {
            byte[] bytes = StrUtil.hexString2Bytes(showQRcode);
            strTemp = new String(bytes, "ISO8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("LEO", "getQrcode qrcode received");
        // Empty text, from an empty input or from the encoding exception, stops here without
        // restarting the countdown.
        if (TextUtils.isEmpty(strTemp)) {
            ToastUtils.show("网络请求失败，请检查网络后重试");
            return;
        }
        Bitmap bitmap = CodeUtils.createImage(strTemp, size, size, BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo), "ISO8859-1", color);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            GlideUtil.loadBitmap(this, stream.toByteArray(), R.drawable.card_error, ivPayQrCode);
        }
        initCountDown();
    }

    private CloudCardConfig cloudCardConfig;

    /**
     * Clears cloudCardConfig and reloads it as the first bound card whose cloudcardAreacode equals
     * the location city, which replaces the default card that checkCity picked. With no match it
     * shows a toast and finishes, so callers must check for null afterwards. With a match, the
     * card's request URL is set for the requests that follow.
     */
    private void getDefaultMsg() {
        cloudCardConfig = null;
        List<CloudCardConfig> bandCards = CloudCardUtils.getInstance().searCards("cloudcardAreacode", CoreCity.getLocationCity());
        if (bandCards != null && bandCards.size() != 0) {
            cloudCardConfig = bandCards.get(0);
        }
        if (cloudCardConfig == null) {
            ToastUtils.showShort("您的云卡出现异常，请尝试重新登录应用。");
            finish();
            return;
        }
        CloudCardUtils.getInstance().setRequestUrl(cloudCardConfig);
    }

    private MyCountDownTimer downTimer;

    /**
     * Starts the 60-second refresh timer with 1-second ticks, or cancels an existing one and
     * restarts it from the full duration. Every successful draw calls this, so the code is fetched
     * again 60 s after it was last drawn.
     */
    private void initCountDown() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer.start();
        } else {
            downTimer = new MyCountDownTimer(COUNT_DOWN_TIMER_DOWNTIME, COUNT_DOWN_TIMER_SPACETIME);
            downTimer.setDownTimeListener(this);
            downTimer.start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * When the countdown ends, a new code is fetched and the timer restarted; a successful draw
     * restarts it once more from processQrCode or processKaiLiQrCode.
     */
    @Override
    public void onFinish() {
        getQrCodeMsg(CoreCity.isHealthCodeEnable());
        initCountDown();
    }

    /**
     * Dialog whose single button closes this screen.
     */
    private void showDialog(String msg) {
        ProgressBarHelper.showDialog(this, "温馨提示", msg, "确定", new ProgressBarHelper.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * Schedules the repeating runnable and resumes ad timing; onStop undoes both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            handler.postDelayed(runnable, COUNT_DOWN_TIMER_DOWNTIME);
        }
        onAdStart();

    }

    /**
     * Removes the runnable, stops the zoom animation and posts the ad timing recorded since the
     * last onAdStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (animatorX != null)
            animatorX.cancel();
        if (animatorY != null)
            animatorY.cancel();
        onAdEnd();
    }

    /**
     * Message codes: 2069 follows a successful payment, returns to wallet mode and fetches with a
     * progress dialog. 2070 and 2075 show the unpaid order from encrypted and plain data. 2071
     * shows the expiry dialog, 2015 sets RESULT_OK and closes, and unknown codes are ignored.
     */
    private void handleToMessage(Message message) {
        switch (message.what) {
            case 2069:
                no_pay_cardview.setVisibility(View.GONE);
                qrCode_cardview.setVisibility(View.VISIBLE);
                //重新生成二维码
                qrCodeType = 0;
                ProgressBarHelper.showProgress("正在查询，请稍候", this);
                getQrCodeMsg(CoreCity.isHealthCodeEnable());
                break;
            case 2070:
                initNoPayView((String) message.obj, false);
                break;
            case 2015:
                setResult(RESULT_OK);
                finish();
                break;
            case 2071:
                showExptreDialog();
                break;
            case 2075:
                initNoPayView((String) message.obj, true);
                break;
            default:
                break;
        }
    }

    /**
     * Back is consumed and routed to onBack so the exit ad can appear before the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exit path that may show the PW02 ad. With forceCache, the callback first reports whether a
     * cached ad exists, and without one the screen closes at once. With one, an empty list or an
     * entry without ads closes the screen; otherwise the ad is shown and the screen closes when it
     * is dismissed.
     */
    private void onBack() {
        AdRequestApi.getAd(Arrays.asList("PW02"), new ForceCacheResponseCallback<List<AdTypeList>>() {
            @Override
            public void onHitCache(boolean hit) {
                super.onHitCache(hit);
                if (!hit) {
                    finish();
                }
            }

            @Override
            public void onCacheResponse(List<AdTypeList> response, boolean fromCache) {
                // The cached answer may come after the user has already left, and this return
                // stops it from showing an ad or finishing an activity that is gone.
                if (!HttpActivityTaskMgr.isActivityRun(PayQrCodeActivity.this)) {
                    return;
                }
                if (response.size() == 0) {
                    finish();
                    return;
                }
                List<AdBean> adList = response.get(0).getAppadOrderRespList();
                if (adList != null && adList.size() > 0) {
                    AdEventLogic.showCloudCardAd(PayQrCodeActivity.this, adList.get(0), "PW02", new AdEventLogic.OnAdDismissListener() {
                        @Override
                        public void onAdDismiss() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        }.forceCache(true));
    }

    /**
     * Fetches PW02 with caching on so that onBack can find it in the cache; the response is not
     * used here.
     */
    public void getBackAdPre() {
        AdRequestApi.getAd(Arrays.asList("PW02"), new ForceCacheResponseCallback<List<AdTypeList>>() {
            @Override
            public void onCacheResponse(List<AdTypeList> response, boolean fromCache) {

            }
        }.setCache(true));
    }

    /**
     * Queued handler messages and the runnable are removed first so they do not run after destroy.
     * Then the timer is cancelled, EventBus unregistered and the zoom step stored for the next
     * visit.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ProgressBarHelper.hideProgress();
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        DataHolder.getInstance().put("QrCodeController", QrCodeController);
    }


    /**
     * Adds the health banner to ll_container once, finds it again by its id on later calls, and
     * updates its name, colour and refresh time. Its margins are 15 dp on top and 22 dp on each
     * side.
     */
    private void setHealthBanner(String realName, String colorString, String refreshTime) {
        LinearLayout container = findViewById(R.id.ll_container);
        HealthBanner bannerView = container.findViewById(R.id.health_banner_layout);
        if (bannerView == null) {
            bannerView = new HealthBanner(this);
            bannerView.setId(R.id.health_banner_layout);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtil.dip2px(15);
            lp.leftMargin = DensityUtil.dip2px(22);
            lp.rightMargin = DensityUtil.dip2px(22);
            container.addView(bannerView, lp);
        }
        bannerView.setData(realName, colorString, refreshTime);
    }

    /**
     * Builds the recharge file name as the card type followed by the card code and stores that
     * full value under cloudCardCode. The returned name is then emptied when the combination is
     * 0gygj.
     */
    private String getFileName() {
        String fileName = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();
        LogUtil.d("getFileNamefileName: " + fileName);
        SpUtils.getInstance().save("cloudCardCode", fileName);//存储上次订单充值的卡片type，cardCode

        if (fileName.equals("0gygj")) {
            fileName = "";
        }
        LogUtil.d("ApplicationActivity::getFileNamefileName: " + fileName);
        return fileName;
    }

    private PayQrImageView ivPayQrCode;
    private TextView tvOnlineBalance, qrPercentView, title, qrCodeTitle;
    private ImageView close;
    private ImageView eyeView;
    // 判断显示还是隐藏
    private boolean isShowMoney = true;
    /**
     * Root layout: the anchor for the pay type popup and the view that receives the background ad
     * image.
     */
    private RelativeLayout activityBg;
    private ObjectAnimator animatorX;
    private ObjectAnimator animatorY;
    private RelativeLayout rl_no_wx;
    //联名卡代扣
    private LinearLayout ll_cloud, ll_ccb;
    private RelativeLayout rl_switch_type;
    private TextView tv_type, tv_validity, tv_pay_ccb, tv_open_wx;
    private ImageView iv_type;

    /**
     * First ad from the QRC01 background response; its id keys the ad timing maps.
     */
    private AdBean bgAdBean;

    private int qrCodeType = 0;//0 会员钱包二维码 1 云卡二维码 2 微信代扣二维码

    /**
     * Refresh is refused when ClickUtils.isFastClick(3000) reports a tap within three seconds.
     * Otherwise a new code is fetched and the countdown restarted at once, and the draw restarts
     * it again.
     */
    private void refreshQRCode() {
        if (ClickUtils.isFastClick(3000)) {
            ToastUtils.show("您的操作太快了哦~`o`~,请三秒后再试。");
            return;
        }
        //重新获取二维码
        getQrCodeMsg(CoreCity.isHealthCodeEnable());
        initCountDown();
    }


    /**
     * Chooses the mode for cards other than kaili, then updates the type views. When IssupportCCB
     * is anything but "0", including null, cloud-card mode is used and the switch appears only for
     * the 凯里市 area. Otherwise an empty expiry date means cloud-card mode without a switch, and a
     * set one means wallet mode, with the switch shown only when cloudcardState is 0.
     */
    private void confirmQrCodeType() {
        cloudCardConfig = CoreCloudCard.getDefaultCloudCard();
        if (!"0".equals(cloudCardConfig.getIssupportCCB())) {
            //非0 直接显示城市二维码
            if (cloudCardConfig.getCloudcardAreacode().equals("凯里市")) {
                rl_switch_type.setVisibility(View.VISIBLE);
            } else {
                rl_switch_type.setVisibility(View.GONE);
            }
            qrCodeType = 1;

        } else {
            if (TextUtils.isEmpty(cloudCardConfig.getExpireDate())) {
                //不显示切换代扣功能 直接显示城市二维码
                qrCodeType = 1;
                rl_switch_type.setVisibility(View.GONE);
            } else {
                if (cloudCardConfig.getCloudcardState() != 0) {
                    rl_switch_type.setVisibility(View.GONE);
                } else {
                    rl_switch_type.setVisibility(View.VISIBLE);
                }
                qrCodeType = 0;
                // Code 1 from checkCCBExpireDate shows the reminder dialog until either of its
                // buttons sets isRemind. Code 2 clears isRemind so the reminder can appear again,
                // and other codes leave the flag alone.
                int code = CloudCardUtils.checkCCBExpireDate(cloudCardConfig.getExpireDate(), System.currentTimeMillis());
                if (1 == code) {
                    boolean isRemind = SpUtils.getInstance().getBoolean("isRemind", false);
                    if (!isRemind) {
                        CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
                        builder
                                .setTitle("温馨提示")
                                .setMessage("代扣功能即将到期，如需继续使用请及时续费")
                                .setPositiveButton("续费", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //此按钮点击动作
                                        SpUtils.getInstance().save("isRemind", true);
                                        RouterLink.jumpTo(PayQrCodeActivity.this, "/buscard/OpenCCBWalletActivity")
                                                .put("open_ccb_from", "renew_ccb").put("currentCard", cloudCardConfig).put("isRenew", true);

                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //此按钮点击动作
                                        SpUtils.getInstance().save("isRemind", true);
                                    }
                                })
                                .build()
                                .show(PayQrCodeActivity.this);
                    }
                }
                else if (2 == code) {
                    SpUtils.getInstance().save("isRemind", false);
                }

            }
        }
        showPayTypeView();
    }

    /**
     * Shows the panel and label for the current mode: wallet mode shows ll_ccb and the card's
     * expiry date, cloud-card mode shows ll_cloud, and withholding mode hides both.
     * cloudCardConfig must be set before mode 0 is shown.
     */
    private void showPayTypeView() {
        if (qrCodeType == 0) {
            ll_ccb.setVisibility(View.VISIBLE);
            ll_cloud.setVisibility(View.GONE);
            tv_validity.setText(cloudCardConfig.getExpireDate());

            iv_type.setImageResource(R.drawable.ccb_wallet_icon);
            tv_type.setText("贵州通会员钱包");
        } else if (1 == qrCodeType) {
            ll_cloud.setVisibility(View.VISIBLE);
            ll_ccb.setVisibility(View.GONE);
            iv_type.setImageResource(R.drawable.cloud_card_icon);
            tv_type.setText("普通云卡");
        } else if (2 == qrCodeType) {
            ll_cloud.setVisibility(View.GONE);
            ll_ccb.setVisibility(View.GONE);
            iv_type.setImageResource(R.drawable.wx_pay_icon);
            tv_type.setText("微信代扣");
        }
    }


    /**
     * 代扣订单支付
     *
     * @param ccbQrCodeBean 未支付订单
     */
    private void addOrder(CCBQrCodeBean ccbQrCodeBean) {
        // Pays the unpaid order through the pay plugin. A new order number is built from the
        // card's order prefix and stored in CloudCardRouterMgr. Price and pay amount are both the
        // order's money, the unpaid order number goes into bizOrderNo, and the handling amount is
        // 0. Any exception, including a null order, is caught and only printed, so no payment
        // starts.
        try {
            String order = MakeOrderNum.makeOrderNum(cloudCardConfig.getOrderPrefix());
            CloudCardRouterMgr.get().setOrderId(order);
            String price = ccbQrCodeBean.getMoney();
            String PayAmount = ccbQrCodeBean.getMoney();
            //使用支付插件
            DraledorPayTask draledorPayTask = new DraledorPayTask();
            OderInfo info = new OderInfo();
            info.setPrice(price);
            info.setOderId(order);
            info.setBizOrderNo(ccbQrCodeBean.getOrderNo());
            info.setMemberType(0);//代扣类型
            info.setSellerNo(CardConfig.getInstance().getMerchantNumber());
            info.setTerminalNo("android");
            info.setUserId(UserInfoUtils.getUserID());
            info.setUserIdentity(CoreUser.getUserId());
            info.setPayAmount(PayAmount);
            info.setBizType(107);
            info.setCardCityCode(AreaCodeToNameUtil.NameToCode(cloudCardConfig.getCloudcardAreacode()));
            info.setHandlindAmount("0");
            draledorPayTask.prineNo(this, info, new DraledorPayTask.DraledorPayResultListener() {
                @Override
                public void payResult(PayResultBean payResultBean) {
                    payResults(payResultBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付结果
     *
     * @param payResultBean 支付插件返回的结果
     */
    private void payResults(PayResultBean payResultBean) {
        // Pay codes 2 and 0 post message 2069, which returns to wallet mode and fetches a new
        // code. Code 1 shows the plugin's message, other codes are only logged, and a null result
        // does nothing.
        if (payResultBean != null) {
            String rcode = payResultBean.getPayCode();
            if (rcode.equals("2") || rcode.equals("0")) {
                Log.i("支付成功后的支付方式", payResultBean.getPayType());
                //支付成功
                handler.sendEmptyMessage(2069);
            } else if (rcode.equals("1")) {
                ToastUtils.showShort(payResultBean.getPayMessage());
            }
            Log.i("TAG", "rcode" + rcode);
        }
    }

    /**
     * Expiry dialog. Renew opens the renewal screen. Cancel on a card whose cloudcardState is 0
     * stores CCB_pay_type 1, shows the switch and fetches a cloud-card code; on any other state it
     * stores 0 and closes the screen.
     */
    private void showExptreDialog() {
        CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
                                        builder
                                .setTitle("温馨提示")
                                .setMessage("代扣功能已到期，如需继续使用请续费开通")
                                .setPositiveButton("续费", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //此按钮点击动作
                                        RouterLink.jumpTo(PayQrCodeActivity.this, "/buscard/OpenCCBWalletActivity")
                                                .put("open_ccb_from", "renew_ccb").put("currentCard", cloudCardConfig).put("isRenew",true);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //此按钮点击动作
                                        if (cloudCardConfig.getCloudcardState() == 0) {
                                            //联名卡----并且状态为待激活，设置为电子优惠卡持有
                                            SharedPreferencesUtil.getInstance().putData(cloudCardConfig.getCloudcardCode() + "CCB_pay_type", 1);
                                            rl_switch_type.setVisibility(View.VISIBLE);
                                            qrCodeType = 1;
                                            showPayTypeView();
                                            getQrCodeMsg(CoreCity.isHealthCodeEnable());
                                        } else {
                                            //设置为普通云卡
                                            SharedPreferencesUtil.getInstance().putData(cloudCardConfig.getCloudcardCode() + "CCB_pay_type", 0);
                                            finish();
                                        }

                                    }
                                })
                                .build()
                                .show(PayQrCodeActivity.this);
                                        // The countdown is stopped while the dialog is up, so no
                                        // timed refresh runs behind it. The cancel path fetches a
                                        // code, and drawing that code restarts the timer.
                                        if (downTimer!=null){
                                            downTimer.cancel();
                                        }
    }


    /**
     * Stops the refresh timer and shows the panel offering to open WeChat withholding; the panel's
     * button listener is attached only here.
     */
    private void showNoOpenKailiWx(){
        if (downTimer!=null){
            downTimer.cancel();
        }
        rl_no_wx.setVisibility(View.VISIBLE);
        tv_open_wx.setOnClickListener(this);
    }


}
