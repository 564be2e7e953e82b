/*
 * Business-level failure with a string code and message. It is built either directly, or from a
 * throwable whose message is parsed as JSON into those fields, as BusinessThrowable produces.
 * handle shows the message as a toast when both the error and the api allow it, and falls back to
 * a code-based text.
 */
package com.draledor.xike.network.httperror.type;

import android.text.TextUtils;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpToastMgr;
import com.draledor.xike.network.util.gson.HttpGsonUtil;

import java.io.Serializable;

public class BusiError extends HttpError implements Serializable {

    /**
     * Leaves the throwable null.
     */
    public BusiError(String code, String message) {
        this.message = message;
        this.code = code;
    }

    public BusiError(Throwable t) {
        this.t = t;
        try {
            // Parses the message into a BusiError and copies its code and message. A null result
            // leaves the defaults, and a parse exception is printed.
            BusiError response = HttpGsonUtil.getInstance().fromJson(t.getMessage(), BusiError.class);
            if (response != null) {
                code = response.code;
                message = response.message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initialisers run before either constructor body, so both fields stay empty strings
     * until they are overwritten.
     */
    public String message = "";

    public String code = "";

    @Override
    public void handle(BaseApi baseApi) {
        if (showToast) {
            // Both the error's own flag and the api's business-toast setting must allow the toast.
            if(baseApi.isShowBusinessErrToast()) {
                // The literal "null" check catches messages produced by "" + null. For example,
                // code 1002 with no message shows "code: 1002， 接口请求失败".
                if (!TextUtils.isEmpty(getMessage()) && !getMessage().equals("null")) {
                    HttpToastMgr.show(baseApi._getContext(), getMessage());
                } else {
                    HttpToastMgr.show(baseApi._getContext(), "code: " + getErrorCode() + "， 接口请求失败");
                }
            }
        }
    }

    @Override
    public void showToast(boolean show) {
        this.showToast = show;
    }

    @Override
    public String getErrorCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public Throwable getThrowable() {
        return t;
    }
}
