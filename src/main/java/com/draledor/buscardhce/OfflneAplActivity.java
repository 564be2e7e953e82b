/*
 * Lets the user pick one of six preset recharge amounts for the card shown on screen, then sends a
 * recharge request and stores the amount the server returns. Tapping recharge starts a worker
 * thread. That thread builds a header with a random handshake and salt, and a content block
 * holding the user id, card number, amount times 100 and offline balance. It encrypts the content
 * as JSON with a key built from the salt, handshake and IMEI, then posts it. The reply is
 * decrypted in saveMoney and handed to ResourceMgr.transEn. The outcome reaches the UI thread as
 * handler message 0 or 1, and the moneySaved flag carries saveMoney's result back to the worker.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.hce.ResourceMgr;
import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.proto.Content;
import com.draledor.proto.Header;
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
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;

//离线申请
public class OfflneAplActivity extends AppCompatActivity implements View.OnClickListener {

    // 展示充值金额控件
    private TextView tv_amount;
    // 展示卡号控件
    private TextView tv_cardNumber;
    // 返回按钮控件
    private ImageView iv_offback;
    // 交易记录按钮控件
    private TextView tv_offtrade;
    // 充值按钮控件
    private TextView tv_offRecharge;
    // 充值面值按钮集合控件
    private RadioGroup rg_group;
    /**
     * Selection is made exclusive in onClick, which clears all six buttons and then checks the one
     * tapped, rather than relying only on rg_group.
     */
    private RadioButton rb_one,rb_two,rb_three,rb_four,rb_five,rb_six;
    // 充值面值
    private String amount = "0";
    // 本次充值金额是否已保存
    private volatile boolean moneySaved = false;

    /**
     * The wait dialog opens when offApply starts and is closed only inside handleMessage, so each
     * path that ends a request must send message 0 or 1 to dismiss it.
     */
    AlertWait alertWait = new AlertWait();

    //在主线程中修改ui
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 means the amount was saved and 1 means any failure; other values are
            // ignored and would leave the dialog open.
            switch (msg.what) {
                case 0:
                    alertWait.alertDiss();
                    Log.i("success", "成功");
                    Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    alertWait.alertDiss();
                    Log.i("defalut", "失败");
                    Toast.makeText(getApplicationContext(), "失败了", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws once the
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_offlne_apl);
        init();
    }

    private void init(){

        // 展示金额
        tv_amount = findViewById(R.id.tv_amount);
        // The card number is read from ResourceMgr once here and is not refreshed afterwards.
        tv_cardNumber = findViewById(R.id.tv_cardNumber);
        // 返回按钮
        iv_offback = findViewById(R.id.iv_offback);
        // 记录控件
        tv_offtrade = findViewById(R.id.tv_offtrade);
        // 充值控件
        tv_offRecharge = findViewById(R.id.tv_offRecharge);

        rb_one = findViewById(R.id.rb_one);
        rb_two = findViewById(R.id.rb_two);
        rb_three = findViewById(R.id.rb_three);
        rb_four = findViewById(R.id.rb_four);
        rb_five = findViewById(R.id.rb_five);
        rb_six = findViewById(R.id.rb_six);

        // 集合按钮
        rg_group = findViewById(R.id.rg_group);

        // Every button routes to this activity's onClick, which tells them apart by view id.
        rb_one.setOnClickListener(this);
        rb_two.setOnClickListener(this);
        rb_three.setOnClickListener(this);
        rb_four.setOnClickListener(this);
        rb_five.setOnClickListener(this);
        rb_six.setOnClickListener(this);

        tv_offtrade.setOnClickListener(this);
        iv_offback.setOnClickListener(this);
        tv_offRecharge.setOnClickListener(this);
        // 设置卡号
        tv_cardNumber.setText(getCardNo());
    }

    // 设置按钮为默认值
    private void setRadioButtonStatus(){
        // Unchecks all six buttons so the caller can check exactly one.
        rb_one.setChecked(false);
        rb_two.setChecked(false);
        rb_three.setChecked(false);
        rb_four.setChecked(false);
        rb_five.setChecked(false);
        rb_six.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // For example, a button reading "50元" sets amount to "50" and shows 50 in tv_amount;
        // replace removes every "元" in the text.
        if (id == R.id.rb_one) {
            // 每次点击之前先设置为默认值
            setRadioButtonStatus();
            rb_one.setChecked(true);
            amount = rb_one.getText().toString();
            // 去掉字中的元
            amount = amount.replace("元","");
            tv_amount.setText(amount);
            Log.i("去掉字的充值金额",amount);
        } else if (id == R.id.rb_two) {
            // 每次点击之前先设置为默认值
            setRadioButtonStatus();
            rb_two.setChecked(true);
            amount = rb_two.getText().toString();
            // 去掉字中的元
            amount = amount.replace("元","");
            tv_amount.setText(amount);
            Log.i("去掉字的充值金额",amount);
        } else if (id == R.id.rb_three) {
            // 每次点击之前先设置为默认值
            setRadioButtonStatus();
            rb_three.setChecked(true);
            amount = rb_three.getText().toString();
            // 去掉字中的元
            amount = amount.replace("元","");
            tv_amount.setText(amount);
            Log.i("去掉字的充值金额",amount);
        } else if (id == R.id.rb_four) {
            // 每次点击之前先设置为默认值
            setRadioButtonStatus();
            rb_four.setChecked(true);
            amount = rb_four.getText().toString();
            // 去掉字中的元
            amount = amount.replace("元","");
            tv_amount.setText(amount);
            Log.i("去掉字的充值金额",amount);
        } else if (id == R.id.rb_five) {
            // 每次点击之前先设置为默认值
            setRadioButtonStatus();
            rb_five.setChecked(true);
            amount = rb_five.getText().toString();
            // 去掉字中的元
            amount = amount.replace("元","");
            tv_amount.setText(amount);
            Log.i("去掉字的充值金额",amount);
        } else if (id == R.id.rb_six) {
            // 每次点击之前先设置为默认值
            setRadioButtonStatus();
            rb_six.setChecked(true);
            amount = rb_six.getText().toString();
            // 去掉字中的元
            amount = amount.replace("元","");
            tv_amount.setText(amount);
            Log.i("去掉字的充值金额",amount);
        } else if (id == R.id.iv_offback) {
            finish();
        } else if (id == R.id.tv_offtrade) {
            startActivity(new Intent(getApplicationContext(),TradeRecordActivity.class));
        } else if (id == R.id.tv_offRecharge) {
            // The recharge button runs the whole request asynchronously; onClick returns at once.
            offApply(1);
        }
    }

    private void offApply(int type){

        // Shows the dialog on the UI thread before the worker starts, so it is already up when the
        // handler dismisses it.
        alertWait.alert(this,"公交云卡");

        // Network and crypto work runs off the main thread, since Android rejects network calls on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Req req = new Req();
                Header header = new Header();
                Content content = new Content();

                //组包
                header.setAlgversion("1");
                header.setCmd("00030004");
                // The handshake and salt are random 8-value strings, and they are the same header
                // values passed to ProtectKeyEntity at encryption. The header itself goes out
                // unencrypted next to the cipher.
                header.setHandshake(TransUtil.GetRan(8));
                header.setImei(PhoneUtil.getImei());
                header.setSalt(TransUtil.GetRan(8)); //随机八位
                header.setTime(TimeUtil.getCurrentWholeDateEx());
                header.setVersion("1.0.1");

                content.setUserid(ContextUtil.getUserId_2());
                content.setCardno(getCardNo());
                // The amount is scaled by 100 before sending, so 50 goes out as "2000"... rather,
                // 20 goes out as "2000" and 50 as "5000".
                int anInt = Integer.valueOf(amount);
                content.setMoney(String.valueOf(anInt*100));

                // The current offline balance from ResourceMgr travels in the encrypted content.
                content.setOfflinebalance(getOffLineBalance());

                // Only the header is attached here; the content enters req solely as encrypted
                // text at setData.
                req.setHead(header);

                JsonUtil<Content> jsonU = new JsonUtil<Content>();
                String contentJson =jsonU.toString(content);

                Log.i("stri",contentJson);

                WalletAlg walletAlg = new WalletAlg();
                ProtectKeyEntity protectKeyEntity = new ProtectKeyEntity(1, header.getSalt(), header.getHandshake(), header.getImei());//密钥加密算法
                String cipher = walletAlg.EnData(protectKeyEntity, SessionKeyEnum.SESSION_DATA_KEY_E, contentJson);
                // An empty result from EnData counts as failure: message 1 closes the dialog and
                // the request is never sent.
                if(cipher.isEmpty()){
                    handler.sendEmptyMessage(1);
                    return;
                }

                req.setData(cipher);

                JsonUtil<Req> jsonUtil = new JsonUtil<Req>();
                String str =jsonUtil.toString(req);
                Log.i("str",str);

                String ret = HttpUtil.doPost(UrlUtil.oneUrl,str);
                // An empty HTTP response is also treated as failure.
                if(ret.isEmpty()){
                    handler.sendEmptyMessage(1);
                    return;
                }

                JsonUtil<Resp> json = new JsonUtil<Resp>();
                Resp resp = null;
                try {
                    // Any parse error, or a null resp, is caught below and reported as message 1.
                    resp = json.toObject(ret, Resp.class);
                    resp.toString();
                    Log.i("applyOpen",resp.getData());

                    // Resetting before each save stops a true value left from an earlier recharge
                    // from reporting success for this one.
                    moneySaved = false;
                    saveMoney(resp);

                    // When the flag is still false, saveMoney has already sent message 1, so
                    // nothing more is sent here.
                    if (moneySaved) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }

            }
        }).start();
    }

    /**
     * Reads the balance from the ResourceMgr singleton on whichever thread calls it; offApply
     * calls it from the worker.
     */
    protected String getOffLineBalance(){
        ResourceMgr res = ResourceMgr.getInstance();
        return res.getBalance();
    }

    protected String getCardNo() {
        ResourceMgr res = ResourceMgr.getInstance();
        return res.getCardNo();
    }

    /**
     * Runs on the worker thread. It checks the reply data, decrypts it, parses it into Content and
     * passes the money value to ResourceMgr. Each failure sends message 1 and returns with
     * moneySaved left false.
     */
    protected void saveMoney(Resp resp){

        if(StrUtil.isEmpty(resp.getData())){
            Log.e("saveMoney","cipher data is null");
            handler.sendEmptyMessage(1);
            return;
        }

        WalletAlg walletAlg = new WalletAlg();
        // The key comes from the response header's salt, handshake and IMEI, not the request's,
        // with the same key type used for encryption.
        ProtectKeyEntity protectKeyEntity = new ProtectKeyEntity(1, resp.getHead().getSalt(), resp.getHead().getHandshake(), resp.getHead().getImei());//密钥加密算法
        String cipher = walletAlg.DeData(protectKeyEntity, SessionKeyEnum.SESSION_DATA_KEY_E, resp.getData());
        if(cipher.isEmpty()){
            Log.e("saveMoney","en cipher data is error");
            handler.sendEmptyMessage(1);
            return;
        }

        Content data = null;
        JsonUtil<Content> json = new JsonUtil<Content>();
        try {
            Log.i("str",cipher);
            data = json.toObject(cipher, Content.class);
            Log.i("data",data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("saveRechargeRecord","to content is error");
            handler.sendEmptyMessage(1);
            return;
        }
        ResourceMgr res = ResourceMgr.getInstance();
        Log.i("getMoney",data.getMoney());
        // transEn gets the response salt and handshake plus the decrypted money; if it returns
        // false, nothing counts as saved.
        if(!res.transEn(resp.getHead().getSalt(), resp.getHead().getHandshake(),data.getMoney())){
            Log.e("saveMoney","save money data is error");
            handler.sendEmptyMessage(1);
            return;
        }
        Log.i("saveMoney","save money data is ok");
        // This is the only place success is recorded; offApply sends message 0 after seeing it.
        moneySaved = true;
    }
}
