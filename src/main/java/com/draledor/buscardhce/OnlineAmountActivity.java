/*
 * Lets the user pick one of six preset top-up amounts, fetch the fee and discount for it, pay
 * through the Gpay object, and then record the top-up on the wallet. Picking an amount posts an
 * encrypted JSON request; the decrypted reply fills the labels, SpUtils and item. Tapping recharge
 * sends a '&'-joined string to Gpay, and the result arrives in onActivityResult under request code
 * 1. On success, rechargeNotice runs the encrypted notice on a worker thread and
 * saveRechargeRecord stores a TradeDetail. Outcomes reach the UI as handler messages 0, 1 or 2,
 * and amount and orderId carry state between these steps.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.card.TradeDetail;
import com.draledor.hce.ResourceMgr;
import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.proto.Content;
import com.draledor.proto.Req;
import com.draledor.proto.Resp;
import com.draledor.util.AlertWait;
import com.draledor.util.HttpUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.StrUtil;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.draledor.util.UrlUtil;
import com.melnevo.android.Gpay;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.net.HttpAsyncUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.IsNetWork;
import com.dalsanex.buscard.utlis.ItemBean;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.buscard.utlis.ProtoUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.ToastUtils;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineAmountActivity extends AppCompatActivity implements View.OnClickListener{

	private TextView tv_hc;
	private TextView tv_dm;
	private TextView tv_amount;
	private TextView tv_cardNumber;
	private TextView tv_ontrade;

	/**
	 * 订单号
	 */
	private String orderId = "";
	/**
	 * 充值金额
	 */
	private String amount = "0";
	/**
	 * 等待框
	 */
	AlertWait alertWait = new AlertWait();
	private String payId = "";
	private RadioGroup rg_group;
	private RadioButton rb_one;
	private RadioButton rb_two;
	private RadioButton rb_three;
	private RadioButton rb_four;
	private RadioButton rb_five;
	private RadioButton rb_six;
	private TextView tv_onpre;
	private ImageView iv_onback;
	private TextView tv_recharge;
	/**
	 * Holds the "return" extra of the last payment result: "2" success, "0" abnormal, "1" failed.
	 */
	private String rCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before init, because init looks up every view with findViewById.
		setContentView(R.layout.activity_online_amount);
		init();
	}

	/**
	 * Binds the views and routes all clicks to onClick. The back arrow is shown only when the
	 * "noSkip" preference is true, the same flag onKeyDown checks.
	 */
	private void init(){

		tv_hc = (TextView) findViewById(R.id.tv_hc);
		tv_dm = (TextView) findViewById(R.id.tv_dm);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_cardNumber = (TextView) findViewById(R.id.tv_cardNumber);
		tv_ontrade = (TextView) findViewById(R.id.tv_ontrade);
		tv_onpre = (TextView) findViewById(R.id.tv_onpre);
		iv_onback = (ImageView) findViewById(R.id.iv_onback);
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);
		rb_one = (RadioButton) findViewById(R.id.rb_one);
		rb_two = (RadioButton) findViewById(R.id.rb_two);
		rb_three = (RadioButton) findViewById(R.id.rb_three);
		rb_four = (RadioButton) findViewById(R.id.rb_four);
		rb_five = (RadioButton) findViewById(R.id.rb_five);
		rb_six = (RadioButton) findViewById(R.id.rb_six);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		tv_ontrade.setOnClickListener(this);
		iv_onback.setOnClickListener(this);
		tv_recharge.setOnClickListener(this);
		rb_one.setOnClickListener(this);
		rb_two.setOnClickListener(this);
		rb_three.setOnClickListener(this);
		rb_four.setOnClickListener(this);
		rb_five.setOnClickListener(this);
		rb_six.setOnClickListener(this);
		// The card number comes from the ResourceMgr singleton through getCardNo.
		tv_cardNumber.setText(getCardNo());
		if(SpUtils.getInstance().getBoolean("noSkip",false)){
			iv_onback.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handles only request code 1 with non-null data. "2" starts rechargeNotice, "0" and "1" show
	 * toasts, and any other value is only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1&&data!=null){
			rCode = data.getStringExtra("return");
			Log.i("rCode",rCode);
			if(rCode.equals("2")){
				String payType = data.getStringExtra("payType");
				Log.i("支付成功后的支付方式",payType);
				rechargeNotice();
			}else if(rCode.equals("0")){
				Toast.makeText(getApplicationContext(),"为支付异常,需联系客户",Toast.LENGTH_SHORT).show();
			}else if(rCode.equals("1")){
				Toast.makeText(getApplicationContext(),"支付失败,稍后再试",Toast.LENGTH_SHORT).show();
			}
			Log.i("TAG", "rcode" +rCode);
		}
	}

	/**
	 * Unchecks all six amount buttons. onClick calls it before checking the tapped one, and the
	 * failure paths call it to leave none checked.
	 */
	private void setRadioButtonStatus(){
		rb_one.setChecked(false);
		rb_two.setChecked(false);
		rb_three.setChecked(false);
		rb_four.setChecked(false);
		rb_five.setChecked(false);
		rb_six.setChecked(false);
	}

	/**
	 * Each of the six amount branches is identical apart from the button read. Its label has "元"
	 * stripped, for example "50元" becomes "50", and the result is stored in amount, shown, and
	 * sent to httpPost. A label that does not parse as an integer throws out of httpPost and is
	 * only printed here.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.rb_one) {
			setRadioButtonStatus();
			rb_one.setChecked(true);
			amount = rb_one.getText().toString();
			amount = amount.replace("元","");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额",amount);
			try {
				httpPost("123456120015", amount, "0001", ContextUtil.getUserId_2 ());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == R.id.rb_two) {
			setRadioButtonStatus();
			rb_two.setChecked(true);
			amount = rb_two.getText().toString();
			amount = amount.replace("元","");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额",amount);
			try {
				httpPost("123456120015", amount, "0001", ContextUtil.getUserId_2 ());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == R.id.rb_three) {
			setRadioButtonStatus();
			rb_three.setChecked(true);
			amount = rb_three.getText().toString();
			amount = amount.replace("元","");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额",amount);
			try {
				httpPost("123456120015", amount, "0001", ContextUtil.getUserId_2 ());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == R.id.rb_four) {
			setRadioButtonStatus();
			rb_four.setChecked(true);
			amount = rb_four.getText().toString();
			amount = amount.replace("元","");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额",amount);
			try {
				httpPost("123456120015", amount, "0001", ContextUtil.getUserId_2 ());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == R.id.rb_five) {
			setRadioButtonStatus();
			rb_five.setChecked(true);
			amount = rb_five.getText().toString();
			amount = amount.replace("元","");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额",amount);
			try {
				httpPost("123456120015", amount, "0001", ContextUtil.getUserId_2 ());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == R.id.rb_six) {
			setRadioButtonStatus();
			rb_six.setChecked(true);
			amount = rb_six.getText().toString();
			amount = amount.replace("元","");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额",amount);
			try {
				httpPost("123456120015", amount, "0001", ContextUtil.getUserId_2 ());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (i == R.id.tv_ontrade) {
			startActivity(new Intent(getApplicationContext(),TradeRecordActivity.class));
		} else if (i == R.id.iv_onback) {
			startActivity(new Intent(getApplicationContext(),ApplicationActivity.class));
			finish();
		} else if (i == R.id.tv_recharge) {
			recharge();
		}
	}

	/**
	 * Builds the discount query and sends it after ProtoUtil.setCipher has encrypted it. The
	 * amount is converted to hundredths: "50" gives 50*100 = "5000". A non-integer rechargeAmount
	 * throws NumberFormatException, which the JSONException catch does not cover, so nothing is
	 * sent.
	 */
	private void httpPost(String sellerNumber,String rechargeAmount,String cardTypeNu,String id) throws Exception{
		JSONObject jsonObject = new JSONObject();
		int ca;
		try {
			jsonObject.put("sellerNumber",sellerNumber);
			ca = Integer.valueOf(rechargeAmount);
			String transactionAmount = String.valueOf(ca*100);
			jsonObject.put("transactionAmount",transactionAmount);
			jsonObject.put("cardTypeNum",cardTypeNu);
			jsonObject.put("userId", id);
			String cardId = getCardNo();
			jsonObject.put("cardId",cardId);
			String appId = "YOUR_APP_ID";
			jsonObject.put("appId",appId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String resultForBack = ProtoUtil.setCipher(jsonObject.toString());
		StringEntity entity = new StringEntity(resultForBack);
		System.out.println("实体："+entity);
		//请求的URL
		String url = "http://test.payhost.example:12761/prinenoBusCard/business/BC/account/getdiscountForPay.do?";
		System.out.println("url："+url);
		// This local wait dialog shadows the field. It belongs only to this request, and every
		// callback path below dismisses it.
		final AlertWait alertWait = new AlertWait();
		alertWait.alert(this,"公交云卡");
		HttpAsyncUtils.postJson(getApplicationContext(), url, entity, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseBody) {
				try {
					//拿到解密后的字符串
					String result = ProtoUtil.getDecipher(responseBody);
					Log.i("rs1",result);
					//解析存储拿到的json字符串
					JSONObject jet = new JSONObject(result);
					System.out.println(jet);
					//拿到json对象中的数组
					JSONArray jec = new JSONArray(jet.getString("results"));
					System.out.println(jec);
					// An empty array is turned into an exception so that it takes the same reset
					// path as a malformed reply.
					if(jec.length()==0){
						throw new JSONException("results is empty");
					}
					// Each entry overwrites the same preferences, labels and item fields, so with
					// several entries the last one wins.
					for(int i=0;i<jec.length();i++){
						//从数组中逐个取出json对对象
						JSONObject jsonObject = jec.optJSONObject(i);
						/**{"results":[{
						 "id":"bcddf89c25624e78b44d1f6d23a93882",
						 "transAmount":"1001",
						 "discountAmount":"0",
						 "handlindAmount":"0",
						 "payAmount":"0",
						 "discountName":""
						 }]
						 }**/
						//获取json对象中的对应的数值
						String id = jsonObject.optString("id");
						String transAmount =  jsonObject.optString("transAmount");
						SpUtils.getInstance().save("transAmount",transAmount);
						String discountAmount = jsonObject.optString("discountAmount");
						// Server amounts are in hundredths: "150" becomes 1.5 for display and
						// storage. An empty or missing field makes parseDouble throw, which leads
						// to the catch below.
						double discountAm = Double.parseDouble(discountAmount) / 100;
						SpUtils.getInstance().save("discountAmount",discountAm+"");
						String handlindAmount = jsonObject.optString("handlindAmount");
						double handlindAm = Double.parseDouble(handlindAmount) / 100;
						SpUtils.getInstance().save("handlindAmount",handlindAm+"");
						String payAmount = jsonObject.optString("payAmount");
						double payAm = Double.parseDouble(payAmount) / 100;
						SpUtils.getInstance().save("payAmount",payAm+"");
						String discountName =  jsonObject.optString("discountName");
						System.out.println(id+" "+transAmount+" "+discountAmount+" "+handlindAmount+" "+payAmount+" "+discountName);
						new Fen2Yuan();
						Fen2Yuan.ToMoney(Integer.valueOf(handlindAmount));
						tv_hc.setText("手续费："+handlindAm+"元");
						tv_dm.setText("优惠金额："+discountAm+"元");
						alertWait.alertDiss();
						//将取出的数值赋给ItemBean中对应的变量
						item.setDiscountAmount(discountAm+"");
						item.setDiscountName(discountName);
						item.setHandlindAmount(handlindAmount);
						item.setId(id);
						item.setPayAmount(payAmount);
						item.setTransAmount(transAmount);
						// The promotion label is shown whenever the raw discount is not exactly
						// "0". A discount of "00" would also show it.
						if (!discountAmount.equals("0")){
							tv_onpre.setVisibility(View.VISIBLE);
						}

					}

				} catch (Exception e) {
					// On any failure the selection is cleared and amount is reset to "0", so
					// recharge will refuse to pay until a new amount is fetched.
					e.printStackTrace();
					alertWait.alertDiss();
					setRadioButtonStatus();
					amount = "0";
					tv_amount.setText(amount);
					ToastUtils.showToast(getApplicationContext(),1,"活动信息获取失败,请重试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
				alertWait.alertDiss();
				setRadioButtonStatus();
				amount = "0";
				tv_amount.setText(amount);
				ToastUtils.showToast(getApplicationContext(),1,"活动信息获取失败,请重试");
			}
		});
	}

	/**
	 * The string "0" stands for "no amount chosen": it is the field's default and the value both
	 * failure paths restore.
	 */
	private void recharge(){
		if(amount.equals("0")){
			Toast.makeText(getApplicationContext(),"金额不能为空",Toast.LENGTH_SHORT).show();
		}else{
			callPaySdk();
		}
	}

	/**
	 * The wait dialog here is the field instance. It is dismissed either here when there is no
	 * network, or by the handler once the worker thread reports back.
	 */
	private void rechargeNotice() {
		alertWait.alert(this,"公交云卡");
		//检查当前网络是否可用
		if(!IsNetWork.isNetworkConnected(getApplicationContext())){
			Toast.makeText(getApplicationContext(),"没有网络连接！",Toast.LENGTH_SHORT).show();
			alertWait.alertDiss();
		}else{
			// The request, encryption and parsing run on a new thread. Every result goes back
			// through handler, because views may only be touched on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					//构建请求数据对象
					Req req = new Req();
					//new一个请求消息头的对象
					com.draledor.proto.Header header = new com.draledor.proto.Header();
					//new一个内容对象
					Content content = new Content();
					/**
					 * algversion 算法版本
					 */
					header.setAlgversion("1");
					/**
					 * cmd 命令号
					 */
					header.setCmd("00030003");
					/**
					 * handshake 随机数
					 */
					header.setHandshake(TransUtil.GetRan(8));
					/**
					 * imei 手机唯一标识码
					 */
					header.setImei(PhoneUtil.getImei());
					/**
					 * salt 随机数
					 */
					header.setSalt(TransUtil.GetRan(8));
					/**
					 * time 时间戳
					 */
					header.setTime(TimeUtil.getCurrentWholeDateEx());
					/**
					 * version 协议版本
					 */
					header.setVersion("1.0.1");
					/**
					 * userid 用户名
					 */
					content.setUserid(ContextUtil.userId);
					/**
					 * cardno 卡号
					 */
					content.setCardno(getCardNo());
					/**
					 * tradeno 交易流水号
					 */
					content.setTradeno(orderId);
					/**
					 * money 金额
					 */
					content.setMoney(String.valueOf(Integer.valueOf(amount)*100));
					/**
					 * imei 手机唯一标识码
					 */
					content.setImei(PhoneUtil.getImei());
					/**
					 * 构造请求数据
					 * head 请求头信息
					 */
					req.setHead(header);
					// 调用json工具将对象转化为json字符串
					JsonUtil<Content> jsonU = new JsonUtil<Content>();
					// The body is serialized separately so it can be encrypted. The head stays in
					// plain form so the receiver can read the salt, handshake and imei.
					String stri = jsonU.toString(content);
					Log.i("stri",stri);
					//调用加密算法加密请求业务数据
					WalletAlg walletAlg = new WalletAlg();
					// The session data key is built from this header's salt, handshake and imei,
					// so the same header values must be sent with the ciphertext. An empty result
					// means encryption failed and is reported as message 1.
					String result=walletAlg.EnData(
							new ProtectKeyEntity(
									1
									,header.getSalt(),header.getHandshake(),header.getImei())
							,SessionKeyEnum.SESSION_DATA_KEY_E ,
							stri);
					// 判断是加密是否成功，如果成功，将加密串赋给请求数据对象的data
					if(result.isEmpty()){
						handler.sendEmptyMessage(1);
					}else{
						//执行到此，说明加密成功
						/**
						 * data 业务数据密文
						 */
						req.setData(result);
						//	调用json工具，将请求对象转化为json字符串
						JsonUtil<Req> jsonUtil = new JsonUtil<Req>();
						// The whole Req, with the head and the encrypted data, is serialized and
						// posted to UrlUtil.oneUrl. An empty reply counts as failure.
						String str = jsonUtil.toString(req);
						Log.i("str", str);
						str = HttpUtil.doPost(UrlUtil.oneUrl, str);
						//判断返回的报文是否为空
						if(str.isEmpty()){
							handler.sendEmptyMessage(1);
						}else{
							//执行到此，说明返回报文有数据
							JsonUtil<Resp> json = new JsonUtil<Resp>();
							try{
//调用json工具将返回报文转化为响应对象
								Resp resp = json.toObject(str, Resp.class);
								String r = resp.toString();
								// 打印调试
								Log.i("applyOpen", resp.getData());
								// 保存充值记录
								saveRechargeRecord(resp);
							}catch(Exception e){
								e.printStackTrace();
								handler.sendEmptyMessage(1);
							}
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Created on the UI thread when the activity is built, so handleMessage runs there. Message 0
	 * means success and returns to ApplicationActivity, 1 is a generic failure, and 2 is a card
	 * status of "2" or "3". Each case dismisses the field wait dialog.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					alertWait.alertDiss();
					Log.i("success","成功");
					Toast.makeText(getApplicationContext(),"成功",Toast.LENGTH_SHORT).show();
					startActivity(new Intent(getApplicationContext(),ApplicationActivity.class));
					finish();
					break;
				case 1:
					alertWait.alertDiss();
					Log.i("defalut","失败");
					Toast.makeText(getApplicationContext(),"请确认网络是否正常!",Toast.LENGTH_SHORT).show();
					break;
				case 2:
					alertWait.alertDiss();
					Toast.makeText(getApplicationContext(),"卡片已挂失！",Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * Reads the card number from the ResourceMgr singleton. It is used for display, for the
	 * discount query, for the payment string and for the notice.
	 */
	protected String getCardNo(){
		// 钱包交易管理句柄
		ResourceMgr res = ResourceMgr.getInstance();
		return res.getCardNo();
	}

	/**
	 * Runs on the worker thread. The reply is decrypted with a key built from the salt, handshake
	 * and imei in the reply's own head, not the request's. Only a decrypted status of "0" goes on
	 * to record the trade.
	 */
	private void saveRechargeRecord(final Resp resp) {
		if(StrUtil.isEmpty(resp.getData())){
			Log.e("saveRechargeRecord", "cipher data is null");
			handler.sendEmptyMessage(1);
		}else{
			WalletAlg walletAlg = new WalletAlg();
			//调用解密算法，对返回的业务数据解密
			String result=walletAlg.DeData(
					new ProtectKeyEntity(
							1,
							resp.getHead().getSalt(),
							resp.getHead().getHandshake(),
							resp.getHead().getImei())
					,SessionKeyEnum.SESSION_DATA_KEY_E
					,resp.getData());
			if(result.isEmpty()){
				Log.e("saveRechargeRecord", "en cipher data is error");
				handler.sendEmptyMessage(1);
			}else{
				//执行到此，说明解密成功
				JsonUtil<Content> json = new JsonUtil<Content>();
				try{
//调用json工具将解密数据转化为内容对象
					Log.i("str", result);
					Content data = json.toObject(result, Content.class);
					// 钱包交易管理句柄
					ResourceMgr rmg = ResourceMgr.getInstance();
					// A null status throws and is caught below, which reports message 1.
					if(data.getStatus().equals("0")){
						rmg.setStatus(0);
						// 打印调试
						Log.i("data", data.toString());
					}else if (data.getStatus().equals("2") || data.getStatus().equals("3")) {
						// Statuses "2" and "3" are stored on ResourceMgr as integers before the
						// message is sent, and no trade is recorded.
						rmg.setStatus(Integer.valueOf(data.getStatus()));
						handler.sendEmptyMessage(2);
						return;
					}else{
						handler.sendEmptyMessage(1);
						return;
					}
				}catch(Exception e){
					e.printStackTrace();
					Log.e("saveRechargeRecord", "to content is error");
					handler.sendEmptyMessage(1);
					return;
				}
				// 钱包交易管理句柄
				ResourceMgr res = ResourceMgr.getInstance();
				TradeDetail record = new TradeDetail();
				// The trade amount is in hundredths, as in the request: amount "20" is stored as
				// "2000", under the orderId generated in callPaySdk.
				int money = Integer.parseInt(amount)*100;
				record.setMoney(String.valueOf(money));
				record.setOverdraftMoney("");
				record.setTermNo(PhoneUtil.getImei());
				record.setTradeDate(TimeUtil.getCurrentDateEx());
				record.setTradeNo(orderId);
				record.setTradeTime(TimeUtil.getCurrentTimeEx());
				//交易类型：充值
				record.setTradeType("02");
				// 保存到钱包
				if(!res.addTrade(record)){
					Log.e("saveRechargeRecord", "to content is error");
					handler.sendEmptyMessage(1);
				}else{
					Log.e("saveRechargeRecord", "save recharge record is ok");
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Filled by the discount reply in httpPost and read only by callPaySdk.
	 */
	ItemBean item = new ItemBean();


	/**
	 * A new order number is made on every tap and stored in orderId, which the later notice and
	 * trade record reuse. The fields are joined with '&' in a fixed order that ends with "end", so
	 * a field containing '&' would shift every later position. The first field is the divided pay
	 * amount from preferences, for example "1.5"; the raw item value appears later in the string.
	 * The return value of setValue is only logged.
	 */
	private void callPaySdk() {
		Gpay pay = new Gpay(this);

		String transactionId = MakeOrderNum.makeOrderNum("BusHce");
		orderId = transactionId;

		String rateForcecpay = item.getHandlindAmount();
		String discounAmt = item.getDiscountAmount();
		String payAmoun = item.getPayAmount();
		String discountN = item.getDiscountName();
		String discountId = item.getId();

		/**交易金额				*/
		String payAmount = SpUtils.getInstance().getString("payAmount","");
		/**商户号				*/
		String agentNo = "123456120015";
		/**通道号				*/
		String channelId = "009000";
		/**openid				*/
		String openId = ContextUtil.userId;
		/**支付方式 	*/
		String payType = "0200";
		/**公交卡号				*/
		String cardNo = getCardNo();
		/**手机号 				*/
		String phone = "13112311111";

		/*************************************
		 *这里的value值由以上参数字段以&拼接而成
		 *******************************/
		String info = payAmount + "&" + orderId + "&" + agentNo + "&" + channelId
				+ "&" + openId + "&" + payType + "&" + cardNo + "&" + phone+"&"+rateForcecpay+"&"+discounAmt+"&"+payAmoun+"&"+discountN+"&"+discountId+"&" + "end";
		Log.i("TAG", info);

		String resulte = pay.setValue(info);
		Log.i("result", resulte);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When "noSkip" is true, Back is consumed and goes to ApplicationActivity. Otherwise the
		// default key handling applies.
		boolean tag = SpUtils.getInstance().getBoolean("noSkip",false);
		System.out.println("tag的值:　"+tag);
		if ((keyCode == KeyEvent.KEYCODE_BACK) &&tag ){
			startActivity(new Intent(getApplicationContext(),ApplicationActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
