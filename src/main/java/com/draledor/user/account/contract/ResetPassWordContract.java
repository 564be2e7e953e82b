/*
 * MVP contract for changing a password from an old value to a new one. The model reports through a
 * CusAction, and the view receives either the result object via resetPassWord or an error string
 * via resetError.
 */
package com.draledor.user.account.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

public interface ResetPassWordContract {
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void resetPassWord(String oldPassWord, String newPassWord);
    }

    public interface View extends BaseView {
        void resetPassWord(Object object);
        void resetError(String error);
    }

    public interface Model extends BaseModel {
        void resetPassWord(String oldPassWord, String newPassWord, CusAction<Object> cusAction);
    }

}
