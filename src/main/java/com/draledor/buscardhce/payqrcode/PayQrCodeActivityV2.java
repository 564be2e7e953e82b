/*
 * Shows a ride QR code screen for a cloud card: it picks the card configured for the current
 * location city, fetches that account's online balance and, only after the balance arrives,
 * requests a QR code string and renders it as an 800x800 bitmap. A 60-second countdown re-runs
 * that balance-then-code sequence each time it expires, and taps on the code or the refresh button
 * do the same, limited to one per three seconds. The code can be scaled to one of three levels
 * (80%, 100%, 120%), and the chosen level is kept in DataHolder so the next instance restores it.
 * The balance can be masked, a sticky EventBus event supplies the floating ball's activity, an ad
 * slot fills the middle, and the window is flagged secure so its content stays out of screenshots.
 */
package com.draledor.buscardhce.payqrcode;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.entity.QueryOnlineMoneyBean;
import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.MyCountDownTimer;
import com.draledor.xike.core.bean.ActivitysBean;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.view.ItemLinearLayout;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.FloatballEvent;
import com.draledor.xike.newcore.utils.AreaCodeToNameUtil;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.utils.DensityUtil;
import com.draledor.xike.newcore.widgets.PayQrImageView;
import com.draledor.xike.newcore.widgets.floatball.DragViewGroup;
import com.draledor.xike.newcore.widgets.floatball.OnFloatBallDragListener;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 乘车码界面
 */
public class PayQrCodeActivityV2 extends AppCompatActivity implements View.OnClickListener, MyCountDownTimer.onDownTimeListener {

    /**
     * 二维码请求失败次数
     */
    private int count = 0;
    /**
     * Restarts QR fetching when it finishes; created lazily by initCountDown and cancelled only in
     * onDestroy, so it keeps running while the screen is stopped.
     */
    private MyCountDownTimer downTimer;
    /**
     * Total countdown length, 60 000 ms, after which onFinish fetches a fresh code.
     */
    public static final long COUNT_DOWN_TIMER_DOWNTIME = 60 * 1000;
    /**
     * Tick interval of 1 000 ms passed to the timer; onTick ignores it.
     */
    public static final long COUNT_DOWN_TIMER_SPACETIME = 1 * 1000;

    /**
     * Card chosen by getDefaultMsg; reset to null on each fetch, so it is null whenever no card
     * matched the location city.
     */
    private CloudCardConfig cloudCardConfig;
    /**
     * Raw balance string from the server, formatted through MoneyUtil.fenToYuan when shown.
     */
    private String onLineMoney;
    private ItemLinearLayout xi_cloud_card;
    private ItemLinearLayout cloud_card_setting;
    private ItemLinearLayout customer_server;
    private PayQrImageView ivPayQrCode;
    private TextView tvOnlineBalance;
    private TextView qrPercentView;
    private ImageView eyeView;
    /*** 浮动球*/
    private DragViewGroup dragViewGroup1;
    private ActivitysBean.ActivityInfo activityInfo;
    /**
     * QR scale level, kept within 0..2 by the add and reduce handlers: 0 is 80%, 1 is 100%, 2 is
     * 120%.
     */
    private int QrCodeController = 1;
    private ObjectAnimator animatorX;
    private ObjectAnimator animatorY;
    /**
     * True while the balance is shown in clear; flipped only after setOnlineBalance(true) has
     * drawn the new state.
     */
    private boolean isShowMoney = true;
    private AdViewX mAdViewOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qr_code_v2);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, since it shows
        // a live payment code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
        // Registration comes after initView because sticky events are delivered during register,
        // and setFloatBall needs dragViewGroup1 to be already found.
        EventBus.getDefault().register(this);
        PhoneUtil.setLight(this, 255);
    }

    private void isToReport() {
    }

    /**
     * Binds the views, starts the first balance and QR fetch, wires the floating ball and the ad
     * slot, then restores the saved scale level and schedules the layout sizing.
     */
    private void initView() {
        dragViewGroup1 = findViewById(R.id.dragViewGroup1);
        ivPayQrCode = findViewById(R.id.pay_qrCode);
        tvOnlineBalance = findViewById(R.id.tv_pay_balance);
        qrPercentView = findViewById(R.id.qr_percent);
        mAdViewOne = findViewById(R.id.ad_view);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.reduce).setOnClickListener(this);
        findViewById(R.id.refresh_qr).setOnClickListener(this);
        findViewById(R.id.eye).setOnClickListener(this);
        findViewById(R.id.recharge).setOnClickListener(this);
        eyeView = (ImageView) findViewById(R.id.eye);
        ivPayQrCode.setOnClickListener(this);

        getQrCodeMsg();
        initListItem();
        initCheckBox();
        // 浮动球
        dragViewGroup1.setOnFloatBallDragListener(new OnFloatBallDragListener() {
            @Override
            public void onOpenActivity() {
                if (activityInfo == null) {
                    return;
                }
                BaseRequestUtils.Companion.clickFloatBall(UserInfoUtils.getUserPhone(), activityInfo.getActivityId());
                // A ref type of "0" opens the page with the fixed title constant; any other type
                // passes the activity's own name as the title.
                if (activityInfo.getActivityRefType().equals("0")) {
                    ARouter.getInstance().build("/core/OtherHtmlActivity")
                            .withString("title", "WEB_HTML_TITLE_HIDDEN")
                            .withString("url", activityInfo.getActivityRef())
                            .navigation();
                } else {
                    ARouter.getInstance().build("/core/OtherHtmlActivity")
                            .withString("title", activityInfo.getActivityName())
                            .withString("url", activityInfo.getActivityRef())
                            .navigation();

                }
            }

            @Override
            public void onCloseFloatBall() {
                dragViewGroup1.setVisibility(View.GONE);
            }
        });

        // 手机端乘车码中央位置显示广告位
        AdEventLogic.getBannerAd("YC01", new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onCecAdShow(List<AdBean> floatAds) {
                mAdViewOne.showCecAd(floatAds);
            }

            @Override
            public void onYQAdShow(List<AdBean> adBean) {

            }

            @Override
            public void onNothingShow() {

            }
        });
        // Reads the level stored by onDestroy of an earlier instance, defaulting to 1 (100%) on
        // first use.
        QrCodeController = DataHolder.getInstance().get("QrCodeController", 1);
        // setQrPercentView animates with duration 0, so the restored scale is applied at once
        // without a visible zoom.
        setQrPercentView(QrCodeController);
        adjustSize();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.pay_qrCode) {
            refreshQRCode();
        } else if (id == R.id.add) {
            // Pre-increment passes the new level; the guard stops at 2, so a tap at 120% does
            // nothing.
            if (QrCodeController < 2) setQrPercentAndAnim(++QrCodeController, true);
        } else if (id == R.id.reduce) {
            // Pre-decrement passes the new level; the guard stops at 0, so a tap at 80% does
            // nothing.
            if (QrCodeController > 0) setQrPercentAndAnim(--QrCodeController, false);
        } else if (id == R.id.refresh_qr) {
            refreshQRCode();
        } else if (id == R.id.eye) {
            // Draws the opposite of the current state before flipping the flag: with isShowMoney
            // true the text becomes "****", then isShowMoney turns false.
            setOnlineBalance(true);
            isShowMoney = !isShowMoney;
        } else if (id == R.id.recharge) { /* 余额 点击后 */
            Bundle bundle = new Bundle();
            bundle.putSerializable("defaultCardMsg", cloudCardConfig);
            // getFileName also writes the unmodified type-plus-code string to SpUtils as a side
            // effect.
            bundle.putString("fileName", getFileName());
            bundle.putString("card_city_code", AreaCodeToNameUtil.NameToCode(cloudCardConfig.getCloudcardAreacode()));
            RouterLink.jumpTo(this, "/pay/OnlineAmountActivity", bundle);
        }
    }

    /**
     * With isChange false it renders the current isShowMoney state; with true it renders the state
     * about to be toggled, which the eye click relies on.
     */
    private void setOnlineBalance(boolean isChange) {
        boolean isVisibility = isChange ? !isShowMoney : isShowMoney;
        if (isVisibility) {
            tvOnlineBalance.setText("¥" + MoneyUtil.fenToYuan(onLineMoney) + "元");
            eyeView.setImageResource(R.drawable.cloud_card_open_eye);
        } else {
            eyeView.setImageResource(R.drawable.cloud_card_close_eye);
            tvOnlineBalance.setText("****");
        }
    }

    /**
     * 设置qr比例百分比及动画
     */
    private void setQrPercentView(int qrPercent) {
        String percent = "";
        float scale = 0;
        if (qrPercent == 0) {
            percent = "80%";
            scale = 0.8f;
        } else if (qrPercent == 1) {
            percent = "100%";
            scale = 1.0f;
        } else if (qrPercent == 2) {
            percent = "120%";
            scale = 1.2f;
        }
        qrPercentView.setText(percent);
        startAnim(0, 0, scale);
    }

    /**
     * 设置qr比例百分比，并从上一比例动画缩放到当前比例
     */
    private void setQrPercentAndAnim(int qrPercent, boolean b) {
        String percent = "";
        float scaleFrom = 0;
        float scaleTo = 0;
        if (qrPercent == 0) {
            percent = "80%";
            scaleTo = 0.8f;
        } else if (qrPercent == 1) {
            percent = "100%";
            scaleTo = 1.0f;
        } else if (qrPercent == 2) {
            percent = "120%";
            scaleTo = 1.2f;
        }
        qrPercentView.setText(percent);
        int i = b ? qrPercent - 1 : qrPercent + 1;
        if (i == 0) scaleFrom = 0.8f;
        else if (i == 1) scaleFrom = 1f;
        else if (i == 2) scaleFrom = 1.2f;
        startAnim(500, scaleFrom, scaleTo);
    }

    private void startAnim(int duration, float scaleFrom, float scaleTo) {
        // Running animators are cancelled first so an earlier zoom cannot keep overwriting the
        // scale while the new one runs.
        if (animatorX != null && animatorX.isRunning()) animatorX.cancel();
        if (animatorY != null && animatorY.isRunning()) animatorY.cancel();
        // Both axes animate with equal values so the code stays square.
        animatorX = ObjectAnimator.ofFloat(ivPayQrCode, "scaleX", scaleFrom, scaleTo);
        animatorY = ObjectAnimator.ofFloat(ivPayQrCode, "scaleY", scaleFrom, scaleTo);
        animatorX.setDuration(duration);
        animatorY.setDuration(duration);
        animatorX.start();
        animatorY.start();
    }

    private CheckBox check_face, check_nfc, check_qr;

    private void initCheckBox() {
        check_face = findViewById(R.id.check_face);
        check_nfc = findViewById(R.id.check_nfc);
        check_qr = findViewById(R.id.check_qr);
        // Each row layout toggles its check box, so tapping anywhere on the row has the same
        // effect as tapping the box.
        findViewById(R.id.check_qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_qr.setChecked(!check_qr.isChecked());

            }
        });
        findViewById(R.id.check_nfc_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_nfc.setChecked(!check_nfc.isChecked());

            }
        });
        findViewById(R.id.check_face_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_face.setChecked(!check_face.isChecked());

            }
        });
    }

    /**
     * ItemLayout
     */
    private void initListItem() {
        xi_cloud_card = findViewById(R.id.xi_cloud_card);
        cloud_card_setting = findViewById(R.id.cloud_card_setting);
        customer_server = findViewById(R.id.customer_server);
        xi_cloud_card.setTextContent("申请瓯云卡").setLeftIcon(R.drawable.cc_card).setRightText("按月先乘车后付费，免冲值", 12).setRoute("");
        cloud_card_setting.setTextContent("交通云卡设置").setLeftIcon(R.drawable.cc_yun_card).setRoute("");
        customer_server.setTextContent("联系客服").setLeftIcon(R.drawable.cc_service).setRoute("");
    }

    /**
     * 动态设置上半边的布局高度
     */
    private void adjustSize() {
        // Runs 200 ms later so the views have been measured; getWidth and getHeight return 0
        // before layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View textLayout = findViewById(R.id.text_layout);
                ViewGroup.LayoutParams layoutParams = mAdViewOne.getLayoutParams();
                // Ad height is one sixth of its width, for example 1080 px wide gives 180 px.
                layoutParams.height = mAdViewOne.getWidth() / 6;
                mAdViewOne.setLayoutParams(layoutParams);
                int top = textLayout.getTop();
                // Remaining height is content height minus the text layout's top, the title bar, a
                // 30 dp margin and the ad; with 2000 - 300 - 150 - 90 - 180 this gives 1280 px.
                final int height = getWindow().getDecorView().findViewById(android.R.id.content)
                        .getHeight() - top - findViewById(R.id.title_rl).getHeight() - DensityUtil.dip2px(30) - layoutParams.height;
                // Floors the height at 330 dp so the QR area keeps a minimum size on short
                // screens.
                textLayout.getLayoutParams().height = Math.max(DensityUtil.dip2px(330), height);
                textLayout.requestLayout();
            }
        }, 200);
    }

    private String getFileName() {
        // Concatenates card type and card code; the raw result is what gets saved under
        // "cloudCardCode".
        String fileName = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();
        LogUtil.d("getFileNamefileName: " + fileName);
        SpUtils.getInstance().save("cloudCardCode", fileName);
        // This one combination is returned as an empty string, while the saved value keeps the
        // full text.
        if (fileName.equals("0gygj")) {
            fileName = "";
        }
        LogUtil.d("ApplicationActivity::getFileNamefileName: " + fileName);
        return fileName;
    }

    /**
     * 点击刷新乘车码
     */
    private void refreshQRCode() {
        // Taps closer than 3000 ms apart only show a toast, which also limits how fast the server
        // is asked for codes.
        if (ClickUtils.isFastClick(3000)) {
            ToastUtils.show("您的操作太快了哦~`o`~,请三秒后再试。");
            return;
        }
        getQrCodeMsg();
        // Restarts the 60-second countdown so the next automatic refresh counts from this tap.
        initCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开启一分钟的轮询
        if (handler != null) {
            // Posted on each resume and removed in onStop, so the self-reposting runnable only
            // cycles while the screen is visible.
            handler.postDelayed(runnable, 60000);
        }
        // Shows the ball again on resume when an image URL is known, even if the user closed it
        // through onCloseFloatBall.
        if (activityInfo != null && !TextUtils.isEmpty(activityInfo.getActivityUrl())) {
            dragViewGroup1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 每隔一分钟重新投递自身
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 60 000 ms and does nothing else; removeCallbacks in onStop ends
            // the chain.
            handler.postDelayed(this, 60000);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Cancels zooms in progress so they do not keep driving a view that is no longer visible.
        if (animatorX != null) animatorX.cancel();
        if (animatorY != null) animatorY.cancel();
    }

    /**
     * Main-looper handler used both for posted runnables and for messages routed to
     * handleToMessage.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleToMessage(msg);
        }
    };

    private void handleToMessage(Message msg) {
        // Any message hides the progress indicator; only what 2015 also sets RESULT_OK and closes
        // the screen.
        ProgressBarHelper.hideProgress();
        int msg_id = msg.what;
        if (msg_id == 2015) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears every pending runnable and message, including the delayed sizing and the
        // 60-second runnable, before the views go away.
        handler.removeCallbacksAndMessages(null);
        ProgressBarHelper.hideProgress();
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        // Saves the current scale level so initView of the next instance restores it.
        DataHolder.getInstance().put("QrCodeController", QrCodeController);

    }

    /**
     * Order matters: getDefaultMsg must pick the card and set the request URL before the balance
     * call, and the QR request is only made from the balance success callback.
     */
    private void getQrCodeMsg() {
        getDefaultMsg();
        // getDefaultMsg has already shown a toast and finished the screen in this case.
        if (cloudCardConfig == null) {
            return;
        }
        CoreCloudCard.getOnlineMoney(new CoreCloudCard.OnlineMoneyCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(QueryOnlineMoneyBean.Data data) {
                if (data == null) {
                    ToastUtils.show("网络请求失败，请检查网络后重试");
                    return;
                }
                onLineMoney = data.getMoney();
                // Passes false so the balance appears masked or in clear according to the current
                // isShowMoney.
                setOnlineBalance(false);
                getQrData(CoreUser.getUserName());
            }

            @Override
            public void onRefunding(String code) {
                // Code "9" offers a jump to the refund page; any other refund state shows a dialog
                // whose button closes this screen.
                if (!TextUtils.isEmpty(code) && code.equals("9")) {
                    CoreCloudCard.showDialog(PayQrCodeActivityV2.this, "温馨提示", "您的退款申请已通过审核，请前往退款申请页面确认实际退款金额", "立即前往", new CoreCloudCard.dialogBtnClickCallBack() {
                        @Override
                        public void onClick(View view) {
                            RouterLink.jumpTo(PayQrCodeActivityV2.this, "/pay/RefundActivity");
                        }
                    });
                } else {
                    CoreCloudCard.showDialog(PayQrCodeActivityV2.this, "温馨提示", "您的云卡账户正在退款，暂时无法使用，如有疑问请联系客服。", "确认", new CoreCloudCard.dialogBtnClickCallBack() {
                        @Override
                        public void onClick(View view) {
                            PayQrCodeActivityV2.this.finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 0202 是冻结，0201 是挂失
     */
    private void getQrData(String userName) {
        HceHttpRequest.genQrCode(userName, "", new JsonResponseCallback<String>() {
            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // Only counts failures: the first three raise count to 3 without showing anything;
                // from the fourth on, each failure shows the error image because count is never
                // lowered.
                if (count < 3) {
                    count++;
                } else {
                    ProgressBarHelper.hideProgress();
                    GlideUtil.loadImage(PayQrCodeActivityV2.this, R.drawable.card_error, ivPayQrCode);
                }
            }

            @Override
            public void onOriginalResponse(String response) {
                super.onOriginalResponse(response);
            }

            @Override
            public void onBusinessFailure(HttpError error, Throwable throwable) {
                super.onBusinessFailure(error, throwable);
                String code = error.getErrorCode();
                // Frozen, lost and card-return codes open a dialog whose button finishes the
                // screen; any other business error just shows the error image.
                if ("0202".equals(code)) {
                    showDialog("您已申请退卡,卡片已经被冻结，暂无法提供服务！");
                } else if ("0201".equals(code)) {
                    showDialog("您的卡片已挂失,暂无法提供服务！");
                } else if ("000900214".equals(code)) {
                    showDialog("您已经申请退卡，暂无法提供服务！");
                } else if ("000900212".equals(code)) {
                    showDialog("您已经退卡，暂无法提供服务！");
                } else {
                    GlideUtil.loadImage(PayQrCodeActivityV2.this, R.drawable.card_error, ivPayQrCode);
                }

            }

            @Override
            public void onSuccess(String response) {
                Logger.i("getQrcode qrcode length:  " + (response == null ? 0 : response.length()));
                // An empty body shows a toast and skips initCountDown; when triggered from
                // onFinish, onFinish restarts the timer itself.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show("网络请求失败，请检查网络后重试");
                    return;
                }
                // Renders the string as an 800x800 QR bitmap with the app logo passed in as the
                // centre image.
                Bitmap bmp = CodeUtils.createImage(response, 800, 800, BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect; the bytes are
                // handed to Glide with card_error as the alternate image.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] bytes = baos.toByteArray();
                GlideUtil.loadBitmap(PayQrCodeActivityV2.this, bytes, R.drawable.card_error, ivPayQrCode);
                // Restarts the countdown so each new code gets a full 60 seconds before it is
                // replaced.
                initCountDown();
            }
        });
    }

    private void getDefaultMsg() {
        // Reset first so a card chosen on an earlier fetch is not reused when no card matches now.
        cloudCardConfig = null;
        List<CloudCardConfig> defaultCloudCard = CloudCardUtils.getInstance().
                searCards("cloudcardAreacode", CoreCity.getLocationCity());
        if (defaultCloudCard != null && defaultCloudCard.size() != 0) {
            // When several cards share the location city's area code, the first one in the list is
            // used.
            cloudCardConfig = defaultCloudCard.get(0);
        }
        if (cloudCardConfig == null) {
            ToastUtils.showShort("您的云卡出现异常，请尝试重新登录应用。");
            PayQrCodeActivityV2.this.finish();
            return;
        }
        // Sets the request URL from the chosen card before any network call in getQrCodeMsg.
        CloudCardUtils.getInstance().setRequestUrl(cloudCardConfig);
    }

    /**
     * 初始化刷新二维码定时器
     */
    private void initCountDown() {
        // An existing timer is cancelled and started again from the full 60 seconds instead of
        // creating a second timer.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer.start();
        } else {
            downTimer = new MyCountDownTimer(COUNT_DOWN_TIMER_DOWNTIME, COUNT_DOWN_TIMER_SPACETIME);
            downTimer.setDownTimeListener(this);
            downTimer.start();
        }
    }

    /**
     * 时间到了之后回调
     */
    @Override
    public void onFinish() {
        // Called when the 60 seconds run out: fetches a new balance and code, then starts the next
        // countdown, so the code is refreshed every minute.
        getQrCodeMsg();
        initCountDown();
    }

    private void showDialog(String contentText) {
        // The dialog's only button finishes the screen, because these states block using the card.
        ProgressBarHelper.showDialog(PayQrCodeActivityV2.this, "温馨提示", contentText, "确定", new ProgressBarHelper.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * Sticky on the main thread, so an event posted before this screen existed is delivered during
     * register in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setFloatBall(FloatballEvent event) {
        LogUtil.i("接收到了sticky event");
        if (event != null) {
            // activityInfo is stored even without an image URL, so clicks still work, but the ball
            // only becomes visible when the URL is non-empty.
            activityInfo = event.getActivityInfo();
            if (activityInfo != null && !TextUtils.isEmpty(activityInfo.getActivityUrl())) {
                dragViewGroup1.setImageUrl(activityInfo.getActivityUrl());
                dragViewGroup1.setVisibility(View.VISIBLE);
            }
        }

    }

}
