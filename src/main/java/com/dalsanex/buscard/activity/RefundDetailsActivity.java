/*
 * Shows the refund receipt: card id, card balance, refunded amount and the current date and time,
 * all filled in once from SpUtils and the device clock. It records this step as 3 in
 * "getisRecharge", clears "getisRes" on every resume and removes the stored day "dateEx" so no
 * later day check applies. The enter button returns to BussActivity.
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
import com.dalsanex.buscard.utlis.DataConvert;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.TimeUtil;
import com.dalsanex.buscard.utlis.Utils;

import java.io.IOException;

public class RefundDetailsActivity extends BsBaseActivity {
    private Button btn_enter;
    private TextView tv_id,tv_amount,tv_time,tv_tAmount,tv_tTime;
    private NfcAdapter mAdapter;
    private PendingIntent mPendingIntent;
    private String[][] mTechLists;
    private IntentFilter[] mFilters;
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_refund_details);

        userId = Utils.USERNAME;

        init();
    }

    @Override
    protected void onResume() {
        Log.i("onResume","走到这了哈哈哈");
        SpUtils.getInstance(userId);
        // Runs on every return to the foreground, not only the first.
        SpUtils.getInstance().save("getisRes",false);
        super.onResume();
    }

    private void init() {
        // "dateEx" is removed both before and after SpUtils.getInstance(userId), so it is cleared
        // whichever store was current.
        SpUtils.getInstance().remove("dateEx");
        SpUtils.getInstance(userId);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_tAmount = (TextView) findViewById(R.id.tv_tAmount);
        tv_tTime = (TextView) findViewById(R.id.tv_tTime);
        SpUtils.getInstance().save("getisRecharge", 3);
        SpUtils.getInstance().remove("dateEx");

        String rechargeAmount = SpUtils.getInstance().getString("payAmount", "");
        tv_tAmount.setText(rechargeAmount + "元");

        String cardid = SpUtils.getInstance().getString("cardId", "");
        tv_id.setText(cardid);

        String srcBal = SpUtils.getInstance().getString("srcBal", "");
        Fen2Yuan fen2Yuan = new Fen2Yuan();
        // srcBal is held as an integer string and formatted by Fen2Yuan.ToMoney. An empty value is
        // shown as it is, and a non-numeric value makes Integer.valueOf throw inside onCreate.
        if (!srcBal.isEmpty()) {
            int amountInt = Integer.valueOf(srcBal);
            srcBal = fen2Yuan.ToMoney(amountInt);
        }
        tv_amount.setText(srcBal);

        try {
            String txndate = TimeUtil.getCurrentDate();//获取年月日
            DataConvert dataConvert = new DataConvert();
            String ttxndate = dataConvert.dataCont(txndate);
            String txntime = TimeUtil.getCurrentTime();//获取时分秒
            String ttxntime = dataConvert.timeCont(txntime);

            // Both time fields show the same moment, taken from the device clock when the screen
            // is built.
            tv_time.setText(ttxndate + " " + ttxntime);
            tv_tTime.setText(ttxndate + " " + ttxntime);
        }catch (IOException e){
            e.printStackTrace();
        }

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),BussActivity.class));
                finish();
            }
        });
    }




}
