/*
 * Implements the NFC read-card model. validateCard and unsettledRecharge pass the card id straight
 * to BusCardHttpRequest, while the other three calls first build a JSONObject body. Each of these
 * bodies carries the current user id and phone from CoreUser. getUnsettledApdu also adds the city
 * code, device identifier, app id and the card kind, issuer code and tmpposcode saved in
 * SharedPreferences, so those entries must be stored before it runs. Results come back only
 * through the supplied JsonResponseCallback.
 */
package com.draledor.buscard.model;

import android.util.Log;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.draledor.buscard.BusCardHttpRequest;
import com.draledor.buscard.bean.ApduList;
import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.bean.SelectCardApplyBean;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.buscard.constants.SpParams;
import com.draledor.buscard.contract.NFCReadCardContract;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCReadCardModel implements NFCReadCardContract.Model {

    @Override
    public void validateCard(String cardId, JsonResponseCallback<CardType> callback) {
        BusCardHttpRequest.validateCard(cardId, callback);
    }

    @Override
    public void unsettledRecharge(String cardId, JsonResponseCallback<CardType> callback) {
        BusCardHttpRequest.unsettledRecharge(cardId, callback);
    }

    @Override
    public void selectCardApply(String busCardVersion, JsonResponseCallback<SelectCardApplyBean> callback) {

        // A JSONException from put stops the request: the trace is printed and the callback is
        // never invoked. The same holds for each body builder below.
        try {
            JSONObject object = new JSONObject();
            object.put("userId", CoreUser.getUserId());                     //用户Id
            object.put("userPhone", CoreUser.getUserPhone());               //用户手机号
            object.put("busCardVersion", busCardVersion);                   //当前拟定的版本号
            String paramsJson = object.toString();
            Log.e("选择卡应用请求参数:", paramsJson);
            BusCardHttpRequest.selectCardApply(paramsJson, callback);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getApduList(String cardKind, String executeCode, JsonResponseCallback<ApduList> callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", CoreUser.getUserId());            //用户Id
            object.put("userPhone", CoreUser.getUserPhone());      //用户手机号
            // Here cardKind is the caller's argument, whereas getUnsettledApdu reads it from
            // SharedPreferences.
            object.put("cardKind", cardKind);                      //物理卡类型
            object.put("executeCode", executeCode);                //执行代码
            String paramsJson = object.toString();
            Log.e("读卡指令获取请求参数:", paramsJson);
            BusCardHttpRequest.getApduList(paramsJson, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUnsettledApdu(String cardSeq, String cardId, JsonResponseCallback<ApduList> callback) {
        try {
            JSONObject object = new JSONObject();
            // Missing preference entries default to "", so the request still goes out with empty
            // fields instead of failing locally.
            SpUtils spUtils = SpUtils.getInstance();
            object.put("userId", CoreUser.getUserId());                                 //用户id
            object.put("userPhone", CoreUser.getUserPhone());                           //用户手机
            object.put("cityCode", CoreCity.getCityCode());                             //城市码
            object.put("imeiId", PhoneUtil.getIdentifier());                            //设备标识
            object.put("appId", CardInfo.APPID);                                        //app渠道号
            object.put("cardId", cardId);                                               //查询卡Id
            object.put("cardKind", spUtils.getString(SpParams.CARDKIND, ""));           //物理卡的物理名字
            object.put("cardIssuerCode", spUtils.getString(SpParams.CARDISSUERCODE, "")); //物理卡地区名缩写
            object.put("cardSeq", cardSeq);                                                     //指令号
            // WriteCardModel.confirmRecharge takes tmpposcode from a CardType reply, but this
            // method reads it from preferences.
            object.put("tmpposcode", spUtils.getString(SpParams.TMPPOSCODE, ""));

            String unsettledParamJson = object.toString();
            Logger.e("未决指令获取接口请求参数:" + unsettledParamJson);
            BusCardHttpRequest.getUnsettledApdu(unsettledParamJson, callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
