/*
 * Implements the home request API by passing each call to other helpers. shareUserInfo runs
 * HomeOptionRequestApi.shareUserInfo and turns its string callbacks into the caller's generic
 * callback. setGraySheme passes the view to AppUIHelper, and init keeps no state and does nothing.
 */
package com.draledor.home.routerimlp;

import android.content.Context;
import android.view.View;

import com.draledor.home.newhome.api.HomeOptionRequestApi;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.home.api.HomeRequestApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class HomeRequestImp implements HomeRequestApi {
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void shareUserInfo(boolean isDebug, HomeRequestCallback<T> callback) {
        // The response body arrives as a String and is cast unchecked to T, so callers must ask
        // for a T the string can be; a null callback makes both outcomes silent.
        HomeOptionRequestApi.shareUserInfo(isDebug, new JsonResponseCallback<String>() {


            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess((T) data);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                if (callback != null) {
                    // The numeric error code goes out as text, so code 404 reaches onFail as "404"
                    // along with the error message.
                    callback.onFail(String.valueOf(error.getErrorCode()), error.getMessage());
                }
            }
        });
    }

    @Override
    public void setGraySheme(View view) {
        AppUIHelper.setGraySheme(view);
    }
}
