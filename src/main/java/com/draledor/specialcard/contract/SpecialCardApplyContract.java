/*
 * MVP contract for applying to open a special card. The presenter queries open status and submits
 * an application, and the model issues the openQuery, openApply and STS-token requests. The view
 * receives query, apply, file-upload and report results along with response codes.
 */
package com.draledor.specialcard.contract;

import com.draledor.specialcard.model.bean.AliStsInfo;
import com.draledor.specialcard.model.bean.ApplyInfo;
import com.draledor.specialcard.model.bean.OpenCardApplyInfo;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.BaseApi;

import java.util.Map;

public interface SpecialCardApplyContract {

    interface View extends BaseView {

        void openQuerySuccess(OpenCardApplyInfo openCardApplyInfo, String respCode);

        void openApplySuccess(String respCode, String msg, String bizNo);

        void uploadFileResponse(String uploadKey, int type);

        void reportSuccess(OpenCardApplyInfo auditInfo, String respCode);

        void reportFail(String message);

        void toast(String message);
    }

    interface Model extends BaseModel {

        /**
         * These model methods mirror the signatures of SpecialCardHttpRequest's openQuery,
         * openApply and getStsToken.
         */
        void openQuery(Map<String, String> params, BaseApi<OpenCardApplyInfo> dataObserver);

        void openApply(Map<String, String> params, BaseApi<ApplyInfo> dataObserver);

        void getSTSToken(BaseApi<AliStsInfo> dataObserver);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Takes discrete fields plus checkPay, while the model takes a map, so the implementation
         * assembles the parameters.
         */
        public abstract void openQuery(String specialType, String makerName, String makerId, boolean checkPay);

        public abstract void openApply(Map<String, String> map);

    }
}
