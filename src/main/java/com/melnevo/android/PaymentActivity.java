/*
 * Shows the payment methods a seller accepts and routes the user's choice to the next payment
 * step. onCreate takes the seller number from the intent, builds the whole view tree in code, and,
 * when a network is available, posts a small JSON request on a worker thread. The worker stores
 * the raw reply in netData and sends message 1 to the handler, which parses it on the main thread
 * into cardArrayList and refreshes the list adapter. A tapped row either opens another activity,
 * or writes payType and bankName into GZTPayActivity's static instance and finishes.
 */
package com.melnevo.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.entity.Card;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式类
 * */
@SuppressLint("NewApi")
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Points at the live screen from onCreate until this instance's onDestroy, so other code can
	 * reach it, for example to call finishActivity.
	 */
	public static PaymentActivity activity;

	private ListView listView;
	
	/**
	 * Reads cardArrayList directly, so each change to the list must be followed by
	 * notifyDataSetChanged on the main thread.
	 */
	private listviewAdapter adapter;
	private ArrayList<Card> cardArrayList;
	
	/**
	 * Read from the "sellerNo" extra and sent to the server as "sellerNumber".
	 */
	private String sellerNo;

	 /**
	  * Created only when the network check passes; each handler case dismisses it, so the handler
	  * relies on the request having been started.
	  */
	 ProgressDialog dialog = null;

	// 接服务器返回的数据;
	private String netData = null;
	
	//查询商家网络请求地址
	private String url = "http://203.0.113.10:13520/prinenoForGzt/business/mosp/seller/queryPaymentMethodByNum.do";
	
	/**
	 * Runs on the main thread. Message 1 means the worker has stored a reply in netData; messages
	 * 2, 3 and 4 each show an error toast and close the dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					// 校验服务器返回的数据
					String strts = Comms.httpDada(netData, PaymentActivity.this);
					Comms.printLogInfo("tied_card_activity===============Comms.checkData:",strts);
					if (strts.equals("false")) {
						dialog.dismiss();
						return;
					}
					
					JSONObject js = new JSONObject(netData) ;
					// The raw text decides the reply's shape. A reply with "results" fills the
					// list; otherwise {"success":false,"msg":"x"} toasts "x", and a true success
					// with no results shows nothing.
					if (netData.contains("results")) {
						JSONArray jsonArray = js.getJSONArray("results");
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								Card car = new Card();
								// Each element needs string fields paymentMethod, name and id (id
								// is stored as the type). If any is missing, a JSONException is
								// thrown and the catch sends message 3.
								String code = jsonArray.getJSONObject(i).getString("paymentMethod");
								car.setCode(code);
								car.setName(jsonArray.getJSONObject(i).getString("name"));
								car.setType(jsonArray.getJSONObject(i).getString("id"));
								cardArrayList.add(car);
							}
							// Without this, rows added by the loop would not show until the list
							// next redrew.
							adapter.notifyDataSetChanged();
						}else {
							Toast.makeText(getApplicationContext(), "该商家没有添加支付方式！", Toast.LENGTH_SHORT).show();
						}
					}else {
						// If "success" is absent, getBoolean throws and the catch reports a data
						// error.
						if (!js.getBoolean("success")) {
							Toast.makeText(getApplicationContext(), new StringBuilder(js.getString("msg").toString()).toString(), Toast.LENGTH_SHORT).show();
						}
					}
					
				} catch (JSONException e) {
					Log.i("tied_card_activity--JSONException===============Comms.decryption:", e.getMessage());
					handler.sendEmptyMessage(3);
				}
				dialog.dismiss();
				break;
			case 2:
				 Toast.makeText(getApplicationContext(), "获取支付列表失败,请联系管理员！", Toast.LENGTH_SHORT).show();
				 dialog.dismiss();
				 break;
			case 3:
				Toast.makeText(getApplicationContext(), "获取支付列表数据出错,请联系管理员！", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
	        	break;
			case 4:
				 dialog.dismiss();
	        	 Toast.makeText(getApplicationContext(),"连接超时！", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content view is set, which happens at the end of initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		sellerNo = this.getIntent().getStringExtra("sellerNo");
		try {
			// The list and adapter must exist before initView, which attaches the adapter to the
			// ListView.
			cardArrayList = new ArrayList<Card>();
			adapter = new listviewAdapter(this);
			initView();
		        // With no network, only a toast is shown; dialog stays null and nothing is
		        // requested.
		        if (Comms.isNetworkAvailable(this)) {
		    		dialog = ProgressDialog.show(this, null, "加载中...", false,
							false);
		    		// Plain concatenation: sellerNo "S001" gives {"sellerNumber":"S001"}. A
		    		// missing extra gives {"sellerNumber":"null"}.
		    		final String json = "{"+"\"sellerNumber\""+":"+"\""+ sellerNo +"\""+"}";
		    		new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The blocking request runs off the main thread. The reply is passed
							// through the netData field, and the message makes the handler read it
							// after it is written.
							netData = HttpRequest.httpSends(url, json,getApplicationContext());
							handler.sendEmptyMessage(1);
						}
					}).start();
				}else {
					Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Builds a vertical root: a title bar with a back image (id 110) and a centred title, the
	 * payment list, a divider, and a bottom "新增绑卡" button (id 114).
	 */
	private  void initView() throws IOException
			{
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.parseColor(Comms.white));

		LinearLayout.LayoutParams title_lay = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, Comms.dip2px(this, 50));

		RelativeLayout title = new RelativeLayout(this);
		title.setBackgroundColor(Color.parseColor("#10aae6"));

		RelativeLayout.LayoutParams relate1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Comms.dip2px(getApplicationContext(), 20));
		relate1.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView close = new ImageView(this);
		InputStream is;
		is = this.getAssets().open("image/back_img.png");
		Bitmap bm = BitmapFactory.decodeStream(is);
		is.close();
		close.setImageBitmap(bm);
		// These fixed ids are what onClick switches on.
		close.setId(110);
		close.setPadding(Comms.dip2px(getApplicationContext(), 5), 0,
				Comms.dip2px(getApplicationContext(), 15), 0);

		close.setOnClickListener(this);

		title.addView(close, relate1);

		RelativeLayout.LayoutParams relate2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		relate2.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView title_text = new TextView(this);
		title_text.setText("支付方式");
		title_text.setTextSize(18);
		title_text.setTextColor(Color.parseColor("#ffffff"));
		title.addView(title_text, relate2);

		linearLayout.addView(title, title_lay);

		// 选择支付方式布局 ;
		LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);
		LinearLayout.LayoutParams listviewLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);
		
		listView = new ListView(this);
		listView.setDivider(new ColorDrawable(Color.GRAY));
		listView.setDividerHeight(1);
		listView.setAdapter(adapter);
		linearLayout.addView(listView, listviewLayout);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Routes on the server's paymentMethod code; a code not matched below does
				// nothing.
				String paymentCode = cardArrayList.get(position).getCode();
				if (paymentCode.equals("QUICKPASS")) {
					// A null adapter means the device has no NFC hardware. NFCPayActivity opens
					// only when NFC is present and switched on.
					NfcAdapter adapter = NfcAdapter.getDefaultAdapter(PaymentActivity.this);
					if (adapter != null) {
						Log.e("NfcAdapter----------------:","not  null");
						if (adapter.isEnabled()) {
							Intent intent = new Intent(PaymentActivity.this,
									NFCPayActivity.class);
							startActivity(intent);
						}else {
							Toast.makeText(getApplicationContext(), "请打开NFC功能！", Toast.LENGTH_SHORT).show();
						}
					}else{
						Log.e("NfcAdapter----------------:","null");
						Toast.makeText(getApplicationContext(), "该设备没有NFC功能！", Toast.LENGTH_SHORT).show();
					}
				}else if (paymentCode.equals("BINDINGPAY")) {
					Intent intent1 = new Intent(PaymentActivity.this,
							TiedCardActivity.class);
					startActivity(intent1);
				}else if (paymentCode.equals("ALIPAY")) {
					// Assumes GZTPayActivity.activity is non-null. ALIPAY, WECHATPAY and UNIONPAY
					// set payType 3, 4 and 5 with a display name, then finish back to that screen.
					GZTPayActivity.activity.payType = 3;
					String bankName = "支付宝";
					GZTPayActivity.activity.bankName = bankName;
					finish();
				}else if (paymentCode.equals("WECHATPAY")) {
					GZTPayActivity.activity.payType = 4;
					String bankName = "微信支付";
					GZTPayActivity.activity.bankName = bankName;
					finish();
				}else if (paymentCode.equals("UNIONPAY")) {
					GZTPayActivity.activity.payType = 5;
					String bankName = "银联支付";
					GZTPayActivity.activity.bankName = bankName;
					finish();
				}
			}
		});

		// 表格底色
		View view_g = new View(this);
		view_g.setBackgroundColor(Color.parseColor(Comms.lineColor));
		linearLayout.addView(view_g, line);

		// 底部按钮：增加银卡布局;四种支付方式布局之外的按钮;
		LinearLayout addBangka = new LinearLayout(this);
		// This container is given MATCH_PARENT height at 292, so it fills the space left under the
		// list and keeps the button at the bottom.
		addBangka.setGravity(Gravity.BOTTOM);
		addBangka.setOrientation(android.widget.LinearLayout.VERTICAL);

		View addLine = new View(this);
		addLine.setBackgroundColor(Color.parseColor(Comms.lineColor));

		// 增加一个textview
		TextView addBK = new TextView(this);
		addBK.setId(114);
		addBK.setOnClickListener(this);
		LinearLayout.LayoutParams addTextview = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Comms.dip2px(getApplicationContext(), 80));
		addBK.setTextSize(20);
		addBK.setGravity(Gravity.CENTER);
		addBK.setText("新增绑卡");
		addBK.setBackgroundColor(Color.parseColor("#FFFF991D"));
		addBK.setTextColor(Color.parseColor(Comms.white));

		addBangka.addView(addBK, addTextview);

		final LinearLayout.LayoutParams all = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		linearLayout.addView(addBangka, all);

		setContentView(linearLayout);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// 110 closes the screen and 114 opens InputCardActivity. 112 and 113 repeat the QUICKPASS
		// and BINDINGPAY routes; 116 and 118 set payType 3 and 5 as the list does; 115 and 117
		// only toast.
		switch (v.getId()) {
		case 110:
			finish();
			break;
		case 112:
			NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
			if (adapter != null) {
				Log.e("NfcAdapter----------------:","not  null");
				if (adapter.isEnabled()) {
					Intent intent = new Intent(PaymentActivity.this,
							NFCPayActivity.class);
					startActivity(intent);
				}else {
					Toast.makeText(getApplicationContext(), "请打开NFC功能！", Toast.LENGTH_SHORT).show();
				}
			}else{
				Log.e("NfcAdapter----------------:","null");
				Toast.makeText(getApplicationContext(), "该设备没有NFC功能！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 113:
			Intent intent1 = new Intent(PaymentActivity.this,
					TiedCardActivity.class);
			startActivity(intent1);
			break;
		case 114:
			Intent intent2 = new Intent(PaymentActivity.this,InputCardActivity.class);
			startActivity(intent2);
			break;
		case 115:
			Toast.makeText(getApplicationContext(), "该功能尚未开通！", Toast.LENGTH_SHORT).show();
			break;
		case 116:
			GZTPayActivity.activity.payType = 3;
			String bankName = "支付宝";
			GZTPayActivity.activity.bankName = bankName;
			finish();
			break;
		case 117:
			Toast.makeText(getApplicationContext(), "该功能尚未开通！", Toast.LENGTH_SHORT).show();
			break;
		case 118:
			GZTPayActivity.activity.payType = 5;
			String bankName1 = "银联支付";
			GZTPayActivity.activity.bankName = bankName1;
			finish();
			break;
		default:
			break;
		}
	}
	
	
	
	
	
	/**
	 * Public so code holding the static activity reference can close this screen.
	 */
	public void finishActivity() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if it still points to this instance, so a newer instance that
		// has already replaced it keeps it.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Has no list of its own; row count and contents come from the enclosing activity's
	 * cardArrayList.
	 */
	class listviewAdapter extends BaseAdapter{

		private Context context;
		
		public listviewAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return cardArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return cardArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHodler;
			// A new row is built only when no recycled view is given; its holder is stored in the
			// tag so reused rows skip the lookup and construction.
			if (convertView == null) {
				viewHodler = new ViewHodler();
				LinearLayout itemLayout = new LinearLayout(context);
				itemLayout.setPadding(20, 20, 20, 20);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				itemLayout.setGravity(Gravity.CENTER_VERTICAL);
				
				LinearLayout.LayoutParams textLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Weight 1 lets the name take the spare width, pushing the image to the right
				// edge.
				textLayout.weight = 1;
				textLayout.setMargins(10, 10, 0, 10);
				viewHodler.name = new TextView(context);
				viewHodler.name.setTextSize(18);
				itemLayout.addView(viewHodler.name, textLayout);
				
				LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				viewHodler.select = new ImageView(context);
				itemLayout.addView(viewHodler.select, imgLayout);
				
				convertView = itemLayout;
				convertView.setTag(viewHodler);
				
			}else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			
			Card ca = cardArrayList.get(position);
			viewHodler.name.setText(ca.getName());
			InputStream is;
			try {
				is = getAssets().open("image/gf1.png");
				Bitmap bm = BitmapFactory.decodeStream(is);
				is.close();
				viewHodler.select.setImageBitmap(bm);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return convertView;
		}
		
		class ViewHodler{
			TextView name;
			ImageView select;
		}
		
	}
	

}
