/*
 * MVP contract for the account home view. The presenter queries the message read state, and the
 * bound bank card state for a user; the model can also upload a photo from a file path. Results
 * reach the view as ints and an avatar string.
 */
package com.draledor.user.account.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.payplug.bean.BankCardBean;

import java.util.List;

public interface XiKeContract {
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void queryMsgReadState();

        /**
         * The model answers this with a list of ResultsBean, while the view's showBindBankCard
         * takes a single int.
         */
        public abstract void getBindBankCardNumber(String userId);
    }

    public interface View extends BaseView {
        //查询消息未读已读状态
        void showMsgReadState(int state);

        //ETC客户端绑定银行卡（签约）状态查询
        void showBindBankCard(int amount);

        void setUserPhoto(String avatar);
    }

    public interface Model extends BaseModel {
        void updateUserPhoto(String filePath, CusAction<Object> action);

        //查询消息未读状态
        void queryMsgReadState(BaseRequestCallback<Integer> resultCallback);

        //ETC客户端绑定银行卡（签约）状态查询
        void getBindBankCardNumber(String userId, CusAction<List<BankCardBean.ResultsBean>> action);
    }
}
