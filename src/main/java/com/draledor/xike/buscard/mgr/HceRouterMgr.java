/*
 * Supplies one shared INfcHceApi that forwards every call except init, with arguments unchanged,
 * to the implementation ARouter finds at ROUTE. Each method checks mApi and either delegates or,
 * when there is no provider, skips the work and returns "" or false. In that case, callback-taking
 * methods such as getRemainMoney and checkCCBSign never call back. The provider is resolved once,
 * when get() first builds the instance.
 */
package com.draledor.xike.buscard.mgr;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.buscard.api.INfcHceApi;

public class HceRouterMgr implements INfcHceApi {

    /**
     * Stays null if navigation() returned null or a non-INfcHceApi object; nothing resets it
     * later.
     */
    private INfcHceApi mApi;
    public static final String ROUTE = "/buscard/NfcHceApi";

    private static volatile HceRouterMgr instance;

    /**
     * The route lookup happens once per instance, and get() creates only one instance.
     */
    private HceRouterMgr() {
        ARouter.getInstance().inject(this);
        Object navigation = ARouter.getInstance().build(ROUTE).navigation();
        if (navigation instanceof INfcHceApi) {
            mApi = (INfcHceApi) navigation;
        }
    }

    /**
     * Double-checked locking on HceRouterMgr.class together with the volatile field; the instance
     * is returned typed as INfcHceApi.
     */
    public static INfcHceApi get(){
        if (instance == null) {
            synchronized (HceRouterMgr.class) {
                if (instance == null) {
                    instance = new HceRouterMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Empty: the provider's init is not called through this manager.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initDb() {
        if (mApi != null) {
            mApi.initDb();
        }
    }

    @Override
    public void updateDb(String cardNo) {
        if (mApi != null) {
            mApi.updateDb(cardNo);
        }
    }

    @Override
    public void getCloudCardInfo(Context context) {
        if (mApi != null) {
            mApi.getCloudCardInfo(context);
        }
    }

    @Override
    public void setCloudCardMoney() {
        if (mApi != null) {
            mApi.setCloudCardMoney();
        }
    }

    @Override
    public void reportLossOfCard(String HCEnumber) {
        if (mApi != null) {
            mApi.reportLossOfCard(HCEnumber);
        }
    }

    @Override
    public String getCertifiedMsg() {
        if (mApi != null) {
            return mApi.getCertifiedMsg();
        }
        return "";
    }

    @Override
    public boolean getCloudState() {
        if (mApi != null) {
           return mApi.getCloudState();
        }
        // false without a provider, which is also a value a provider could return, so callers
        // cannot detect a missing provider from this result.
        return false;
    }

    @Override
    public String encodeData(int offset, String Keys, String De_key, String data, String index) {
        if (mApi != null) {
           return mApi.encodeData(offset, Keys, De_key, data, index);
        }
        // Arguments pass through as given. With no provider, "" is returned, so an empty result
        // here may mean a missing provider rather than an encoded value.
        return "";
    }

    @Override
    public String decodeData(int new_offset, String new_key, String de_key, String str, String index) {
        if (mApi != null) {
            return mApi.decodeData(new_offset, new_key, de_key, str, index);
        }
       // Same fallback as encodeData: "" instead of decoded text.
       return "";
    }

    @Override
    public String getCloudCardCode() {
        if (mApi != null) {
            return mApi.getCloudCardCode();
        }
        return "";
    }

    @Override
    public void remindUserPay(Context context, String money, String number) {
        if (mApi != null) {
            mApi.remindUserPay(context, money, number);
        }
    }

    @Override
    public void isThereMoneyNoPayInCard(Context context, Object object, String number) {
        if (mApi != null) {
            mApi.isThereMoneyNoPayInCard(context, object, number);
        }
    }

    @Override
    public void checkCloudCard(Context context) {
        if (mApi != null) {
            mApi.checkCloudCard(context);
        }
    }

    @Override
    public boolean isCardOpen(String cardNo) {
        if (mApi != null) {
            return mApi.isCardOpen(cardNo);
        }
        return false;
    }

    /**
     * Overload chosen by the extra boolean. Like the one-argument form, it returns false without a
     * provider, whatever the card.
     */
    @Override
    public boolean isCardOpen(String name, boolean isOpen) {
        if (mApi != null) {
            return mApi.isCardOpen(name, isOpen);
        }
        return false;
    }

    @Override
    public void logoutAction(Context context, boolean isStartHCE) {
        if (mApi != null) {
            mApi.logoutAction(context, isStartHCE);
        }
    }

    @Override
    public void getRemainMoney(OnRemainMoneyCallback onRemainMoneyCallback) {
        // The callback is passed on untouched and, with no provider, is never called.
        if (mApi != null) {
            mApi.getRemainMoney(onRemainMoneyCallback);
        }
    }

    @Override
    public void checkCCBSign(OnRemainMoneyCallback presenter, String orderNum, boolean isHaveNfc) {
        if (mApi != null) {
            mApi.checkCCBSign(presenter, orderNum, isHaveNfc);
        }
    }

    @Override
    public void jumpToMetroPayCode() {
        if (mApi != null) {
            mApi.jumpToMetroPayCode();
        }
    }

}
