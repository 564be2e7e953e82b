/*
 * Sends an UpdateUserInfoBean update and a photo upload by file path through AccountHttpRequest,
 * adapting each response onto the caller's CusAction: results go to onNext and failures go to
 * onError.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.bean.UpdateUserInfoBean;
import com.draledor.user.account.contract.UserInfoContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class UpdateUserInfoMode implements UserInfoContract.Model {
    @Override
    public void updateUserInfo(UpdateUserInfoBean userInfo, final CusAction<Object> requestCallback) {
        // The bean is passed over whole; this method neither reads nor checks its fields.
        AccountHttpRequest.updateUserInfo(userInfo, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                requestCallback.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                // After the base failure handling, only the HttpError reaches the caller.
                super.onFailure(error, tr);
                requestCallback.onError(error);
            }
        });
    }

    @Override
    public void updateUserPhoto(String MultipartFilePath, final CusAction<Object> requestCallback) {
        // The file path is passed straight through; unlike the XiKeMode version, no loading state
        // is set on this callback.
        AccountHttpRequest.updateUserPhoto(MultipartFilePath, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                requestCallback.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                super.onFailure(error, tr);
                requestCallback.onError(error);
            }
        });
    }
}
