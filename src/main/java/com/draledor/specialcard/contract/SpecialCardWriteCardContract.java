/*
 * MVP contract for writing to a special card. The presenter drives card-info upload, confirmation,
 * read-APDU retrieval, load APDU dictation, special-load fetching and its confirmation, and the
 * model issues the matching requests. The view only reports success or shows a toast flagged with
 * isFinish.
 */
package com.draledor.specialcard.contract;

import com.draledor.specialcard.model.bean.UploadCardInfo;
import com.draledor.specialcard.model.bean.WriteCardConfirmInfo;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.BaseApi;

import java.util.Map;

public interface SpecialCardWriteCardContract {

    interface View extends BaseView {

        void writeCardSuccess(String message);

        void toast(String message, boolean isFinish);
    }

    interface Model extends BaseModel {

        /**
         * Apart from getReadApdu, model methods take the same map as the matching
         * SpecialCardHttpRequest calls. Their observers match too, except that raw observers there
         * are narrowed to String or WriteCardConfirmInfo here.
         */
        void uploadCardInfo(Map<String, String> params, BaseApi<UploadCardInfo> dataObserver);

        void confirm(Map<String, String> params, BaseApi<String> dataObserver);

        void getReadApdu(BaseApi<String> dataObserver);

        void apduDictateForLoad(Map<String, String> params, BaseApi<String> dataObserver);

        void getSpecialLoad(Map<String, String> params, BaseApi<String> dataObserver);

        void specialLoadConfirm(Map<String, String> params, BaseApi<WriteCardConfirmInfo> dataObserver);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void uploadCardInfo(Map<String, String> map);

        public abstract void confirm(Map<String, String> map);

        public abstract void getReadApdu(String orderId, String specialType, String expDate);

        public abstract void apduDictateForLoad(Map<String, String> map);

        public abstract void getSpecialLoad(Map<String, String> map);

        public abstract void specialLoadConfirm(Map<String, String> map);
    }
}
