/*
 * MVP contract for the recharge screen. The presenter asks for discounts on an amount and reports
 * a recharge, delegating each request to the model. The model answers through a BaseApi or a JSON
 * callback, and the view is told of success or failure for each request.
 */
package com.draledor.buscard.contract;

import com.draledor.buscard.bean.DiscountBean;
import com.draledor.buscard.bean.ResultBean;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.JsonResponseCallback;

public interface BusRechargeContract {

    interface View extends BaseView {
        void getDiscountsSuccess(DiscountBean.ResultsBean bean);
        void getDiscountsFail();
        void reportFail(String errorCode);
        void reportSuccess(String resultStr);
        void toast(String s);
    }

    abstract class Presenter
            extends BasePresenter<View, Model> {
        public abstract void getDiscounts(String sellerNo, String orderAmount);
        public abstract void getReportInfo(String srcBal, String cardId,String payId,String rechargeId);

    }

    interface Model extends BaseModel {
        /**
         * BusRechargeModel names these parameters tmpPoscode and transAmount and sends them as
         * sellerNo and orderAmount; the amount is converted before it is sent.
         */
        void getDiscounts(String sellerNo, String orderMoney, BaseApi<DiscountBean> api);
        void getReportInfo(String srcBal, String cardId, String payId,String rechargeId, JsonResponseCallback<ResultBean> callback);

    }
}
