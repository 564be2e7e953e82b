/*
 * Fallback for throwables that match no other category, with the code ERROR_OTHERS ("-4"). Its
 * message is the throwable's string form.
 */
package com.draledor.xike.network.httperror.type;

import android.text.TextUtils;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpToastMgr;

import java.io.Serializable;

public class OtherError extends HttpError implements Serializable {

    public OtherError(Throwable t) {
        this.t = t;
    }

    @Override
    public void handle(BaseApi baseApi) {
        // Only the error's own flag is checked; no api-level toast option is consulted.
        if (showToast) {
            HttpToastMgr.show(baseApi._getContext(), getMessage());
        }
    }

    @Override
    public void showToast(boolean show) {
        this.showToast = show;
    }

    @Override
    public String getErrorCode() {
        return ERROR_OTHERS;
    }

    @Override
    public String getMessage() {
        // Uses the throwable's toString, for example "java.lang.IllegalStateException: boom". A
        // null throwable gives "null".
        return (TextUtils.isEmpty("" + t) ? "Error" : "" + t);
    }

    @Override
    public Throwable getThrowable() {
        return t;
    }
}
