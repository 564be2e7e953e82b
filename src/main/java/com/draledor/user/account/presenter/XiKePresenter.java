/*
 * Backs a profile screen: it reports the number of bound bank cards and the message read state. It
 * also handles avatar capture, crop and upload from a Fragment. Avatar data moves from
 * updateAvatar to the cropping screen, then to clipUserPhoto. clipUserPhoto encodes and uploads
 * the crop, and shows it only after the upload succeeds.
 */
package com.draledor.user.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.draledor.user.account.contract.XiKeContract;
import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.bean.BankCardBean;

import java.util.List;

public class XiKePresenter extends XiKeContract.Presenter {
    @Override
    public void getBindBankCardNumber(String userId) {
        mModel.getBindBankCardNumber(userId, new CusAction<List<BankCardBean.ResultsBean>>() {
            @Override
            public void onNext(List<BankCardBean.ResultsBean> o) {
                // A null list reports nothing, while an empty list reports 0. Failures fall to
                // CusAction's default handling, since onError is not overridden.
                if (o != null) {
                    int size = o.size();
                    mView.showBindBankCard(size);
                }
            }
        });
    }

    @Override
    public void queryMsgReadState() {
        mModel.queryMsgReadState(new BaseRequestCallback<Integer>() {
            @Override
            public void success(Integer integer) {
                mView.showMsgReadState(integer);
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    public void updateAvatar(Fragment fragment, Uri tempUri, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // getPhotoPath gets the fragment's Context and the original tempUri. The fallback to
            // the Intent's URI happens after the path is read.
            String path = ImageUtils.getPhotoPath(fragment.getContext(), tempUri, data);
            if (tempUri == null && data != null) tempUri = data.getData();
            AppUIHelper.startClipPictureFromFragment(fragment, path, tempUri);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // request code REQUEST_CODE_TAKE_PHOTO: head image capture
            if (tempUri != null && requestCode == AppConfig.REQUEST_CODE_TAKE_PHOTO) {
                // Cancelled results with any other request code leave the URI untouched.
                fragment.getContext().getContentResolver().delete(tempUri, null, null);
            }

        }
    }

    public void clipUserPhoto(final Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap stops here, with no request and no view update.
            return;
        }
        // Declared final so the anonymous callback can read it. The view gets this same string
        // only once the upload succeeds, and a failed upload does not call the view.
        final String bitmapToStr = ImageUtils.bitmapToBase64(bitmap);
        mModel.updateUserPhoto(bitmapToStr, new CusAction<Object>() {
            @Override
            public void onNext(Object obj) {
                mView.setUserPhoto(bitmapToStr);
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
            }
        });

    }

}
