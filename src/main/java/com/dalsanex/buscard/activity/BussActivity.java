/*
 * Drives the bus card top-up screen: it reads an NFC card tapped while the activity is in front,
 * sends the card data to a validation service, and reacts to the reply or to card-writing progress
 * through a main-thread Handler. Flags kept in SpUtils (initTag, getisRes, getisRecharge,
 * getisDia, getisPai and others) decide on each entry whether a tap goes to the read-and-validate
 * path in resolveIntent or to the write path in resolveIntentB, and which fragment is shown.
 * onResume sets up foreground dispatch so that taps arrive in onNewIntent, and onCreate also feeds
 * its own launch intent there. A successful validation leads to SelectAmountActivity, and other
 * outcomes open the exception, success, refund or recharge screens.
 */
package com.dalsanex.buscard.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;
import com.dalsanex.buscard.fragment.MainFragment;
import com.dalsanex.buscard.fragment.WriteCardFragment;
import com.dalsanex.buscard.net.HttpRequest;
import com.dalsanex.buscard.nfc.CardType;
import com.dalsanex.buscard.nfc.NfcCard;
import com.dalsanex.buscard.nfc.NfcFactory;
import com.dalsanex.buscard.nfc.NfcM1;
import com.dalsanex.buscard.nfc.NfcReader;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.DataConvert;
import com.dalsanex.buscard.utlis.HttpParmesOne;
import com.dalsanex.buscard.utlis.IsNetWork;
import com.dalsanex.buscard.utlis.IsNull;
import com.dalsanex.buscard.utlis.MttsUtils;
import com.dalsanex.buscard.utlis.ProtoUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.TimeUtil;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.buscard.utlis.Utils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BussActivity extends BsBaseActivity{

	/**
	 * Card fields are filled by resolveIntent from the tapped card and read by jsonStr when the
	 * validation request is built. They are also copied into SpUtils.
	 */
	private String cardId;
	private String cardType;
	private String srcBal;
	private String exDate;
	private String cardTypeNum;
	private PendingIntent mPendingIntent;
	private NfcAdapter mAdapter;
	private IntentFilter[] mFilters;
	ContextUtil ic;
	private String[][] mTechLists;
	private final String TAG = "mifare";
	private int FunctionFlag = 0;
	private NfcReader nfc;
	public static Context context = null;
	private String posId = "";
	private String payId = "";
	private Boolean methodTag = false;
	private boolean flg = false;
	private AlertDialog alertDialog = null;
	/**
	 * Static references to the latest instance and to the application context, both set in
	 * onCreate.
	 */
	public static BussActivity mActivity;
	private String userId = "";
	private View layout_2;
	/**
	 * Blocking dialog shown while a request or card write runs. Handler cases dismiss it, and
	 * onNewIntent closes one that is still showing when getisDia is set.
	 */
	private AlertDialog dia;
	private String imeiId = "";
	private RelativeLayout rl_lyout;
	/**
	 * Holds the deciphered reply, which the validation worker thread writes and handler case 3000
	 * reads. It must be set before message 3000 is posted.
	 */
	private String RecDate="";
	/**
	 * A value of 2 from getisRecharge makes initFragment finish and makes onNewIntent redirect to
	 * WriteExceptionActivity. The default is 1 when nothing is stored.
	 */
	private int isRecharge=1;
	private Context mContext;
	private boolean isRes =false;
	private boolean isPai = false;
	private boolean isDia = false;
	private String appId = Utils.AppId;

	/**
	 * The handler is created during activity construction on the main thread, so handleMessage
	 * runs there. The validation thread posts 3000 and 3001, and resolveIntentB passes this same
	 * handler to execCmd. Most error codes show a toast and close dia.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				startActivity(new Intent(getApplicationContext(), WriteExceptionActivity.class));
				SpUtils.getInstance().save("getidDiaTwo", false);
				finish();
				break;
			// A finished write clears the tap and dialog flags and resets getisFiveError to 1
			// before the activity leaves for the success screen.
			case 1002:
				SpUtils.getInstance().save("getisPai", false);
				startActivity(new Intent(getApplicationContext(), WriteCardSuccessActivity.class));
				SpUtils.getInstance().save("getisDiaTwo", false);
				SpUtils.getInstance().save("getisFiveError", 1);
				finish();
				break;
			case 1003:
				ToastUtils.showToast(getApplicationContext(), 1, "暂时无法充值此卡!！");
				dia.dismiss();
				break;
			case 1004:
				ToastUtils.showToast(getApplicationContext(), 1, "读卡失败，请重新拍卡！");
				dia.dismiss();
				break;
			case 1005:
				ToastUtils.showToast(getApplicationContext(), 1, "连接超时！请稍后重试！");
				dia.dismiss();
				break;
			case 1006:
				// Offers a refund. Confirming stores getisRecharge as 2, so the next initFragment
				// or onNewIntent ends this screen instead of reading a card.
				new AlertDialog.Builder(BussActivity.this).setTitle("公交卡充值").setMessage("是否进行退款？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SpUtils.getInstance().save("getisFiveError", 1);
								dia.dismiss();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(getApplicationContext(), RefundActivity.class));
								finish();
								SpUtils.getInstance().save("getisFiveError", 1);
								SpUtils.getInstance().save("getisRecharge", 2);
							}
						}).show();
				break;
			case 1008:
				// Opens IsRechargeActivity and then falls through into case 1007, so the toast and
				// dismiss below also run.
				startActivity(new Intent(getApplicationContext(), IsRechargeActivity.class));
				finish();
				// 继续执行1007的处理
			case 1007:
				ToastUtils.showToast(getApplicationContext(), 1, "请重新拍卡！");
				dia.dismiss();
				break;
			case 1009:
				ToastUtils.showToast(getApplicationContext(), 1, "网络错误，请重试");
				dia.dismiss();
				break;
			case 2000:
				ToastUtils.showToast(getApplicationContext(), 1, "订单号过期，重新验卡");
				dia.dismiss();
				break;
			case 2001:
				ToastUtils.showToast(getApplicationContext(), 1, "卡信息不存在");
				dia.dismiss();
				break;
			case 2002:
				ToastUtils.showToast(getApplicationContext(), 1, "此支付信息已充值成功");
				dia.dismiss();
				break;
			case 2003:
				ToastUtils.showToast(getApplicationContext(), 1, "由于卡片或网络的问题，请明天通过APP充值或到公交网点充值!");
				dia.dismiss();
				break;
			case 2004:
				ToastUtils.showToast(getApplicationContext(), 1, "卡状态错误，请联系客服");
				dia.dismiss();
				break;
			case 2005:
				ToastUtils.showToast(getApplicationContext(), 1, "充值超过最大限额，请退款");
				dia.dismiss();
				break;
			case 2006:
				ToastUtils.showToast(getApplicationContext(), 1, "连接失败，请重试");
				dia.dismiss();
				break;
			case 2007:
				ToastUtils.showToast(getApplicationContext(), 1, "您的卡片有未完成的交易，请完成原交易后再试");
				MttsUtils.startSpeech(getApplication(), "您的卡片有未完成的交易，请完成原交易后再试");
				dia.dismiss();
				break;
			case 2008:
				ToastUtils.showToast(getApplicationContext(), 1, "此卡以挂失，无法进行充值!");
				dia.dismiss();
				break;
			case 3000:
				// Handles the validator reply held in RecDate. The connection sentinels are
				// checked before any JSON parsing.
				dia.dismiss();
				if (RecDate.equals("error_connection")) {
					Toast.makeText(getApplicationContext(), "连接错误", Toast.LENGTH_SHORT).show();
				} else if (RecDate.equals("out_time")) {
					Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject object = new JSONObject(RecDate);
						System.out.println("object" + object);
						// A reply whose text contains success and whose success value is "true"
						// has its msg saved as orderId and opens amount selection. Any other
						// success value shows msg as a toast. A reply without the key only closes
						// the dialog, and a parse failure is only printed.
						if (object.toString().contains("success")) {
							if (object.getString("success").equals("true")) {
								String mssg = object.getString("msg");
								Log.i("mssg", mssg);
								SpUtils.getInstance().save("orderId", mssg);
								startActivity(new Intent(BussActivity.this, SelectAmountActivity.class));
								finish();
							} else {
								String messg = object.getString("msg");
								ToastUtils.showToast(getApplicationContext(), 1, messg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 3001:
				dia.dismiss();
				Toast.makeText(getApplicationContext(), "连接错误", Toast.LENGTH_SHORT).show();
				dia.dismiss();
				break;
			case 3002:
				dia.dismiss();
				break;
			default:
				break;
			}
		}
	};

	private boolean isDiaTwo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContextUtil.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buss);
		mActivity = BussActivity.this;
		Log.i("oncreate", "加载页面");
		userId = Utils.USERNAME;
		Log.i("userid", "idid:" + userId);
		SpUtils.getInstance(userId);
		// Only a stored isWirte of 0 redirects to IsRechargeActivity. A missing value reads as 7
		// and lets setup continue.
		int isWirte = SpUtils.getInstance().getInt("isWirte", 7);
		if (isWirte==0){
			startActivity(new Intent(getApplicationContext(),IsRechargeActivity.class));
			finish();
		}
		initFragment();
		// The thread policy permits all operations on this thread, including disk and network
		// access.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		context = getApplicationContext();
		Log.i("啊啊啊啊啊啊啊啊啊啊啊啊","shabishabishabi");
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		// Without an NFC adapter, the dialog's button is the way out and it finishes the activity.
		// A disabled adapter only shows a toast, and the rest of setup is skipped.
		if (mAdapter == null) {
			new AlertDialog.Builder(this).setTitle("公交卡充值").setMessage("您的手机暂时不支持nfc无法使用此应用")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		} else if (!mAdapter.isEnabled()) {
				ToastUtils.showToast(getApplicationContext(), 1, "nfc功能没有开启！");
		} else {
			// An empty Utils.AppId falls back to a fixed default, which jsonStr then sends as
			// appId.
			if (IsNull.isNull(appId)){
				appId = "gypt0001";
				Log.i("appid",appId);
			}
			Log.i("112312312312","wangbadan");
			isPai = SpUtils.getInstance().getBoolean("getisPai", false);
			// When getisPai is false, the launch intent is routed through onNewIntent, so a tap
			// that started the activity is processed at once.
			if (!isPai){
				onNewIntent(getIntent());
			}
			new IsNetWork();
			flg = IsNetWork.isNetworkConnected(getApplicationContext());
			if (!flg) {
				ToastUtils.showToast(getApplicationContext(), 1, "网络连接没有开启");
			}
			getIntent();
				// The userId is kept under phoneNum in the abc preferences. Without it the
				// activity shows a toast and finishes, because validation needs userId.
				if (userId != null && !userId.isEmpty()) {
					Log.i("取到的值", userId);
					Log.i("开始存储", "开始存储");
					SharedPreferences sp = this.getSharedPreferences("abc", Context.MODE_PRIVATE);
					//实例化SharedPreferences.Editor对象
					SharedPreferences.Editor localEditor = sp.edit();
					localEditor.putString("phoneNum", userId);
					localEditor.commit();
				} else {
					Log.e("空空空空空", "空空已空空");
					ToastUtils.showToast(getApplicationContext(), 1, "获取手机号失败,请重新登陆！");
					finish();
				}
			ic = new ContextUtil();
				Log.i("LOG", "1111111111");
		}
	}


	/**
	 * Chooses the starting fragment from stored flags in the same priority that onNewIntent uses.
	 * initTag true gives the write fragment with a spoken prompt. Otherwise getisRes true gives
	 * the write fragment and false gives MainFragment. A getisRecharge of 2 calls finish first.
	 */
	public void initFragment() {
		SpUtils.getInstance(userId);
		isRecharge = SpUtils.getInstance().getInt("getisRecharge", 1);
		if (isRecharge==2){
			finish();
		}
		boolean initTag = SpUtils.getInstance().getBoolean("initTag", false);
		System.out.println("initTag:"+initTag);
		if (initTag){
			Log.i("跳转写卡界面","写卡界面");
			getFragmentManager().beginTransaction().add(R.id.container, new WriteCardFragment()).commit();
			MttsUtils.startSpeech(getApplication(),"请把公交卡拿开重新拍卡，在写卡过程中，请勿将卡片离开");
		}else{
			isRes = SpUtils.getInstance().getBoolean("getisRes", false);
			System.out.println("isRes:"+isRes);
			if (!isRes){
				getFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
			}else{
				getFragmentManager().beginTransaction().add(R.id.container, new WriteCardFragment()).commit();
			}
		}
	}

	@Override
	protected void onRestart() {
		Log.i("onRestart","走到这了");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		Log.i("onpause","zhe");
		super.onPause();
	}

	@Override
	public void onResume() {
		// Reloads userId and records the device IMEI when one is returned. It then ends a session
		// that was started on another day and registers foreground dispatch, so tags reach
		// onNewIntent while the screen is visible.
		userId = Utils.USERNAME;
		SpUtils.getInstance(userId);
		TelephonyManager mTm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		imeiId = mTm.getDeviceId();
		System.out.println("imeiid:"+imeiId);

		if (imeiId == null || imeiId.isEmpty()) {
			Log.i("设备信息", "imei为空");
		} else {
			SpUtils.getInstance().save("imeiId", imeiId);
		}
		Log.i("onResume", "啊啊啊啊啊");
		try {
			String date = TimeUtil.getCurrentDate();
			String dateEx = SpUtils.getInstance().getString("dateEx", "");
			Log.i("重新进来的时间", date);
			Log.i("提取存储的时间", dateEx);
			// dateEx is compared as a string with today's date from TimeUtil. Any difference
			// clears the flags and the payId and orderId of the unfinished top-up, then finishes.
			// An empty dateEx skips the check.
			if (!dateEx.isEmpty()) {
				if (!date.equals(dateEx)) {
					SpUtils.getInstance().save("getisRes", false);
					SpUtils.getInstance().save("getisRecharge", 0);
					SpUtils.getInstance().remove("initTag");
					SpUtils.getInstance().remove("dateEx");
					ToastUtils.showToast(getApplicationContext(), 1, "您的操作超过一天，如需退款请联系客服");
					SpUtils.getInstance().remove("payId");
					SpUtils.getInstance().remove("orderId");
					finish();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// FLAG_ACTIVITY_SINGLE_TOP makes the dispatched tag intent arrive in onNewIntent of this
		// instance instead of starting a new one.
		mPendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		mFilters = new IntentFilter[] { ndef, };
		// Only tags that expose NfcA match this tech list.
		mTechLists = new String[][] { new String[] { NfcA.class.getName(), }, };
		if (mAdapter != null) {
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
					mTechLists);
		}
		super.onResume();

	}

	@Override
	public void onNewIntent(Intent intent) {
		SpUtils.getInstance(userId);
		// 处理接收到的Intent
		Log.i("走到这","进入onNewIntent");
		isRecharge = SpUtils.getInstance().getInt("getisRecharge", 1);
		if (isRecharge==2){
			Log.i("有绑卡异常","走到这了");
			finish();
			startActivity(new Intent(getApplicationContext(),WriteExceptionActivity.class));
		}else{
			isDia = SpUtils.getInstance().getBoolean("getisDia", false);
			// A dialog left over from an earlier tap is closed before the new tap opens its own.
			if (isDia){
				if (dia!=null){
					if (dia.isShowing()){
						dia.dismiss();
					}
				}
				SpUtils.getInstance().save("getisDia",true);
			}
			Log.i("onNewIntent", "走到这了");
			new IsNetWork();
			flg = IsNetWork.isNetworkConnected(getApplicationContext());
			if (!flg) {
				ToastUtils.showToast(getApplicationContext(), 1, "无网络连接");
			} else {
				boolean initTag = SpUtils.getInstance().getBoolean("initTag", false);
				System.out.println("initTag" + initTag);
				if (initTag) {
					resolveIntentB(intent);
				} else {
					isRes = SpUtils.getInstance().getBoolean("getisRes", false);
					if (!isRes){
						try {
							resolveIntent(intent);
						} catch (Exception e) {
							e.printStackTrace();
							if (dia != null && dia.isShowing()) {
								dia.dismiss();
							}
							ToastUtils.showToast(getApplicationContext(), 1, "读卡失败，请重新拍卡！");
						}
					}else{
						resolveIntentB(intent);
					}
				}
			}
		}
	}

	// 组装验卡请求的JSON
	private String jsonStr() {
		// Builds the validation body from the card fields, the fixed posId, userId, imeiId, appId
		// and Utils values, with exDate passed through DataConvert.dataCont first. A JSONException
		// is printed, and the fields added so far are still returned.
		String jsonStr = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cardId", cardId); // 卡号
			jsonObject.put("cardType", cardType);
			jsonObject.put("srcBal", srcBal);// 卡内余额
			DataConvert dataConvert = new DataConvert();
			String expDate = dataConvert.dataCont(exDate);
			jsonObject.put("expDate", expDate);// 卡有效期
			jsonObject.put("posId", posId);// POS唯一编码
			jsonObject.put("cardTypeNum", cardTypeNum);
			jsonObject.put("userId", userId);// userid
			jsonObject.put("imeiId", imeiId);// imei
			jsonObject.put("appId", appId);// appid
			String uid = Utils.uid;
			jsonObject.put("uid", uid);

			jsonObject.put("cardKind", Utils.cardFlag);
			jsonObject.put("publicInfo", Utils.publicInfo);//公共应用信息域
			jsonObject.put("recognitionInfo", Utils.recognitionInfo);// 公共应用识别信息
			String cardRand ="00000000" ;
			jsonObject.put("cardRand", cardRand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonStr = jsonObject.toString();
		return jsonStr;
	}

	/**
	 * Reads IC and union cards. When all needed fields are present and a network is available, it
	 * shows the blocking dialog and posts the encrypted card data from a worker thread.
	 */
	private void resolveIntent(Intent intent) throws Exception {
		Log.d("DEBUG", "进行读卡");
		if (intent == null) {
			Log.e("resolveIntent", "intent == null.");
			return;
		}

		String action = intent.getAction();

		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			NfcFactory nfcFactory = NfcFactory.getInstance();
			CardType tagType = nfcFactory.getCardType(tag);

			if (tagType == CardType.IC_CARD || tagType == CardType.UNION_CARD) {
				Log.i("cardType", "THIS CARDTYPE IS IC");
				NfcCard ic = nfcFactory.getCard();

				if (ic == null) {
					ToastUtils.showToast(getApplicationContext(), 1, "拍卡失败，请不要把卡片移开！");
				} else {
					Card car = ic.getCardInfo(tag);
					if (car != null) {
						cardId = car.getCardId();
						cardType = car.getCardType();
						// 赋值CARDTYPE为NEWIC
						if (cardType.equals("")) {
							cardType = "NEWIC";
						}
						srcBal = car.getAmount();

						exDate = car.getExpCard();
						if (IsNull.isNull(exDate)) {
							exDate = "20661230";
						}
						cardTypeNum = car.getCardTypeNum();
						String station = car.getStation();

						posId = "995006295236";
						Log.i("截取imei号",posId);
						System.out.println("卡号是:"+cardId+" 卡类型是:"+cardType+" 余额是:"+srcBal+" 有效期是:"+exDate+" 城市是:"+station+"posId是:"+posId);
						// 判断是否为空
						int checkId = cardId != null ? 1 : 0;
						int checkTy = cardType != null ? 1 : 0;
						int checkAm = srcBal != null ? 1 : 0;
						int checkExC = exDate != null ? 1 : 0;
						int checkTCi = station != null ? 1 : 0;
						int checkFlag = checkId & checkTy & checkAm & checkExC & checkTCi;

						if (checkFlag != 0) {
							HttpParmesOne httpParmesOne = new HttpParmesOne();

							// Card data is copied into SpUtils before the network check, so it is
							// kept even when no request is sent.
							SpUtils.getInstance().save("cardId", cardId);
							SpUtils.getInstance().save("cardType", cardType);
							SpUtils.getInstance().save("srcBal", srcBal);
							SpUtils.getInstance().save("exDate", exDate);
							SpUtils.getInstance().save("station", station);
							SpUtils.getInstance().save("posId", posId);
							SpUtils.getInstance().save("cardTypeNum", cardTypeNum);
							String abcd = "1";
							SpUtils.getInstance().save("abcd", abcd);

							new IsNetWork();
							flg = IsNetWork.isNetworkConnected(getApplicationContext());
							if (!flg) {
								ToastUtils.showToast(getApplicationContext(), 1, "无网络连接");

							} else {
								// 准备开启dialog进行网络连接操作
								Log.i("开启dialog", "我要装逼了");
								LayoutInflater li2 = getLayoutInflater();
								layout_2 = li2.inflate(R.layout.alert_view, (ViewGroup) findViewById(R.id.rl_lyout));

								// 构造对话框
								dia = new AlertDialog.Builder(this).setTitle("公交卡充值").setView(layout_2).show();
								dia.setCanceledOnTouchOutside(false);
								dia.setCancelable(false);
								SpUtils.getInstance().save("getisDia",true);
								if (userId.isEmpty()) {
									dia.dismiss();
									ToastUtils.showToast(getApplicationContext(), 1, "获取设备信息出错，请退出重新进入！");
								} else {
									new Thread(new Runnable() {
										@Override
										public void run() {
											Log.i("线程","大...");

											try {
												// The body is encrypted by ProtoUtil.setCipher, its
												// GBK bytes are re-read as UTF-8, and the result is
												// posted. Any of the three sentinel strings returned
												// by HttpRequest, or any exception, results in
												// message 3001.
												String PostData = jsonStr().toString();
												String resultForBack = ProtoUtil.setCipher(PostData);
												String s = new String(resultForBack.getBytes("GBK"),"UTF-8");
												String data = HttpRequest.httpSends("http://buscard-gateway.example:12761/prinenoBusCard/business/BC/busCardInfo/validateCard.do", s,getApplicationContext());
												System.out.println("收到的数据:" + data);
												if (data.equals("error_connection") || data.equals("out_time") || data.equals("error_io")) {
													handler.sendEmptyMessage(3001);
												} else {
													// RecDate is assigned before 3000 is posted, so the
													// handler reads this reply.
													RecDate = ProtoUtil.getDecipher(data);
													System.out.println("解析后的数据:" + RecDate);
													handler.sendEmptyMessage(3000);
												}
											}
											catch (Exception e) {
												handler.sendEmptyMessage(3001);
												e.printStackTrace();
											}
										}
									}).start();
							}
						}
						} else {
							ToastUtils.showToast(getApplicationContext(), 1, "拍卡错误，请重新拍卡！");
						}
					}
				}

			} else if (tagType == CardType.M1_CARD) {
				Log.i("cardType", "THIS CARDTYPE IS M1");
				NfcM1 nm = new NfcM1();
				ToastUtils.showToast(getApplicationContext(), 1, "暂不支持此类型卡片，请到公交网点进行充值！");
				boolean result = false;
				if (result == false) {
					ToastUtils.showToast(getApplicationContext(), 1, "请重新拍卡");
				}
			} else {
				Log.i("cardType", "无法识别卡片类型");
			}
		}
	}

	/**
	 * Write path. getisDiaTwo is cleared on entry and set again once the blocking dialog opens.
	 * The tag and this activity's handler are then handed to the card object's execCmd.
	 */
	private void resolveIntentB(Intent intent) {
		Log.i("resolveIntentB", "进入写卡方法");
		isDiaTwo = SpUtils.getInstance().getBoolean("getisDiaTwo", false);
		if (isDiaTwo){
			SpUtils.getInstance().save("getisDiaTwo", false);
		}
		if (intent == null) {
			Log.e("resolveIntentB", "intent == null.");
			return;
		}

		String action = intent.getAction();
		Log.i("哈哈哈哈哈哈","嘿嘿嘿嘿嘿嘿");
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			NfcFactory nfcFactory = NfcFactory.getInstance();
			CardType cardType = nfcFactory.getCardType(tag);

			if (cardType == CardType.IC_CARD || cardType == CardType.UNION_CARD) {
				LayoutInflater li2 = getLayoutInflater();
				layout_2 = li2.inflate(R.layout.alert_view, (ViewGroup) findViewById(R.id.rl_lyout));
				dia = new AlertDialog.Builder(this).setTitle("公交卡充值").setView(layout_2).show();
				dia.setCanceledOnTouchOutside(false);
				dia.setCancelable(false);
				SpUtils.getInstance().save("getisDiaTwo", true);
				Log.i("cardType", "THIS CARDTYPE IS IC");
				NfcCard ic = nfcFactory.getCard();

				// Without a card object, the dialog is closed and the method returns before
				// execCmd.
				if (ic == null) {
					dia.dismiss();
					ToastUtils.showToast(getApplicationContext(), 1, "拍卡失败，请不要把卡片移开！");
					return;
				}
				Cmd cmd = null;
				boolean execCmda = ic.execCmd(cmd, tag, handler);
			} else if (cardType == CardType.M1_CARD) {
				Log.i("cardType", "THIS CARDTYPE IS M1");
				NfcM1 nm = new NfcM1();

			} else {
				Log.i("cardType", "无法识别卡片类型");
			}
		}

	}

	/**
	 * The flag is static, so all instances share it. A first call sets it and shows the exit hint,
	 * a Timer clears it after 2000 ms, and a second call within that window finishes the activity.
	 */
	private static Boolean isExit = false;
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true; // 准备退出
			ToastUtils.showToast(getApplicationContext(), 1, "再按一次，退出应用");
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后取消退出状态
		} else {
			finish();
		}
	}

}
