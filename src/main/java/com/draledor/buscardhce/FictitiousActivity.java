/*
 * Drives the cloud bus card application screen: it settles on one card configuration, lets the
 * user choose a city and card type, checks the user with the server, and after payment polls until
 * the card data can be saved. onCreate wires the views and then routes on the "openCardway" extra
 * to startFic, bySetDefaultInto, byCertifiedInto or byMyCardInto; the single-card routes jump
 * straight to ApplicationActivity when the card state is already 0. Choosing a city runs
 * controlType and initUrl, which update the shared openCardInfo, cityName and fileName that later
 * requests use. Apply opens OpenCardActivity for a result; an OK result sets isPayAfter and calls
 * check(), whose timer is bound to handler, and handler's messages call checkUser and
 * openOnlineCard until saveCardInfo runs or the fourth counted attempt fails.
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.entity.ValidateUserBean;
import com.draledor.hce.ResourceMgr;
import com.draledor.http.HceHttpRequest;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.bean.MoudleMsg;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.RetryPopUtils;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.TimerHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.utils.AreaCodeToNameUtil;
import com.draledor.xike.payplug.bean.PushStateBean;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.myview.MySpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FictitiousActivity extends AppCompatActivity implements View.OnClickListener {
    private MySpinner mSpinner;
    private RadioGroup fit_cardType_chooses;
    private TextView tvApply;
    private TextView tvHint;
    private TextView tvFictSpinner;
    private RadioButton rbLocal;
    private RadioButton rbUnion;
    private RadioButton rbCredit;
    private TextView tvBusLine;
    /**
     * Chosen card type: -1 means none, 0 the interconnected card, 1 the local or credit card;
     * openCardClick refuses to go on while it is -1, and controlType resets it on every city
     * change.
     */
    private int type = -1;
    /**
     * Storage name passed to ResourceMgr.saveCardInfo, built in initUrl from the card type
     * followed by the card code.
     */
    private String fileName;
    /**
     * True while polling after a payment came back from OpenCardActivity; it makes checkUser count
     * attempts instead of showing the query dialog, and makes openOnlineCard save the card on
     * success and drop business errors. remainUser sets it back to false.
     */
    private boolean isPayAfter = false;
    /**
     * Number of post-payment polls: checkUser adds one per poll, a successful answer resets it to
     * 0, and onFailure stops retrying once it has reached 4.
     */
    private int count = 0;
    /**
     * Null until check() first runs; onDestroy and openOnlineCard both test for null before
     * stopping it.
     */
    private TimerHelper timerHelper;
    /**
     * Card the screen currently works on; set by the entry routes and by initUrl for the chosen
     * city, and read by the apply, bus line, support check and save steps.
     */
    private CloudCardConfig openCardInfo;

    /**
     * Candidate cards; controlType and initUrl search it by area name, so the names in citys must
     * match these cards.
     */
    private List<CloudCardConfig> openCardInfoList = new ArrayList<>();

    /**
     * City names for the spinner; when built by getCityData they follow openCardInfoList's order,
     * so a spinner position indexes both.
     */
    private List<String> citys = new ArrayList<>();
    /**
     * Spinner position the user picked, -1 until a pick; dealSpinnerShow uses it to restore the
     * hint and cityName on resume.
     */
    private int mSelectedPosition = -1;
    /**
     * Stays empty until a city is known; openCardClick refuses to go on while it is empty.
     */
    private String cityName = "";
    /**
     * Entry data from the myBusCloudCard route; toApplicationActivity falls back to the default
     * card when this or its page name is missing.
     */
    private MoudleMsg moudleMsg;
    private int isCredit = 1;//默认为信用卡，

    /**
     * Request code for OpenCardActivity; onActivityResult starts post-payment polling only for
     * this code with RESULT_OK.
     */
    public static final int APPLYCLOUDCARD = 11000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fictitious);
        init();
    }


    private void goGuidePage() {
        ARouter.getInstance().build("/core/OtherHtmlActivity").withString("title", "WEB_HTML_TITLE_HIDDEN").withString("url", UrlSum.GUIDEINDEX).navigation();

    }


    /**
     * Binds the views before getIntentMsg, because every route writes to tvFictSpinner, tvApply,
     * the spinner or the radio buttons. chooseCardType attaches its listener only after the route
     * has run, so selections that controlType makes during entry never reach that listener;
     * controlType calls saveCardType itself for that reason.
     */
    private void init() {
        TextView textView = findViewById(R.id.title_text);
        textView.setText("我的云卡");
        mSpinner = findViewById(R.id.fict_spinner);
        tvFictSpinner = findViewById(R.id.fict_spinner_tv);
        tvHint = findViewById(R.id.tv_hint);

        TextView tvExplainAgreement = findViewById(R.id.explain_agreement);
        tvExplainAgreement.setOnClickListener(this);
        String text = getResources().getString(R.string.city_card_agree);
        // Fills the app name into the format placeholder of the agreement text.
        String stringText = String.format(text, CoreBuildConfig.APP_NAME);
        tvExplainAgreement.setText(stringText);

        fit_cardType_chooses = (RadioGroup) findViewById(R.id.fit_cardType_chooses);

        rbLocal = (RadioButton) findViewById(R.id.fit_rb_local);
        rbUnion = (RadioButton) findViewById(R.id.fit_rb_union);
        rbCredit = (RadioButton) findViewById(R.id.fit_rb_credit);
        tvApply = (TextView) findViewById(R.id.tv_apply);
        tvBusLine = (TextView) findViewById(R.id.tv_busline);
        tvBusLine.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        tvApply.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it; the apply button
        // then ignores taps until openOnlineCard enables it.
        tvApply.setClickable(false);
        ImageView ritghIcon = (ImageView) findViewById(R.id.ritgh_icon);
        ImageView ritghIconOne = (ImageView) findViewById(R.id.ritgh_icon_one);
        // Only the second icon is shown and only it has a branch in onClick; a tap on ritgh_icon
        // matches no branch and does nothing.
        ritghIcon.setVisibility(View.INVISIBLE);
        ritghIconOne.setVisibility(View.VISIBLE);
        ritghIcon.setOnClickListener(this);
        ritghIconOne.setOnClickListener(this);
        getIntentMsg();
        chooseCardType();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id; tv_apply acts on whatever card openCardInfo holds at the moment
        // of the tap.
        int id = v.getId();
        if (id == R.id.tv_apply) {
            openCardClick(openCardInfo);
        } else if (id == R.id.close) {
            finish();
        } else if (id == R.id.ritgh_icon_one) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000")));
        } else if (id == R.id.tv_busline) {
            // isShowBusLine shows tv_busline only when openCardInfo is non-null and has a
            // non-empty bus line URL.
            ARouter.getInstance().build("/core/OtherHtmlActivity").withString("title", "公交线路支持").withString("url", openCardInfo.getBusLineUrl()).navigation();
        } else if (id == R.id.explain_agreement) {
            ARouter.getInstance().build("/core/OtherHtmlActivity").withString("title", "公交云卡服务协议").withString("url", UrlSum.CloudCardServiceAg).navigation();
        }
    }

    /**
     * Bound to the main looper, so the checks it starts update views on the UI thread; check()
     * hands it to each TimerHelper it creates.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 2061 carries an order id in obj: it switches to post-payment mode, posts
                // a PushStateBean with that id and push state true on the default EventBus, then
                // polls the server.
                case 2061:
                    isPayAfter = true;
                    String orderId = msg.obj.toString();
                    PushStateBean pushStateBean = new PushStateBean();
                    pushStateBean.setOderId(orderId);
                    pushStateBean.setPushState(true);
                    EventBus.getDefault().post(pushStateBean);
                    checkUser();
                    break;
                // 2062 only polls again and keeps the current isPayAfter value.
                case 2062:
                    checkUser();
                    break;
            }

        }
    };

    /**
     * Starts or restarts the post-payment wait by showing the opening dialog (left as is if a
     * dialog is already up) and creating a fresh timer; it sends no request itself.
     */
    private void check() {
        showProgress("正在为您开卡，请稍后......");
        // Replaces timerHelper with a new one bound to this handler. onDestroy stops only the
        // instance held at that moment.
        timerHelper = new TimerHelper(handler, 5);
    }

    /**
     * Entry point for every server check; nothing is sent when isSupport rejects the phone. In
     * post-payment mode each call adds one to count and reuses any open dialog; otherwise the
     * query dialog is shown first.
     */
    private void checkUser() {
        if (!isSupport()) return;
        if (isPayAfter) {
            count++;
        } else {
            showProgress("正在查询，请稍后......");
        }
        openOnlineCard();
    }

    /**
     * Shows a dialog only when none is showing, so an already open dialog keeps its earlier text.
     */
    private void showProgress(String content) {
        if (!ProgressBarHelper.isShowing())
            ProgressBarHelper.showProgress(content, this);
    }

    /**
     * Sends validateUser and handles the answer in one of two modes chosen by isPayAfter: before
     * payment it decides where the user goes, after payment it saves the card or retries.
     */
    private void openOnlineCard() {
        // The timer of this poll; a retry that onFailure starts with check() must outlive onFinish.
        final TimerHelper requestTimer = timerHelper;
        HceHttpRequest.validateUser(new JsonResponseCallback<ValidateUserBean.DataBean>() {
            @Override
            public void onOriginalResponse(String response) {
                super.onOriginalResponse(response);
            }

            @Override
            public void onSuccess(ValidateUserBean.DataBean response) {

                // After payment, openCardInfo is marked open (state 0) before the response is
                // stored; count is reset only after saveCardInfo returns.
                if (isPayAfter) {
                    if (openCardInfo != null) {
                        openCardInfo.setCloudcardState(0);
                    }

                    saveCardInfo(response);
                    count = 0;
                } else {
                    // Before payment, a successful check skips the apply flow: the card is made
                    // default and the card page opens with it.
                    changeDefaultCard(openCardInfo);
                    ApplicationActivity.startApplicationActivity(FictitiousActivity.this, openCardInfo);
                    finish();


                }
            }


            @Override
            public void onBusinessFailure(HttpError error, Throwable throwable) {
                super.onBusinessFailure(error, throwable);
                // Business errors during post-payment polling are dropped without any message.
                if (isPayAfter) {
                    return;
                }
                switch (error.getErrorCode()) {
                    // Code 0 is handled like a success: default card, card page, then this screen
                    // closes.
                    case "0":
                        changeDefaultCard(openCardInfo);
                        ApplicationActivity.startApplicationActivity(FictitiousActivity.this, openCardInfo);
                        finish();

                        break;
                    case "00050000"://不支持此型号手机
                        ToastUtils.showShort("暂不支持此型号手机!");
                        break;
                    // The only branch that enables the apply button; until it runs, taps are
                    // ignored because of init.
                    case "000200001":
                        tvApply.setClickable(true);
                        tvApply.setBackgroundResource(R.drawable.app_btn_def);
                        break;
                    // This code and 000900201 both send the user to ReportActivity with the
                    // current card and close this screen.
                    case "000200002":

                        ReportActivity.startReportActivity(FictitiousActivity.this, openCardInfo);
                        finish();

                        break;
                    case "000900201":
                        ReportActivity.startReportActivity(FictitiousActivity.this, openCardInfo);
                        finish();

                        break;
                    case "00050002":
                        // Tells the user that a request to close the credit cloud card is under
                        // review; the dialog button closes this screen.
                        ProgressBarHelper.showDialog(FictitiousActivity.this, "温馨提示", "您已申请关闭信用云卡，正在审核中，暂不能申请信用云卡！", "返回", new ProgressBarHelper.OnClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        });
                        break;
                    case "000200011":
                        // 000200011 and 000900200 show the same disabled-account dialog, whose
                        // button closes this screen.
                        CoreCloudCard.showDialog(FictitiousActivity.this, "温馨提示", "您的云卡账户处于禁用状态，暂时无法使用，如有疑问题请联系客服。", "返回", new CoreCloudCard.dialogBtnClickCallBack() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });

                        break;
                    case "000900200":
                        CoreCloudCard.showDialog(FictitiousActivity.this, "温馨提示", "您的云卡账户处于禁用状态，暂时无法使用，如有疑问题请联系客服。", "返回", new CoreCloudCard.dialogBtnClickCallBack() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });

                        break;
                    case "000200012":
                        // Shows the server message in a dialog whose button closes the screen, and
                        // greys out and disables the apply button.
                        remindResult("温馨提示", error.getMessage());
                        tvApply.setClickable(false);
                        tvApply.setBackgroundResource(R.drawable.gray_click);
                        break;
                    default:
                        ToastUtils.showShort(error.getMessage());
                }
            }


            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // Only post-payment polls retry. Trace: the first poll sets count to 1 in
                // checkUser; failures at counts 1, 2 and 3 call check() again, and the failure at
                // count 4 shows the error dialog. Outside post-payment mode a failed request only
                // ends in onFinish.
                if (isPayAfter) {
                    if (count < 4) {
                        check();
                    } else {
                        String result = getString(R.string.net_error_openCard_fail);
                        remindResult("温馨提示", result);
                    }

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs for every outcome, so the progress dialog and this poll's timer are always
                // cleared once a request finishes.
                ProgressBarHelper.hideProgress();
                if (requestTimer != null) {
                    requestTimer.stopTimer();
                }
            }
        }.showBusinessErrToast(false));


    }


    /**
     * Stores the server response as JSON under fileName. If storage fails it only warns and stays
     * here, so the local card list is left unchanged; on success setCardState marks the card
     * default and open before handing over to ApplicationActivity with an extra 0.
     */
    private void saveCardInfo(ValidateUserBean.DataBean bizModel) {
        ProgressBarHelper.hideProgress();
        String jsonStr = GsonTransUtils.transToJsonStr(bizModel);
        boolean isSuccess = ResourceMgr.getInstance().saveCardInfo(jsonStr, fileName);
        if (!isSuccess) {
            ToastUtils.showShort("保存卡信息出错，请检查您的手机文件存储权限设置，并重试！");
            return;
        }

        Log.i("success", "保存卡信息成功");
        setCardState();
        ApplicationActivity.startApplicationActivity(this, openCardInfo, 0);

        finish();
    }

    /**
     * One-button dialog whose button closes the retry popup and then this screen.
     */
    private void remindResult(String title, String msg) {

        ProgressBarHelper.showDialog(this, title, msg, "确定", new ProgressBarHelper.OnClickListener() {
            @Override
            public void onClick() {
                RetryPopUtils.finishPop();
                finish();
            }
        });

    }

    /**
     * A cancelled or failed OpenCardActivity leaves the screen as it was; only OK for
     * APPLYCLOUDCARD starts polling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case APPLYCLOUDCARD:
                    isPayAfter = true;
                    check();
                    break;
            }
        }
    }


    private void getIntentMsg() {

        Intent intent = getIntent();
        // Without an openCardway extra the card comes from hceCardMsg via startFic; a value
        // matching no case loads no card and leaves openCardInfo null.
        String openCardway = intent.getStringExtra("openCardway");

        if (openCardway == null) {
            startFic();
            return;
        }
        switch (openCardway) {
            case "setDefaultCardActivity":
                bySetDefaultInto();
                break;
            case "certificatByWeb":
                byCertifiedInto();
                break;
            case "myBusCloudCard":
                moudleMsg = (MoudleMsg) intent.getSerializableExtra("MOUDLEMSG");
                byMyCardInto(moudleMsg);
                break;
        }
    }

    /**
     * Checks run in order: network, city, card type. The apply text then decides the action: 申请挂失,
     * set for state-2 cards, looks the card up by area name and opens ReportActivity; any other
     * text starts the apply flow.
     */
    private void openCardClick(final CloudCardConfig cardInfo) {
        if (!IsNetWork.isNetworkConnected(getApplicationContext())) {
            ToastUtils.showShort("没有网络连接！");
            return;
        }

        if (TextUtils.isEmpty(cityName)) {
            ToastUtils.showShort("请选择一个城市！");
            return;
        }
        if (type == -1) {
            ToastUtils.showShort("请选择一个卡类型！");
            return;
        }
        if (tvApply.getText().toString().equals("申请挂失")) {
            CloudCardUtils.getInstance().getCloudCard("cloudcardAreacode", cityName);
            ReportActivity.startReportActivity(FictitiousActivity.this, cardInfo);
            TrackRouterMgr.get().postClickEvent(R.string.CloudCard_loss);
            finish();
            return;
        }

        // Passes false, so remainUser skips its confirmation dialog and opens OpenCardActivity at
        // once.
        remainUser(false, cardInfo);
        TrackRouterMgr.get().postClickEvent(R.string.CloudCard_open);
    }


    /**
     * Resets isPayAfter, then opens OpenCardActivity for a result with the card image URL, the
     * code derived from the area name and the card name. The isCredit parameter, not the field,
     * decides whether a confirmation dialog comes first; its negative button does nothing.
     */
    private void remainUser(boolean isCredit, final CloudCardConfig cardInfo) {
        isPayAfter = false;
        if (isCredit) {
            ProgressBarHelper.chosseDialog(FictitiousActivity.this, "尊敬的用户您好，目前公交云卡只支持BRT扫码乘车，开通云卡后您的手机将支持二维码扫码乘车。", "确认", "取消", new ProgressBarHelper.OnDialogClick() {
                @Override
                public void onPositiveClick() {
                    Intent intent = new Intent(FictitiousActivity.this, OpenCardActivity.class);
                    intent.putExtra("cloudcardImgurl", cardInfo.getCloudcardImgurl());
                    intent.putExtra("card_city_code", AreaCodeToNameUtil.NameToCode(cardInfo.getCloudcardAreacode()));
                    intent.putExtra("card_city_name_pinyin", cardInfo.getCardname());
                    startActivityForResult(intent, APPLYCLOUDCARD);//云卡标识符
                }

                @Override
                public void onNegativeClick() {

                }
            });
        } else {
            Intent intent = new Intent(FictitiousActivity.this, OpenCardActivity.class);
            intent.putExtra("cloudcardImgurl", cardInfo.getCloudcardImgurl());
            intent.putExtra("card_city_code", AreaCodeToNameUtil.NameToCode(cardInfo.getCloudcardAreacode()));
            intent.putExtra("card_city_name_pinyin", cardInfo.getCardname());
            startActivityForResult(intent, APPLYCLOUDCARD);//云卡标识符
        }
    }

    /**
     * Returns false only when the card has qrCode 1 and the phone lacks NFC, after a dialog naming
     * the area; every other case returns true.
     */
    private boolean isSupport() {
        if (openCardInfo.getQrCode() == 1) {//不支持二维码
            if (!PhoneUtil.hasNfc()) {
                ProgressBarHelper.showDialog(this, "", openCardInfo.getCloudcardAreacode() + "云卡暂不支持非nfc手机哦!", "知道了", new ProgressBarHelper.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
                return false;
            }
        }
        return true;
    }


    /**
     * Reads the card JSON kept in CardConfig. Empty data closes the screen; a card already in
     * state 0 becomes default and its card page opens. Otherwise it becomes the only card and
     * city, the apply text follows the state (2 loss report, 1 apply, others keep the layout
     * text), and a server check starts.
     */
    private void byCertifiedInto() {
        String openHceInfo = CardConfig.getInstance().getOpenHceInfo();
        Log.i("json  openInfoMsg", "" + openHceInfo);
        if (TextUtils.isEmpty(openHceInfo)) {
            ToastUtils.showShort("参数错误！");
            finish();
            return;
        }
        CloudCardConfig config = GsonTransUtils.transToBean(openHceInfo, CloudCardConfig.class);
        if (config.getCloudcardState() == 0) {

            changeDefaultCard(config);
            ApplicationActivity.startApplicationActivity(this, config);
            finish();

            return;
        }
        // openCardInfoList must hold this card before controlType and initUrl run, since both
        // search that list by area name.
        openCardInfo = config;
        String cloudCityName = openCardInfo.getCloudcardAreacode();
        tvFictSpinner.setText(cloudCityName);
        openCardInfoList.clear();
        openCardInfoList.add(openCardInfo);
        controlType(cloudCityName);
        citys.clear();
        citys.add(openCardInfo.getCloudcardAreacode());
        if (openCardInfo.getCloudcardState() == 2) {//可以申请
            tvApply.setText("申请挂失");
        } else if (openCardInfo.getCloudcardState() == 1) {//能申请开通
            tvApply.setText("申请开通");
        }
        initUrl(cloudCityName);
        checkUser();
    }


    /**
     * Makes the card default unless its isDefault is already "1": the first stored default is set
     * to "0" and this card to "1". Cards not in state 0 also trigger getCloudCardInfo; a null card
     * does nothing.
     */
    private void changeDefaultCard(CloudCardConfig openCardInfo) {
        if (openCardInfo == null) {
            return;
        }

        String isDefault = openCardInfo.getIsDefault();
        if (TextUtils.isEmpty(isDefault) || !"1".equals(isDefault)) {
            List<CloudCardConfig> objects = CloudCardUtils.getInstance().searCards("isDefault", "1");
            if (objects != null && objects.size() > 0) {
                CloudCardUtils.getInstance().freshData("cloudcardId", objects.get(0).getCloudcardId(), "isDefault", "0");
            }
            CloudCardUtils.getInstance().freshData("cloudcardId", openCardInfo.getCloudcardId(), "isDefault", "1");
        }

        if (openCardInfo.getCloudcardState() != 0) {//未开卡生成云卡
            CloudCardUtils.getInstance().getCloudCardInfo();
        }

    }

    /**
     * With any stored card in state 1, every city from getCityList fills the spinner. Otherwise it
     * looks for state-2 and then state-3 cards and offers toCredit, and with none of those shows a
     * dialog that returns to the default card.
     */
    private void bySetDefaultInto() {


        List<CloudCardConfig> openCardInfos = CloudCardUtils.getInstance().searCards("cloudcardState", 1);

        if (openCardInfos != null && openCardInfos.size() > 0) {
            // Assigns a new list instead of clearing the old one; getCityData then rebuilds citys
            // from it in the same order.
            openCardInfoList = CloudCardUtils.getInstance().getCityList();
            getCityData(openCardInfoList);
            sipnner();
        } else {
            List<CloudCardConfig> openCardInfosState2 = CloudCardUtils.getInstance().searCards("cloudcardState", 2);
            if (openCardInfosState2 != null && openCardInfosState2.size() > 0) {
                toCredit("已经没有可开通的云卡，查询到您有需挂失的云卡，是否前往查看。");


            } else {
                List<CloudCardConfig> openCardInfosState3 = CloudCardUtils.getInstance().searCards("cloudcardState", 3);//按照已挂失
                if (openCardInfosState3 != null && openCardInfosState3.size() > 0) {
                    toCredit("已经没有可开通的云卡，查询到您有已挂失的云卡，是否前往查看。");
                } else {
                    ProgressBarHelper.showDialog(this, "", "已经没有可开的云卡了哦！", "确认", new ProgressBarHelper.OnClickListener() {
                        @Override
                        public void onClick() {
                            ApplicationActivity.startApplicationActivity(FictitiousActivity.this, CloudCardUtils.getInstance().getDefaultCard(FictitiousActivity.this));
                            finish();

                        }
                    });

                }
            }

        }
    }

    private void toCredit(String content) {
        // The positive button returns to the default card page, the negative one opens the card
        // status web page; both close this screen.
        ProgressBarHelper.chosseDialog(FictitiousActivity.this, content, "返回云卡", "前往查询状态", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {

                ApplicationActivity.startApplicationActivity(FictitiousActivity.this, CloudCardUtils.getInstance().getDefaultCard(FictitiousActivity.this));
                finish();
            }

            @Override
            public void onNegativeClick() {
                ARouter.getInstance().build("/core/OtherHtmlActivity").withString("title", "证卡").withString("url", UrlSum.XIKE_CARD).navigation();
                finish();
            }
        });
    }

    /**
     * Same steps as byCertifiedInto with the JSON taken from the MoudleMsg extra; a state-0 card
     * goes through toApplicationActivity so a requested page name is passed on.
     */
    private void byMyCardInto(MoudleMsg moudleMsg) {
        String moudleMsg1 = moudleMsg.getMoudleMsg();
        Log.i("json  openInfoMsg", "" + moudleMsg1);
        if (TextUtils.isEmpty(moudleMsg1)) {
            ToastUtils.showShort("参数错误！");
            finish();
            return;
        }
        CloudCardConfig config = GsonTransUtils.transToBean(moudleMsg1, CloudCardConfig.class);

        if (config.getCloudcardState() == 0) {

            changeDefaultCard(config);
            toApplicationActivity();

            return;
        }

        openCardInfo = config;
        String cloudCityName = openCardInfo.getCloudcardAreacode();
        tvFictSpinner.setText(cloudCityName);
        openCardInfoList.clear();
        openCardInfoList.add(openCardInfo);
        controlType(cloudCityName);
        citys.clear();
        citys.add(openCardInfo.getCloudcardAreacode());
        if (openCardInfo.getCloudcardState() == 2) {//可以申请
            tvApply.setText("申请挂失");
        } else if (openCardInfo.getCloudcardState() == 1) {//能申请开通
            tvApply.setText("申请开通");
        }
        initUrl(cloudCityName);
        checkUser();
    }

    /**
     * Falls back to the default card page when moudleMsg or its page name is missing; otherwise
     * passes the page name and the default card, as hceCardMsg, to ApplicationActivity.
     */
    private void toApplicationActivity() {
        if (moudleMsg == null) {
            ApplicationActivity.startApplicationActivity(this, CloudCardUtils.getInstance().getDefaultCard(this));
            finish();
            return;
        }
        String pageName1 = moudleMsg.getPageName();
        if (TextUtils.isEmpty(pageName1)) {
            ApplicationActivity.startApplicationActivity(this, CloudCardUtils.getInstance().getDefaultCard(this));
            finish();
            return;
        }
        final Intent intent = new Intent(getApplicationContext(), ApplicationActivity.class);

        intent.putExtra("pageName", pageName1);
        intent.putExtra("hceCardMsg", CloudCardUtils.getInstance().getDefaultCard(this));
        startActivity(intent);
        finish();
    }

    /**
     * Assigns a new list to citys and returns it, holding each card's area name in configList
     * order, duplicates included.
     */
    private List<String> getCityData(List<CloudCardConfig> configList) {
        citys = new ArrayList<>();
        for (CloudCardConfig config : configList) {
            String city = config.getCloudcardAreacode();
            citys.add(city);


        }
        return citys;
    }

    private void chooseCardType() {

        fit_cardType_chooses.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // clearCheck in controlType reports -1; ignoring it keeps type at the -1 that
                // controlType has just set.
                if (checkedId == -1) return;
                RadioButton readioButton = (RadioButton) fit_cardType_chooses.findViewById(checkedId);
                // The button label picks the type, so the labels must match the cases in
                // saveCardType.
                String cardTypeName = (String) readioButton.getText();
                saveCardType(cardTypeName);
            }
        });
    }


    /**
     * Maps a label to type and the credit flag, and stores the type in CardConfig and under
     * "cardType" in SpUtils. Example: 互联互通卡 gives type 0 and isCredit 0, 信用云卡 gives type 1 and
     * isCredit 1. An unknown label changes nothing but shows an empty hint.
     */
    private void saveCardType(String cardTypeName) {
        String hintText = "";
        switch (cardTypeName) {

            case "本地卡":

                hintText = "仅限于开卡本地使用";
                type = 1;
                CardConfig.getInstance().setType(1);
                SpUtils.getInstance().save("cardType", 1);
                isCredit = 0;
                TrackRouterMgr.get().postClickEvent(getResources().getString(R.string.OpenCloudCard_localCard));
                break;
            case "互联互通卡":
                type = 0;
                CardConfig.getInstance().setType(0);
                SpUtils.getInstance().save("cardType", 0);
                hintText = "互联互通卡，全国范围内可以使用，挂失所需时间较长";
                isCredit = 0;
                TrackRouterMgr.get().postClickEvent(getResources().getString(R.string.OpenCloudCard_InterconnectionCard));
                break;
            case "信用云卡":
                type = 1;
                CardConfig.getInstance().setType(1);
                SpUtils.getInstance().save("cardType", 1);
                hintText = "仅限在开卡本地使用，先乘车后付费";
                isCredit = 1;
                TrackRouterMgr.get().postClickEvent(getResources().getString(R.string.OpenCloudCard_Credit_Card));
                break;
        }
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(hintText);
    }

    private void sipnner() {

        // With exactly one city that card is set up and checked at once, without waiting for a
        // pick.
        if (citys != null && citys.size() == 1) {//远程获取的城市列表
            controlType(citys.get(0));
            initUrl(citys.get(0));
            checkUser();
        }
        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, citys);
        mSpinner.setVisibility(View.VISIBLE);
        mSpinner.setAdapter(myAdapter);
        // 下拉一项的时候选中
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Order matters: controlType resets the type buttons, then initUrl switches
                // openCardInfo to this city, so isShowBusLine runs again to see the new card and
                // checkUser checks it.
                mSpinner.dismissPop();
                mSpinner.setHint(citys.get(position));
                mSelectedPosition = position;
                controlType(citys.get(position));
                cityName = citys.get(position);
                initUrl(cityName);
                isShowBusLine();
                checkUser();
                // The position is appended to the event name; position 2 yields the city event
                // name followed by 2.
                TrackRouterMgr.get().postClickEvent(getResources().getString(R.string.OpenCloudCard_city) + position);
            }

        });
        isShowBusLine();
    }

    private void isShowBusLine() {
        if (openCardInfo != null && !TextUtils.isEmpty(openCardInfo.getBusLineUrl())) {
            tvBusLine.setVisibility(View.VISIBLE);
        } else {
            tvBusLine.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all type buttons and resets type, then shows each type whose flag is 0 for the city. A
     * type is chosen automatically only when its flag is 0 and the other two are 1: local 0, union
     * 1, credit 1 checks the local button and sets type 1, while local 0, union 0, credit 1 shows
     * two buttons and leaves type at -1 until the user picks.
     */
    private void controlType(String cityName) {
        setRbGone();
        fit_cardType_chooses.clearCheck();
        type = -1;
        for (CloudCardConfig openCardInfo : openCardInfoList) {
            if (openCardInfo.getCloudcardAreacode().equals(cityName)) {
                int localCard = openCardInfo.getLocalCard();
                int unionCard = openCardInfo.getUnionCard();
                int creditCard = openCardInfo.getCreditCard();
                if (localCard == 0) {//可以使用
                    rbLocal.setVisibility(View.VISIBLE);
                }
                if (unionCard == 0) {//可以使用
                    rbUnion.setVisibility(View.VISIBLE);
                }
                if (creditCard == 0) {//可以使用
                    rbCredit.setVisibility(View.VISIBLE);
                }

                if (localCard == 0 & unionCard == 1 & creditCard == 1) {
                    rbLocal.setChecked(true);


                    saveCardType("本地卡");
                } else if (localCard == 1 & unionCard == 0 & creditCard == 1) {
                    rbUnion.setChecked(true);


                    saveCardType("互联互通卡");

                } else if (localCard == 1 & unionCard == 1 & creditCard == 0) {
                    rbCredit.setChecked(true);
                    saveCardType("信用云卡");
                }

            }
        }
        // Reads openCardInfo as it is now; on the spinner path initUrl changes it afterwards.
        isShowBusLine();
    }

    private void setRbGone() {
        rbLocal.setVisibility(View.GONE);
        rbUnion.setVisibility(View.GONE);
        rbCredit.setVisibility(View.GONE);
    }

    /**
     * Finds the card with this area name, makes it the request target in CloudCardUtils and the
     * current openCardInfo, and records cityName and fileName. If several cards share the name the
     * last one wins; if none match, all of these keep their old values.
     */
    private void initUrl(String cityName) {
        for (CloudCardConfig openCardInfo : openCardInfoList) {
            if (openCardInfo.getCloudcardAreacode().equals(cityName)) {
                openCardInfo.getCloudcardServerurl();
                CloudCardUtils.getInstance().setRequestUrl(openCardInfo);
                this.openCardInfo = openCardInfo;
                this.cityName = cityName;
                fileName = openCardInfo.getCloudcardType() + openCardInfo.getCloudcardCode();
                // This one type-plus-code combination is stored under an empty file name.
                if (fileName.equals("0gygj")) {
                    fileName = "";
                }
            }
        }
    }

    /**
     * Marks openCardInfo as default and state 0. A null search result updates only this card; a
     * non-null result, even an empty one, first sets every current default to "2" and then also
     * refreshes the card info.
     */
    private void setCardState() {
        List<CloudCardConfig> openCardInfos = CloudCardUtils.getInstance().searCards("isDefault", "1");
        if (openCardInfos == null) {
            CloudCardUtils.getInstance().freshData("cloudcardId", openCardInfo.getCloudcardId(), "isDefault", "1");
            CloudCardUtils.getInstance().freshData("cloudcardId", openCardInfo.getCloudcardId(), "cloudcardState", 0);
        } else {
            for (CloudCardConfig config : openCardInfos) {
                CloudCardUtils.getInstance().freshData("cloudcardId", config.getCloudcardId(), "isDefault", "2");
            }
            CloudCardUtils.getInstance().freshData("cloudcardId", openCardInfo.getCloudcardId(), "isDefault", "1");
            CloudCardUtils.getInstance().freshData("cloudcardId", openCardInfo.getCloudcardId(), "cloudcardState", 0);
            CloudCardUtils.getInstance().getCloudCardInfo();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, restoring the spinner hint and
        // cityName.
        dealSpinnerShow();
    }

    /**
     * With exactly one city it is used directly; otherwise cityName stays empty until a pick, so
     * openCardClick rejects apply. An empty list takes the same empty branch.
     */
    private void dealSpinnerShow() {
        if (citys != null) {
            if (citys.size() == 1) {
                mSpinner.setHint(citys.get(0));
                cityName = citys.get(0);
            } else {
                if (mSelectedPosition == -1) {
                    mSpinner.setHint("请选择城市");
                    cityName = "";
                } else {
                    mSpinner.setHint(citys.get(mSelectedPosition));
                    cityName = citys.get(mSelectedPosition);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any dialog still open and stops the latest timer.
        ProgressBarHelper.hideProgress();
        if (timerHelper != null) {
            timerHelper.stopTimer();
        }

    }

    /**
     * Puts the card under hceCardMsg with no openCardway extra, so getIntentMsg routes it to
     * startFic.
     */
    public static void startFictitousActivity(Activity activity, CloudCardConfig cardInfo) {
        Intent intent = new Intent(activity, FictitiousActivity.class);
        intent.putExtra("hceCardMsg", cardInfo);
        activity.startActivity(intent);
    }

    /**
     * Same steps as byCertifiedInto with the card taken directly from the hceCardMsg extra.
     */
    private void startFic() {
        openCardInfo = (CloudCardConfig) getIntent().getSerializableExtra("hceCardMsg");

        if (openCardInfo.getCloudcardState() == 0) {
            changeDefaultCard(openCardInfo);
            ApplicationActivity.startApplicationActivity(this, openCardInfo);
            finish();
            return;
        }
        String cloudCityName = openCardInfo.getCloudcardAreacode();
        tvFictSpinner.setText(cloudCityName);
        openCardInfoList.clear();
        openCardInfoList.add(openCardInfo);
        controlType(cloudCityName);
        citys.clear();
        citys.add(openCardInfo.getCloudcardAreacode());
        if (openCardInfo.getCloudcardState() == 2) {//可以申请
            tvApply.setText("申请挂失");
        } else if (openCardInfo.getCloudcardState() == 1) {//能申请开通
            tvApply.setText("申请开通");
        }
        initUrl(cloudCityName);
        checkUser();
    }
}
