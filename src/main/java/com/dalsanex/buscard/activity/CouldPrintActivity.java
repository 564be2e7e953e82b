/*
 * Screen that lists the user's recharge records page by page, lets the user tick records and
 * submits them with an invoice header for printing. A header stored as JSON under the user id is
 * loaded at start, and the dialog opened by showInvoiceDialog sets or replaces it. Two radio tabs
 * switch between the unprinted ("0") and printed ("1") lists. Network callbacks and pull gestures
 * post numbered messages to the handler, which updates paging and the list footer; startPage,
 * isCheckPrinted and list are shared by the handler, getDate and the tab switch.
 */
package com.dalsanex.buscard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.buscard.widget.AddInvoiceInfoDialog;
import com.draledor.util.JsonUtil;
import com.draledor.xike.core.bean.buscard.PrintRecord;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.response.entity.DefResult;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.adapter.CloudReceiptAdapter;
import com.dalsanex.buscard.entity.InvoiceRiseBean;
import com.dalsanex.buscard.http.InvoiceRequestApi;
import com.dalsanex.buscard.myview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CouldPrintActivity extends AppCompatActivity implements
		View.OnClickListener, XListView.IXListViewListener{
	
	private final static String DEBUG_TAG = "RechargeActivity";
	/**
	 * checkedChanged sets this true for the unprinted tab and false for the printed tab; it is
	 * static, so it can be read outside this instance.
	 */
	public static boolean falg = true;
	
	private TextView print;
	private TextView compName;
	private TextView number;

	private XListView listView;
	private CloudReceiptAdapter adpter;
	private InvoiceRiseBean riseBean;
	private List<PrintRecord> list ;

	private String tradno = "";
	private AddInvoiceInfoDialog invoiceDialog;
	/**
	 * Invoice header type: 1 is a company header with a tax number, 2 is a person with an ID
	 * number; it decides which fields of riseBean submitPrint sends.
	 */
	private int temp = 1;
	private RadioGroup group;
	/**
	 * 是否已打印
	 */
	private String isCheckPrinted ="0";
	private int startPage = 1;
	private boolean isFirstShow;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Pull-to-refresh starts disabled in onCreate and is turned on by the first message of
			// any kind.
			listView.setPullRefreshEnable(true);
			switch (msg.what) {
			// Load-more advances the page before fetching, and onFailure steps it back.
			case 0:
				startPage++;
				getDate(isCheckPrinted);
				break;
			// Refresh resets the records and the page before page 1 of the current tab is fetched
			// again.
			case 1:
				list.clear();
				adpter.notifyDataSetChanged();
				startPage = 1;
				getDate(isCheckPrinted);
				break;
			case 2:
				listView.setFooterVisibility(true);
				adpter.notifyDataSetChanged();
				break;
			case 3:
				ToastUtils.showShort("暂无记录！");
				listView.setFooterVisibility(true);
				listView.setPullLoadEnable(true);
				listView.setFooterName("暂无记录", true);
				break;
			case 4:
				listView.setPullLoadEnable(false);
				break;
			case 5:
				listView.setPullLoadEnable(true);
				break;
			// After a successful print request the printed tab is checked, which through the
			// listener runs checkedChanged(2) and reloads that list.
			case 6:
				ToastUtils.show("审核提交成功,请您耐心等待，谢谢！");
				group.check(R.id.radio2);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recharge_activity);
		ImageView back = (ImageView) findViewById(R.id.iv_back);
		print = (TextView) findViewById(R.id.print);
		compName = (TextView) findViewById(R.id.compName);
		number = (TextView) findViewById(R.id.number);
		listView = (XListView) findViewById(R.id.listView);
		group = (RadioGroup) findViewById(R.id.group);
		findViewById(R.id.select).setOnClickListener(this);
		back.setOnClickListener(this);
		print.setOnClickListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setFooterName("暂无数据", true);
		list = new ArrayList<PrintRecord>();
		adpter = new CloudReceiptAdapter(getApplicationContext(), list);
		listView.setAdapter(adpter);
		String busNo = SpUtils.getInstance().getString(CoreUser.getUserId(), "");
		// When nothing is stored, the dialog is shown first and its dismissal loads the first page
		// (see onDismiss).
		if (!TextUtils.isEmpty(busNo)) {
			riseBean = new JsonUtil<InvoiceRiseBean>().toObject(busNo, InvoiceRiseBean.class);
			if (riseBean != null) {
				// A saved header with a tax number is a company header; without one, a person name
				// makes it a person header, and with neither the dialog is shown while temp stays
				// 1.
				if (TextUtils.isEmpty(riseBean.getNo())) {
					if (!TextUtils.isEmpty(riseBean.getPersson())) {
						temp = 2;
						compName.setText("姓名：" + riseBean.getPersson());
						number.setText("身份证号：" + riseBean.getIdNo());
					}else {
						showInvoiceDialog();
					}
				}else {
					temp = 1;
					compName.setText("公司：" + riseBean.getHeader());
					number.setText("纳税识别号：" + riseBean.getNo());
				}
				// Loads the unprinted list for any header that parsed, whichever branch was taken
				// above; if parsing gives null, nothing is loaded here.
				getDate("0");

			}
		}else {
			isFirstShow = true;
			showInvoiceDialog();
		}
		
		// The tab is checked before the listener is attached, so this does not start a second
		// load.
		group.check(R.id.radio1);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio1) {
					checkedChanged(1);
				}else if(checkedId == R.id.radio2){
					checkedChanged(2);
				}
				
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				CheckBox select =(CheckBox) itemView.findViewById(R.id.isSelect);
				// The tick is stored on the record so that submitPrint can find it.
				select.toggle();
				// position - 1: the list view's header occupies the first position
				if (select.isChecked()) {
					list.get(position - 1).setSelect(true);
				}else {
					list.get(position - 1).setSelect(false);
				}
			}
		});

	}

	/**
	 * The parameter is the tab (1 unprinted, 2 printed) and hides the temp field, which stays
	 * unchanged; the adapter gets the tab flag and the list restarts from page 1.
	 */
	private void checkedChanged(int temp) {
		falg = temp == 1;
		print.setVisibility(temp==1?View.VISIBLE:View.GONE);
		startPage = 1;
		list.clear();
		adpter.setFlag(temp);
		adpter.notifyDataSetChanged();
		getDate(temp==1?"0":"1");
	}

	private void getDate(String isCheckPrinted) {
		this.isCheckPrinted = isCheckPrinted;
		InvoiceRequestApi.queryRechargeList(CoreUser.getUserId(), this.isCheckPrinted, startPage + "", new JsonResponseCallback<List<PrintRecord>>() {
			@Override
			public void onSuccess(List<PrintRecord> objects) {
				// A full page is 10 records: 10 returned posts 2 then 5 and keeps load-more on,
				// while 7 returned posts 2 then 4 and turns it off.
				if(objects!=null && objects.size() > 0) {
					list.addAll(objects);
					handler.obtainMessage(2).sendToTarget();
					if(objects.size()<10){
						handler.obtainMessage(4).sendToTarget();
					}else{
						handler.obtainMessage(5).sendToTarget();
					}
				} else {
					// An empty page after earlier pages only ends load-more, while an empty first
					// result shows the no-record footer.
					if(list!=null && list.size()>0){
						handler.obtainMessage(4).sendToTarget();
					}else{
						handler.obtainMessage(3).sendToTarget();
					}
				}
			}

			@Override
			public void onFailure(HttpError error, Throwable e) {
				super.onFailure(error, e);
				// A failed load-more page is asked for again on the next load-more.
				if (startPage > 1) {
					startPage--;
				}
				// No case handles 8, so the message only re-enables pull-to-refresh.
				handler.obtainMessage(8).sendToTarget();
			}
		}.setLoading(true));
	}

	private void submitPrint(){
		InvoiceRiseBean bean = new InvoiceRiseBean();
		String items = null;
		int count = 0;
		// Selected trade numbers are joined with commas; ticking records T1 and T2 gives "T1,T2"
		// and a count of 2.
		for(int i =0; i<list.size(); i++){
			if(list.get(i).isSelect()){
				if(TextUtils.isEmpty(items)){
					items = list.get(i).getTradeno();
				}else{
					items =items+","+ list.get(i).getTradeno();
				}
				count ++;
			}
		}

		if(count <= 0){
			ToastUtils.showShort("没有选择需要打印数据");
			return;
		}

		bean.setTradeNo(items);
		// riseBean is not null here, because onClick returns early when it is null.
		bean.setHeader(temp==1?riseBean.getHeader():riseBean.getPersson());
		bean.setNo(temp==1?riseBean.getNo():riseBean.getIdNo());
		bean.setType(temp + "");

		InvoiceRequestApi.applyPrint(bean, new JsonResponseCallback<DefResult>(){
			@Override
			public void onSuccess(DefResult objects) {
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onFailure(HttpError error, Throwable e) {
				super.onFailure(error, e);
			}
		}.setLoading(true));
	}


	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.print) {
			if(riseBean == null){
				ToastUtils.showShort("请添加发票抬头！");
				showInvoiceDialog();
				return;
			}
			submitPrint();
		} else if (id == R.id.select) {
			showInvoiceDialog();
		}
	}

	private void showInvoiceDialog() {
		AddInvoiceInfoDialog.Builder builder = new AddInvoiceInfoDialog.Builder();
		builder.temp(temp);
		invoiceDialog = builder.build();
		invoiceDialog.setCancelable(true);
		invoiceDialog.setBackKeyAction(AddInvoiceInfoDialog.KEYBACK_DISMISS);
		invoiceDialog.setOnCloseListener(new AddInvoiceInfoDialog.OnCloseListener() {
			@Override
			public void onDoIt(int type,InvoiceRiseBean bean) {
				riseBean = bean;
				temp = type;
				if(temp==1 ){
					compName.setText("公司：" + riseBean.getHeader());
					number.setText("纳税识别号：" + riseBean.getNo());
				}else {

					compName.setText("姓名：" + riseBean.getPersson());
					number.setText("身份证号：" + riseBean.getIdNo());
				}
				
			}

			@Override
			public void onDismiss() {
				// Only the first dismissal after starting without a stored header triggers the
				// initial load.
				if (isFirstShow) {
					isFirstShow = false;
					getDate("0");
				}
			}
		});
		invoiceDialog.show(this);
	}

	@Override
	public void onRefresh() {
		// Pull actions post to the handler and stop the list indicators at once, without waiting
		// for the request.
		handler.sendEmptyMessage(1);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		handler.sendEmptyMessage(0);
		onLoad();
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.e(DEBUG_TAG, "onDestroy");
		super.onDestroy();
	}
}
