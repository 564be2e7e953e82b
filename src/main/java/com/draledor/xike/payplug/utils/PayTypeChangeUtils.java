/*
 * Maps payment type names to the codes used elsewhere. `QUICKPASS` maps to "PSOP", `BINDINGPAY` to
 * "MOSP" and `WECHATPAY` to "WECHAT"; the other listed names map to themselves.
 */
package com.draledor.xike.payplug.utils;

/**
 * desc :支付方式类型转换
 */
public class PayTypeChangeUtils {

    public static String payTypeChange(String payType){
        // `equals` is called on the literal, so a null `payType` falls through to the empty result
        // instead of throwing. Matching is case-sensitive.
        if ("QUICKPASS".equals(payType)){
            return "PSOP";
        }else if ("BINDINGPAY".equals(payType)){
            return "MOSP";
        }else if ("ZLPAY".equals(payType)){
            return "ZLPAY";
        }else if ("ALIPAY".equals(payType)){
            return "ALIPAY";
        }else if ("WECHATPAY".equals(payType)){
            return "WECHAT";
        }else if ("UNIONPAY".equals(payType)){
            return "UNIONPAY";
        }else if ("POINTPAY".equals(payType)){
            return "POINTPAY";
        }else if ("GYTRANSITCLOUDPAY".equals(payType)){
            return "GYTRANSITCLOUDPAY";
        }else if ("GYCCBPAY".equals(payType)){
            return "GYCCBPAY";
        }else if ("BESTPAY".equals(payType)){
            return "BESTPAY";
        }else if ("JDPAY".equals(payType)){
            return "JDPAY";
        }else if ("LIANLIANPURSE".equals(payType)){
            return "LIANLIANPURSE";
        }
        // Any name not listed, including null, maps to "".
        return "";
    }
}
