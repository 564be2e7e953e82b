/*
 * MVP contract for validating a special card. The presenter looks up card info, records trade info
 * and fetches read APDUs, and the model performs those requests. The view receives card-info,
 * apply, upload and card-read outcomes.
 */
package com.draledor.specialcard.contract;

import com.draledor.specialcard.model.bean.ValidateCardInfo;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.BaseApi;

import java.util.Map;

public interface SpecialCardValidateCardContract {

    interface View extends BaseView {

        void getCardInfoSuccess(ValidateCardInfo validateCardInfo, String message);

        void getCardInfoFail(String code, String message);

        void applySuccess(String message);

        void uploadFileResponse(String object);

        void readCardSuccess(String cardContent, String message);

        void readCardFail(String message);

        void toast(String message);
    }

    interface Model extends BaseModel {

        /**
         * Unlike SpecialCardHttpRequest.getCardInfo, this takes separate fields, so
         * implementations build the parameter map themselves.
         */
        void getCardInfo(String specialType, String cardId, String expDate, BaseApi<ValidateCardInfo> dataObserver);

        void addTradeInfo(Map<String, String> params, BaseApi<String> dataObserver);

        /**
         * Takes only the observer, while the presenter's getReadApdu receives specialType.
         */
        void getReadApdu(BaseApi<String> dataObserver);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCardInfo(String specialType, String cardId, String expDate);

        public abstract void addTradeInfo(Map<String, String> map);

        public abstract void getReadApdu(String specialType);
    }
}
