/*
 * Exposes one process-wide ICCardUtilApi and passes each of its calls to the provider that ARouter
 * returns for ROUTE. The first get() call performs the single lookup, and later calls reuse the
 * same instance. When no provider is found, void methods do nothing and queries fall back to
 * neutral values: 0 for the count, "" for strings, false for the register flag and a fresh empty
 * ArrayList for lists, so callers never receive null from this class. Values such as the base URL,
 * the register flag and the order id are held only by the provider, never by this class.
 */
package com.draledor.xike.buscard.mgr;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.buscard.api.ICCardUtilApi;

import java.util.ArrayList;
import java.util.List;

public class CloudCardRouterMgr implements ICCardUtilApi {

    /**
     * Null when ARouter returned null or an object not implementing ICCardUtilApi; it is never
     * reassigned after construction.
     */
    private ICCardUtilApi mApi;
    public static final String ROUTE = "/buscard/CloudCardRouterApi";


    /**
     * volatile lets the unlocked null check in get() safely see a fully constructed manager.
     */
    private static volatile CloudCardRouterMgr instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two racing
     * threads from both constructing it.
     */
    public static CloudCardRouterMgr get() {
        if (instance == null) {
            synchronized (CloudCardRouterMgr.class) {
                if (instance == null) {
                    instance = new CloudCardRouterMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so get() is the only way to obtain an instance. navigation() resolves the route
     * here, and the result is not looked up again.
     */
    private CloudCardRouterMgr() {
        ARouter.getInstance().inject(this);
        Object navigation = ARouter.getInstance().build(ROUTE).navigation();
        if (navigation instanceof ICCardUtilApi) {
            mApi = (ICCardUtilApi) navigation;
        }
    }

    /**
     * Empty, and it does not forward, so the provider's own init is never reached through this
     * manager.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void getCloudCardInfo() {
        if (mApi != null) {
            mApi.getCloudCardInfo();
        }
    }

    @Override
    public int getCloudCardCount() {
        if (mApi != null) {
            return mApi.getCloudCardCount();
        }
        // Zero is also the answer when no provider is bound, so callers cannot tell it apart from
        // a real count of zero.
        return 0;
    }

    @Override
    public String initRequestDatas(String retChip) {
        if (mApi != null) {
           return mApi.initRequestDatas(retChip);
        }
        return "";
    }

    @Override
    public void setOpenHceInfo(String info) {
        if (mApi != null) {
            mApi.setOpenHceInfo(info);
        }
    }

    @Override
    public String getOpenHceInfo() {
        if (mApi != null) {
            return mApi.getOpenHceInfo();
        }
        return "";
    }

    @Override
    public String getAppId() {
        if (mApi != null) {
            return mApi.getAppId();
        }
        return "";
    }

    @Override
    public void startHCEActivity(Activity activity, String url, boolean isHaveNfc) {
        if (mApi != null) {
            mApi.startHCEActivity(activity, url, isHaveNfc);
        }
    }

    @Override
    public void startCBBWallet(Activity activity) {
        if (mApi != null) {
            mApi.startCBBWallet(activity);
        }
    }

    @Override
    public List searCards(String cardType, Object list) {
        if (mApi != null) {
            return mApi.searCards(cardType, list);
        }
        // A new list is created on each call, so a caller that adds to the fallback result does
        // not affect later callers.
        return new ArrayList();
    }

    @Override
    public List certificateList() {
        if (mApi != null) {
            return mApi.certificateList();
        }
        return new ArrayList();
    }

    @Override
    public String getBaseUrl() {
        if (mApi != null) {
            return mApi.getBaseUrl();
        }
        return "";
    }

    @Override
    public void deleteDb() {
        if (mApi != null) {
            mApi.deleteDb();
        }
    }

    /**
     * Without a provider the value is discarded, so getBaseUrl() still returns "" afterwards.
     */
    @Override
    public void setBaseUrl(String baseUrl) {
        if (mApi != null) {
            mApi.setBaseUrl(baseUrl);
        }
    }

    @Override
    public void setActiveDetail(Object detail) {
        if (mApi != null) {
            mApi.setActiveDetail(detail);
        }
    }

    @Override
    public void setRegister(boolean isReg) {
        if (mApi != null) {
             mApi.setRegister(isReg);
        }
    }

    @Override
    public boolean getRegister() {
        if (mApi != null) {
            return  mApi.getRegister();
        }
       return false;
    }

    @Override
    public void setOrderId(String orderId) {
        if (mApi != null) {
            mApi.setOrderId(orderId);
        }
    }

    /**
     * When no provider is bound, callBack is never invoked, so a caller waiting on it gets no
     * response.
     */
    @Override
    public void  getActive(String cardNo, int cardType, boolean isPay, String phone, RequestCallBack callBack) {
        if (mApi != null) {
            mApi.getActive(cardNo, cardType, isPay, phone, callBack);
        }
    }

    @Override
    public String HceManagerCardNo() {
        if (mApi != null) {
            return mApi.HceManagerCardNo();
        }
        return "";
    }

    @Override
    public String getCardNo(String bin) {
        if (mApi != null) {
            return mApi.getCardNo(bin);
        }
        return "";
    }

    @Override
    public String getCloudCardNo() {
        if (mApi != null) {
            return mApi.getCloudCardNo();
        }
        return "";
    }

    @Override
    public void updateCCBPaySuccess(String orderNum) {
        if (mApi != null) {
            mApi.updateCCBPaySuccess(orderNum);
        }
    }

    @Override
    public void checkKaiLiWxSign(RequestCallBack callBack) {
        if (mApi != null) {
            mApi.checkKaiLiWxSign(callBack);
        }
    }

    @Override
    public void queryOPenCardCoupon(String lat, String lng, boolean isHaveNfc) {
        if (mApi != null) {
            mApi.queryOPenCardCoupon(lat, lng, isHaveNfc);
        }
    }

    @Override
    public void wxSignContract(String CardNo, String orderNo, String userName, String payModel) {
        if(mApi != null) {
            mApi.wxSignContract(CardNo, orderNo, userName, payModel);
        }
    }

    @Override
    public void updateMsg(Object model) {
        if (mApi != null) {
            mApi.updateMsg(model);
        }
    }

    @Override
    public void setDefaultPayNFC(Activity activity) {
        if (mApi != null) {
            mApi.setDefaultPayNFC(activity);
        }
    }
}
