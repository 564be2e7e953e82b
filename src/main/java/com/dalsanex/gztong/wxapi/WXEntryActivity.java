/*
 * Receives callbacks from the WeChat SDK. On creation and on every new intent, the incoming intent
 * is handed to IWXAPI, which calls onReq or onResp on this activity. Mini-program launch responses
 * are parsed as a JSON payment result and posted on EventBus as a WeiXinPayResult. Successful
 * message-send responses broadcast a "wxshare" intent. The activity finishes after any response.
 */
package com.dalsanex.gztong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.payplug.bean.WeiXinPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, CoreBuildConfig.WX_APP_ID, true);
        api.registerApp(CoreBuildConfig.WX_APP_ID);  // 将该app注册到微信
        // handleIntent is what triggers the onReq/onResp callbacks below, so it must run after
        // registerApp.
        api.handleIntent(getIntent(), this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing extra defaults to 0, so only an explicit mini-program command type leads
            // to the early finish.
            int goReportType = bundle.getInt("_wxapi_command_type", 0);
            Log.e("WXENTRY", "" + goReportType);
            // 微信小程序返回的这个类型是19
            if (goReportType == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                // 回到之前的整个页面页面
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest intent before it is handled again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req != null) {
            if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                // A message shown from WeChat just closes this screen, and the zero transition
                // arguments suppress the exit animation.
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast to WXLaunchMiniProgram.Resp is valid only because this branch has already
            // matched the mini-program command type.
            String extraData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            try {
                JSONObject payObject = new JSONObject(extraData);
                // A missing "status" or "errMsg" key throws JSONException, which is caught below,
                // so nothing is posted in that case.
                String status = (String) payObject.get("status");
                String errMsg = (String) payObject.get("errMsg");
                WeiXinPayResult weiXinPayResult = new WeiXinPayResult();
                PayResultBean payResultBean = new PayResultBean();
                payResultBean.setPayMessage(errMsg);
                //20 是成功，其余是失败
                if ("20".equals(status)) {
                    payResultBean.setPayCode("2");
                } else if ("30".equals(status)) {
                    payResultBean.setPayCode("1");
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                } else {
                    payResultBean.setPayCode("1");
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                weiXinPayResult.setPayResultBean(payResultBean);
                EventBus.getDefault().post(weiXinPayResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errCode = resp.errCode;
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            int errorCode = resp.errCode;
            if (errorCode == BaseResp.ErrCode.ERR_OK) {
                // The broadcast is sent only when errCode is ERR_OK, so failed or cancelled sends
                // stay silent.
                Intent intent = new Intent("wxshare");
                sendBroadcast(intent);
            }
        }

        // Runs for every response type, including ones no branch matches.
        finish();
    }
}
