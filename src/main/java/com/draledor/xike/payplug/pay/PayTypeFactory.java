/*
 * Turns a string payment-method id into a PayType handler and runs that handler's placeOnOderOver
 * for an order. handleOrderPay is the entry point. getPayType first looks in a static map shared
 * by every caller, and only on a miss builds a handler through createPayType and stores it, so
 * each id keeps the first handler built for it. Eleven ids are recognised. Any other id makes
 * createPayType return null, which handleOrderPay reports as IllegalArgumentException.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.payplug.bean.DiscountCouponBean;

import java.util.HashMap;

/**
 * 根据支付方式Id创建并缓存对应的支付处理类
 */
public class PayTypeFactory {
    /**
     * Cache keyed by payment-method id; it lives for the whole process, so a handler created once
     * is reused by every later payment with the same id.
     */
    private static HashMap<String, PayType> sPayTypes = new HashMap<>();

    private static void putPayType(String payTypeId, PayType payType) {
        sPayTypes.put(payTypeId, payType);
    }

    /**
     * Lookup-or-create: the name given here only matters on the first call for an id, because
     * later calls return the cached handler whose name was set then.
     */
    private static PayType getPayType(String payTypeId, String payTypeName) {
        PayType payType = sPayTypes.get(payTypeId);
        if (payType == null) {
            payType = createPayType(payTypeId, payTypeName);
            // For an unknown id this stores null; the next lookup still finds nothing, tries
            // createPayType again and gets null once more.
            putPayType(payTypeId, payType);
        }
        return payType;
    }

    public static void handleOrderPay(String payTypeId, String payTypeName, Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) throws IllegalArgumentException {
        PayType payType = getPayType(payTypeId, payTypeName);
        if (payType == null) {
            throw new IllegalArgumentException("payTypeId is not defined yet!");
        }
        // Control now passes to the concrete handler, which starts the payment with the activity,
        // the order and the selected coupon.
        payType.placeOnOderOver(activity, oderInfo, datasBean);
    }

    /**
     * Compares the id with String.equals, so a null id throws NullPointerException here; each
     * matched branch sets the id and display name on the new handler before returning it.
     */
    private static PayType createPayType(String payTypeId, String payTypeName) {
        if (payTypeId.equals("1")) {
            // 绑定银行卡
            BankBindPay bankBindPay = new BankBindPay();
            bankBindPay.setPayTypeId(payTypeId);
            bankBindPay.setPayTypeName(payTypeName);
            return bankBindPay;
        } else if (payTypeId.equals("2")) {
            // 支付宝
            AliPay aliPay = new AliPay();
            aliPay.setPayTypeId(payTypeId);
            aliPay.setPayTypeName(payTypeName);
            return aliPay;
        } else if (payTypeId.equals("3")) {
            // 微信
            WXPay wxPay = new WXPay();
            wxPay.setPayTypeId(payTypeId);
            wxPay.setPayTypeName(payTypeName);
            return wxPay;
        } else if (payTypeId.equals("10")) {
            // 翼支付
            YiPay yiPay = new YiPay();
            yiPay.setPayTypeId(payTypeId);
            yiPay.setPayTypeName(payTypeName);
            return yiPay;
        } else if (payTypeId.equals("11")) {
            // 京东
            JDPay jdPay = new JDPay();
            jdPay.setPayTypeId(payTypeId);
            jdPay.setPayTypeName(payTypeName);
            return jdPay;
        } else if (payTypeId.equals("17")) {
            // 钱包
            WalletLianPay walletLianPay = new WalletLianPay();
            walletLianPay.setPayTypeId(payTypeId);
            walletLianPay.setPayTypeName(payTypeName);
            return walletLianPay;
        } else if (payTypeId.equals("21")) {
            // 招行
            CMBPay cmbPay = new CMBPay();
            cmbPay.setPayTypeId(payTypeId);
            cmbPay.setPayTypeName(payTypeName);
            return cmbPay;
        } else if (payTypeId.equals("24")) {
            // 中行
            BOCPay bocPay = new BOCPay();
            bocPay.setPayTypeId(payTypeId);
            bocPay.setPayTypeName(payTypeName);
            return bocPay;
        } else if (payTypeId.equals("5")) {
            // CPCN 微信
            CpcnPayWechat cpcnPayWechat = new CpcnPayWechat();
            cpcnPayWechat.setPayTypeId(payTypeId);
            cpcnPayWechat.setPayTypeName(payTypeName);
            return cpcnPayWechat;
        } else if (payTypeId.equals("7")) {
            // CPCN 支付宝
            CpcnPayAliPay cpcnPayAliPay = new CpcnPayAliPay();
            cpcnPayAliPay.setPayTypeId(payTypeId);
            cpcnPayAliPay.setPayTypeName(payTypeName);
            return cpcnPayAliPay;
        } else if (payTypeId.equals("8")) {
            // CPCN 银联
            CpcnPayUPPay cpcnPayUPPay = new CpcnPayUPPay();
            cpcnPayUPPay.setPayTypeId(payTypeId);
            cpcnPayUPPay.setPayTypeName(payTypeName);
            return cpcnPayUPPay;
        }
        return null;
    }
}
