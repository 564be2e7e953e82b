/*
 * MVP contract for registration: the presenter can request an auth code or a voice code for a
 * phone number with a type string, and can submit the registration. Each request is matched by a
 * model method that reports through a CusAction callback.
 */
package com.draledor.user.account.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

public interface RegistContract {
    public abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAuthCode(String phoneNumber, String type);

        public abstract void getVoiceCode(String phoneNumber, String type);

        /**
         * The first argument is named userName here and phoneNumber in the model's regist, in the
         * same position.
         */
        public abstract void regist(String userName, String password, String authCode);

    }

    public interface View extends BaseView {

        void regist(Object object);
        void getVoiceCode(Object object);
        void getVoiceCodeError(String error);
    }

    public interface Model extends BaseModel {
        void regist(String phoneNumber, String password, String authCode, CusAction<Object> baseModel);

        void getVoiceCode(String phoneNumber, String type, CusAction<Object> cusAction);

        void getAuthCode(String phoneNumber, String type, CusAction<Object> callback);
    }
}
