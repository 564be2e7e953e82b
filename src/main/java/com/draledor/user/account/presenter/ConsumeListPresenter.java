/*
 * Fetches a user's trade records through the inherited model and passes the parsed list straight
 * to the view.
 */
package com.draledor.user.account.presenter;

import com.draledor.user.account.bean.ConsumeListBean;
import com.draledor.user.account.contract.ConsumeListContract;
import com.draledor.xike.network.callback.JsonResponseCallback;

import java.util.List;

public class ConsumeListPresenter extends ConsumeListContract.Presenter {

    @Override
    public void showConsumeList(String userId) {
        mModel.showConsumeList(userId, new JsonResponseCallback<List<ConsumeListBean.TradeRecordBean>>() {
            @Override
            public void onSuccess(List<ConsumeListBean.TradeRecordBean> tradeRecordBeans) {
                mView.showConsumeList(tradeRecordBeans);
            }
        });
    }
}
