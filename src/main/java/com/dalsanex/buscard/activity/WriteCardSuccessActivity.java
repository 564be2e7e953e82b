/*
 * Shows the outcome of a card recharge that was written to the card and confirms it to the server.
 * init reads cached values from SpUtils: card id, balance before, added amount, fees, subsidy and
 * payment. It shows the balances converted by Fen2Yuan, then posts an enciphered JSON confirmation
 * through HttpAsyncUtils and resets the recharge flags in SpUtils. onCreate must select the
 * per-user SpUtils instance before init reads it. The getisPai flag is cleared on resume, restart
 * and destroy, and the confirm button returns to BussActivity.
 */
package com.dalsanex.buscard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.net.HttpAsyncUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.IsNull;
import com.dalsanex.buscard.utlis.ProtoUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.buscard.utlis.Utils;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteCardSuccessActivity extends BsBaseActivity implements View.OnClickListener {

    private TextView tv_amountbefore;
    private TextView tv_amountafter;
    private TextView tv_cid;
    private Button btn_recharge;

    private TextView cz_amt;
    private TextView fee_amt;
    private TextView add_amt;

    /**
     * Transaction fields filled from SpUtils inside init and sent in the confirmation payload;
     * they stay "" when the balance check fails.
     */
    private String CardSeq = "";
    private String orderId = "";
    private String posId = "";
    private String TAC = "";
    private String txndate = "";
    private String txntime = "";
    private String cardTypeNum = "";
    private String userId = "";
    private String imeiId = "";
    private TextView tv_charge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将我们的Activity添加到activity管理类
        ContextUtil.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_write_card_success);
        // userId is passed to SpUtils.getInstance(userId) in init before any no-argument
        // getInstance() call, so it must be set before init runs.
        userId = Utils.USERNAME;
        // Any exception from init is only printed, leaving the screen partly filled. Examples are
        // NumberFormatException from a non-numeric balance and UnsupportedEncodingException from
        // StringEntity.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() throws Exception {

        // Called with userId before every parameterless SpUtils.getInstance() call below.
        SpUtils.getInstance(userId);
        // 得到确认充值按钮
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(this);

        // 初始化充值之前，充值之后
        tv_charge = (TextView) findViewById(R.id.tv_charge);
        tv_cid = (TextView) findViewById(R.id.tv_cid);
        tv_amountbefore = (TextView) findViewById(R.id.tv_amountbefore);
        tv_amountafter = (TextView) findViewById(R.id.tv_amountafter);

        // 充值金额，手续费，政府补贴
        cz_amt = (TextView) findViewById(R.id.cz_amt);
        fee_amt = (TextView) findViewById(R.id.fee_amt);
        add_amt = (TextView) findViewById(R.id.add_amt);

        // 得到卡的ID
        String cid = SpUtils.getInstance().getString("cardId", "");
        // 得到卡充值之前的金额
        String amountbefore = SpUtils.getInstance().getString("srcBal", "");
        // 卡实际增加的差容
        String amountafter = SpUtils.getInstance().getString("transAmount", "");
        // 得到交易成功后返回的手续费
        String handlindAmount = SpUtils.getInstance().getString("handlindAmount", "");
        // 政府补贴
        String discountAmount = SpUtils.getInstance().getString("discountAmount", "");
        // 充值金额
        String payAmount = SpUtils.getInstance().getString("payAmount", "");

        // Both srcBal and transAmount must be non-empty. Otherwise nothing is displayed, no
        // confirmation is posted and the recharge flags are left unchanged.
        if (amountbefore != null && (!amountbefore.equals("") && amountafter != null && !amountafter.equals(""))) {
            // 卡充值之前的金额
            int before = Integer.valueOf(amountbefore);
            // 卡实际增加的差容
            int after = Integer.valueOf(amountafter);
            // 卡充值之后的金额
            int baf = before + after;
            // 初始化格式转换工具类
            Fen2Yuan fy = new Fen2Yuan();
            // The "after" balance is the sum, not transAmount itself. For example, srcBal "1000"
            // plus transAmount "500" gives baf 1500, and ToMoney formats 1000 and 1500 for
            // display.
            amountbefore = fy.ToMoney(before);
            amountafter = fy.ToMoney(baf);

            tv_cid.setText(cid);
            tv_amountbefore.setText(amountbefore);
            tv_amountafter.setText(amountafter);

            // These three values are shown as stored, without ToMoney; appending "" does not
            // change a String.
            cz_amt.setText(payAmount + "");
            fee_amt.setText(handlindAmount + "");
            add_amt.setText(discountAmount + "");

            // 是否有充值过渡信息
            SpUtils.getInstance().save("initTag", false);
            // 充值金额
            String rechargeAmount = SpUtils.getInstance().getString("rechargeAmount", "");
            // tv_charge shows the separately stored rechargeAmount, not payAmount.
            tv_charge.setText(rechargeAmount);

            // 获取到service后台返回的状态码
            CardSeq = SpUtils.getInstance().getString("CardSeq", "");
            orderId = SpUtils.getInstance().getString("orderId", "");
            posId = SpUtils.getInstance().getString("posId", "");
            TAC = SpUtils.getInstance().getString("TAC", "");
            txndate = SpUtils.getInstance().getString("txndate", "");
            txntime = SpUtils.getInstance().getString("txntime", "");
            cardTypeNum = SpUtils.getInstance().getString("cardTypeNum", "");
            // 用户名
            Log.i("用户名", userId);
            // 手机编号
            imeiId = SpUtils.getInstance().getString("imeiId", "");
            // The confirmation is posted and the flags below are reset only when CardSeq, userId
            // and orderId are all present according to IsNull.
            if (!IsNull.isNull(CardSeq) && !IsNull.isNull(userId) && !IsNull.isNull(orderId)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("posId", posId);
                    jsonObject.put("orderId", orderId);
                    jsonObject.put("cardSeq", CardSeq);
                    jsonObject.put("TAC", TAC);
                    jsonObject.put("txndate", txndate);
                    jsonObject.put("txntime", txntime);
                    jsonObject.put("cardTypeNum", cardTypeNum);
                    jsonObject.put("userId", userId);
                    jsonObject.put("imeiId", imeiId);
                    String appId = Utils.AppId;
                    // When Utils.AppId is empty according to IsNull, a fixed literal is sent as
                    // appId instead.
                    if (IsNull.isNull(appId)) {
                        appId = "YOUR_APP_ID";
                        Log.i("appid", appId);
                    }
                    jsonObject.put("appId", appId);
                    jsonObject.put("uid", Utils.uid);
                    jsonObject.put("cardKind", Utils.cardFlag);
                    // A second put under "cardSeq" replaces the CardSeq value put earlier with
                    // Utils.cardSeq.
                    jsonObject.put("cardSeq", Utils.cardSeq);
                    jsonObject.put("cardRand", Utils.cardRand);

                } catch (JSONException e) {
                    // After a JSONException the partly filled object is still enciphered and sent.
                    e.printStackTrace();
                }
                // The whole JSON text goes through ProtoUtil.setCipher; the reply is reversed with
                // ProtoUtil.getDecipher in onSuccess.
                String resultForBack = ProtoUtil.setCipher(jsonObject.toString());
                StringEntity entity = new StringEntity(resultForBack);
                System.out.println("jsonObject" + resultForBack);
                System.out.println("实体：" + entity);
                String url = "http://buscard.example:12761/payBusCard/business/BC/busCardInfo/confirmRecharge.do?";
                System.out.println("url：http://buscard.example:12761/payBusCard/business/BC/busCardInfo/confirmRecharge.do?");
                // 调用service接口
                HttpAsyncUtils.postJson(getApplicationContext(), url, entity,
                        "application/json", new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                                  JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                try {
                                    String res = response.toString();
                                    // The reply object's text is deciphered and parsed again. A
                                    // missing "success" key makes getString throw JSONException,
                                    // which is only printed.
                                    String result = ProtoUtil.getDecipher(res);
                                    Log.i("rs1", result);
                                    JSONObject ject = new JSONObject(result);
                                    Log.e("rs2", ject.getString("success"));
                                    // "true" removes payId and "false" shows the network toast;
                                    // any other value does nothing.
                                    if (ject.getString("success").equals("true")) {
                                        // 写入服务器成功
                                        System.out.println("写卡成功页面，接口发送成功");
                                        SpUtils.getInstance().remove("payId");
                                    } else if (ject.getString("success").equals("false")) {
                                        ToastUtils.showToast(getApplicationContext(),
                                                1, "请检查网络是否正常!");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  Throwable throwable, JSONObject errorResponse) {
                                super.onFailure(statusCode, headers, throwable, errorResponse);
                                // 写入失败
                                ToastUtils.showToast(getApplicationContext(),
                                        1, "请检查网络是否正常!");
                            }
                        });
                // 判断充值是否结束的标志
                SpUtils.getInstance().save("getisRes", false);
                // 结束标识 ： 有正常结束和异常结束（有管控读写器异常）
                SpUtils.getInstance().save("getisRecharge", 0);
                // initTag was set to false above and is removed here once the confirmation has
                // been sent.
                SpUtils.getInstance().remove("initTag");
            }
        } else {
            Log.i("空的", "空的。。。");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge) {// 点击确认按钮，回到主界面
            startActivity(new Intent(getApplicationContext(),
                    BussActivity.class));
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as unhandled and super.onKeyDown is never called, so this activity
        // does no default key handling, including back.
        return false;
    }

    @Override
    protected void onDestroy() {
        // getisPai is set to false on destroy, resume and restart alike.
        SpUtils.getInstance().save("getisPai", false);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.i("onResume", "走到这了哈哈哈");
        SpUtils.getInstance().save("getisPai", false);
        super.onResume();
    }

    @Override
    protected void onRestart() {

        SpUtils.getInstance().save("getisPai", false);
        super.onRestart();
    }

}
