/*
 * Shows fixed fee labels and, when the pay button is pressed, places an order through the payment
 * task using hard-coded amounts. When the pay code is "2", it sends the paid order id to an HCE
 * online request. That request's callback posts messages to a Handler, which either opens
 * ApplicationActivity and closes this screen or shows a toast. orderId is created in callPaySdk
 * and is also stored in SpUtils and CardConfig.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.hce.OnLineService;
import com.draledor.pay.util.MakeOrderNum;
import com.draledor.proto.Content;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.payplug.DraledorPayTask;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;

public class OpenCreditCardActivity extends AppCompatActivity implements View.OnClickListener {


	private TextView iv_back;
	private Button credit_openCard_recharge;
	private TextView credit_awardMoney;
	private TextView credit_Money;
	private TextView credit_payMoney;
	private ImageView img_head;
	private String fileName;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_credit_card);
		initView();

	}

	/**
	 * Binds the views, wires the guide, back and pay clicks, sets the three amount labels to fixed
	 * texts and loads the card image only when its URL extra is non-empty.
	 */
	private void initView() {
		Intent intent = getIntent();
		fileName = intent.getStringExtra("fileName");

		iv_back = (TextView)findViewById(R.id.iv_back);
		credit_openCard_recharge = (Button) findViewById(R.id.credit_openCard_recharge);
		credit_awardMoney = (TextView)findViewById(R.id.credit_awardMoney);
		credit_Money = (TextView)findViewById(R.id.credit_Money);
		credit_payMoney = (TextView)findViewById(R.id.credit_payMoney);

		img_head = (ImageView)findViewById(R.id.imageView1);

		findViewById(R.id.tv_guide).setOnClickListener(this);
		iv_back.setOnClickListener(this);
		credit_openCard_recharge.setOnClickListener(this);

		credit_awardMoney.setText("0元");
		credit_Money.setText("10元");
		credit_payMoney.setText("10元");

		Intent intent2 = getIntent();
		String cloudcardImgurl = intent2.getStringExtra("cloudcardImgurl");

		if (!TextUtils.isEmpty(cloudcardImgurl))
		{
			GlideUtil.loadImage(this, cloudcardImgurl, img_head);
		}
	}


	/**
	 * Creates a new order id from the configured prefix and fills an OderInfo with constant
	 * amounts, merchant data from CardConfig and the user name and id from CoreUser. It then
	 * starts the pay task, whose listener routes the outcome to payResults.
	 */
	private void callPaySdk() {
		if (!IsNetWork.isNetworkConnected(ContextUtil.getContext())) {
			com.draledor.xike.core.utils.ToastUtils.show("没有网络连接！");
			return;
		}
		orderId = MakeOrderNum.makeOrderNum(CardConfig.getInstance().getOrderPrefix());
		// Uses the same openCardFailorderId key as OpenCardActivity, so whichever screen pays last
		// owns that entry.
		SpUtils.getInstance().save("openCardFailorderId", orderId);
		//券后费用
		String payAmount = "1000";
		//券前费用
		String price = "1000";
		//办卡费
		String activeAmount = "0";
		//奖励金额
		String discountAmount = "0";

		String merchantPhone = CardConfig.getInstance().getMerchantPhone();
		String merchantNumber = CardConfig.getInstance().getMerchantNumber();
		String merchantPos = CardConfig.getInstance().getMerchatPos();
		String rechargeType = "1000";
		// Joins the order fields with & for the debug log below; the pay task receives the
		// OderInfo, not this string.
		String requestStr =  payAmount + "&" + orderId +
				"&" + merchantNumber + "&" + "009000"
				+ "&" +  CoreUser.getUserName() + "&" + "0200"
				+ "&" + merchantPos + "&" + merchantPhone + "&" + activeAmount
				+ "&" + discountAmount + "&" + rechargeType
				+ "&" + "" + "&" + "0";

		LogUtil.d("OpenCardActivity::callPaySdkrequest pay str: " + requestStr);

		DraledorPayTask draledorPayTask = new DraledorPayTask();

		OderInfo oderInfo = new OderInfo();
		oderInfo.setPrice(price);
		oderInfo.setOderId(orderId);
		oderInfo.setSellerNo(merchantNumber);
		oderInfo.setUserId(CoreUser.getUserName());
		oderInfo.setUserIdentity(CoreUser.getUserId());
		oderInfo.setTerminalNo("android");
		oderInfo.setSellerPhone(merchantPhone);
		oderInfo.setPayAmount(payAmount);
		oderInfo.setBizType(100);
		draledorPayTask.prineNo(this, oderInfo, new DraledorPayTask.DraledorPayResultListener() {
			@Override
			public void payResult(PayResultBean resultBean) {
				payResults(resultBean.getPayCode(), resultBean);
			}

		});
		// Stored after prineNo returns.
		CardConfig.getInstance().setOrderid(orderId);
	}

	/**
	 * Only code "2" goes on to getcertifit. Codes "0" and "1" show the pay message and keep the
	 * screen open, and every code is logged. No activity result is set here.
	 */
	private void payResults(String response, PayResultBean resultBean) {
		if (resultBean != null) {
			if (response.equals("2")) {
				getcertifit(resultBean);
			} else if (response.equals("0")) {
				ToastUtils.showShort(resultBean.getPayMessage());
			} else if(response.equals("1")){
				ToastUtils.showShort(resultBean.getPayMessage());
			}
			Log.i("TAG","rcode" + response);
		}
	}

	/**
	 * Receives the messages posted from the online request callback. 2019 opens
	 * ApplicationActivity and finishes this screen; 2020 and 2035 show the text carried in obj,
	 * which must be non-null. Any other what value is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2019:
					Intent intent = new Intent(OpenCreditCardActivity.this, ApplicationActivity.class);
					startActivity(intent);
					finish();
					break;
				case 2020:
					ToastUtils.show(msg.obj.toString());
					break;
				case 2035:
					ToastUtils.show(msg.obj.toString());
					break;
			}
		}
	};


	/**
	 * Assigned in callPaySdk and kept across the payment, both as a field and in CardConfig.
	 */
	String orderId = null;


	/**
	 * Builds a Content with the user name, a fixed money string of 10 and, when present, the paid
	 * order id. It serialises the Content to JSON and sends it with service code 00030023. Status
	 * "15" and status "14" each post message 2020 with a different text, "0" posts 2019, and a
	 * null or any other status does nothing. A transport failure posts 2035.
	 */
	private void getcertifit(PayResultBean resultBean) {

		Content content = new Content();
		content.setUserid(CoreUser.getUserName());
		content.setMoney("10");
		if (resultBean.getOderInfo() != null) {
			content.setTradeno(resultBean.getOderInfo().getOderId());
		}
		String requestStr = GsonTransUtils.transToJsonStr(content);
		LogUtil.d("ApplicationActivity::getOnLineAmountrequestStr: " + requestStr);

		OnLineService.doHceRequest(requestStr, "00030023", new OnLineService.RequestCallBack() {
			             @Override
			             public void success(Object response) {
				             // The success payload is cast to Content, so the service must deliver
				             // that type here.
				             Content content = (Content) response;
				             if (content.getStatus() != null) {
				            	 switch (content.getStatus()) {
					             case "15":
					             	//未实名认证
					             	handler.obtainMessage(2020,"请先进行实名认证！").sendToTarget();
						            break;

					             case "14":
					             	//不符合开卡条件
						             handler.obtainMessage(2020,"不符合开通规则！").sendToTarget();
						             break;
					             case "0":
						             //符合条件
						             handler.obtainMessage(2019).sendToTarget();
						             break;
					             default:
					             	break;
				               }
			                  }
			              }

			             @Override
			             public void fail(String errMessage) {
				             handler.obtainMessage(2035,"网络错误，请检查您的网络！").sendToTarget();
			              }
		               });
	}

	/**
	 * Only back and the pay button are handled; the pay button calls callPaySdk directly.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.credit_openCard_recharge) {
			callPaySdk();
		}
	}

}
