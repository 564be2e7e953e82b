/*
 * Builds the pre-order request body as a JSON string: order fields go into a data object, and an
 * MD5 token over the order number, CoreApp.appId, the order time and BaseConstant.SECRET_KEY sits
 * beside it. The field set is close to the map in PayPlugRequestUtils.addOrder, but has no
 * city-based fields and signs through PayCommUtils.getMD5 with its own key.
 */
package com.draledor.xike.payplug.http;

import android.annotation.SuppressLint;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.utils.PayCommUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PlaceOnOderJson {


    /**
     * 下订单系统
     */
    public static String getPlaceOnOder(OderInfo oderInfo) {

        // Any exception, including a JSONException from put, is logged and the method returns
        // null, so callers must check for null.
        try {
            // One timestamp feeds both orderTime and the signed string, so the two always match.
            @SuppressLint("SimpleDateFormat") String orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JSONObject data = new JSONObject();
            data.put("organCode", CoreApp.appId);
            data.put("orderNo", oderInfo.getOderId());
            data.put("bizOrderNo", oderInfo.getBizOrderNo());
            data.put("bizType", oderInfo.getBizType());
            data.put("userId", oderInfo.getUserId());
            data.put("sellerNo", oderInfo.getSellerNo());
            data.put("createPerson", oderInfo.getUserId());
            data.put("payMoney",  oderInfo.getPayAmount());
            data.put("orderTime", orderTime);
            data.put("sellerTerminalNo", oderInfo.getTerminalNo());
            data.put("transMoney", oderInfo.getPrice());
            // Without a discount the three discount keys are still sent, as an empty id and string
            // zeros.
            if (oderInfo.isDiscounts()) {
                //使用
                data.put("activitiId", oderInfo.getId());
                data.put("technicalServiceFee", oderInfo.getHandlindAmount());
                data.put("discountMoney", oderInfo.getDiscountAmount());
            } else {
                //没有使用
                data.put("activitiId", "");
                data.put("technicalServiceFee", "0");
                data.put("discountMoney", "0");
            }

            String sign = "OrderNo=" + oderInfo.getOderId() +
                    "&OrganCode=" + CoreApp.appId + "&OrderTime=" + orderTime +
                    "&key=" + BaseConstant.SECRET_KEY;
            String token = PayCommUtils.getMD5(sign);
            JSONObject oder = new JSONObject();
            oder.put("data", data);
            oder.put("token", token);
            LogUtil.d("下订单系统----" + oder.toString());
            return oder.toString();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

}
