/*
 * Shown after a failed card write. Displays the card id, current balance and closed order amount,
 * and marks the recharge as unfinished with refund allowed (getisRes true, getisRecharge 2).
 * onResume ends the recharge and returns to BussActivity when the stored start date dateEx differs
 * from today. The continue button sets getisRecharge 1 and initTag true before returning to
 * BussActivity. The refund button opens RefundActivity unless getisRecharge is 0.
 */
package com.dalsanex.buscard.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.net.HttpClientUtil;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.TimeUtil;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.buscard.utlis.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteExceptionActivity extends BsBaseActivity implements View.OnClickListener{

	private TextView tv_failCharge;
	private TextView tv_cardid;
	private TextView tv_recharge;
	private Button btn_continue;
	private Button btn_tuikuan;
	private NfcAdapter mAdapter;
	private PendingIntent mPendingIntent;
	private IntentFilter[] mFilters;
	private String[][] mTechLists;
	
	/**
	 * Filled from SpUtils in init; they match the parameters httpGet takes.
	 */
	private  String CardSeq="";
	private  String orderId="";
	private  String posId="";
	private  String cardTypeNum="";
	private  String imeiId = "";
	private  String userId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将我们的Activity添加到activity管理类
		ContextUtil.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_write_exception);
		// userId selects the SpUtils instance in init and onClick.
		userId=Utils.USERNAME;
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		// 得到按钮
		btn_continue=(Button) findViewById(R.id.btn_continue);
		btn_tuikuan=(Button) findViewById(R.id.btn_tuikuan);
		// 得到控件
		tv_failCharge=(TextView) findViewById(R.id.tv_failCharge);
		tv_cardid=(TextView) findViewById(R.id.tv_cardid);
		tv_recharge=(TextView) findViewById(R.id.tv_recharge);
		// 设置监听
		btn_continue.setOnClickListener(this);
		btn_tuikuan.setOnClickListener(this);
		SpUtils.getInstance(userId);
		String cardid = SpUtils.getInstance().getString("cardId", "");
		tv_cardid.setText(cardid);
		String srcBal = SpUtils.getInstance().getString("srcBal", "" );
		// srcBal must be numeric. With the "" default, Integer.valueOf throws, onCreate catches
		// it, and the failure text and recharge flags below are never set.
		int amountInt = Integer.valueOf(srcBal);
		Fen2Yuan fy=new Fen2Yuan();
		String amount=fy.ToMoney(amountInt);
		tv_recharge.setText(amount);

		String rechargeAmount = SpUtils.getInstance().getString("payAmount", "");
		// payAmount is inserted as stored, without ToMoney.
		tv_failCharge.setText("订单关闭（订单金额"+rechargeAmount+"元)");
		
		//得到service后台返回的状态码
		CardSeq = SpUtils.getInstance().getString("CardSeq", "");  
		orderId = SpUtils.getInstance().getString("orderId", "");  
		posId = SpUtils.getInstance().getString("posId", "");    
		cardTypeNum = SpUtils.getInstance().getString("cardTypeNum", "");    
		Log.i("用户名", "userId");
		imeiId = SpUtils.getInstance().getString("imeiId", "");
		
		// 设置充值没结束标志，设置允许退款
		SpUtils.getInstance().save("getisRes", true);
		// 2 marks an open recharge that may be refunded. WriteCardSuccessActivity sets 0 on
		// success and the continue button sets 1.
		SpUtils.getInstance().save("getisRecharge", 2);
		
	}
	
	@Override
	protected void onResume() {
		Log.i("onResume", "走到这了哈哈哈");
		SpUtils.getInstance().save("getisPai", false);
		try {
			String date=TimeUtil.getCurrentDate();
			String dateEx=SpUtils.getInstance().getString("dateEx", "");
			Log.i("重新进来的时间",date);
			Log.i("提取存储的时间",dateEx);
			// 充值开始日期与当前日期不同时，结束本次充值
			if(!dateEx.isEmpty()&&!(date.equals(dateEx))){
				SpUtils.getInstance().save("getisRes", false);
				SpUtils.getInstance().save("getisRecharge", 0);
				SpUtils.getInstance().remove("initTag");
				SpUtils.getInstance().remove("dateEx");
				ToastUtils.showToast(getApplicationContext(), 1, "您的操作超过一天，如需退款请联系客服");
				startActivity(new Intent(getApplicationContext(),
						BussActivity.class));
				finish();
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// super.onResume still runs after finish() has been requested above.
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Selects the per-user SpUtils instance again before the flags are read or written.
		SpUtils.getInstance(userId);
		if (v.getId() == R.id.btn_continue) {
			SpUtils.getInstance().save("getisRes", true);
			SpUtils.getInstance().save("getisRecharge", 1);
			SpUtils.getInstance().save("initTag", true);
			startActivity(new Intent(getApplicationContext(),
					BussActivity.class));
			finish();
		} else if (v.getId() == R.id.btn_tuikuan) {
			//退款之前，需要判断充值是否关闭，如果已关闭则不能再退款
			int isRecharge = SpUtils.getInstance().getInt("getisRecharge",1 );
			if(isRecharge!=0){
				//跳转到退款页面
				startActivity(new Intent(getApplicationContext(),
						RefundActivity.class));
				finish();
			}else{
				//跳转到公交首页
				startActivity(new Intent(getApplicationContext(),
						BussActivity.class));
				ToastUtils.showToast(getApplicationContext(), 1, "您已完成充值");
				finish();
			}
		}
	}
	
	//充值异常，需要告知service，调用第三方接口。方法未调用
	private void httpGet(String posId,String orderId,String CardSeq,String cardTypeNum,String userId,String imeiId){
		// Parameter values are concatenated into the query string as they are, without URL
		// encoding.
		String url = "http://buscard.example:12761/payBusCard/business/BC/busCardInfo/confirmUnusual.do?posId="
				+posId+"&orderId="+orderId+"&CardSeq="+CardSeq+"&cardTypeNum="+cardTypeNum+"&userId="
				+userId+"&imeiId="+imeiId;
		HttpClientUtil httpClient = new HttpClientUtil();
		// doGet is called on the calling thread and its text is parsed as JSON. optBoolean gives
		// false when "success" is missing or not a boolean.
		String retu = httpClient.doGet(url);
		Log.i("TAG", retu);
		try {
			JSONObject jsonObject = new JSONObject(retu);
			Boolean success = jsonObject.optBoolean("success");
			if(success){
				jsonObject.optString("msg");
			}else {
				Log.i("", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
