/*
 * MVP contract for writing a recharge onto a card. The model initializes a load command, fetches
 * the card application, APDU lists and load info, and confirms the recharge with the card's
 * result. The view is told of success, or of failure with a message and an integer write status.
 */
package com.draledor.buscard.contract;

import com.draledor.buscard.bean.ApduList;
import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.bean.SelectCardApplyBean;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.JsonResponseCallback;

public interface WriteCardContract {

    interface View extends BaseView {

        void toast(String s);

        void writeCardSuccess();

        void writeCardFailed(String msg, int writeStatus);
    }

    abstract class Presenter
            extends BasePresenter<View, Model> {
    }

    interface Model extends BaseModel {
        void requestInitializeForLoadCmd(String loadCmd, JsonResponseCallback<CardType> callback);

        void confirmRecharge(String execCode, CardType cardType, String reportResult, JsonResponseCallback<CardType> callback);
        /**
         * Unlike the read-card contract, this contract has the caller pass in the user id rather
         * than having the model read it.
         */
        void selectCardApply(String userId, String cardVer, JsonResponseCallback<SelectCardApplyBean> callback);
        void getApduList(String userId, String cardKind, String executeCode, JsonResponseCallback<ApduList> callback);
        void getLoadInfo(String cardId, JsonResponseCallback<ApduList> callback);

    }
}
