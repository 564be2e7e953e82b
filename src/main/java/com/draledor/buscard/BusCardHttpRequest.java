/*
 * Static helpers that post bus-card recharge requests to backend paths and hand each response to
 * the caller's BaseApi subscriber. Most methods run the same pipeline: the caller's string goes
 * through ProtoUtil.setCipher, the result becomes a HashMap through GsonUtil, the entries are put
 * into RequestParams with a fixed path, and NfcFetch posts them. getDiscounts skips the cipher
 * step and posts through PayFetch instead. refund builds its fields one by one from stored user
 * and city data. An exception caught inside a method is only printed, so that call ends without
 * reaching the subscriber.
 */
package com.draledor.buscard;

import com.draledor.buscard.bean.ApduList;
import com.draledor.buscard.bean.BusCardRecordBean;
import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.bean.ConsumeListBean;
import com.draledor.buscard.bean.DiscountBean;
import com.draledor.buscard.bean.ResultBean;
import com.draledor.buscard.bean.SelectCardApplyBean;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.NfcFetch;
import com.draledor.xike.network.request.PayFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

import java.util.HashMap;

public class BusCardHttpRequest {

    /**
     * 获取充值金额列表
     */
    public static void getDiscounts(String str, BaseApi<DiscountBean> subscriber) {

        RequestParams params = new RequestParams();
        params.setPath("/pay-center/external/getAmountInfo");
        // The string's entries become the request fields directly; unlike the NfcFetch calls,
        // nothing passes through setCipher first.
        HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(str);
        params.putAll(maps);
        new PayFetch()
                .post(params)
                .execute(subscriber);

    }

    /**
     * 获取交易记录列表
     */
    public static void getConsumeListData(BusCardRecordBean busCardRecordBean, BaseApi<ConsumeListBean> subscriber) {
        // These four setters overwrite whatever the caller put in the bean, and the caller's own
        // object is changed in place.
        busCardRecordBean.setUserId(CoreUser.getUserId());
        busCardRecordBean.setUserPhone(CoreUser.getUserPhone());
        busCardRecordBean.setAppId(CardInfo.APPID);
        // The limit is fixed at "8" whatever the caller passed.
        busCardRecordBean.setLimit("8");
        // Serialization has to come after the setters so the user, app and limit fields go into
        // the JSON.
        String strData = GsonTransUtils.transToJsonStr(busCardRecordBean);
        try {
            // The whole JSON string is passed through setCipher, and the map below is built from
            // its result, not from the plain JSON.
            String text = ProtoUtil.setCipher(strData);
            RequestParams params = new RequestParams();
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/getBusCardTransForApp");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            // A failure in the cipher or map step lands here and is only printed; execute is never
            // reached, so the subscriber gets no callback.
            e.printStackTrace();
        }

    }

    /**
     * 查询卡申请信息
     */
    public static void selectCardApply(String busCardInfoTwo, BaseApi<SelectCardApplyBean> subscriber) {
        try {
            // The caller supplies the whole request string; this method adds no user or app fields
            // of its own.
            String text = ProtoUtil.setCipher(busCardInfoTwo);
            RequestParams params = new RequestParams();
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/selectCardApply");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指令集
     */
    public static void getApduList(String str, BaseApi<ApduList> subscriber) {
        try {
            // Same pipeline as selectCardApply; the response is parsed as an ApduList.
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/getApduList");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求核验IC卡\用户身份是否满足充值条件。
     */
    public static void validateCard(String str, BaseApi<CardType> subscriber) {
        try {
            // Same pipeline; the response type is CardType, which unsettledRecharge,
            // requestInitializeForLoadCmd and confirmRecharge share.
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/validateCard");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有未完成充值
     */
    public static void unsettledRecharge(String str, BaseApi<CardType> subscriber) {
        try {
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/unsettledRecharge");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取是否有补救信息
     */
    public static void getUnsettledApdu(String str, BaseApi<ApduList> subscriber) {
        try {
            // Same pipeline and ApduList response as getApduList, against a different path.
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/getUnsettledApdu");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取充值信息
     */
    public static void getReportInfo(String str, BaseApi<ResultBean> subscriber) {
        try {
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            // The path is under background rather than busCardInfo, and the response is parsed as
            // a ResultBean.
            params.setPath("/BusCardRechargeCore/business/BC/background/queryPayInfo");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取圈存信息
     */
    public static void getLoadInfo(String str, BaseApi<ApduList> subscriber) {
        try {
            // Same pipeline; returns an ApduList like getApduList and getUnsettledApdu.
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/getLoadInfo");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送Apdu请求，接收初始化指令
     */
    public static void requestInitializeForLoadCmd(String str, BaseApi<CardType> subscriber) {
        try {
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            // The path name differs from the method name: this method posts to apduDictateForLoad.
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/apduDictateForLoad");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送Apdu请求，接收圈存指令
     */
    public static void confirmRecharge(String str, BaseApi<CardType> subscriber) {

        try {
            String text = ProtoUtil.setCipher(str);
            RequestParams params = new RequestParams();
            // The confirmRecharge path, with the response parsed as CardType.
            params.setPath("/BusCardRechargeCore/business/BC/busCardInfo/confirmRecharge");
            HashMap<String, String> maps = GsonUtil.getInstance().toHashMap(text);
            params.putAll(maps);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退款
     */
    public static void refund(String payId, BaseApi<String> subscriber) {
        try {
            RequestParams params = new RequestParams();
            params.setPath("BusCardRechargeCore/business/BC/background/refundFromUser");
            // These fields are sent as plain params with no setCipher step; only the phone comes
            // from the cipher variant of the getter, unlike the plain getUserPhone used in
            // getConsumeListData.
            params.put("userId", CoreUser.getUserId());
            params.put("userPhone", CoreUser.getUserPhoneCipher());
            params.put("appId", CardInfo.APPID);
            // The city code is read from the stored current city when the call is made.
            params.put("cityCode", CoreCity.getCityCode());
            params.put("payId", payId);
            new NfcFetch()
                    .post(params)
                    .execute(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
