/*
 * Turns the result of a merchant sign-up query into the next screen. dealYmfQueryResult takes the
 * raw reply: "01" means a network fault, a "FAIL" result code starts a scan through an EventBus
 * message, and any other parsed result goes to signState. signState stores the seller number, and
 * the pay code once one exists, then opens the merchant screen.
 */
package com.draledor.home.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.home.bean.VerifyYmfResult;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.StringUtils;
import com.draledor.xike.core.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class YmfUtil {
    /**
     * 依据当前签约的状态，更新画面
     */
    public static void signState(Context context, VerifyYmfResult.VerifyYmfDetailResult detail) {

        String sellerNumber = detail == null ? null : detail.getSellernumber();
        // A missing detail and a detail with no seller number both end here with a toast, and
        // nothing is saved or opened.
        if (sellerNumber == null) {
            ToastUtils.showShort("网络异常，请稍后再试！");
            return;
        }
        AppSpUtils.getInstance().save(context, "sellNumber", sellerNumber); // 商户号
        String result_detail = detail.getSellerNature();

        String status = detail.getStatus();
        // Only status "1" has a pay code to keep; other statuses leave any stored "paycode" as it
        // was.
        if (StringUtils.equeal(status, "1")) {                    // 已生成付款码
            String paycode = detail.getPaycode();
            AppSpUtils.getInstance().save(context, "paycode", paycode); // 付款码
        }
        ARouter.getInstance().build("/xishangjie/YmfMerchatActivity")
                .withString("isMerchantSign", result_detail)
                .navigation();
    }


    /**
     * 处理商户的签约状态
     */
    public static void dealYmfQueryResult(Context context, String queryResult) {
        // 网络故障
        if (StringUtils.equeal(queryResult, "01")) {
            // 网络异常时，弹出错误提示！
            ToastUtils.showShort("网络故障，请检查您的网络情况！");
            return;
        }
        // An empty reply, or one that does not parse to a bean, falls through and does nothing
        // visible.
        if (!StringUtils.isEmpty(queryResult)) {
            // 转化成bean
            VerifyYmfResult verifyResult = GsonTransUtils.transToBean(queryResult, VerifyYmfResult.class);
            // 识别商户号，商户名
            if (verifyResult != null) {
                String result_code = verifyResult.getResult_code();
                VerifyYmfResult.VerifyYmfDetailResult detail = verifyResult.getResult_des();
                if (StringUtils.equeal(result_code, "FAIL")) {
                    // The scan type "YMF" is stored in ConfigMsg before the STARTSCAN message is
                    // posted, so it is already set when any subscriber receives the message.
                    ConfigMsg.getInstance().setScanType("YMF");
                    EventBus.getDefault().post(new JSMessage(MsgIntent.STARTSCAN));
                    return;
                } else {
                    // Any result code other than "FAIL", including a missing one, is treated as a
                    // detail to show.
                    signState(context, detail);
                    return;
                }
            }
        }
    }
}
