/*
 * Maps an HttpError and its Throwable to the HttpError to use.
 */
package com.draledor.xike.network.listener;

import com.draledor.xike.network.httperror.HttpError;

public abstract class OnHttpErrorHandler {

    public abstract HttpError handleErrorMessage(HttpError message, Throwable e);
}
