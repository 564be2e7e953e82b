/*
 * Receives the WeChat SDK's payment response and turns its error code into a PayResultBean. It
 * wraps that bean in a WeiXinPayResult, posts it on the default EventBus and closes itself. Both a
 * fresh start and a re-delivered intent go through handleIntent, which calls back onResp on this
 * activity.
 */
package com.draledor.cityTong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.draledor.pay.R;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.WeiXinPayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.payplug_weixin_pay_result);
        // The app id is read from shared preferences under BaseConstant.WEIXIN_APPID, and the
        // concatenation turns whatever getData returns into a String.
        api = WXAPIFactory.createWXAPI(this, "" + SharedPreferencesUtil.getInstance().getData(BaseConstant.WEIXIN_APPID, ""));
        api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent before that intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.d("微信返回支付结果");
        WeiXinPayResult weiXinRechargeDeposit = new WeiXinPayResult();
        PayResultBean bean=new PayResultBean();
        // SDK code -2 (user cancel) maps to pay code 3. Code -1 and any code not listed map to pay
        // code 1. Both of these show a toast. Code 0 (success) maps to pay code 2, with no message
        // and no toast.
        if (baseResp.errCode == -2) {
            bean.setPayCode("3");
            bean.setPayMessage("取消支付");
            Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
        } else if (baseResp.errCode == -1) {
            bean.setPayCode("1");
            bean.setPayMessage("支付失败");
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else if (baseResp.errCode == 0) {
            bean.setPayCode("2");
        } else {
            bean.setPayCode("1");
            bean.setPayMessage("支付失败");
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        weiXinRechargeDeposit.setPayResultBean(bean);
        EventBus.getDefault().post(weiXinRechargeDeposit);
        finish();
    }
}
