/*
 * MVP contract for editing profile data. The presenter submits an UpdateUserInfoBean, while the
 * model both updates the profile and uploads a photo from a file path, each reporting through a
 * CusAction.
 */
package com.draledor.user.account.contract;

import com.draledor.user.account.bean.UpdateUserInfoBean;
import com.draledor.xike.core.base.BaseModel;
import com.draledor.xike.core.base.BasePresenter;
import com.draledor.xike.core.base.BaseView;
import com.draledor.xike.network.callback.base.CusAction;

public interface UserInfoContract {
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void updateUserInfo(UpdateUserInfoBean updateUserInfoBean);
    }

    public interface View extends BaseView {
        void updateUserInfo(Object object);

        void updateUserInfoError(String error);

        /**
         * Takes no argument, unlike setUserPhoto, which receives a URL string.
         */
        void uploadSusImage();

        void setUserPhoto(String url);
    }

    public interface Model extends BaseModel {
        void updateUserInfo(UpdateUserInfoBean updateUserInfoBean, CusAction<Object> cusAction);

        void updateUserPhoto(String filePath, CusAction<Object> action);
    }

}
