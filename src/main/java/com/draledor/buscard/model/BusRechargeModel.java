/*
 * Builds the request data for the recharge screen and hands it to BusCardHttpRequest. One request
 * is a discount query built from the seller code and amount. The other is a recharge report built
 * from a ReportInfoBean and serialized with GsonTransUtils. Card kind and issuer code are read
 * from SharedPreferences, so they must be stored earlier in the flow or they are sent as empty
 * strings.
 */
package com.draledor.buscard.model;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.draledor.buscard.BusCardHttpRequest;
import com.draledor.buscard.bean.DiscountBean;
import com.draledor.buscard.bean.ReportInfoBean;
import com.draledor.buscard.bean.ResultBean;
import com.draledor.buscard.constants.CardInfo;
import com.draledor.buscard.constants.SpParams;
import com.draledor.buscard.contract.BusRechargeContract;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.json.JSONException;
import org.json.JSONObject;

public class BusRechargeModel implements BusRechargeContract.Model {

    @Override
    public void getDiscounts(String tmpPoscode, String transAmount, BaseApi<DiscountBean> api) {
        try {
            JSONObject object = new JSONObject();
            object.put("sellerNo", tmpPoscode);//渠道编码
            // The amount arrives as a yuan string and goes through MoneyUtil.yuanToFen before it
            // is put into orderAmount.
            object.put("orderAmount", MoneyUtil.yuanToFen(transAmount));
            object.put("tradeType", 101);
            object.put("model", "android");
            // Members are sent as 1 and everyone else as 0; for example, getMemberStatus()
            // returning false gives memberType 0.
            object.put("memberType", CoreUser.getMemberStatus() ? 1 : 0);

            String requestJson = object.toString();
            Logger.i("优惠接口请求参数" + requestJson);
            BusCardHttpRequest.getDiscounts(requestJson, api);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getReportInfo(String srcBal, String cardId, String payId,String rechargeId, JsonResponseCallback<ResultBean> callback) {
        ReportInfoBean bean = new ReportInfoBean();
        bean.setCardId(cardId);
        bean.setSrcBal(srcBal);
        bean.setPayId(payId);
        bean.setRechargeId(rechargeId);
        bean.setCardKind(SpUtils.getInstance().getString(SpParams.CARDKIND, ""));                   //交通卡种类
        // This literal key equals SpParams.CARDISSUERCODE, so it reads the same entry that the
        // other models read.
        bean.setCardIssuerCode(SpUtils.getInstance().getString("cardIssuerCode", ""));     //此卡所在地区名字缩写
        bean.setCityCode(CardInfo.CITYCODE);
        String reportInfoJsonStr = GsonTransUtils.transToJsonStr(bean);
        BusCardHttpRequest.getReportInfo(reportInfoJsonStr, callback);
    }
}
