/*
 * MVP contract for a consumption record list keyed by user id. Unlike the other contracts here,
 * the model answers through a JsonResponseCallback typed with the same List of TradeRecordBean
 * that the view's showConsumeList receives, and the view declares no error method.
 */
package com.draledor.user.account.contract;

import com.draledor.user.account.bean.ConsumeListBean;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.JsonResponseCallback;

import java.util.List;

public interface ConsumeListContract {
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void showConsumeList(String userId);
    }

    public interface View extends BaseView {
        void showConsumeList(List<ConsumeListBean.TradeRecordBean> list);
    }

    public interface Model extends BaseModel {
        void showConsumeList(String userId, JsonResponseCallback<List<ConsumeListBean.TradeRecordBean>> view);
    }

}
