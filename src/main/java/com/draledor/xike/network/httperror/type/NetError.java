/*
 * Error for network and HTTP failures. Its code is the HTTP status when there is one, and
 * ERROR_NET otherwise. The message may include the HTTP error body, which is read once and cached.
 * handle shows the message as a toast only when both the error's flag and the api's network-toast
 * setting allow it.
 */
package com.draledor.xike.network.httperror.type;

import android.text.TextUtils;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.HttpToastMgr;

import java.io.Serializable;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class NetError extends HttpError implements Serializable {
    public NetError(Throwable t) {
        this.t = t;
    }

    /**
     * Holds the error body text after a read, because an OkHttp response body can be consumed only
     * once.
     */
    private String errMsg = "";

    @Override
    public void handle(BaseApi baseApi) {
        if (showToast && baseApi.isShowNetErrToast()) {
            HttpToastMgr.show(baseApi._getContext(), getMessage());
        }
    }

    @Override
    public void showToast(boolean show) {
        this.showToast = show;
    }

    @Override
    public String getErrorCode() {
        // An HTTP failure reports its status, for example 404 gives "404"; any other network
        // failure gives ERROR_NET ("-1").
        if (t instanceof HttpException) {
            return "" + ((HttpException) t).code();
        }
        return ERROR_NET;
    }

    @Override
    public String getMessage() {
        if (t instanceof HttpException) {
            // The body is read only while errMsg is empty. A non-null body is stored with a
            // leading newline.
            if (TextUtils.isEmpty(errMsg)) {
                ResponseBody errorBody = ((HttpException) t).response().errorBody();
                try {
                    errMsg = (errorBody == null ? "" : "\n" + errorBody.string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The body text appears only in debug logging mode; the release text adds just the
            // exception message.
            if (HttpLog.debug) {
                return ("网络连接失败" + "  " + t.getMessage() + errMsg);
            }
            return ("网络连接失败，请检查网络后重试" + " " + t.getMessage());

        }
        // Non-HTTP failures, such as timeouts or an unknown host, get the fixed text.
        return "网络连接失败，请检查网络后重试";
    }

    @Override
    public Throwable getThrowable() {
        return t;
    }
}
