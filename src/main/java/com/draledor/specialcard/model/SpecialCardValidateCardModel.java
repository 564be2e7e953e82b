/*
 * Builds the request maps for the card-validation step and hands them to SpecialCardHttpRequest.
 * User id, phone cipher, app id and city code come from the Core* persistence classes, and maker
 * name and id come from shared preferences, all read at call time. getReadApdu and getCardInfo
 * create fresh maps, while addTradeInfo fills in the map it is given.
 */
package com.draledor.specialcard.model;

import com.draledor.specialcard.SpecialCardHttpRequest;
import com.draledor.specialcard.contract.SpecialCardValidateCardContract;
import com.draledor.specialcard.model.bean.ValidateCardInfo;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.HashMap;
import java.util.Map;

public class SpecialCardValidateCardModel implements SpecialCardValidateCardContract.Model {
    @Override
    public void getReadApdu(BaseApi<String> callBack) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", CoreUser.getUserId());
        parms.put("busCardVersion", "4.0.0");
        SpecialCardHttpRequest.getReadApdu(parms, callBack);
    }

    @Override
    public void getCardInfo(String specialType, String cardId, String expDate, BaseApi<ValidateCardInfo> callBack) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", CoreUser.getUserId());
        parms.put("userPhone", CoreUser.getUserPhoneCipher());
        parms.put("busCardVersion", "4.0.0");
        parms.put("appId", CoreBuildConfig.APP_ID);
        parms.put("cityCode", CoreCity.getCityCode());
        parms.put("specialType", specialType);
        // Missing maker values are sent as empty strings instead of being left out.
        parms.put("makerName", SpUtils.getInstance().getString("makerName", ""));
        parms.put("makerId", SpUtils.getInstance().getString("makerId", ""));
        // Card id and expiry date are sent only when the current city's area code equals "522301".
        // For any other city those two arguments are ignored.
        if(CoreCity.getCityInfo().getAreaCode().equals("522301")){
            parms.put("cardId",cardId);
            parms.put("expDate",expDate);
        }
        SpecialCardHttpRequest.getCardInfo(parms, callBack);
    }

    @Override
    public void addTradeInfo(Map<String, String> parms, BaseApi<String> callBack) {
        // Writes into the caller's map and overwrites any of these six keys it already holds, so
        // the map must be mutable.
        parms.put("userId", CoreUser.getUserId());
        parms.put("userPhone", CoreUser.getUserPhoneCipher());
        parms.put("appId", CoreBuildConfig.APP_ID);
        parms.put("cityCode", CoreCity.getCityCode());
        parms.put("makerName", SpUtils.getInstance().getString("makerName", ""));
        parms.put("makerId", SpUtils.getInstance().getString("makerId", ""));
        SpecialCardHttpRequest.addTradeInfo(parms, callBack);
    }

}
