/*
 * MVP contract for resetting a forgotten password with a phone number, new password and
 * verification code. The presenter's resetPassWord matches the model's forgetPassWord, which takes
 * the same arguments in order plus a CusAction. The view gets either the result object or an error
 * string.
 */
package com.draledor.user.account.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

public interface ForgetPassWordContract {
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void resetPassWord(String phoneNumber, String pwd, String authCode);
    }

    public interface View extends BaseView {
        void forgetPassWord(Object object);
        void forgetPasswordError(String error);
    }

    public interface Model extends BaseModel {
        void forgetPassWord(String phoneNumber, String pwd, String authCode, CusAction<Object> action);
    }

}
