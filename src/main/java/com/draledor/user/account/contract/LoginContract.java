/*
 * MVP contract for username and password login. The model delivers a LoginUserInfo through its
 * CusAction, which is the same type the view's login method takes, and failures reach the view as
 * a string via loginError.
 */
package com.draledor.user.account.contract;

import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.newcore.model.LoginUserInfo;

public interface LoginContract {
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLogin(String userName, String passWord);
    }

    public interface View extends BaseView {
        void login(LoginUserInfo userInfo);
        void loginError(String error);
    }

    public interface Model extends BaseModel {
        void getLogin(String userName, String password, CusAction<LoginUserInfo> cusAction);
    }
}
