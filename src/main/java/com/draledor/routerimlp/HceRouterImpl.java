/*
 * Implements INfcHceApi, where only three methods reach other code. logoutAction passes to
 * NfcSDK.logout, checkCCBSign runs a signing query through HceHttpRequest and reports to an
 * OnRemainMoneyCallback, and jumpToMetroPayCode asks MetroCardUtils to generate a QR code. All
 * other methods return null or false, or do nothing, so callers of the String-returning methods
 * receive null.
 */
package com.draledor.routerimlp;

import android.content.Context;

import com.draledor.entity.CCBSignBean;
import com.draledor.hce.NfcSDK;
import com.draledor.http.HceHttpRequest;
import com.draledor.metro.MetroCardUtils;
import com.draledor.xike.buscard.api.INfcHceApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class HceRouterImpl implements INfcHceApi {
    @Override
    public void init(Context context) {

    }

    @Override
    public void remindUserPay(Context context, String cardTypes, String cardNo) {
    }

    @Override
    public String decodeData(int i, String cardNo, String secret, String iv, String hex) {
        return null;
    }

    @Override
    public String encodeData(int i, String cardNo, String secret, String iv, String hex) {
        return null;
    }

    @Override
    public void getCloudCardInfo(Context context) {
    }

    @Override
    public void logoutAction(Context context, boolean isCancel) {
        // Both the context and the isCancel flag are passed straight through.
        NfcSDK.logout(context, isCancel);
    }

    @Override
    public void getRemainMoney(final OnRemainMoneyCallback remainMoneyCallback) {
    }

    @Override
    public void reportLossOfCard(String cardno) {
    }

    @Override
    public void initDb() {
    }

    @Override
    public void updateDb(String cardNo) {
    }

    @Override
    public void checkCloudCard(Context context) {
    }

    @Override
    public void setCloudCardMoney() {
    }

    @Override
    public boolean isCardOpen(String cardno) {
        return false;
    }

    @Override
    public boolean isCardOpen(String cardno, boolean isMall) {
        return false;
    }

    @Override
    public String getCertifiedMsg() {
        return null;
    }

    @Override
    public void checkCCBSign(OnRemainMoneyCallback onRemainMoneyCallback, String type, boolean showToast) {
        // The showToast argument is given to setLoading on the callback, so it controls the
        // loading setting rather than a toast setting.
        HceHttpRequest.checkCCBSign(new JsonResponseCallback<CCBSignBean>() {
            // The CCBSignBean content is not passed on; success always reports an empty string to
            // the callback.
            @Override
            public void onSuccess(CCBSignBean bean) {
                //建行签约查询返回
                onRemainMoneyCallback.onSuccess("");
            }

            @Override
            public void onFailure(HttpError error, Throwable t) {
                super.onFailure(error, t);
                // Only the error message reaches the callback, after the base failure handling has
                // run; the error code is dropped.
                onRemainMoneyCallback.onFail(error.getMessage());
            }
        }.setLoading(showToast));
    }

    @Override
    public void isThereMoneyNoPayInCard(Context context,  Object layoutView, String cardNo) {
    }

    @Override
    public boolean getCloudState() {
        return false;
    }

    @Override
    public String getCloudCardCode() {
        return null;
    }

    @Override
    public void jumpToMetroPayCode() {
        // MetroCardUtils is reached through its Kotlin companion accessor.
        MetroCardUtils.Companion.get().genMetroQRCode();
    }
}
