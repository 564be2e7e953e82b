package com.draledor.xike.payplug.utils;

import android.content.Context;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.DataUtil;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.ServiceWXResultBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay helpers: the sign sent with a unified-order request, the installed check and the
 * PayReq built from the server's signed answer.
 */
public class WeiXinUtils {

    /**
     * Sign of an order for the pay-center: upper-case MD5 of "orderId={id}&key={PARTNER_KEY}".
     */
    public static String serviceSign(OderInfo oderInfo) {
        return DataUtil.md5ToUpperCase("orderId=" + oderInfo.getOderId() + "&key=" + BaseConstant.PARTNER_KEY);
    }

    /**
     * True if the WeChat app is installed.
     */
    public static boolean isRegist(Context context) {
        return WXAPIFactory.createWXAPI(context, CoreBuildConfig.WX_APP_ID).isWXAppInstalled();
    }

    /**
     * Copies the server-signed fields into a PayReq; nothing is signed on the device.
     */
    public PayReq genPayReq(ServiceWXResultBean.ResultsBean resultsBean) {
        PayReq payReq = new PayReq();
        payReq.appId = resultsBean.getAppid();
        payReq.partnerId = resultsBean.getPartnerid();
        payReq.prepayId = resultsBean.getPrepayid();
        payReq.packageValue = resultsBean.getPackageValue();
        payReq.nonceStr = resultsBean.getNoncestr();
        payReq.timeStamp = resultsBean.getTimestamp();
        payReq.sign = resultsBean.getSign();
        return payReq;
    }
}
