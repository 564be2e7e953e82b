/*
 * Base class for classified request failures. It holds the throwable, the owning BaseApi and two
 * toast flags, and its static predicates sort a throwable into the business, file, network or JSON
 * category. Call init before action: action passes the stored api to the subclass's handle, and
 * skips handle entirely when the api turned toasts off. Subclasses supply the code, the message,
 * the throwable, the handle logic and how showToast is stored.
 */
package com.draledor.xike.network.httperror;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.httperror.throwble.BusinessThrowable;
import com.google.gson.JsonParseException;

import java.io.FileNotFoundException;
import java.io.InterruptedIOException;
import java.io.Serializable;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class HttpError implements Serializable {

    /**
     * Fixed negative codes for local failure kinds, kept separate from server-sent codes.
     */
    public static final String ERROR_NET = "-1";

    public static final String ERROR_JSONPASER = "-2";

    public static final String ERROR_FILE = "-3";

    public static final String ERROR_OTHERS = "-4";

    protected Throwable t;

    /**
     * Per-error switch, set through showToast(boolean) and checked by the subclasses' handle
     * methods. It is independent of silenceToast.
     */
    protected boolean showToast = true;

    /**
     * Derived from the api in init; when true, action does not call handle at all.
     */
    protected boolean silenceToast = false;

    protected BaseApi baseApi;

    public <T> void init(BaseApi<T> baseApi) {
        this.baseApi = baseApi;
        // Inverts the api's setting: an api with isShowToast() false makes the error silent.
        this.silenceToast = !baseApi.isShowToast();
    }

    public void action() {
        // Depends on init having run first; before that baseApi is null and silenceToast is false.
        if (!silenceToast) handle(baseApi);
    }

    public BaseApi getBaseApi() {
        return baseApi;
    }

    public static boolean isBusinessError(Throwable t) {
        return t instanceof BusinessThrowable;
    }

    public static boolean isFileNotFound(Throwable t) {
        return t instanceof FileNotFoundException;
    }

    /**
     * SocketTimeoutException is itself an InterruptedIOException. A retrofit HttpException, which
     * is a non-2xx response, also counts as a network failure here.
     */
    public static boolean isNetWorkFailed(Throwable t) {
        return t instanceof UnknownHostException
                || t instanceof SocketTimeoutException
                || t instanceof InterruptedIOException
                || t instanceof SocketException
                || t instanceof HttpException
                || t instanceof SSLException;
    }

    /**
     * Covers both org.json and Gson parse failures.
     */
    public static boolean isJsonParserFailed(Throwable t) {
        return t instanceof JSONException
                || t instanceof JsonParseException;
    }

    public abstract String getErrorCode();


    public abstract String getMessage();

    public abstract Throwable getThrowable();

    public abstract void handle(BaseApi baseApi);

    public abstract void showToast(boolean show);

}
