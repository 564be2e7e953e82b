/*
 * Implements the write-card model by turning each call into a BusCardHttpRequest.
 * requestInitializeForLoadCmd and getLoadInfo pass their argument straight through, while
 * confirmRecharge, selectCardApply and getApduList build a JSONObject body first. confirmRecharge
 * draws on three sources: the caller's execute code and card result, fields of a CardType received
 * earlier, and card and payment values saved in SharedPreferences. It therefore relies on those
 * entries being written before the recharge is confirmed. Each reply is delivered only through the
 * supplied callback.
 */
package com.draledor.buscard.model;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.draledor.buscard.BusCardHttpRequest;
import com.draledor.buscard.bean.ApduList;
import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.bean.SelectCardApplyBean;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.buscard.constants.SpParams;
import com.draledor.buscard.contract.WriteCardContract;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteCardModel implements WriteCardContract.Model {

    @Override
    public void requestInitializeForLoadCmd(String loadCmd, JsonResponseCallback<CardType> callback) {
        // loadCmd is forwarded unchanged; this model adds no user or card fields to it.
        BusCardHttpRequest.requestInitializeForLoadCmd(loadCmd, callback);
    }


    /**
     * 确认充值
     *
     * @param execCode
     * @param cardType
     * @param reportResult
     * @param callback
     */
    @Override
    public void confirmRecharge(String execCode, CardType cardType, String reportResult, JsonResponseCallback<CardType> callback) {
        try {
            JSONObject object = new JSONObject();
            SpUtils spUtils = SpUtils.getInstance();

            // The user id, phone, city code and device identifier are read at call time, so they
            // reflect whatever CoreUser and CoreCity hold when the confirmation is sent.
            object.put("userId", CoreUser.getUserId());                      //用户id
            object.put("userPhone", CoreUser.getUserPhone());               //用户手机
            object.put("cityCode", CoreCity.getCityCode());                     //城市码
            object.put("imeiId", PhoneUtil.getIdentifier());                    //设备标识
            object.put("appId", CardInfo.APPID);                            //app渠道号
            object.put("executeResult", reportResult);                      //卡返回的状态结果码
            object.put("executeCode", execCode);                            //上一次卡发送的指令码
            // Absent preference values default to "". A confirmation sent before the card id, card
            // kind or payment id were stored therefore goes out with empty fields.
            object.put("cardId", spUtils.getString(SpParams.CARDID, ""));                 //查询卡Id
            object.put("cardKind", spUtils.getString(SpParams.CARDKIND, ""));             //物理卡名称
            // reloadBal is filled from the TRANSAMOUNT entry rather than SpParams.RELOADBAL, so
            // the amount stored under transAmount is the one that gets confirmed.
            object.put("reloadBal", spUtils.getString(SpParams.TRANSAMOUNT, ""));         //充值金额
            object.put("publicInfo", spUtils.getString(SpParams.PUBLICINFO, ""));         //各种公交要用的参数
            object.put("cardIssuerCode", spUtils.getString(SpParams.CARDISSUERCODE, "")); //卡发行商缩写
            // orderId and tmpposcode come from cardType. A null cardType throws
            // NullPointerException here, and that exception is not caught by the JSONException
            // handler.
            object.put("orderId", cardType.getOrderId());                                   //订单号
            object.put("payId", spUtils.getString(SpParams.PAYID, ""));                   //支付Id
            object.put("tmpposcode", cardType.getTmpposcode());

            String paramsStr = object.toString();
            Logger.e("圈存上报结果请求参数" + paramsStr);

            BusCardHttpRequest.confirmRecharge(paramsStr, callback);
        } catch (JSONException e) {
            // On JSONException the trace is printed and nothing is sent, which leaves callback
            // uncalled.
            e.printStackTrace();
        }
    }

    /**
     * 选择卡应用
     * @param userId
     * @param cardVer
     * @param callback
     */
    @Override
    public void selectCardApply(String userId,String cardVer, JsonResponseCallback<SelectCardApplyBean> callback) {

        try {
            JSONObject object = new JSONObject();
            // userId comes from the argument while userPhone is read from CoreUser;
            // NFCReadCardModel reads both from CoreUser.
            object.put("userId", userId);               //用户Id
            object.put("busCardVersion", cardVer);          //当前拟定的版本号
            object.put("userPhone",CoreUser.getUserPhone());  //用户手机号
            String paramsJson = object.toString();
            Logger.e("选择卡应用请求参数:" + paramsJson);
            BusCardHttpRequest.selectCardApply(paramsJson, callback);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回读卡指令
     * @param userId
     * @param cardKind
     * @param executeCode
     * @param callback
     */
    @Override
    public void getApduList(String userId, String cardKind, String executeCode, JsonResponseCallback<ApduList> callback) {
        try {
            JSONObject object = new JSONObject();
            // As in selectCardApply, userId is the caller's argument and the phone comes from
            // CoreUser. A JSONException again means no request is sent and no callback is made.
            object.put("userId", userId);                   //用户Id
            object.put("userPhone", CoreUser.getUserPhone());     //用户手机号
            object.put("cardKind", cardKind);                //物理卡类型
            object.put("executeCode", executeCode);     //执行代码
            String paramsJson = object.toString();
            Logger.e("读卡指令获取请求参数:" + paramsJson);
            BusCardHttpRequest.getApduList(paramsJson, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取圈存信息
     * @param cardId
     * @param callback
     */
    @Override
    public void getLoadInfo(String cardId, JsonResponseCallback<ApduList> callback) {
        // The card id is passed straight through, and the load info arrives as an ApduList through
        // the callback.
        BusCardHttpRequest.getLoadInfo(cardId, callback);
    }

}
