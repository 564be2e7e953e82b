/*
 * Declares the MVP contract for the bank-card and wallet payment screen. View receives results,
 * Model issues the network requests, and Presenter is an abstract BasePresenter bound to both.
 * Model results come back either through BaseApi or CusAction handlers, or through the three
 * callback interfaces at the end. GetOderInfoCallback lets an order-status query either deliver a
 * final state or ask for another query through selectOder.
 */
package com.draledor.xike.payplug.ui.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.PayPassBean;
import com.draledor.xike.payplug.bean.PayStateReturn;
import com.draledor.xike.payplug.bean.PayWayBean;
import com.draledor.xike.payplug.bean.SendPaySMSBean;
import com.draledor.xike.payplug.bean.UserInfoBean;
import com.draledor.xike.payplug.bean.WalletMoneyBean;

import java.util.List;

public interface PrineNoContract {
    interface View extends BaseView {
        /**
         * Receives the result bean of an order-status query.
         */
        void getOderInfoState(PayResultBean payResultBean);

        void bankBindPaySuccess();

        void bankBindPayError(String msg);

        void bankBindSMSSuccess(Object o);

        void showPayType(List<PayWayBean.ResultsBean> resultsBeans);

        void toastMessage(String msg);

        /**
         * Asks the view to query the order again; PrineNoMode triggers this through
         * GetOderInfoCallback.selectOder while its retry limit is not reached.
         */
        void selectOder();

        void showMorePayType();

        void showDiscountCoupon(List<DiscountCouponBean.DatasBean> datasBeans);

        void discountCouponState();

        void userWalletInfo(boolean state);

        /**
         * Carries a success flag together with the balance text.
         */
        void walletMoney(boolean state,String money);

        /**
         * Pairs the chosen coupon with a money string for display.
         */
        void showDiscountCouponText(DiscountCouponBean.DatasBean discountCouponBean, String money);
    }

    /**
     * Each method takes its request inputs plus a handler, and the result arrives asynchronously
     * through that handler rather than as a return value.
     */
    interface Model extends BaseModel {
        void getOderInfo(OderInfo oderInfo, GetOderInfoCallback callback);

        void bankBindPayError(String oderId, BankBindPayFailCallback callback);

        void bankBindPay(OderInfo oderInfo, DiscountCouponBean.DatasBean couponBean, PayPassBean result, PayResultCallback callback);

        void bankBindSMS(OderInfo oderInfo, DiscountCouponBean.DatasBean couponBean, SendPaySMSBean sendPayMsgBean, BaseApi<Object> objectBaseApi);

        /**
         * supportVersion is not sent raw; PrineNoMode combines it with the app id, a constant and
         * the current date.
         */
        void getPayType(String sellerNo, String supportVersion, BaseApi<List<PayWayBean.ResultsBean>> resultsBeanBaseApi);

        void getDiscountCoupon(OderInfo oderInfo, String version, CusAction<List<DiscountCouponBean.DatasBean>> listCusAction);

        void discountCouponState(OderInfo oderInfo, DiscountCouponBean.DatasBean couponBean, CusAction<Object> listCusAction);

        void getWalletMoney(OderInfo oderInfo, BaseApi<WalletMoneyBean.ResultsBean> resultsBeanBaseApi);

        void getUserWalletInfo(OderInfo oderInfo, BaseApi<UserInfoBean.ResultsBean> resultsBeanBaseApi);

    }

    /**
     * The abstract methods mirror Model's, minus the handlers. getDiscountCouponText has no Model
     * counterpart.
     */
    abstract class Presenter extends BasePresenter<PrineNoContract.View, PrineNoContract.Model> {
        public abstract void getOderInfo(OderInfo oderInfo);

        public abstract void bankBindPay(OderInfo oderInfo, DiscountCouponBean.DatasBean defaultBean, PayPassBean result);

        public abstract void bankBindSMS(OderInfo oderInfo, DiscountCouponBean.DatasBean defaultBean, SendPaySMSBean sendPayMsgBean);

        public abstract void bankBindPayError(String oderId);

        public abstract void getPayType(String sellerNo, String version);

        public abstract void getDiscountCoupon(OderInfo oderInfo, String version);

        public abstract void discountCouponState(OderInfo oderInfo, DiscountCouponBean.DatasBean discountCouponBean);

        public abstract void getWalletMoney(OderInfo oderInfo);

        public abstract void userWalletInfo(OderInfo oderInfo);

        public abstract void getDiscountCouponText(OderInfo oderInfo, List<DiscountCouponBean.DatasBean> discountCouponBeans);

    }

    /**
     * PrineNoMode calls paySuccess with an empty string, and calls payFail with its shared result
     * bean after storing the error message in it.
     */
    public interface PayResultCallback {
        void paySuccess(String msg);

        void payFail(PayResultBean payResultBean);
    }

    /**
     * getOderInfo delivers a final PayStateReturn with the shared bean; selectOder means the order
     * is still unresolved and another query should be made.
     */
    public interface GetOderInfoCallback {
        void getOderInfo(PayStateReturn payResult, PayResultBean payResultBean);

        void selectOder();
    }

    /**
     * Offers the same two outcomes, another query or a failure with details.
     */
    public interface BankBindPayFailCallback {
        void selectOder();

        void payFail(PayResultBean payResultBean);
    }
}
