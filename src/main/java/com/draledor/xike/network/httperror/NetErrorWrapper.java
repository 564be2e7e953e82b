/*
 * NetError variant with a shorter fixed message. Only in debug logging mode does an HTTP status
 * failure append its exception message.
 */
package com.draledor.xike.network.httperror;

import com.draledor.xike.network.httperror.type.NetError;
import com.draledor.xike.network.util.HttpLog;

import retrofit2.HttpException;

public class NetErrorWrapper extends NetError {

    public NetErrorWrapper(Throwable t) {
        super(t);
    }

    @Override
    public String getMessage() {
        // Unlike NetError, this never reads the error body.
        if (HttpLog.debug) {
            if (t instanceof HttpException) {
                return ("网络连接失败.." + "\n" + t.getMessage());
            }
        }
        return "网络连接失败，请检查网络后重试";
    }
}
