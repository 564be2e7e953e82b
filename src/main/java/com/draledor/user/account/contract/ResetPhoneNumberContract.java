/*
 * MVP contract for moving the account to a new phone number. The presenter requests an SMS or
 * voice code and submits the number with that code, each matched by a model method with the same
 * arguments plus a CusAction. The view has success and error callbacks for the number change and
 * for the SMS code request.
 */
package com.draledor.user.account.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

public interface ResetPhoneNumberContract {

    public abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void resetPhoneNumber(String phoneNumber, String authCode);

        public abstract void getSMSAuthCode(String appId, String phoneNumber);

        public abstract void getVoiceAuthCode(String appId, String phoneNumber);
    }

    public interface View extends BaseView {

        void resetPhoneNumber(Object object);

        void resetPhoneNumberError(String error);

        void getSmsCodeSuccess(Object object);

        void getSmsCodeError(String error);
    }

    public interface Model extends BaseModel {

        void resetPhoneNumber(String phoneNumber, String authCode, CusAction<Object> cusAction);

        void getSMSAuthCode(String appId, String phoneNumber, CusAction<Object> cusAction);

        void getVoiceAuthCode(String appId, String phoneNumber, CusAction<Object> authCodeAction);
    }

}
