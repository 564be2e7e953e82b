/*
 * Runs a payment through the Alipay SDK. It asks the server for sign info for the order, then
 * calls PayTask.payV2 on a new background thread, because that call blocks until the user
 * finishes. The SDK's result map comes back to the handler thread as a message. There it is turned
 * into a pay code and posted on the default EventBus.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.payplug.bean.ALiPayResult;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.WeiXinPayResult;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPay extends PayType {

    /**
     * Tags messages that carry the SDK result map; the handler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Activity mActivity;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this AliPay, so
     * results are handled on that thread rather than on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast holds because the pay thread always sets msg.obj to the map
                    // returned by payV2.
                    ALiPayResult payResult = new ALiPayResult((Map<String, String>) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    WeiXinPayResult payResultEvent = new WeiXinPayResult();
                    PayResultBean payResultBean = new PayResultBean();

                    // TextUtils.equals tolerates null. "9000" maps to pay code "2" with no
                    // message, "6001" maps to "3" (cancelled), and any other status, including
                    // null, maps to "1" (failed).
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payResultBean.setPayCode("2");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        payResultBean.setPayCode("3");
                        payResultBean.setPayMessage("取消支付");
                    } else {
                        payResultBean.setPayCode("1");
                        payResultBean.setPayMessage("支付失败");
                    }
                    payResultEvent.setPayResultBean(payResultBean);
                    // The outcome travels in a WeiXinPayResult event; subscribers read it from the
                    // PayResultBean's pay code.
                    EventBus.getDefault().post(payResultEvent);
                    break;
                }
            }
        }
    };

    @Override
    public void placeOnOderOver(final Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {

        // Only onSuccess is overridden, so request failures take JsonResponseCallback's default
        // handling.
        PayPlugRequestUtils.addOrderAlipay(oderInfo.getOderId(), datasBean.getCardId(), new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(final String signInfo) {


                // Clears the shared RepeatedPayUtils flag as soon as sign info arrives, before the
                // SDK runs.
                RepeatedPayUtils.isFirstPay = false;

                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(signInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Starts a fresh thread for each payment attempt.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }
}
