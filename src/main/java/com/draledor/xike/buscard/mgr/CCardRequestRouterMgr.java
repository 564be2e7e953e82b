/*
 * Gives callers one shared ICCardRequestApi that forwards refund, identity-check and card-message
 * requests to whatever object ARouter resolves for ROUTE. The lookup runs once, in the
 * constructor. If it yields null or an object of another type, mApi stays null, and each request
 * is then dropped without its callback ever being invoked.
 */
package com.draledor.xike.buscard.mgr;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.buscard.api.ICCardRequestApi;

public class CCardRequestRouterMgr implements ICCardRequestApi {

    /**
     * Set only by the constructor; null means no provider was found, and every forwarding method
     * below becomes a no-op.
     */
    private ICCardRequestApi mApi;
    public static final String ROUTE = "/buscard/CloudCardRequestRouterApi";

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees that
     * instance fully constructed.
     */
    private static volatile CCardRequestRouterMgr instance;


    public CCardRequestRouterMgr() {
        ARouter.getInstance().inject(this);
        Object navigation = ARouter.getInstance().build(ROUTE).navigation();
        if (navigation instanceof ICCardRequestApi) {
            mApi = (ICCardRequestApi) navigation;
        }
    }

    /**
     * Double-checked creation. The lock taken is the interface's Class object, not this class's.
     */
    public static ICCardRequestApi get() {
        if (instance == null) {
            synchronized (ICCardRequestApi.class) {
                if (instance == null) {
                    instance = new CCardRequestRouterMgr();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void submitRefundApply(String orderNo, CloudCardCallback callback) {
        if (mApi != null) {
            mApi.submitRefundApply(orderNo, callback);
        }
    }

    @Override
    public <T> void toVerifyId(String certifydId, CloudCardCallback<T> callback) {
        if (mApi != null) {
            mApi.toVerifyId(certifydId, callback);
        }
    }

    @Override
    public <T> void refundApply(String orderNo, CloudCardCallback<T> callback) {
        if (mApi != null) {
            mApi.refundApply(orderNo, callback);
        }
    }

    @Override
    public <T> void cancleRefundApply(String orderNo, CloudCardCallback<T> callback) {
        if (mApi != null) {
            mApi.cancleRefundApply(orderNo, callback);
        }
    }

    @Override
    public <T> void getQuiteCardMsg(String cardNo, CloudCardCallback<T> callback) {
        if (mApi != null) {
            mApi.getQuiteCardMsg(cardNo, callback);
        }

    }
}
