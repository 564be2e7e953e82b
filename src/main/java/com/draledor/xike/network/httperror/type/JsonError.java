/*
 * Error for a failed JSON parse, with the code ERROR_JSONPASER ("-2"). handle shows its message as
 * a toast when the error's own flag allows it.
 */
package com.draledor.xike.network.httperror.type;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.HttpToastMgr;

import java.io.Serializable;

public class JsonError extends HttpError implements Serializable {

    public JsonError(Throwable t) {
        this.t = t;
    }

    @Override
    public void handle(BaseApi baseApi) {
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
        return ERROR_JSONPASER;
    }

    @Override
    public String getMessage() {
        // In debug logging mode the parser's own message is added on a new line; otherwise a fixed
        // generic text is returned.
        if (HttpLog.debug) {
            return ("数据解析失败.." + "\n" + t.getMessage());
        }

        return "网络请求解析失败..";
    }

    @Override
    public Throwable getThrowable() {
        return t;
    }
}
