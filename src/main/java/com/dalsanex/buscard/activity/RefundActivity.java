/*
 * Checks with the payment server whether a saved payment can still be refunded, then moves to the
 * refund details screen or back to the main bus screen. State passes through SpUtils keys:
 * "payId", "payAmount", the attempt counter "getisReturn", the stored day "dateEx" and the step
 * flags "getisRecharge", "getisRes" and "initTag". A tap on submit first checks the network, the
 * stored day and the attempt count, then shows a blocking dialog and calls httpPost. The
 * asynchronous reply is turned into handler messages, and the handler closes the dialog and picks
 * the next screen.
 */
package com.dalsanex.buscard.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.net.HttpAsyncUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.IsNetWork;
import com.dalsanex.buscard.utlis.IsNull;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.buscard.utlis.ProtoUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.StepConfig;
import com.dalsanex.buscard.utlis.TimeUtil;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.buscard.utlis.Utils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundActivity extends BsBaseActivity {
    private Button btn_submit;
    private TextView tv_charge;
    /**
     * Loaded from "getisReturn" with default 1 and raised on every accepted tap. With no stored
     * value, taps raise it to 2, 3 and 4 and send a query, and the fourth tap reaches 5 and gives
     * up.
     */
    private int refundCount;
    /**
     * Passed to ToastUtils.showToast as its type argument on every call in this class.
     */
    private final static int TOAST = 1;
    private String payType;
    private String userId = "";
    private String date = "";
    private String dateEx = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refund);
        // payId is read before SpUtils.getInstance(userId) runs, while refundCount below is read
        // after it.
        payId = SpUtils.getInstance().getString("payId", "");
        userId = Utils.USERNAME;
        SpUtils.getInstance(userId);
        refundCount = SpUtils.getInstance().getInt("getisReturn",1);
        init();
    }


    private void init() {
        SpUtils.getInstance(userId);
        tv_charge = (TextView) findViewById(R.id.tv_charge);
        SpUtils.getInstance().save("getisDiaTwo",false);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        String rechargeAmount = SpUtils.getInstance().getString("payAmount", "");
        tv_charge.setText(rechargeAmount + "元");

        payType = SpUtils.getInstance().getString("payType", "");

        // Marks this step as 2. Reset paths store 1, the expired-day path stores 0 and
        // RefundDetailsActivity stores 3.
        SpUtils.getInstance().save("getisRecharge", 2);

        IsNetWork isNetwork = new IsNetWork();
        boolean netsta = isNetwork.isNetworkConnected(getApplicationContext());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("payId:" + payId);

                check_num = MakeOrderNum.makeOrderNum("ref");
                System.out.println("check_num:" + check_num.length());
                Log.i("check_num",check_num);
                IsNetWork isNetwork = new IsNetWork();
                boolean flg = isNetwork.isNetworkConnected(getApplicationContext());
                // A blank payId makes the tap do nothing, with no toast and no dialog.
                if (!IsNull.isNull(payId)) {
                    try {
                        SpUtils.getInstance(userId);
                        if (flg) {
                            try {
                                // If TimeUtil throws, date keeps its previous value, which starts
                                // as "".
                                date = TimeUtil.getCurrentDate();
                                dateEx = SpUtils.getInstance().getString("dateEx", "");
                                Log.i("重新进来的时间",date);
                                Log.i("提取存储的时间",dateEx);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // An empty dateEx means no day was stored, so the tap proceeds. A
                            // stored day that differs from today clears the flags and the stored
                            // day, then returns to BussActivity without any server call.
                            if (!dateEx.isEmpty() && !date.equals(dateEx)){
                                //操作是过一天的，所以重置为0
                                SpUtils.getInstance().save("getisRes", false);
                                SpUtils.getInstance().save("getisRecharge", 0);
                                SpUtils.getInstance().remove("initTag");
                                SpUtils.getInstance().remove("dateEx");
                                ToastUtils.showToast(getApplicationContext(), TOAST, "您的操作超过一天，如需退款请联系客服");
                                startActivity(new Intent(getApplicationContext(), BussActivity.class));
                                finish();

                            }else{
                                // 判断次数
                                System.out.println("进行多少次退款" + refundCount);
                                // The counter is raised and saved before the limit check, so a
                                // failed or refused query still uses up an attempt.
                                refundCount++;
                                SpUtils.getInstance().save("getisReturn", refundCount);
                                if (refundCount == 5) {
                                    SpUtils.getInstance().remove("payId");
                                    SpUtils.getInstance().remove("getisReturn");
                                    ToastUtils.showToast(getApplicationContext(), TOAST, "退款失败，请联系客服进行申请退款！");
                                    //内存清空
                                    SpUtils.getInstance().save("getisRecharge", 1);
                                    SpUtils.getInstance().save("getisRes", false);
                                    SpUtils.getInstance().save("initTag", false);
                                    startActivity(new Intent(getApplicationContext(), BussActivity.class));
                                    SpUtils.getInstance().remove("dateEx");
                                    finish();
                                } else {
                                    // Read again from the store instead of using the payId field.
                                    // The store can hold a blank value after earlier reset paths,
                                    // and then the already-processed toast is shown.
                                    orderNo = SpUtils.getInstance().getString("payId", "");
                                    Log.i("订单号", orderNo);
                                    if (!orderNo.isEmpty()) {
                                        LayoutInflater inflater1 = getLayoutInflater();
                                        layout_2 = inflater1.inflate
                                                (R.layout.alert_view, (ViewGroup) findViewById(R.id.rl_lyout));
                                        // Made non-cancelable, so it stays up until noShow or
                                        // onFailure dismisses it.
                                        dia = new AlertDialog.Builder(RefundActivity.this).setTitle("公交卡充值").setView(layout_2).show();
                                        dia.setCanceledOnTouchOutside(false);
                                        dia.setCancelable(false);
                                        // Sends the payId field loaded in onCreate, not orderNo.
                                        httpPost(payId);
                                    } else {
                                        ToastUtils.showToast(getApplicationContext(), TOAST, "您已经进行过充值或退款,请勿重复操作！");
                                        //内存清空
                                        SpUtils.getInstance().save("getisRecharge", 1);
                                        SpUtils.getInstance().save("getisRes", false);
                                        SpUtils.getInstance().save("initTag", false);
                                        startActivity(new Intent(getApplicationContext(), BussActivity.class));
                                        SpUtils.getInstance().remove("dateEx");
                                        finish();
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), TOAST, "网络连接没有开启");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Builds {"payId": payId}, passes the JSON text through ProtoUtil.setCipher and posts it as a
     * JSON body. The reply text goes through ProtoUtil.getDecipher before it is parsed. The
     * outcome reaches the UI through handler messages 1001 or 1004, or through a direct toast.
     */
    private void httpPost(String payId) throws Exception {
        //发送订单查询接口
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("payId", payId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String resultForBack = ProtoUtil.setCipher(jsonObject.toString());
        StringEntity entity = new StringEntity(resultForBack);
        System.out.println("实体：" + entity);

        String url = "http://payment.example:12761/busCard/business/BC/busCardInfo/validateTransState.do";
        System.out.println("url：" + url);
        HttpAsyncUtils.postJson(getApplicationContext(), url, entity, "application/json",
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        String result = "";
                        try {
                            result = ProtoUtil.getDecipher(s);
                            Log.i("rs1", result);
                            JSONObject jet = new JSONObject(result);
                            System.out.println(jet);
                            // The meaning is inverted: "false" means the order has not yet been
                            // recharged or refunded, so a refund is allowed. A missing "success"
                            // key throws JSONException, which falls into the catch below and shows
                            // the retry toast.
                            if (jet.getString("success").equals("false")) {
                                //可退款标记设置为true
                                StepConfig.getInstance().setRefundSearch(true);
                                Log.i("可以进行退款", "未进行充值或退款");
                                handler.sendEmptyMessage(1001);
                            } else if (jet.getString("success").equals("true")) {
                                // Saved in a field so the handler can show the server's text in
                                // case 1004.
                                mesg = jet.getString("msg");
                                handler.sendEmptyMessage(1004);
                                Log.i("不可以进行退款", "已经进行充值或退款");
                            } else {
                                noShow();
                                ToastUtils.showToast(getApplicationContext(), TOAST, "请求失败，请重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            noShow();
                            ToastUtils.showToast(getApplicationContext(), TOAST, "请求失败，请重试");
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        System.out.println("访问失败了");
                        // Calls dismiss directly, not noShow. dia is assigned before httpPost is
                        // called, so it is set here.
                        dia.dismiss();
                        ToastUtils.showToast(getApplicationContext(), TOAST, "请确认网络是否连接");
                    }
                });
    }

    private AlertDialog dia;
    private View layout_2;

    /**
     * 关闭dialog
     */
    private void noShow() {
        // The guard lets onStop, onDestroy and the handler all call this whether or not a dialog
        // was ever shown or is still open.
        if (dia != null && dia.isShowing()) {
            Log.e("AAAAAAAAAAAAAA", "关闭---");
            dia.dismiss();
        } else {
            Log.e("BBBBBBBBBBBBB", "关闭---");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so the activity's default key handling, including Back, does not
        // run. Returning false reports every key as unhandled.
        return false;

    }


    /**
     * Static, so it is shared by all instances, and it is reset from a Timer thread.
     */
    private static Boolean isExit = false;

    /**
     * 双击退出
     */
    private void exitBy2Click() {
        // The first call sets the flag and schedules a reset after 2000 ms. A second call inside
        // that window finishes the activity and ends the process.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            ContextUtil.getInstance().exit();
            System.exit(0);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying attached to a window that is leaving the
        // screen.
        noShow();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        noShow();
    }


    private String payId = "";
    private String check_num = "";
    private boolean flag = true;
    private String orderNo = "";
    private String mesg;
    /**
     * Created on the main thread with the activity, so its messages run on the main looper. Case
     * 1001 opens the details screen, 1004 shows the server message and stays here, 1003 resets the
     * step flags and returns home, and 1002 shows a timeout toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    noShow();
                    SpUtils.getInstance(userId);
                    SpUtils.getInstance().save("getisRes", false);
                    SpUtils.getInstance().save("initTag", false);
                    // Removing the counter lets the next refund start again from the default of 1.
                    SpUtils.getInstance().remove("getisReturn");
                    startActivity(new Intent(getApplicationContext(), RefundDetailsActivity.class));
                    finish();
                    break;
                case 1003:
                    SpUtils.getInstance(userId);
                    ToastUtils.showToast(getApplicationContext(), TOAST, "暂未开通，请联系客服！");
                    SpUtils.getInstance().save("getisRes", false);
                    SpUtils.getInstance().save("getisRecharge", 1);
                    SpUtils.getInstance().save("initTag", false);
                    startActivity(new Intent(getApplicationContext(), BussActivity.class));
                    finish();
                    break;
                case 1002:
                    ToastUtils.showToast(getApplicationContext(), TOAST, "访问超时！请重试!");
                    dia.dismiss();
                    break;
                case 1004:
                    noShow();
                    // The activity stays open, so the user can tap again, and each new tap uses
                    // another attempt.
                    ToastUtils.showToast(getApplicationContext(), TOAST, mesg);
                    break;


            }
        }
    };
}
