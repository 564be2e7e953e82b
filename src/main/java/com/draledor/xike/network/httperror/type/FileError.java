/*
 * Error for a missing file, with the fixed code ERROR_FILE ("-3") and a fixed message.
 */
package com.draledor.xike.network.httperror.type;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.HttpToastMgr;

import java.io.Serializable;

public class FileError extends HttpError implements Serializable {

    public FileError(Throwable t) {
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
        return ERROR_FILE;
    }

    @Override
    public String getMessage() {
        return "文件不存在..";
    }

    @Override
    public Throwable getThrowable() {
        return t;
    }
}
