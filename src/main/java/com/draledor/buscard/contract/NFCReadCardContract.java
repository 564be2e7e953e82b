/*
 * MVP contract for reading a transit card over NFC. The model validates a card id, checks for an
 * unsettled recharge, selects a card application by version and fetches APDU command lists, each
 * answering through a JSON callback. The view shows toasts, receives the checked card type, or is
 * told that an earlier card write did not finish.
 */
package com.draledor.buscard.contract;

import com.draledor.buscard.bean.ApduList;
import com.draledor.buscard.bean.CardType;
import com.draledor.buscard.bean.SelectCardApplyBean;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.JsonResponseCallback;

public interface NFCReadCardContract {

    interface View extends BaseView {

        void toast(String s);
        void checkOutCard(CardType data);
        void writeCardNotFinish();
    }

    abstract class Presenter
            extends BasePresenter<View, Model> {

    }

    interface Model extends BaseModel {
        void validateCard(String cardId, JsonResponseCallback<CardType> callback);

        void unsettledRecharge(String cardId, JsonResponseCallback<CardType> callback);

        void selectCardApply(String cardVer, JsonResponseCallback<SelectCardApplyBean> callback);

        void getApduList(String cardKind, String executeCode, JsonResponseCallback<ApduList> callback);

        void getUnsettledApdu(String cardSeq, String cardId, JsonResponseCallback<ApduList> callback);

    }
}
