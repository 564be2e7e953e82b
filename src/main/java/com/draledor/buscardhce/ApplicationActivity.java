/*
 * Runs the bus cloud card home screen: it loads the default card, shows its number, online
 * balance, service fee pre-charge balance, ads and a menu of card actions, and lets the user turn
 * on NFC (HCE) payment. onCreate loads the card through getIntentData, may finish early through
 * shouldToSkip, then wires the views in init. Each onResume runs a chain of calls: upload local
 * data, validate the user, query the balance, then initView. cloudCardConfig, isOpenCloudCard,
 * isApplyQuiteCard and onLineMoney are shared by all these callbacks, and click handlers read
 * them. A local broadcast receiver and the main-thread handler update the balance and messages
 * from outside this chain.
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.PaymentSolutionMgr;
import com.draledor.entity.QueryOnlineMoneyBean;
import com.draledor.entity.ShareActivityBean;
import com.draledor.entity.ValidateUserBean;
import com.draledor.hce.NfcSDK;
import com.draledor.hce.SPUtil;
import com.draledor.http.BusCardHttpRequest;
import com.draledor.http.HceHttpRequest;
import com.draledor.http.NFCHttpRequest;
import com.draledor.jnihce.ApduUtil;
import com.draledor.newbuscard.CoreCloudCard;
import com.draledor.newbuscard.ui.DefaultCardSelectDialog;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.HceNewAdd;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.base.BasicActivity;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.BusConfig;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.http.AdRequestApi;
import com.draledor.xike.newcore.model.CustomTextAd;
import com.draledor.xike.newcore.utils.AreaCodeToNameUtil;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationActivity extends BasicActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener{
	private NestedScrollView nestedScrollView;
	private ImageView app_head_img;
	private ImageView scanQrcode;
	private TextView tvCardNum;
	private TextView tvQrcodeHint;
	private TextView tv_onlineAmount;
	private TextView tv_amount;
	private View itemHce;
	private View itemRecharge;
	private View itemSwitchCard;
	private View itemServiceFeePrecharge;
	private View itemTradeRecords;
	private View itemkailiTradeRecord;
	private View itemBillQuery;
	private View itemCloseCard;
	private View itemVideoLesson;
	private View itemFamilyAccount;
	private View itemCcbWallet;
	private TextView tv_precharge_balance;
	private TextView tv_discount_info;
	private ImageView tv_print;
	private TextView tv_app_busline;
	private ImageView mShare;
	private Switch aSwitch;
	private AdViewX adViewX;
	private String onLineMoney = "0";
	/**
	 * Set true in onResumeAct and false in onStop.
	 */
	private boolean isResume = false;
	/**
	 * True while the server reports a refund in progress. queryOnlineMoney resets it before each
	 * query, and isApplyQuiteCard() reads it to block card features.
	 */
	private boolean isApplyQuiteCard = false;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Shared by the balance refresh chain. getCardInfo builds its own loading dialog, so hiding
	 * this one does not close that one.
	 */
	private LoadingDialogFragment loading = LoadingDialogFragment.builder();

	private boolean firstLoad = true;
	public static final int SET_DEFAULT_PAYMENT = 1000;

	/**
	 * Derived from the card's cloudcardState: 0 is an opened card and 1 is withholding mode.
	 * Withholding mode blocks recharge, family accounts and NFC.
	 */
	private boolean isOpenCloudCard = false;//是否开通了公交云卡

	private CloudCardConfig cloudCardConfig;

	/**
	 * Reads the default card from CoreCloudCard, not from the intent extras. On null it shows a
	 * toast, returns false and leaves cloudCardConfig as it was. onCreate, getOnLineAmount and
	 * onResumeAct call it, so each refresh picks up the current default card.
	 */
	private boolean getIntentData() {
		CloudCardConfig defaultCard = CoreCloudCard.getDefaultCloudCard();

		if (defaultCard == null){
			ToastUtils.showShort("您的云卡出现异常，请尝试重新登录应用。");
			return false;
		}
		cloudCardConfig = defaultCard;

		//cardState=0已开通公交云卡 cardState=1代扣公交云卡
		isOpenCloudCard = cloudCardConfig.getCloudcardState() == 0;//是否开通了公交云卡

		// Passes the card to CloudCardUtils before any request for it is made. gotoSwitchCard
		// repeats this when the user picks another card.
		CloudCardUtils.getInstance().setRequestUrl(cloudCardConfig);
		return true;
	}

	/**
	 * Acts only when the hceJumpResource extra equals 0, as passed by the three-argument
	 * startApplicationActivity. When the extra is absent it defaults to -1, and that or any other
	 * value does nothing.
	 */
	private void checkJumpResource(){
		Intent intent = getIntent();
		if (intent == null){
			return;
		}
		int jumpResource = intent.getIntExtra("hceJumpResource",-1);
		if (jumpResource == 0 ){
			List<String> adPosition = Arrays.asList("PW01");
			AdRequestApi.getAd(adPosition, new JsonResponseCallback<List<AdTypeList>>() {
				@Override
				public void onSuccess(List<AdTypeList> adTypeLists) {
					// An empty result shows no ad. Only the first ad of the first position list is
					// shown.
					if (adTypeLists.size() == 0){
						return;
					}
					List<AdBean> appadOrderRespList = adTypeLists.get(0).getAppadOrderRespList();
					if (appadOrderRespList != null && appadOrderRespList.size() > 0){
						AdBean adBean = appadOrderRespList.get(0);
						AdEventLogic.showCloudCardAd(ApplicationActivity.this, adBean, "PW01", new AdEventLogic.OnAdDismissListener() {
							@Override
							public void onAdDismiss() {

							}
						});
					}
				}
			});
			// Runs right after the ad request is sent and does not wait for its result.
			CloudCardRouterMgr.get().queryOPenCardCoupon(cloudCardConfig.getCloudCardCityCode(), cloudCardConfig.getCardname(), false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, because window features must be
		// set before the content is added.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		setContentView(R.layout.activity_application);
		// Publishes this screen's handler through a static field so code elsewhere can post
		// messages to it. onDestroy clears the field only if it still holds this handler.
		ContextUtil.handler = handler;

		// getIntentData must succeed first, because shouldToSkip reads
		// cloudCardConfig.getQrCode().
		if (!getIntentData()) {
			finish();
			return ;
		}

		// A true result means the intent asked for another page, so this screen closes without
		// binding its views.
		if (shouldToSkip()) {
			finish();
			return;
		}

		init();

		isShare();

		checkJumpResource();
	}

	/**
	 * A sub-account (see isSubAccount) cannot recharge or manage family accounts. Closing the card
	 * needs refund support and must not come from a sub-account. This runs in init and again after
	 * a card switch, so items follow the current card.
	 */
	private void handleItemStatus() {
		boolean isSubAccount = isSubAccount();
		boolean isSupportRefund = isSupportRefund();
		if (null != itemRecharge){
			itemRecharge.setEnabled(!isSubAccount);
		}
		if (null != itemFamilyAccount){
			itemFamilyAccount.setEnabled(!isSubAccount);
		}

		if (null != itemCloseCard){
			boolean canClick = isSupportRefund && !isSubAccount;
			itemCloseCard.setEnabled(canClick);
		}
	}

	private void init() {
		// Compares the city saved at the last change with the current city. For example, saved "A"
		// and current "B" calls changeCity and saves "B", so the next init skips the call.
		String offCardCityCode = SPUtil.getString("offcard_city_info","");
		//城市变化时刷新城市信息
		if (TextUtils.isEmpty(offCardCityCode) || !offCardCityCode.equals(CoreCity.getCityCode())){
			NfcSDK.changeCity(this);
			SPUtil.saveString("offcard_city_info",CoreCity.getCityCode());
		}

		nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
		scanQrcode = (ImageView) findViewById(R.id.scanQrcode);
		tvCardNum = (TextView) findViewById(R.id.tv_card_num);
		tvQrcodeHint = (TextView) findViewById(R.id.tv_hint);
		tv_onlineAmount = (TextView) findViewById(R.id.tv_onlineAmount);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_print = (ImageView) findViewById(R.id.tv_print);
		tv_app_busline = (TextView) findViewById(R.id.tv_app_busline);
		mShare = (ImageView) findViewById(R.id.share);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.app_swp);
		app_head_img = (ImageView) findViewById(R.id.app_head_img);

		tv_app_busline.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		scanQrcode.setOnClickListener(this);

		itemRecharge = findViewById(R.id.item_recharge);
		itemRecharge.setOnClickListener(this);

		itemTradeRecords = findViewById(R.id.item_tradeRecord);
		itemTradeRecords.setOnClickListener(this);

		// Its click listener is attached only in checkShowKailiWx, and only when the item is
		// shown.
		itemkailiTradeRecord = findViewById(R.id.item_kaili_tradeRecord);//凯里交易记录
		checkShowKailiWx();

		itemSwitchCard = findViewById(R.id.item_switchCard);
		itemSwitchCard.setOnClickListener(this);

		itemFamilyAccount = findViewById(R.id.item_familyAccounts);
		itemFamilyAccount.setOnClickListener(this);

		itemBillQuery = findViewById(R.id.item_billQuery);
		itemBillQuery.setOnClickListener(this);

		itemHce = findViewById(R.id.item_hce);
		aSwitch = (Switch) findViewById(R.id.nfc_switch);
		aSwitch.setOnCheckedChangeListener(this);

		itemServiceFeePrecharge = findViewById(R.id.item_servicefeePrecharge);
		tv_precharge_balance = (TextView) itemServiceFeePrecharge.findViewById(R.id.tv_precharge_balance);
		tv_discount_info = (TextView)findViewById(R.id.tv_discount_info);
		itemServiceFeePrecharge.setOnClickListener(this);

		itemCloseCard = findViewById(R.id.item_closeCard);
		itemCloseCard.setOnClickListener(this);

		itemVideoLesson = findViewById(R.id.item_videoLesson);
		itemVideoLesson.setOnClickListener(this);

		itemCcbWallet = findViewById(R.id.item_ccb_wallet);
		itemCcbWallet.setOnClickListener(this);


		// Must run after the items are looked up above. Otherwise its null checks would skip them.
		handleItemStatus();

		tv_print.setOnClickListener(this);
		findViewById(R.id.app_help).setOnClickListener(this);
		mShare.setOnClickListener(this);
		findViewById(R.id.call).setOnClickListener(this);
		findViewById(R.id.more).setOnClickListener(this);
		findViewById(R.id.qrCode_pay).setOnClickListener(this);
		adViewX = (AdViewX) findViewById(R.id.adViewx);
		swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#127BD0"), Color.parseColor("#DC544D"));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getOnLineAmount();
			}
		});
		if (nestedScrollView != null) {
			nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					if (swipeRefreshLayout != null) {
						// Pull-to-refresh is allowed only when the list is scrolled to the very
						// top (scrollY 0), so a downward drag in the middle of the list scrolls
						// instead of refreshing.
						swipeRefreshLayout.setEnabled(nestedScrollView.getScrollY() == 0);
					}
				}
			});
		}

		// Registered once per init and unregistered in onDestroy.
		registerHCEBalanceChangeListener();
		//根据城市获取 地域优惠+乘车
		String cityName = CoreCity.getLocationCity().replace("市", "");
		String getBusDiscount = AreaCodeToNameUtil.takeBusDiscountStr(cityName);
		tvQrcodeHint.setText(String.format("%s乘车", getBusDiscount));
		if (CoreCity.getLocationCity().contains("凯里")){
			tv_discount_info.setText(String.format("充值9.5折，乘车%s", getBusDiscount));
		}else {
			tv_discount_info.setText(String.format("享%s乘车与换乘优惠", getBusDiscount));
		}
	}

	//判断是否是子账户，子账户不能使用充值、亲情号
	private boolean isSubAccount(){
		if (cloudCardConfig != null) {
			String memberSubAccount = cloudCardConfig.getMemberSubAccount();
			return !TextUtils.isEmpty(memberSubAccount) && memberSubAccount.equals(CoreUser.getUserPhone());
		}
		return false;
	}

	//判断是否支持退款
	private boolean isSupportRefund(){
		// Only the string "0" means refunds are supported. Null config or any other value gives
		// false.
		return cloudCardConfig != null && "0".equals(cloudCardConfig.getRefund());
	}

	/**
	 * No pageName extra returns false and the screen stays. "qrcode" with qrCode 1 shows a toast
	 * and also returns false. "qrcode" otherwise jumps to the QR dispatcher and returns true. Any
	 * other pageName maps to code -1 and returns true without navigating, so the screen closes.
	 */
	private boolean shouldToSkip() {
		String pageName = getIntent().getStringExtra("pageName");
		if (TextUtils.isEmpty(pageName))
			return false;

		int code = -1;
		switch (pageName) {
			case "qrcode":
				code = 0;
				break;
		}

		switch (code) {
			case 0:
				if (cloudCardConfig.getQrCode() == 1) {
					ToastUtils.showShort(cloudCardConfig.getCloudcardAreacode()+"云卡暂不支持二维码乘车功能，敬请期待！");
					return false;
				}
				RouterLink.jumpTo(this, "/buscard/PayQrDispatcher");

				break;
			default:
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeAct();

	}

	/**
	 * The callback passes the balance in fen and it is shown in yuan, so 1250 fen is shown as
	 * 12.50 yuan. The item is hidden when the service is not opened.
	 */
	private void getServiceChargeBalance() {
		PaymentSolutionMgr.get().getServiceChargeStatusAndBalance(new PaymentSolutionMgr.getSChargeStatusCallBack() {
			@Override
			public void statusAndBalance(boolean isOpened, int balance) {
				if (isOpened) {
					//余额单位为分
					itemServiceFeePrecharge.setVisibility(View.VISIBLE);
					tv_precharge_balance.setText(String.format("余额%s元",MoneyUtil.fenToYuan(String.valueOf(balance))));
				} else {
					itemServiceFeePrecharge.setVisibility(View.GONE);
				}
			}
		},false);
	}

	private void getBannerAd() {
		// Ads are requested for position MC01. Only the Cec list is shown; the other two outcomes
		// leave the banner as it is.
		AdEventLogic.getBannerAd("MC01", new AdEventLogic.OnBannerAdShowListener() {
			@Override
			public void onCecAdShow(List<AdBean> adBeanList) {
				adViewX.showCecAd(adBeanList);
			}

			@Override
			public void onYQAdShow(List<AdBean> adBeanList) {

			}

			@Override
			public void onNothingShow() {

			}
		});

	}

	/**
	 * Re-reads the default card before each refresh. If none is left, it stops the spinner and
	 * skips the request; getIntentData has already shown a toast.
	 */
	private void getOnLineAmount(){
		if (!getIntentData()) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		getOnLineMoney();
	}

	/**
	 * Uploads local transaction records before asking for the balance, so the server balance
	 * includes them. Success continues to getOnLineBalance. Failure stops both the spinner and the
	 * loading dialog. getDiscountInfo runs at once and does not wait for the upload.
	 */
	private void getOnLineMoney(){
		//把本地交易数据上传给服务器
		loading.setText("正在获取您的余额，请稍后...");
		loading.show(this);
		HceNewAdd.getInstance().uploadLocalData(new HceNewAdd.HceAddCallBack() {
			@Override
			public void onSuccess() {
				getOnLineBalance();
			}

			@Override
			public void onFail() {
				swipeRefreshLayout.setRefreshing(false);
				loading.hide();
				ToastUtils.show("获取金额失败，请确认您的网络是否正常！");
			}
		});
		getDiscountInfo();
	}

	/**
	 * The user must validate before the balance is queried. On failure the error code and message
	 * go to CoreCloudCard.judgeStates, which decides any account-state handling.
	 */
	private void getOnLineBalance() {
		HceHttpRequest.validateUser(new JsonResponseCallback<ValidateUserBean.DataBean>() {
			@Override
			public void onSuccess(ValidateUserBean.DataBean dataBean) {
				queryOnlineMoney();
			}

			@Override
			public void onFailure(HttpError httpError, Throwable exception) {
				super.onFailure(httpError, exception);
				swipeRefreshLayout.setRefreshing(false);
				loading.hide();
				ToastUtils.showShort(httpError.getMessage());
				CoreCloudCard.judgeStates(httpError.getErrorCode(), httpError.getMessage());
			}
		});
	}

	private void queryOnlineMoney(){
		// Cleared before each query, so a card that has left the refund state is unblocked unless
		// onRefunding sets it again.
		isApplyQuiteCard = false;
		CoreCloudCard.getOnlineMoney(new CoreCloudCard.OnlineMoneyCallback() {
			@Override
			public void onSuccess(QueryOnlineMoneyBean.Data data) {
				swipeRefreshLayout.setRefreshing(false);
				// Stored as a string in fen and converted to yuan in initView.
				onLineMoney = data.getMoney();
				initView();
			}

			@Override
			public void onFinish() {
				swipeRefreshLayout.setRefreshing(false);
				loading.hide();
			}

			@Override
			public void onRefunding(String cardState) {
				// Card state "9" means the refund has passed review. The dialog then offers a jump
				// to the refund page. Any refunding state still sets the flag and shows "退款中".
				if (!TextUtils.isEmpty(cardState) && cardState.equals("9")){
					CoreCloudCard.showDialog(ApplicationActivity.this, "温馨提示", "您的退款申请已通过审核，请前往退款申请页面确认实际退款金额",
							"立即前往",new CoreCloudCard.dialogBtnClickCallBack() {
								@Override
								public void onClick(View view) {
									RouterLink.jumpTo(ApplicationActivity.this, "/pay/RefundActivity");
								}
							});
				}
				isApplyQuiteCard = true;
				initView();
			}
		});
	}

	/*获取卡号*/
	private String getCardNo() {
		// Falls back to this screen's card when the default card is no longer available.
		CloudCardConfig defaultCard = CoreCloudCard.getCoreCloudCard();
		// Used both for the displayed card number and for the cardno field in getCardInfo, so the
		// number sent matches the one shown.
		return (defaultCard != null ? defaultCard : cloudCardConfig).getCloudCardNumber();
	}
	/**
	 * A yuan string written by initView and read by transCretidCard. It is "0" when the balance
	 * cannot be parsed.
	 */
	String toMoney;
	/**
	 * Dispatches on the clicked view's id. Actions that touch card funds or NFC first check
	 * withholding mode or the refund flag and return early.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.item_recharge) {
			// Withholding-mode cards are sent to card selection with cloudFrom "mix" instead of
			// the recharge page.
			if (!isOpenCloudCard){
				RouterLink.jumpTo(this, "/buscard/NewSelectCardActivity").put("cloudFrom","mix");
				return;
			}
			if (isApplyQuiteCard()) return;
			Bundle bundle = new Bundle();
			bundle.putSerializable("defaultCardMsg",cloudCardConfig);
			// getFileName also saves the joined type and code under "cloudCardCode" as a side
			// effect.
			bundle.putString("fileName", getFileName());
			bundle.putString("card_city_code", AreaCodeToNameUtil.NameToCode(cloudCardConfig.getCloudcardAreacode()));
			RouterLink.jumpTo(this, "/pay/OnlineAmountActivity", bundle).requestCode(2036);
		} else if (id == R.id.item_billQuery) {
			// initView hides this item through hasCreditBill(false), so this branch runs only if
			// the item is made visible elsewhere.
			ARouter.getInstance()
					.build("/core/OtherHtmlActivity")
					.withString("title", "账单查询")
					.withString("url", "CloudCard/cloudCardAccount.html?platform=android")
					.navigation();
		} else if (id == R.id.item_tradeRecord) {
			// Both trade record items open the same page; type 0 selects the regular records and
			// type 1 the Kaili records.
			ARouter.getInstance()
					.build("/buscard/TradeRecordActivity")
					.withInt("type",0)
					.navigation();
		} else if (id == R.id.item_kaili_tradeRecord) {//凯里交易记录
			ARouter.getInstance()
					.build("/buscard/TradeRecordActivity")
					.withInt("type",1)
					.navigation();
		} else if (id == R.id.tv_print) {
			// The print type is set in BusConfig before the jump, so the print page can read it on
			// start.
			BusConfig.setPrintType(0);
			RouterLink.jumpTo(this, "/buscard/CouldPrintActivity");
		} else if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.call) {
			// ACTION_DIAL only opens the dialer with the number filled in and places no call, so
			// it needs no call permission.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			startActivity(intent);
		} else if (id == R.id.qrCode_pay) {
			// qrCode 1 means QR riding is not available for this card's area. shouldToSkip uses
			// the same check.
			if (cloudCardConfig.getQrCode() == 1) {
				ToastUtils.showShort(cloudCardConfig.getCloudcardAreacode()+"云卡暂不支持二维码乘车功能，敬请期待！");
			} else {
				if (isApplyQuiteCard()) return;
				RouterLink.jumpTo(this, "/buscard/PayQrCodeActivity");
			}
		} else if (id == R.id.app_help) {
			RouterLink.jumpTo(this, "/user/CallCenterActivity");
		} else if (id == R.id.tv_app_busline) {
			ARouter.getInstance()
					.build("/core/OtherHtmlActivity")
					.withString("title", "公交线路支持")
					.withString("url", cloudCardConfig.getBusLineUrl())
					.navigation();
		} else if (id == R.id.more) {
			Intent intent_more = new Intent(ApplicationActivity.this, MoreActivity.class);
			startActivity(intent_more);

		} else if (id == R.id.share) {
			// mShareActivityBeanData is set only when isShare gets a non-empty list, and only then
			// is the share button made visible.
			String url = mShareActivityBeanData.getActivityUrl() + "?" + "username=" + CoreUser.getUserName() + "&activityId=" + mShareActivityBeanData.getActivityId() + "&couponId=" + mShareActivityBeanData.getCouponId();
			ARouter.getInstance().build("/core/OtherHtmlActivity")
					.withString("title", mShareActivityBeanData.getName())
					.withString("url", url)
					.navigation();

		} else if (id == R.id.item_servicefeePrecharge) {
			RouterLink.jumpTo(this, "/pay/PreChargeActivity").put("card_city_code",AreaCodeToNameUtil.NameToCode(cloudCardConfig.getCloudcardAreacode()));

		} else if (id == R.id.item_switchCard) {
			gotoSwitchCard();
		} else if (id == R.id.item_closeCard) {
			// Blocked while a refund is pending. Otherwise the server is asked whether a
			// close-card slot is available today.
			if (isApplyQuiteCard()) return;
			checkDestoryCardAdmit();
		} else if (id == R.id.item_videoLesson) {
			RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
					.put("title", "云卡教程")
					.put("url", UrlSum.CLOUDCARD_VIDEO_LESSON);

		} else if (id == R.id.item_familyAccounts) {
			// Family accounts are refused for withholding-mode cards before the refund check runs.
			if (!isOpenCloudCard){
				ToastUtils.showShort("代扣模式不支持亲情号功能");
				return;
			}
			if (isApplyQuiteCard()) return;
			RouterLink.jumpTo(this,"/buscard/FamilyAccountActivity");
		} else if (id == R.id.item_ccb_wallet) {
			// An empty expiry date sends the user to card selection with cloudFrom "ccb".
			// Otherwise the wallet page opens with that date and the card's area.
			if (TextUtils.isEmpty(cloudCardConfig.getExpireDate())){
				RouterLink.jumpTo(this, "/buscard/NewSelectCardActivity").put("cloudFrom","ccb");
			}else {
				RouterLink.jumpTo(this, "/buscard/WalletActivity")
						.put("validity_date",cloudCardConfig.getExpireDate())
						.put("city_code",cloudCardConfig.getCloudcardAreacode());
			}
		}
	}

	/**
	 * First of two confirmations. Cancel in either dialog does nothing, and only confirming both
	 * reaches the SMS check page for the card refund.
	 */
	private void refundConfirm(){
		CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
		builder.setTitle("提示");
		builder.setMessage("提交销卡退款申请后，您的云卡将被冻结，是否确定继续操作？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				refundPromot();
			}
		});

		builder.build().show(this);
	}

	private void refundPromot(){
		CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
		builder.setTitle("提示");
		builder.setMessage("亲爱的贵州通用户，您好!关于销\n卡退款的流程有如下温馨提示，请您仔细阅读:\n1 销卡退款申请办理时间:工作日9:00-20:00。\n2 根据贵阳市公共交通（集团）有限公司相关规定，销卡退款需要实名申请，故需要您先进行实名认证。由于云卡账户余额是退回到您的银行卡上，请您务必填写好正确的银行账户信息，以免信息填写错误，影响您的退款时效。\n3 已经开具发票的充值订单进行退款涉及到账务处理，可能会影响退款时效和退款结果，请您及时关注退款结果和留意客服来电。\n4 信息提交成功后，我们将在5个工作日内处理，若因您的信息提交错误，时间将会延长。\n5 客服咨询电话400-0000000");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				RouterLink.jumpTo(ApplicationActivity.this, "/buscard/RefundCardCheckSmsActivity");
			}
		});

		builder.build().show(this);
	}

	/**
	 * Reads the raw response through getOriginalResponse instead of the typed result. A true
	 * data.refund opens refundConfirm, and false shows a quota-full dialog. A JSON parse error is
	 * only logged and shows nothing.
	 */
	private void checkDestoryCardAdmit(){
		BusCardHttpRequest.checkCanDestoryCard(new JsonResponseCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(getOriginalResponse());
					JSONObject data = jsonObject.optJSONObject("data");
					if (data.optBoolean("refund")){
						refundConfirm();
					}else {
						CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
						builder.setTitle("提示");
						builder.setMessage("今日销卡退款名额已满，请明日再申请。（周末，法定节假日不能申请）");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder.build().show(ApplicationActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * An opened card gets a full refresh: card number, balance chain, NFC switch state, banner and
	 * service fee balance. A withholding card hides the card-only items, turns NFC off and loads
	 * only the header and banner. Its getIntentData call updates cloudCardConfig and
	 * isOpenCloudCard for later clicks and the next resume.
	 */
	private void onResumeAct() {
		isResume = true;
		//显示账户信息
		if (isOpenCloudCard) {
			tvCardNum.setText("卡号：" + getCardNo());
			getOnLineAmount();
			setSwitchStatus();

			getBannerAd();
			getServiceChargeBalance();
		} else {
			tvCardNum.setVisibility(View.GONE);
			tv_amount.setText("未开通云卡");
			itemSwitchCard.setVisibility(View.GONE);
			itemCloseCard.setVisibility(View.GONE);
			itemVideoLesson.setVisibility(View.GONE);
			getIntentData();
			ImageLoader.load(this, app_head_img, cloudCardConfig.getCloudcardImgurl())
					.placeholder(0);
			// setChecked(false) calls onCheckedChanged only when the switch was on. That call runs
			// its withholding-mode branch.
			aSwitch.setChecked(false);
			NfcSDK.setNfcLock(false);

			getBannerAd();
		}
	}

	/*判断应用是否是手机默认的HCE应用*/
	private boolean isDefaultHCEPaymentApp() {
		// On KitKat and later, checks whether BusNFCService is the system's default service in the
		// payment category. Earlier versions always return false, so the NFC switch cannot be
		// turned on there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //API4.4及以上
			NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
			CardEmulation cardEmulation = CardEmulation.getInstance(adapter);
			return cardEmulation.isDefaultServiceForCategory(
					new ComponentName(this, BusNFCService.class.getCanonicalName()),
					CardEmulation.CATEGORY_PAYMENT);
		} else {
			return false;
		}
	}

	/**
	 * Hides any progress already shown before showing its own. Local data is uploaded before the
	 * card picker opens, so records are sent while the old card is still active.
	 */
	private void gotoSwitchCard() {
		ProgressBarHelper.hideProgress();
		ProgressBarHelper.showProgress("正在获取数据，请稍后......",this);
		HceNewAdd.getInstance().uploadLocalData(new HceNewAdd.HceAddCallBack() {
			@Override
			public void onSuccess() {
				ProgressBarHelper.hideProgress();
				new DialogFragment.Builder() {
					@Override
					public DialogFragment build() {
						DefaultCardSelectDialog dialog = DefaultCardSelectDialog.builder(this);
						dialog.setOnCardSelectListener(new DefaultCardSelectDialog.OnCardSelectListener() {
							@Override
							public void onCardSelect(CloudCardConfig card) {
								// Everything that depends on the card is redone in order: Kaili
								// item, request URL, item enabling, NFC city, then balance.
								// isOpenCloudCard is not recomputed here.
								cloudCardConfig = card;
								checkShowKailiWx();
								CloudCardUtils.getInstance().setRequestUrl(cloudCardConfig);
								handleItemStatus();

								NfcSDK.changeCity(ApplicationActivity.this);

								getOnLineMoney();
							}
						});
						return dialog;
					}
				}.build().show(ApplicationActivity.this);
			}

			@Override
			public void onFail() {
				ProgressBarHelper.hideProgress();
				Toast.makeText(getApplication(), "请确认您的网络是否正常！", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Parses the fen string and converts it to yuan; for example "1250" becomes
	 * Fen2Yuan.ToMoney(1250). A null or non-numeric value falls to "0". The label prefers "退款中",
	 * then "未开通", then the amount.
	 */
	private void initView() {
		//显示余额
		int fen;
		try{
			fen = Integer.parseInt(this.onLineMoney);
			toMoney = Fen2Yuan.ToMoney(fen);
		}catch (Exception e){
			toMoney = "0";
		}

		if (isApplyQuiteCard){
			tv_onlineAmount.setText("退款中");
		}else if (!isOpenCloudCard){
			tv_onlineAmount.setText("未开通");
		}else {
			tv_onlineAmount.setText(toMoney+"元");
		}

		//交通卡还是信用卡
		transCretidCard();
		setCardHead();

		if (isOpenCloudCard) {
			tvCardNum.setText("卡号：" + getCardNo());
		} else {
			tvCardNum.setText("未开通云卡");
		}
		// The bus line entry shows only when the card has a bus line URL, since its click opens
		// that URL.
		if (TextUtils.isEmpty(cloudCardConfig.getBusLineUrl())) {
			tv_app_busline.setVisibility(View.GONE);
		} else {
			tv_app_busline.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 2018 carries the identity check result and is forwarded to the handler as
		// message 2018 or 2011.
		if (resultCode == RESULT_OK) {
			//实名认证结果
			if (requestCode == 2018) {
				LogUtil.d("ApplicationActivity::VERIFYIDSUCCESS实名认证回执了");

				if (data.getBooleanExtra("verifyResult", false)) {
					handler.obtainMessage(2018).sendToTarget();
				} else {
					handler.obtainMessage(2011).sendToTarget();
				}
			}
		} else if (requestCode == SET_DEFAULT_PAYMENT) {
			aSwitch.setChecked(false);
		}
	}

	@Override
	protected void onStop() {
		isResume = false;
		super.onStop();
	}

	/**
	 * Joins card type and card code, so type "A" with code "01" gives "A01". Each call saves it
	 * under "cloudCardCode".
	 */
	private String getFileName() {
		String fileName = (cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode());
		SpUtils.getInstance().save("cloudCardCode", fileName);
		LogUtil.d("ApplicationActivity::getFileNamefileName: " + fileName);
		return fileName;
	}

	private void setCardHead() {
		ImageLoader.load(this, app_head_img, cloudCardConfig.getCloudcardImgurl())
				.placeholder(0);
	}

	/*交通卡充值，信用卡充值，显示*/
	private void transCretidCard() {
		if (isApplyQuiteCard){
			tv_onlineAmount.setText("退款中");
		}else if (!isOpenCloudCard){
			tv_onlineAmount.setText("未开通");
		}else {
			tv_onlineAmount.setText(toMoney + "元");
		}

		setShowRechargeItem(true);
		hasCreditBill(false);
	}

	private void setShowRechargeItem(boolean showRecharge) {
		itemRecharge.setVisibility(showRecharge ? View.VISIBLE : View.GONE);
	}

	private void hasCreditBill(boolean has) {
		itemBillQuery.setVisibility(has ? View.VISIBLE : View.GONE);
	}

	private void getcertifit() {
		ToastUtils.showShort("此版本暂未开通信用云卡");
	}

	/**
	 * Runs on the main thread, so messages posted from other threads through ContextUtil.handler
	 * can touch views. Every message hides the loading dialog and stops the refresh spinner, even
	 * codes the switch does not list.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			loading.hide();
			swipeRefreshLayout.setRefreshing(false);
			switch (msg.what) {
				case 2011:
					ToastUtils.show("获取认证信息异常，请稍后重试!");
					break;
				case 2018:
					getcertifit();
					break;
				case 2035:
				case 2055:
					ToastUtils.show("网络错误，请确认您的网络是否正常！");
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none runs against views that are being destroyed.
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
		if (ContextUtil.handler == handler) {
			ContextUtil.handler = null;
		}
		// Null when onCreate finished before init, since init is what registers it.
		if (hceBalanceReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(hceBalanceReceiver);
		}
	}

	/**
	 * Resource 0 makes checkJumpResource show the PW01 ad and query open-card coupons. The
	 * two-argument overload omits the extra, so it reads as -1.
	 */
	public static void startApplicationActivity(Activity activity, CloudCardConfig  cloudCardConfig,int resource){
		Intent hceActivity = new Intent(activity,ApplicationActivity.class);
		hceActivity.putExtra("hceCardMsg", cloudCardConfig);
		hceActivity.putExtra("hceJumpResource", resource);
		activity.startActivity(hceActivity);
	}

	public static void startApplicationActivity(Activity activity, CloudCardConfig  cloudCardConfig){
		Intent hceActivity = new Intent(activity,ApplicationActivity.class);
		hceActivity.putExtra("hceCardMsg", cloudCardConfig);
		activity.startActivity(hceActivity);
	}
	/**
	 * Null until isShare returns a non-empty list. The share click reads it, and the button
	 * becomes visible only after it is set.
	 */
	private ShareActivityBean.DataBean mShareActivityBeanData;


	/**
	 * 是否有分享活动
	 */
	private void isShare() {

		// Keeps the first activity only. On failure the share button keeps its layout visibility.
		BusCardHttpRequest.isActivityShare(new JsonResponseCallback<List<ShareActivityBean.DataBean>>() {
			@Override
			public void onSuccess(List<ShareActivityBean.DataBean> response) {
				if (response != null && response.size() > 0) {
					mShareActivityBeanData = response.get(0);
					mShare.setVisibility(View.VISIBLE);
				} else {
					mShare.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(HttpError error, Throwable exception) {
				super.onFailure(error, exception);

			}
		});
	}

	/**
	 * Shares its name with the field. While a refund is pending it shows a toast and returns true,
	 * so callers return before acting.
	 */
	private boolean isApplyQuiteCard(){
		if (isApplyQuiteCard){
			ToastUtils.showShort("退款期间公交云卡相关功能暂不支持使用");
			return true;
		}
		return false;
	}

	private BroadcastReceiver hceBalanceReceiver;

	private void registerHCEBalanceChangeListener() {
		hceBalanceReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (bundle == null){
					return;
				}
				// Only nfcMode 2 or 3 refreshes the label. handleHCEParams stores the config mode
				// plus one, so config modes "1" and "2" produce these values.
				int mode = intent.getExtras().getInt("nfcMode", 0);
				String user_name = CoreUser.getUserName();
				String card_token = SpUtils.getInstance().getString("hcedata", user_name+"hcetoken", "");
				if ((mode == 2 || mode == 3) ){//NFC模式
					String cardData = ApduUtil.getInstance().GetCardDataWithLog(3);
					if (!TextUtils.isEmpty(cardData)){
						// The card data is split on "|", and the second field is a hex balance in
						// fen. For example "…|04E2" gives 0x4E2 = 1250 fen, shown as 12.50 yuan.
						String[] cardDataSplit = cardData.split("\\|");
						if (cardDataSplit.length>=2){
							//更新卡内金额
							int balance = Integer.parseInt(cardDataSplit[1],16);
							tv_onlineAmount.setText(String.format("%s元",MoneyUtil.fenToYuan(String.valueOf(balance))));
						}
					}
				}
			}
		};
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it.
		IntentFilter intentFilter = new IntentFilter("android.intent.action.nfcBalance");
		LocalBroadcastManager.getInstance(this).registerReceiver(hceBalanceReceiver, intentFilter);
	}

	private void setSwitchStatus(){
		// Sub-accounts never see the NFC item. The lock is released and the NFC city refreshed, so
		// no earlier lock stays active.
		if (isSubAccount()){
			itemHce.setVisibility(View.GONE);
			NfcSDK.setNfcLock(false);
			NfcSDK.changeCity(this);
			return;
		}
		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && nfcAdapter == null) {
			NfcSDK.setNfcLock(false);
			itemHce.setVisibility(View.GONE);
		} else {
			// A device without NFC may still hold a stored lock, so the lock is cleared here as
			// well as hiding the item.
			if (!PhoneUtil.hasNfc()) {
				NfcSDK.setNfcLock(false);
				//不支持nfc的情况下，本地可能存有nfc锁的数据
				itemHce.setVisibility(View.GONE);
				return;
			}


			// NFC turned off, or another app set as default payment service, shows the item
			// unchecked and clears the lock. Only when both checks pass does the switch show the
			// stored lock.
			if (!nfcAdapter.isEnabled()) {
				NfcSDK.setNfcLock(false);
				itemHce.setVisibility(View.VISIBLE);
				aSwitch.setChecked(false);
			} else if (!isDefaultHCEPaymentApp()) {
				NfcSDK.setNfcLock(false);
				itemHce.setVisibility(View.VISIBLE);
				aSwitch.setChecked(false);
			} else {
				itemHce.setVisibility(View.VISIBLE);
				aSwitch.setChecked(NfcSDK.getNfcLock());
			}
		}
	}

	/**
	 * Checks run in order: withholding mode, turning off, refund pending, no adapter, NFC
	 * disabled, not the default app. Only the last passing case locks NFC on. Calling
	 * setChecked(false) inside this listener calls it again with isChecked false, which only
	 * clears the lock.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isOpenCloudCard){
			ToastUtils.showShort("代扣模式不支持NFC乘车");
			buttonView.setChecked(false);
			return;
		}

		if (!isChecked) {
			NfcSDK.setNfcLock(false);
			return;
		}

		if (isApplyQuiteCard()) return;

		NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null) {
			ToastUtils.showShort("抱歉，您的设备暂不支持NFC功能");
			buttonView.setChecked(false);
			return;
		}

		if (!nfcAdapter.isEnabled()) {
			aSwitch.setChecked(false);
			NfcSDK.setNfcLock(false);
			ToastUtils.showShort("请先打开NFC开关，再打开此开关");
			return;
		}

		if (!isDefaultHCEPaymentApp()) {
			aSwitch.setChecked(false);
			NfcSDK.setNfcLock(false);
			// Opens the system dialog that asks the user to make BusNFCService the default payment
			// service. Its result comes back under SET_DEFAULT_PAYMENT.
			Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
			intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
			intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, new ComponentName(
					this, BusNFCService.class.getCanonicalName()));
			startActivityForResult(intent, SET_DEFAULT_PAYMENT);
		} else {
			//已是默认支付应用：切换到NFC模式并同步卡数据
			LogUtil.e("*********************onCheckedChanged()*********************");

			// Mode and URL are stored before the lock is set, and card data is fetched last, so
			// the NFC service has its settings when it starts.
			handleHCEParams(cloudCardConfig.getNfcMode(),cloudCardConfig.getNfcUrl());
			NfcSDK.setNfcLock(true);
			getCardInfo(this);
		}
	}

	/**
	 * Adds one to the configured mode, so "0" becomes 1 and "1" becomes 2. A missing or
	 * non-numeric mode stays 0 and becomes 1. The result is stored with the URL in SpUtils and
	 * passed to NfcSDK.
	 */
	private void handleHCEParams(String mode,String url){
		int nfcMode = 0;
		try{
			nfcMode = Integer.parseInt(mode);
		}catch (Exception e){
		}
		nfcMode = nfcMode + 1;
		NfcSDK.setNfcMode(nfcMode);
		SpUtils.getInstance().save("nfcMode", nfcMode);
		SpUtils.getInstance().save("nfcUrl", url);
	}

	/**
	 * Sends card number, card sequence, device model, user id and city code, with an empty
	 * nfcversion. A result of "0" means success. Success and error both refresh the balance if
	 * this app is still the default payment service, but error shows no toast.
	 */
	private void getCardInfo(final Context context) {
		LogUtil.e("*********************getCardInfo()*********************");
		final LoadingDialogFragment loading = LoadingDialogFragment.builder();
		loading.setText("正在获取卡数据");
		loading.show(this);
		String cardNo = getCardNo();
		JSONObject jb = new JSONObject();
		try {
			jb.put("cardno", cardNo);
			jb.put("cardseq", NfcSDK.getCardSeq());
			jb.put("model", android.os.Build.MODEL);
			String userToken = CoreUser.getUserId();
			jb.put("userid", userToken);
			jb.put("citycode", CoreCity.getCityCode());
			jb.put("nfcversion", "");
			NFCHttpRequest.getOffCardInfo(context, userToken, jb.toString(), new BaseRequestCallback<String>() {
				@Override
				public void error(String msg) {
					loading.hide();
					if (isDefaultHCEPaymentApp()) {
						getOnLineAmount();
					}

				}

				@Override
				public void success(String result) {
					loading.hide();
					if ("0".equals(result)) {
						ToastUtils.showShort("获取卡数据成功");
					} else {
						ToastUtils.showShort("获取卡数据失败");
					}

					if (isDefaultHCEPaymentApp()) {
						getOnLineAmount();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getDiscountInfo(){
		// Fetches the "rechargeColumn" text for the card's city. Non-empty content replaces the
		// discount text from init, and an empty color falls back to black.
		AdRequestApi.getCustomText("rechargeColumn", cloudCardConfig.getCloudCardCityCode(),new JsonResponseCallback<CustomTextAd>() {
			@Override
			public void onSuccess(CustomTextAd customTextAd) {
				if (customTextAd != null && !TextUtils.isEmpty(customTextAd.getContent())){
					tv_discount_info.setText(customTextAd.getContent());
					String color = customTextAd.getColor();
					tv_discount_info.setTextColor(Color.parseColor(TextUtils.isEmpty(color)?"#000000":color));
				}
			}
		});
	}

	private void checkShowKailiWx(){
		// Only card name "kaili" shows the Kaili trade record item. Its click listener is attached
		// here, so the item is not clickable until it is shown.
		if (cloudCardConfig.getCardname().equals("kaili")){
			itemkailiTradeRecord.setVisibility(View.VISIBLE);
			itemkailiTradeRecord.setOnClickListener(this);
		}else {
			itemkailiTradeRecord.setVisibility(View.GONE);
		}
	}

}
