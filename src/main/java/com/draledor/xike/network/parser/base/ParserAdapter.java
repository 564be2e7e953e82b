/*
 * Turns the response text held by a BaseApi into a value of the BaseApi's declared generic type
 * and hands it to an observer. build must run first: it records the URL, resolves the target type
 * through TUtil, lets a subclass rewrite the response, and reads the accepted business codes. On
 * subscription, string-like targets go to stringParser; other targets go first to the subscribe
 * hook and then to jsonParser. When a result wrapper class is given, its code and message are
 * copied onto the BaseApi, and a code that is not a success code becomes a BusinessThrowable.
 */
package com.draledor.xike.network.parser.base;

import android.text.TextUtils;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.entity.base.BaseResult;
import com.draledor.xike.network.entity.base.SuccessCode;
import com.draledor.xike.network.httperror.throwble.BusinessThrowable;
import com.draledor.xike.network.util.gson.HttpGsonUtil;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class ParserAdapter<T> extends HttpObservable<T> {
    /**
     * Business codes counted as success; build replaces them with the SuccessCode annotation
     * values of the result class, otherwise only "200" counts.
     */
    protected String[] CODE_OK = new String[]{"200"};
    private Type type;
    private String url;
    private BaseApi<T> baseApi;
    private String newResponse;
    private boolean isList;


    /**
     * Hook to rewrite the original response before parsing; returning null or an empty string
     * keeps the original text.
     */
    public abstract String convertResponse(String response);

    /**
     * Wrapper class holding code, message and result; null means the body is parsed directly as
     * the target type, with no code check.
     */
    public abstract Class getResultType();

    /**
     * Hook tried before jsonParser for non-string targets; returning true means the subclass has
     * already delivered to the observer, and default parsing is skipped.
     */
    public boolean subscribe(BaseApi<T> baseApi, Type type, String response, Observer<? super T> observer) {
        return false;
    }

    public ParserAdapter<T> build(BaseApi<T> baseApi) {
        this.baseApi = baseApi;
        this.url = baseApi.getCall().request().url().toString();
        // Type argument 0 of the BaseApi's generic superclass; an unresolved, Object or String
        // argument collapses to String.class.
        this.type = convertType(TUtil.getObjectType(baseApi, 0));

        String newResponse = convertResponse(getOriginalResponse());
        this.newResponse = TextUtils.isEmpty(newResponse) ? getOriginalResponse() : newResponse;

        // Decides whether a successful but empty result becomes an empty ArrayList.
        isList = TUtil.isListT(baseApi, 0);
        try {
            // A result class without the annotation makes successCode null; the exception is
            // swallowed and CODE_OK keeps its previous value.
            if (getResultType() != null) {
                SuccessCode successCode = (SuccessCode) getResultType().getAnnotation(SuccessCode.class);
                CODE_OK = successCode.value();
            }
        } catch (Exception e) {
        }
        return this;
    }


    /**
     * Any exception from parsing or from the observer callbacks is reported as a
     * JsonParseException wrapping it.
     */
    @Override
    public void subscribeActual(final subscribeInner<? super T> observer) {
        try {
            if (isStringType(type)) {
                stringParser(observer);
            } else {
                if (subscribe(baseApi, type, newResponse, observer)) {
                    return;
                } else {
                    jsonParser(observer);
                }
            }
        } catch (Exception jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
            observer.onError(new JsonParseException(jsonSyntaxException));
        }
    }


    private void jsonParser(Observer<? super T> observer) {
        Class resultType = getResultType();
        if (resultType != null) {
            BaseResult<T> result = HttpGsonUtil.getInstance().parserResult(newResponse, type, resultType);
            // A missing wrapper or an empty code is treated as a malformed body.
            if (result == null || TextUtils.isEmpty(result.getCode())) {
                observer.onError(new JsonParseException(""));
                return;
            }
            // Code and message are stored on the BaseApi before the success check, so they are
            // also available when the call fails.
            baseApi.setBusiCode(result.getCode());
            baseApi.setMessage(result.getMessage());
            if (isSuccessCode(result.getCode())) {
                T t = result.getResult();
                // A success with no result is replaced by getEmptyData, e.g. an empty list for a
                // List target; other non-string targets still emit null.
                if (t == null) {
                    t = getEmptyData();
                }
                observer.onNext(t);
            } else {
                observer.onError(new BusinessThrowable(result.getCode(), result.getMessage()));
            }
        } else {
            // Without a wrapper the whole body is parsed as the target type, and a null parse
            // counts as a failure.
            final T t = HttpGsonUtil.getInstance().fromJson(newResponse, type);
            if (t != null) {
                observer.onNext(t);
            } else {
                observer.onError(new JsonParseException(""));
            }
        }
    }

    private void stringParser(Observer<? super T> observer) {
        Class resultType = getResultType();
        if (resultType != null) {
            // The result is read as a plain Object so that any JSON shape can be returned as text.
            BaseResult<Object> result = HttpGsonUtil.getInstance().parserResult(newResponse, Object.class, resultType);
            if (result == null || TextUtils.isEmpty(result.getCode())) {
                observer.onError(new JsonParseException(""));
                return;
            }
            baseApi.setBusiCode(result.getCode());
            baseApi.setMessage(result.getMessage());
            if (isSuccessCode(result.getCode())) {
                Object resultData = result.getResult();
                String obj;
                // String results pass through unchanged; any other value is serialized back to
                // JSON text.
                if (resultData instanceof String) {
                    obj = (String) resultData;
                } else {
                    obj = HttpGsonUtil.getInstance().toJson(resultData);
                }
                if (obj == null) {
                    obj = "";
                }
                observer.onNext((T) obj);
            } else {
                observer.onError(new BusinessThrowable(result.getCode(), result.getMessage()));
            }
        } else {
            // Without a wrapper the whole response text is the result, with no code check.
            observer.onNext((T) newResponse);
        }
    }


    private T getEmptyData() {
        if (isList) {
            return (T) new ArrayList<>();
        } else if (isStringType(getType())) {
            return (T) "";
        } else {
            return null;
        }
    }

    public static abstract class Factory {
        public abstract <T> ParserAdapter<T> get(BaseApi<T> baseApi);
    }

    public BaseApi<T> getBaseApi() {
        return baseApi;
    }

    public String getUrl() {
        return this.url;
    }

    public Type getType() {
        return type;
    }

    public String getOriginalResponse() {
        return baseApi.getOriginalResponse();
    }

    protected Type convertType(Type type) {
        return isStringType(type) ? String.class : type;
    }

    /**
     * Exact, case-sensitive match against CODE_OK; with the default list, "200" succeeds while "0"
     * or null fails.
     */
    public boolean isSuccessCode(String code) {
        for (String okCode : CODE_OK) {
            if (okCode.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, an unresolved type variable that prints as T, String and Object all count as string
     * targets.
     */
    public boolean isStringType(Type type) {
        return type == null || type.toString().equals("T") || type.equals(String.class) || type.equals(Object.class);
    }

}
