/*
 * MVP contract for checking a phone number with a verification code. The presenter offers SMS
 * code, voice code and authentication requests, each matched by a model method that returns
 * nothing and reports through a CusAction callback. The view receives countdown text, code and
 * auth errors, the auth result, and whether its controls may be clicked.
 */
package com.draledor.user.account.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

public interface CheckPhoneContract {
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSMSAuthCode(String appId, String phoneNumber);

        public abstract void getVoiceAuthCode(String appId, String phoneNumber);

        /**
         * Pairs with the model's checkAuthCode, which takes the same two arguments in the same
         * order.
         */
        public abstract void authUser(String authCode, String phoneNumber);

    }

    public interface View extends BaseView {
        void timeCount(String time);
        void verifyCodeError(String error);
        void authUser(Object object);
        void authUserError(String error);
        void canClick(boolean isCan);
    }

    public interface Model extends BaseModel {
        void getSMSAuthCode(String appId, String phoneNumber, CusAction<Object> action);

        void getVoiceAuthCode(String appId, String phoneNumber, CusAction<Object> action);

        void checkAuthCode(String authCode, String phoneNumber, CusAction<Object> action);
    }
}
