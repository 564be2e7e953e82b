/*
 * Forwards each card-writing step (card upload, load APDU request, confirm, special load and its
 * confirm) to SpecialCardHttpRequest after completionParmas adds the same four identity fields.
 * Only getReadApdu builds its own map, with user id and card version, like the validation model's
 * method of the same name. The other calls change the caller-supplied maps in place.
 */
package com.draledor.specialcard.model;

import com.draledor.specialcard.SpecialCardHttpRequest;
import com.draledor.specialcard.contract.SpecialCardWriteCardContract;
import com.draledor.specialcard.model.bean.UploadCardInfo;
import com.draledor.specialcard.model.bean.WriteCardConfirmInfo;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.HashMap;
import java.util.Map;

public class SpecialCardWriteCardModel implements SpecialCardWriteCardContract.Model {
    @Override
    public void getReadApdu(BaseApi<String> callBack) {
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", CoreUser.getUserId());
        parms.put("busCardVersion", "4.0.0");
        SpecialCardHttpRequest.getReadApdu(parms, callBack);
    }

    @Override
    public void uploadCardInfo(Map<String, String> parms, BaseApi<UploadCardInfo> callBack) {
        // Identity fields are added before sending, so they override any caller values stored
        // under the same keys.
        completionParmas(parms);
        SpecialCardHttpRequest.uploadCardInfo(parms, callBack);
    }

    @Override
    public void apduDictateForLoad(Map<String, String> parms, BaseApi<String> callBack) {
        completionParmas(parms);
        SpecialCardHttpRequest.apduDictateForLoad(parms, callBack);
    }

    @Override
    public void confirm(Map<String, String> parms, BaseApi<String> callBack) {
        completionParmas(parms);
        SpecialCardHttpRequest.confirm(parms, callBack);
    }

    @Override
    public void getSpecialLoad(Map<String, String> parms, BaseApi<String> callBack) {
        completionParmas(parms);
        SpecialCardHttpRequest.getSpecialLoad(parms, callBack);
    }

    @Override
    public void specialLoadConfirm(Map<String, String> parms, BaseApi<WriteCardConfirmInfo> callBack) {
        completionParmas(parms);
        SpecialCardHttpRequest.specialLoadConfirm(parms, callBack);
    }

    /**
     * Puts userId, userPhone, appId and cityCode into the map and replaces existing entries,
     * reading the values fresh on every call. An immutable map makes put throw
     * UnsupportedOperationException.
     */
    private void completionParmas(Map<String, String> parms) {
        parms.put("userId", CoreUser.getUserId());
        parms.put("userPhone", CoreUser.getUserPhoneCipher());
        parms.put("appId", CoreBuildConfig.APP_ID);
        parms.put("cityCode", CoreCity.getCityCode());
    }
}
