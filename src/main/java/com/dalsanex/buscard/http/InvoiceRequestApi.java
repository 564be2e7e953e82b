/*
 * Each method fills a RequestParams with a path under the invoice service, the user id,
 * CardInfo.APPID and the current print type. It then posts the request through a new NfcFetch and
 * hands the answer to the caller's BaseApi.
 */
package com.dalsanex.buscard.http;

import com.dalsanex.buscard.entity.InvoiceRiseBean;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.xike.core.bean.buscard.PrintRecord;
import com.draledor.xike.core.utils.BusConfig;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.NfcFetch;
import com.draledor.xike.network.response.entity.DefResult;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.List;

/**
 * E-invoice requests of the recharges: the list of recharges (printed or not) and the application for an invoice.
 * printType says which card's recharges (BusConfig: 0 cloud card, 1 NFC card).
 */
public class InvoiceRequestApi {

    /**
     * userId comes from the caller here, while applyPrint reads CoreUser. limit is fixed at "10",
     * so startPage steps through the recharges ten at a time.
     */
    public static void queryRechargeList(String userId, String isPrinted, String startPage, BaseApi<List<PrintRecord>> api) {
        RequestParams params = new RequestParams();
        params.setPath("/BusCardRechargeCore/business/BC/invoice/queryRechargeList");
        params.put("userId", userId);
        params.put("appId", CardInfo.APPID);
        // printType is read afresh at each call, so a BusConfig change between listing and
        // applying makes the two requests name different cards' recharges.
        params.put("printType", String.valueOf(BusConfig.getPrintType()));
        params.put("isPrinted", isPrinted);
        params.put("startPage", startPage);
        params.put("limit", "10");
        new NfcFetch().post(params).execute(api);
    }

    public static void applyPrint(InvoiceRiseBean bean, BaseApi<DefResult> api) {
        RequestParams params = new RequestParams();
        params.setPath("/BusCardRechargeCore/business/BC/invoice/applyPrint");
        params.put("userId", CoreUser.getUserId());
        params.put("appId", CardInfo.APPID);
        params.put("printType", String.valueOf(BusConfig.getPrintType()));
        // Only tradeNo, header, no and type are read from the bean; persson and idNo are not sent
        // by this request.
        params.put("tradeNo", bean.getTradeNo());
        params.put("header", bean.getHeader());
        params.put("no", bean.getNo());
        params.put("type", bean.getType());
        new NfcFetch().post(params).execute(api);
    }
}
