/*
 * Lets the user pick one of six preset top-up amounts for a bus card, asks a server for the fee
 * and discount on that amount, and passes an '&'-joined order string to a payment object. init
 * reads the card number, station and balance from SpUtils. Each amount button saves its amount and
 * calls httpPost, whose async response fills the shared ItemBean and several SpUtils keys. The
 * recharge button reads those back to build the order, so a discount response must arrive before
 * paying. A payment result arrives through onActivityResult under request code 1, and flags such
 * as getisPai are rewritten at lifecycle points.
 */
package com.dalsanex.buscard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.Gpay;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.net.HttpAsyncUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.IsNull;
import com.dalsanex.buscard.utlis.ItemBean;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.buscard.utlis.ProtoUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.TimeUtil;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.buscard.utlis.Utils;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面
 */
public class SelectAmountActivity extends BsBaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_cardid;//卡号
	private TextView tv_pay;//支付方式
	private TextView tv_more;//多余金额

	private RadioButton rb_one;
	private RadioButton rb_two;
	private RadioButton rb_three;
	private RadioButton rb_four;
	private RadioButton rb_five;
	private RadioButton rb_six;

	private RadioGroup rg_group;

	private TextView tv_discount;

	private Button btn_recharge1;

	/**
	 * Last value of the "return" extra: "2" leads to the result screen, "0" and "1" show failure
	 * toasts.
	 */
	private String rCode;

	private TextView  tv_name;//站点

	private Boolean tag = false;

	private LinearLayout ll_layout;

	/**
	 * Whole-yuan text of the chosen button with "元" stripped, e.g. "50"; the recharge button
	 * reloads it from SpUtils rather than using the value kept here.
	 */
	private String rechargeAmount = "";//充值金额
	/**
	 * Upper bound on chosen amount plus whole-yuan balance, checked with strict <, so 950 + 50 =
	 * 1000 is refused.
	 */
	private int maxAmount=1000;

	/**
	 * After init this holds only the integer part of the formatted balance, which the cap check
	 * adds to the chosen amount.
	 */
	private String amountText = "";//余额
	private ListView listView;
	private TextView tv_hindcount;
	private TextView tv_disamount;
	/**
	 * Copied from Utils.USERNAME in init; when empty, neither the discount request nor the payment
	 * is made.
	 */
	private String userId = "";//传入后台的用户

	private TextView tv_amount;//公交卡余额
	private TextView tv_id;//卡编号
	private TextView tv_cardcity;
	private View layout_2;
	/**
	 * Non-cancelable dialog shown while the discount request runs; both response callbacks dismiss
	 * it.
	 */
	private AlertDialog dia;

	/**
	 * Filled by the latest discount response; its fields go into the order string. handlindAmount
	 * and payAmount are kept as received, discountAmount already divided by 100.
	 */
	ItemBean item = new ItemBean();
	private ImageView iv_dismiss;
	/**
	 * Card code sent as cardId in every discount request.
	 */
	private String cardId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContextUtil.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_amount);
		// Routes the launch intent through onNewIntent, so intent handling is shared with later
		// deliveries.
		onNewIntent(getIntent());

		// Clearing rechargeAmount before init means the recharge button reports an empty amount
		// until a button on this screen is chosen; an amount from an earlier visit is not reused.
		SpUtils.getInstance().remove("rechargeAmount"); //清除数据

		init();

	}
//接受支付完成接口返回支付结果方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled, and the result code is ignored; everything depends on
		// the "return" extra.
		if (requestCode == 1) {
			if (data != null) {
				rCode = data.getStringExtra("return");
				 Log.i("rCode", rCode);
				// On "2" the pay type is saved, getisPai cleared and this screen replaced by
				// RechargeResultsActivity; "0" and "1" only toast, and any other code is just
				// logged.
				if(rCode.equals("2")) {
					String payType= data.getStringExtra("payType");
					Log.i("支付成功后的支付方式",payType);
					SpUtils.getInstance().save("payType",payType);
					SpUtils.getInstance().save("getisPai",false);
					startActivity(new Intent(getApplicationContext(), RechargeResultsActivity.class));
					finish();
				}else if(rCode.equals("0")){
					Toast.makeText(getApplicationContext(), "为支付异常,需联系客户", 0).show();

				}else if(rCode.equals("1")) {
					Toast.makeText(getApplicationContext(), "支付失败,稍后再试", 0).show();
				}
				Log.i("TAG", "rcode" + rCode);
			}
		}
	}
	private void init() {

		tv_cardid = (TextView) findViewById(R.id.tv_cardid);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rb_one = (RadioButton)findViewById(R.id.rb_one);
		rb_two = (RadioButton)findViewById(R.id.rb_two);
		rb_three = (RadioButton)findViewById(R.id.rb_three);
		rb_four = (RadioButton)findViewById(R.id.rb_four);
		rb_five = (RadioButton)findViewById(R.id.rb_five);
		rb_six = (RadioButton)findViewById(R.id.rb_six);
		btn_recharge1 = (Button)findViewById(R.id.btn_recharge1);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_cardid  = (TextView)findViewById(R.id.tv_cardid);
		tv_cardcity = (TextView) findViewById(R.id.tv_cardcity);
		tv_amount = (TextView) findViewById(R.id.tv_amount);//公交卡余额
		tv_hindcount = (TextView) findViewById(R.id.tv_hindcount);//手续费
		tv_disamount = (TextView) findViewById(R.id.tv_disamount);//优惠金额
		rb_one.setOnClickListener(this);
		rb_two.setOnClickListener(this);
		rb_three.setOnClickListener(this);
		rb_four.setOnClickListener(this);
		rb_five.setOnClickListener(this);
		rb_six.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_recharge1.setOnClickListener(this);
		Log.i("userid", userId);
		// Reads the same key as the cardId field; this local copy is only displayed.
		String cardid = SpUtils.getInstance().getString("cardId","");

		Log.i("cardid", cardid);
		String station = SpUtils.getInstance().getString("station","");
		userId = Utils.USERNAME;
		Log.i("uersid","USERID是："+userId);
		cardId = SpUtils.getInstance().getString("cardId","");
		amountText = SpUtils.getInstance().getString("srcBal","");
		// srcBal is parsed as an integer and formatted by Fen2Yuan.ToMoney into the decimal text
		// shown in tv_amount.
		int amount = Integer.valueOf(amountText);
		new Fen2Yuan();
		amountText = Fen2Yuan.ToMoney(amount);
		tv_cardid.setText(cardid);
		tv_cardcity.setText(station);
		tv_amount.setText(amountText);
		// The truncation drops cents entirely, so a balance of 13.99 counts as 13 in the cap
		// check.
		if(!amountText.equals("")) {
			amountText = amountText.substring(0, amountText.indexOf("."));//截取整数部分，如：13.00 取13
		}
		// getisSecond is set to "1" here and to "0" when the back key leaves the screen.
		SpUtils.getInstance().save("getisRes",false);
		SpUtils.getInstance().save("getisSecond","1");

	}

	//设置RadioButton属性
	private void setRadioButtonStatus() {
		// The buttons are checked by hand in onClick, so every one is cleared before the clicked
		// one is set; this also re-enables the recharge button disabled by an earlier attempt.
		rb_one.setChecked(false);
		rb_two.setChecked(false);
		rb_three.setChecked(false);
		rb_four.setChecked(false);
		rb_five.setChecked(false);
		rb_six.setChecked(false);
		btn_recharge1.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The six amount cases run the same steps and differ only in which button's text is
			// used.
			case R.id.rb_one:
				SpUtils.getInstance(userId);//将userId用来创建一个shareperference文件
				setRadioButtonStatus();
				rb_one.setChecked(true);
				rechargeAmount = rb_one.getText().toString();
				rechargeAmount = rechargeAmount.replace("元",""); //去掉字 如50元，变成50
				Log.i("去掉字的充值金额",rechargeAmount);
				// Saving the amount here is what lets the recharge button find it later.
				SpUtils.getInstance().save("rechargeAmount",rechargeAmount);
				String code = SpUtils.getInstance().getString("cardTypeNum", "");
				System.out.println("充值金额:"+rechargeAmount);
				// No request is sent without a user id, so item keeps whatever an earlier response
				// put there.
				if(userId.isEmpty()) {
					ToastUtils.showToast(getApplicationContext(), 1, "设备信息获取异常,请退出重试");
				}else {
					try {
						// Exceptions from httpPost, such as a non-integer amount, are only printed
						// and the dialog is not shown.
						httpPost("123456120011", rechargeAmount, code,userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Same flow as rb_one, using this button's text.
			case R.id.rb_two:
				SpUtils.getInstance(userId);
				setRadioButtonStatus();
				rb_two.setChecked(true);
				rechargeAmount = rb_two.getText().toString();
				rechargeAmount = rechargeAmount.replace("元","");
				Log.i("去掉字的充值金额",rechargeAmount);
				SpUtils.getInstance().save("rechargeAmount",rechargeAmount);
				String code1 = SpUtils.getInstance().getString("cardTypeNum", "");
				System.out.println("充值金额:"+rechargeAmount);
				if(userId.isEmpty()) {
					ToastUtils.showToast(getApplicationContext(), 1, "设备信息获取异常,请退出重试");
				}else {
					try {
						httpPost("123456120011", rechargeAmount, code1,userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Same flow as rb_one, using this button's text.
			case R.id.rb_three:
				SpUtils.getInstance(userId);
				setRadioButtonStatus();
				rb_three.setChecked(true);
				rechargeAmount = rb_three.getText().toString();
				rechargeAmount = rechargeAmount.replace("元","");
				Log.i("去掉字的充值金额",rechargeAmount);
				SpUtils.getInstance().save("rechargeAmount",rechargeAmount);
				String code2 = SpUtils.getInstance().getString("cardTypeNum", "");
				System.out.println("充值金额:"+rechargeAmount);
				if(userId.isEmpty()) {
					ToastUtils.showToast(getApplicationContext(), 1, "设备信息获取异常,请退出重试");
				}else {
					try {
						httpPost("123456120011", rechargeAmount, code2,userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Same flow as rb_one, using this button's text.
			case R.id.rb_four:
				SpUtils.getInstance(userId);
				setRadioButtonStatus();
				rb_four.setChecked(true);
				rechargeAmount = rb_four.getText().toString();
				rechargeAmount = rechargeAmount.replace("元","");
				Log.i("去掉字的充值金额",rechargeAmount);
				SpUtils.getInstance().save("rechargeAmount",rechargeAmount);
				String code3 = SpUtils.getInstance().getString("cardTypeNum", "");
				System.out.println("充值金额:"+rechargeAmount);
				if(userId.isEmpty()) {
					ToastUtils.showToast(getApplicationContext(), 1, "设备信息获取异常,请退出重试");
				}else {
					try {
						httpPost("123456120011", rechargeAmount, code3,userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Same flow as rb_one, using this button's text.
			case R.id.rb_five:
				SpUtils.getInstance(userId);
				setRadioButtonStatus();
				rb_five.setChecked(true);
				rechargeAmount = rb_five.getText().toString();
				rechargeAmount = rechargeAmount.replace("元","");
				Log.i("去掉字的充值金额",rechargeAmount);
				SpUtils.getInstance().save("rechargeAmount",rechargeAmount);
				String code4 = SpUtils.getInstance().getString("cardTypeNum", "");
				System.out.println("充值金额:"+rechargeAmount);
				if(userId.isEmpty()) {
					ToastUtils.showToast(getApplicationContext(), 1, "设备信息获取异常,请退出重试");
				}else {
					try {
						httpPost("123456120011", rechargeAmount, code4,userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Same flow as rb_one, using this button's text.
			case R.id.rb_six:
				SpUtils.getInstance(userId);
				setRadioButtonStatus();
				rb_six.setChecked(true);
				rechargeAmount = rb_six.getText().toString();
				rechargeAmount = rechargeAmount.replace("元","");
				Log.i("去掉字的充值金额",rechargeAmount);
				SpUtils.getInstance().save("rechargeAmount",rechargeAmount);
				String code5 = SpUtils.getInstance().getString("cardTypeNum", "");
				System.out.println("充值金额:"+rechargeAmount);
				if(userId.isEmpty()) {
					ToastUtils.showToast(getApplicationContext(), 1, "设备信息获取异常,请退出重试");
				}else {
					try {
						httpPost("123456120011", rechargeAmount, code5,userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// The on-screen back arrow is consumed with no action; the hardware back key is
			// handled in onKeyDown.
			case R.id.iv_back:
				break;
			case  R.id.btn_recharge1:
				SpUtils.getInstance(userId);
				// getisPai is set before any check; onResume, onRestart, onDestroy and a
				// successful result reset it to false.
				SpUtils.getInstance().save("getisPai",true);
				rechargeAmount = SpUtils.getInstance().getString("rechargeAmount", "");

				if( rechargeAmount.equals("")) {
					ToastUtils.showToast(getApplicationContext(), 1, "金额不能为空");
				}else {
					Double a = Double.valueOf(rechargeAmount);
					Double b = Double.valueOf(amountText);
					Log.i("a和B的值", a + "哈哈哈" + b );
					// With 100 chosen and a balance of 899, 999 < 1000 passes; with a balance of
					// 900 the sum equals the cap and a toast is shown.
					if (a + b < maxAmount) {
						try {
						    String datatime=TimeUtil.getCurrentTime();
						    Log.i("当前时间",datatime);
						    // An empty time string skips payment without any message.
						    if(!datatime.isEmpty()){
						        int time=Integer.valueOf(datatime);
						        // Times strictly between these two bounds block payment with a
						        // toast.
						        if(time>20480&&time<26112){
						            ToastUtils.showToast(getApplicationContext(), 1, "在此时间您无法充值！");
						        }else{
						            String payId = MakeOrderNum.makeOrderNum("Buscard");
						            SpUtils.getInstance().save("payId", payId);
						            // Yuan text stored by the last discount response, e.g. "49.5";
						            // empty if no response has arrived.
						            String payAmount = SpUtils.getInstance().getString("payAmount", "");
						            Gpay pay = new Gpay(this);
						            Log.i("支付时的userid", userId);
						            // Returning here skips the disable step below, so the button
						            // stays enabled.
						            if (userId == null || userId.equals("")) {
						                ToastUtils.showLongToast("无法获取手机号，请退出重新进入");
						                return;
						            }
						            String rateForcecpay = item.getHandlindAmount();
						            String discounAmt = item.getDiscountAmount();
						            String payAmoun = item.getPayAmount();
						            String discountN = item.getDiscountName();
						            String discountId = item.getId();
						            // 拼接传给support的数据
						            String str = payAmount + "&" + payId + "&" + "123456120011" + "&" + "009000" + "&" + userId + "&" + "0200" + "&" + "30001001" + "&" + "13123123123" + "&" + rateForcecpay + "&" + discounAmt + "&" + payAmoun + "&" + discountN + "&" + discountId + "&end";

						            // The order string has fourteen '&'-separated fields ending in
						            // the literal "end"; units are mixed, with the first field and
						            // discount amount in yuan and the fee and item pay amount in
						            // the raw response form, e.g. "49.5" first and "4950"
						            // eleventh.
						            Log.i("TAG", str);
						            // setValue receives the joined string; its returned text is
						            // only logged.
						            String resulte = pay.setValue(str);
						            Log.i("result", resulte);
						        }
						    }
						} catch (Exception e) {

							e.printStackTrace();
						}
					} else {
						ToastUtils.showToast(getApplicationContext(), 1, "超出最大金额,请重新选择金额！");
					}
					// Reached whenever an amount is present, including after a cap or time
					// refusal; setRadioButtonStatus or onResume enables the button again.
					btn_recharge1.setEnabled(false);
				}
				break;
			default:
				break;
		}
	}


	//获取优惠金额等信息
	private void httpPost(String billingCode, String rechargeAmount, String cardTypeNu,String id) throws Exception {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sellerNumber", billingCode);
			//金额需要转换
			int amountNew = Integer.valueOf(rechargeAmount);
			String rechargeAmountNew = String.valueOf(amountNew * 100);//以分为单位
			System.out.println("转换分的金额:"+rechargeAmountNew);
			jsonObject.put("transactionAmount", rechargeAmountNew);
			jsonObject.put("cardTypeNum", cardTypeNu);
			jsonObject.put("userId", id);
			jsonObject.put("cardId",cardId);///卡内码（必传字段，来源于用户购买的电子公交卡）
			String appId = Utils.AppId;
			// Falls back to a fixed appId when Utils.AppId is null or empty as judged by IsNull.
			if(IsNull.isNull(appId)){
				appId= "YOUR_APP_ID";
			}
			jsonObject.put("appId", appId);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// The JSON text is enciphered with ProtoUtil.setCipher and sent as the body; the response
		// is deciphered with getDecipher in onSuccess.
		String resultForBack = ProtoUtil.setCipher(jsonObject.toString());
		StringEntity entity = new StringEntity(resultForBack);

		System.out.println("实体："+entity);
		String URL = "http://buscard-pay.example:12761/prinenoBusCard/business/BC/account/getdiscountForPay.do?";//获取优惠金额接口

		System.out.println("url："+URL);
		// The dialog is shown before the request and cannot be cancelled, so no other amount can
		// be picked until a callback dismisses it.
		LayoutInflater inflater = getLayoutInflater();
		layout_2 = inflater.inflate(R.layout.alert_view,
				(ViewGroup) findViewById(R.id.rl_lyout));

		dia = new AlertDialog.Builder(this)
				.setTitle("公交卡充值").setView( // 设置内容
						layout_2) // 设置内容

				.show();
		dia.setCanceledOnTouchOutside(false);
		dia.setCancelable(false);


		HttpAsyncUtils.postJson(getApplicationContext(), URL, entity,
				"application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String str) {
						try {
							String result= ProtoUtil.getDecipher(str);//返回数据解密
							Log.i("rs1", result);
							JSONObject jet = new JSONObject(result);
							System.out.println(jet);

							// results holds a JSON array as a string; each element overwrites the
							// same SpUtils keys and item fields, so the last element wins.
							JSONArray jec = new JSONArray(jet.getString("results"));
							System.out.println(jec);
							for (int i = 0; i < jec.length(); i++) {
								JSONObject jsonObject = jec.optJSONObject(i);
								String id = jsonObject.optString("id");

								String transAmount = jsonObject.optString("transAmount");
								SpUtils.getInstance().save("transAmount",transAmount);//存储转换的金额

								String  discountAmount= jsonObject.optString("discountAmount");

								// Response amounts are in fen: 150 becomes 1.5 and is stored as
								// "1.5".
								double v = Double.parseDouble(discountAmount)/100;// 优惠金额
								SpUtils.getInstance().save("discountAmount",v+"");
								String  handlindAmount = jsonObject.optString("handlindAmount");//手续费

								double value =Double.parseDouble(handlindAmount)/100;
								SpUtils.getInstance().save("handlindAmount",value+"");
								String payAmount = jsonObject.optString("payAmount");
								// E.g. 4950 becomes 49.5, the value later placed first in the
								// order string.
								double v1 = Double.parseDouble(payAmount) / 100;//实付金额
								SpUtils.getInstance().save("payAmount", v1 + "");

								String discountName = jsonObject.optString("discountName");
								System.out.println(id + " " + transAmount + " " + discountAmount + " " + handlindAmount + " " + payAmount + " " + discountName);
								new Fen2Yuan();
								Fen2Yuan.ToMoney(Integer.valueOf(handlindAmount));

								//存储数据
								tv_hindcount.setVisibility(View.VISIBLE);
								tv_hindcount.setText("手续费："+value+"元");

								tv_disamount.setVisibility(View.VISIBLE);
								tv_disamount.setText("优惠金额："+v+"元");

								// Only the discount is stored in yuan here; the fee and pay amount
								// keep the response's fen text.
								item.setDiscountAmount(v+"");
								item.setDiscountName(discountName);
								item.setHandlindAmount(handlindAmount);
								item.setId(id);
								item.setPayAmount(payAmount);
								item.setTransAmount(transAmount);

								// Dismissing per element and again in finally closes the dialog
								// even for an empty array or a parse error.
								dia.dismiss();

							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							dia.dismiss();
						}
					}


					@Override
					public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
						// On failure nothing in item or SpUtils changes, so values from an earlier
						// response stay in use.
						dia.dismiss();
						ToastUtils.showToast(getApplicationContext(), 1, "活动信息获取失败,请重试");
					}
				});

	}


	@Override
	protected void onDestroy() {
		// Leaving the screen always clears getisPai.
		SpUtils.getInstance().save("getisPai",false);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.i("onResume", "走到这了哈哈哈");
		// Returning to this screen, for example from the payment step, makes the recharge button
		// usable again.
		btn_recharge1.setEnabled(true);
		super.onResume();
		SpUtils.getInstance().save("getisPai",false);
	}
	@Override
	protected void onPause() {
		Log.i("选择金额的onpAYSE", "走到这了");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.i("选择金额的onRestart", "走到这了");
		// getisPai is cleared both here and in onResume.
		SpUtils.getInstance().save("getisPai",false);
	super.onRestart();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens BussActivity, finishes this screen and marks getisSecond "0"; the
		// method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
				SpUtils.getInstance(userId);
			Log.i("触控事件", "走到这了");
				startActivity(new Intent(getApplicationContext(), BussActivity.class));
				finish();
				SpUtils.getInstance().save("getisSecond","0");

		}
		return false;
	}

}
