package com.draledor.xike.pay.mgr;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.pay.api.IPrineNoApi;

/**
 *  调用接城通支付能力统一入口
 */
public class PrineNoRouterMgr implements IPrineNoApi {

    /**
     * Path under which the real IPrineNoApi provider is registered. This class only forwards calls
     * to that provider.
     */
    public static final String ROUTE = "/pay/PrineNoRouterApi";

    private static volatile PrineNoRouterMgr instance;

    private IPrineNoApi mApi;

    /**
     * If navigation returns null or an object of another type, mApi stays null and every prineNo
     * call is ignored.
     */
    public PrineNoRouterMgr(){
        ARouter.getInstance().inject(this);
        Postcard postcard = ARouter.getInstance().build(ROUTE);
        Object service=postcard.navigation();
        if (service instanceof IPrineNoApi){
            mApi = (IPrineNoApi)service;
        }
    }

    /**
     * Lazy singleton. The volatile field and the second null check under the lock make sure only
     * one instance is built across threads.
     */
    public static IPrineNoApi get() {
        if (instance == null) {
            synchronized (IPrineNoApi.class) {
                if (instance == null) {
                    instance = new PrineNoRouterMgr();
                }
            }
        }
        return  instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void prineNo(Context context, String oderId, String price, String sellerNo, String userIdentity, String payAmount, String terminalNo, boolean isNewBindBank, String discountCoupon, int discountType, String yktDiscountMoney, String yktFilterType, String yktTerminalNo, String yktLineId, String yktRemark, PrineNoCallBack<T> callBack) {
        // With no resolved provider the call is dropped, so callBack never fires.
        if (mApi != null)
            mApi.prineNo(context, oderId, price, sellerNo, userIdentity, payAmount,
                    terminalNo, isNewBindBank, discountCoupon, discountType, yktDiscountMoney,
                    yktFilterType, yktTerminalNo, yktLineId, yktRemark, callBack);
    }
}
