/*
 * Updates a user's profile and replaces the avatar in three steps. updateAvatar takes an Activity
 * result and opens the cropping screen. clipUserPhoto turns the cropped bitmap into a Base64
 * string for the view, and beginUpload sends that string to the model. Only profile updates show a
 * loading indicator.
 */
package com.draledor.user.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.draledor.user.account.bean.UpdateUserInfoBean;
import com.draledor.user.account.contract.UserInfoContract;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class UpdateUserInfoPresenter extends UserInfoContract.Presenter {

    @Override
    public void updateUserInfo(UpdateUserInfoBean updateUserInfoBean) {
        mView.showLoading("更新中...");
        mModel.updateUserInfo(updateUserInfoBean, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                mView.updateUserInfo(o);
                mView.stopLoading();
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                mView.stopLoading();
                mView.updateUserInfoError(httpError.getMessage());
            }
        });
    }

    public void updateAvatar(Activity activity, Uri tempUri, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The path is read before tempUri may be replaced. So getPhotoPath sees the original,
            // possibly null, URI together with the Intent, and the crop uses the Intent's URI when
            // none was prepared.
            String path = ImageUtils.getPhotoPath(activity, tempUri, data);
            if (tempUri == null && data != null) tempUri = data.getData();
            AppUIHelper.startClipPictureFromActivity(activity, path, tempUri);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, the prepared URI is deleted whatever the request was; XiKePresenter
            // instead checks the request code.
            if (tempUri != null)
                activity.getContentResolver().delete(tempUri, null, null);
        }


    }


    public void clipUserPhoto(Bitmap bitmap) {

        final String bitmapToStr = ImageUtils.bitmapToBase64(bitmap);
        // Nothing is uploaded here. The string only goes to the view until beginUpload is called
        // with it.
        mView.setUserPhoto(bitmapToStr);
    }

    public void beginUpload(String bitmapToStr) {
        mModel.updateUserPhoto(bitmapToStr, new CusAction<Object>() {
            @Override
            public void onNext(Object obj) {
                mView.uploadSusImage();
            }

            @Override
            public void onError(HttpError error) {
                // A failed upload reaches only the base error handling and the view is not told.
                super.onError(error);
            }
        });
    }
}
