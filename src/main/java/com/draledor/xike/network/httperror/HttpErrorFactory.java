/*
 * Turns any throwable into exactly one HttpError subtype, so callers can treat every failure the
 * same way.
 */
package com.draledor.xike.network.httperror;

import com.draledor.xike.network.httperror.type.BusiError;
import com.draledor.xike.network.httperror.type.FileError;
import com.draledor.xike.network.httperror.type.JsonError;
import com.draledor.xike.network.httperror.type.NetError;
import com.draledor.xike.network.httperror.type.OtherError;

public class HttpErrorFactory {

    public static HttpError newError(Throwable t) {
        HttpError error;

        // Checked in the order network, file, JSON, business, and the first match wins. A
        // throwable that matches none, including null, becomes an OtherError.
        if (HttpError.isNetWorkFailed(t)) {
            error = new NetError(t);
        } else if (HttpError.isFileNotFound(t)) {
            error = new FileError(t);
        } else if (HttpError.isJsonParserFailed(t)) {
            error = new JsonError(t);
        } else if (HttpError.isBusinessError(t)) {
            error = new BusiError(t);
        } else {
            error = new OtherError(t);
        }

        return error;
    }
}
