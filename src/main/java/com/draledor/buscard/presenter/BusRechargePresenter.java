package com.draledor.buscard.presenter;

import android.os.Handler;
import android.os.Looper;

import com.draledor.buscard.bean.DiscountBean;
import com.draledor.buscard.bean.ResultBean;
import com.draledor.buscard.contract.BusRechargeContract;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class BusRechargePresenter extends BusRechargeContract.Presenter {

    @Override
    public void getDiscounts(String cardKind, String cardPrice) {
        mView.showLoading("正在获取优惠信息");
        mModel.getDiscounts(cardKind, cardPrice, new JsonResponseCallback<DiscountBean>() {
            @Override
            public void onSuccess(DiscountBean response) {
                mView.stopLoading();
                // The typed argument is not used. The raw response text is parsed again as
                // DiscountBean, and only code 200 counts as success.
                DiscountBean discountBean = GsonTransUtils.transToBean(getOriginalResponse(), DiscountBean.class);

                // For any other code, the server's message is shown and the view gets
                // getDiscountsFail().
                if (discountBean.getCode() == 200) {
                    DiscountBean.ResultsBean results = discountBean.getResults();
                    mView.getDiscountsSuccess(results);

                } else {
                    mView.toast(discountBean.getMsg());
                    mView.getDiscountsFail();
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable t) {
                // The error message is shown when there is one, and a fixed retry prompt
                // otherwise.
                super.onFailure(error, t);
                mView.stopLoading();
                if (error != null) {
                    mView.toast(error.getMessage());
                } else {
                    mView.toast("活动信息获取失败,请重试");
                }
            }
        }.silenceToast(true));
    }

    @Override
    public void getReportInfo(String srcBal, String cardId,
                              String payId, String rechargeId) {

        // Retries up to 5 times, 5 seconds apart, while the report is not yet successful
        final int[] count = {0};
        mModel.getReportInfo(srcBal, cardId, payId, rechargeId,
                new JsonResponseCallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean response) {
                        ResultBean resultBean = response;
                        if (resultBean.isSuccess()) {
                            mView.stopLoading();
                            mView.reportSuccess(response.getMsg());
                        } else {
                            count[0]++;
                            // The counter rises only on unsuccessful replies, and the check is ">
                            // 5". So the first request plus five repeats means the sixth
                            // unsuccessful reply ends in reportFail(""). That is up to six
                            // requests with about 25 seconds of waiting in between.
                            if (count[0] > 5) {
                                mView.stopLoading();
                                mView.reportFail("");
                            } else {
                                // The repeat is posted to run 5 seconds later, so the main thread
                                // is free while it waits. Passing this callback makes every repeat
                                // share one counter. The counter sits in a one-element array
                                // because the anonymous class can only capture effectively final
                                // locals.
                                final JsonResponseCallback<ResultBean> callback = this;
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mModel.getReportInfo(srcBal, cardId, payId, rechargeId, callback);
                                    }
                                }, 5 * 1000);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable t) {
                        super.onFailure(error, t);
                        mView.stopLoading();
                        mView.reportFail(error != null ? error.getMessage() : "");
                    }
                });
    }

}
