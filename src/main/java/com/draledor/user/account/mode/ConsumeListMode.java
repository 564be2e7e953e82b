/*
 * Fetches a user's trade records through AccountHttpRequest and hands the parsed list straight to
 * the caller's JsonResponseCallback.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.bean.ConsumeListBean;
import com.draledor.user.account.contract.ConsumeListContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import java.util.List;

public class ConsumeListMode implements ConsumeListContract.Model {
    @Override
    public void showConsumeList(final String userId, final JsonResponseCallback<List<ConsumeListBean.TradeRecordBean>> jsonResponseCallback) {
        // Requests with a fixed second argument of "10" alongside the user id, and callers cannot
        // change it through this method.
        AccountHttpRequest.getTradeRecords(userId,"10",new JsonResponseCallback<List<ConsumeListBean.TradeRecordBean>>(){

            @Override
            public void onSuccess(List<ConsumeListBean.TradeRecordBean> o) {
                jsonResponseCallback.onSuccess(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                // After the base failure handling, both the HttpError and the Throwable are passed
                // on, so the caller's own onFailure runs as well.
                super.onFailure(error, tr);
                jsonResponseCallback.onFailure(error,tr);
            }
        });
    }
}
