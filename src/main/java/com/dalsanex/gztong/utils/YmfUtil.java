/*
 * Handles the merchant-signing query: dealYmf fetches the signing record for the stored user on a
 * background thread, and dealYmfQueryResult interprets a response that has already been fetched.
 * Both single out the response "01", parse other non-empty text into VerifyYmfResult with
 * TransUtils.transToBean, and report the outcome either as Handler messages or by opening
 * YmfMerchatActivity. The merchant number, and in one case the pay code, are saved through SpUtils
 * under "sellNumber" and "paycode".
 */
package com.dalsanex.gztong.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalsanex.gztong.activity.YmfMerchatActivity;
import com.dalsanex.gztong.bean.VerifyYmfResult;
import com.dalsanex.gztong.config.ConfigMsg;
import com.dalsanex.gztong.cpf.httputils.HttpsPostHandler;
import com.dalsanex.gztong.interactjs.GztInteractJs;

public class YmfUtil {

    /**
     * 进行签约状态判断
     */
    public static void signState(Context context, VerifyYmfResult.VerifyYmfDetailResult detailResult) {

        //获取用户的商家id
        String sellerNumber = detailResult == null ? null : detailResult.getSellernumber();
        // A missing detail record or seller number shows a network-error toast, and nothing is
        // saved or opened.
        if (sellerNumber == null) {
            ToastUtils.showShort(context, "网络异常，请稍后再试！");
        } else {
            SpUtils.getInstance().save(context, "sellNumber", sellerNumber);//将商家id存在SP中
            String approvaState = detailResult.getSellerNature();//商家的户口类型
            // The pay code is saved only when the status equals "1".
            if (StringUtils.equeal(detailResult.getStatus(), "1")) {
                String paycode = detailResult.getPaycode();
                SpUtils.getInstance().save(context, "paycode", paycode);
            }
            Intent intent = new Intent();
            // The seller nature becomes the isMerchantSign extra, whereas dealYmf always passes
            // "4".
            intent.putExtra("isMerchantSign", approvaState);
            intent.setClass(context, YmfMerchatActivity.class);
            context.startActivity(intent);
        }
    }

    public static void dealYmf(final String baseUrl, final Handler mHandler, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id is read from the SpUtils key "userId", or "" when it is absent, and
                // is appended with "&", so baseUrl must already carry a query string.
                String userName = SpUtils.getInstance().getString(context,
                        "userId", "");
                LogUtils.logi("YmfUtil:dealYmf ", "userName: " + userName);
                String result = HttpsPostHandler
                        .sendGet(baseUrl + "&userid=" + userName);
                // Outcomes: "01" sends 100006, an unparseable body sends 100007, result code
                // SUCCESS opens the signing screen, any other code sends 100002 with the detail
                // message as obj, and an empty body sends nothing.
                if (StringUtils.equeal(result, "01")) {
                    mHandler.obtainMessage(100006).sendToTarget();
                } else {
                    LogUtils.logi("CaptureActivity", "result: " + result);
                    if (!StringUtils.isEmpty(result)) {
                        VerifyYmfResult verifyYmfResult = TransUtils.transToBean(result, VerifyYmfResult.class);
                        if (verifyYmfResult == null) {
                            mHandler.obtainMessage(100007).sendToTarget();
                        } else {
                            VerifyYmfResult.VerifyYmfDetailResult verifyYmfDetailResult
                                    = verifyYmfResult.getResult_des();
                            if (StringUtils.equeal(verifyYmfResult.getResult_code(), "SUCCESS")) {
                                //查询商家号成功后，直接跳到商家签约界面
                                String sellerNum = verifyYmfDetailResult.getSellernumber();
                                SpUtils.getInstance().save(context, "sellNumber", sellerNum);
                                // 跳到商家签约界面
                                Intent intent = new Intent(context, YmfMerchatActivity.class);
                                intent.putExtra("isMerchantSign", "4");
                                context.startActivity(intent);
                            } else {
                                mHandler.obtainMessage(100002, verifyYmfDetailResult.getMsg()).sendToTarget();
                            }
                        }
                    }
                }
            }

        }).start();
    }

    /**
     * 处理商户签约的查询结果
     */
    public static void dealYmfQueryResult(Handler handler, Context context, String httpResult, GztInteractJs gztInteractJs ) {
        if (StringUtils.equeal(httpResult, "01")) {
            ToastUtils.showShort(context, "网络故障，请检查您的网络情况！");
        } else {
            //商家签约
            if (!StringUtils.isEmpty(httpResult)) {
                VerifyYmfResult verifyYmfResult = TransUtils.transToBean(httpResult, VerifyYmfResult.class);
                VerifyYmfResult.VerifyYmfDetailResult detailResult = null;
                // An unparseable body is dropped without a toast or message.
                if(verifyYmfResult == null){
                    return;
                }
                String result_code = verifyYmfResult.getResult_code();
                detailResult = verifyYmfResult.getResult_des();
                LogUtils.logi("SlectpayActivity::handler", "result_code:" + result_code);
                LogUtils.logi("SlectpayActivity::handler", "detailResult:" + detailResult);
                // FAIL sets the ConfigMsg scan type to "YMF" before sending 1009; every other
                // result code, including null, goes to signState.
                if (StringUtils.equeal(result_code, "FAIL")) {//商户签约失败
                    ConfigMsg.getInstance().setScanType("YMF");
                    handler.obtainMessage(1009).sendToTarget();
                } else {
                    // 验签成功，判断是个人还是企业
                    signState(context, detailResult);
                }
            }
        }
    }
}
