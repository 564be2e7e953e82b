/*
 * Wraps another error whose code marks a token problem, and drives token recovery. An unauthorized
 * code sends the user straight to login again. For any other token code, the failed BaseApi is
 * stored in a shared cache of weak references, and one refresh request is started if none is
 * running yet. A non-empty new token replaces the stored token; then every cached api that still
 * exists is sent again with a cloned call, and the cache is cleared. An empty token or a failed
 * refresh clears the cache and forces a new login. The code, message and throwable all come from
 * the wrapped error.
 */
package com.draledor.xike.network.httperror;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.draledor.xike.core.bean.UserToken;
import com.draledor.xike.core.http.CoreHttpRequest;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.client.HttpClient;
import com.draledor.xike.network.constant.CancelMode;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

public class TokenError extends HttpError implements Serializable {
    /**
     * Both codes are compared with the wrapped error's code in isTokenError. Only TOKEN_ERROR_CODE
     * leads to a refresh; the unauthorized code forces a new login at once.
     */
    public static final String TOKEN_ERROR_CODE = "TOKEN_ERROR_CODE";
    public static final String TOKEN_Unauthorized_CODE = "TOKEN_Unauthorized_CODE";

    /**
     * Static guard shared by every instance, so several token failures start only one refresh. It
     * is reset on success and in reLogin.
     */
    private static boolean isRefreshToken;

    public static boolean isTokenError(HttpError error) {
        return TOKEN_ERROR_CODE.equals(error.getErrorCode()) || TOKEN_Unauthorized_CODE.equals(error.getErrorCode());
    }

    /**
     * Keyed by hashCode, so adding the same api again replaces its entry. Weak references let apis
     * that are no longer used be collected. At most 1000 entries are kept, and the least recently
     * used entry is evicted first.
     */
    protected static LruCache<Integer, WeakReference<BaseApi>> errRequest = new LruCache<>(1000);
    private HttpError busiError;

    public TokenError(HttpError httpError) {
        this.busiError = httpError;
    }

    @Override
    public void handle(BaseApi baseApi) {
        //token不合法，直接重新登录
        if (TOKEN_Unauthorized_CODE.equals(getErrorCode())) {
            ToastUtils.show("token不合法，请重新登录");
            CoreUser.reLogin();
            return;
        }
        // Stored before the guard is checked, so failures that arrive while a refresh is running
        // are still retried when it succeeds.
        if (baseApi != null)
            errRequest.put(baseApi.hashCode(), new WeakReference<>(baseApi));
        if (!isRefreshToken) {
            isRefreshToken = true;
            // The refresh runs with loading enabled and cancel mode DISABLE.
            CoreHttpRequest.refreshTokenV1(new JsonResponseCallback<UserToken>(true) {
                @Override
                public void onSuccess(UserToken token) {
                    if (token != null && !TextUtils.isEmpty(token.token)) {
                        HttpLog.e("HttpInfo", "http_token " + token.token);
                        CoreUser.setToken(token.token);
                        // Retries run before the cache is cleared, so the snapshot still holds the
                        // stored apis.
                        reTryAll();
                        errRequest.evictAll();
                        // The guard is released only after the retries have been dispatched.
                        isRefreshToken = false;
                    } else {
                        HttpLog.e("HttpInfo", "http_token null");
                        reLogin();
                    }
                }

                @Override
                public void onFailure(HttpError error, Throwable t) {
                    // The base callback handles the failure first, then the user is sent to login
                    // again.
                    super.onFailure(error, t);
                    reLogin();
                }
            }.setLoading(true).cancelMode(CancelMode.DISABLE));
        }
    }



    private static void reLogin() {
        // Drops the stored apis so nothing is retried after the next login. It also releases the
        // refresh guard.
        errRequest.evictAll();
        CoreUser.reLogin();
        ToastUtils.show("登录信息失效，请重新登录");
        isRefreshToken = false;
    }

    private void reTryAll() {

        try {
            // Works on a snapshot copy, so puts or evictions during the retries do not disturb the
            // loop.
            Map<Integer, WeakReference<BaseApi>> cache = errRequest.snapshot();
            for (Map.Entry<Integer, WeakReference<BaseApi>> entry : cache.entrySet()) {
                // Skips entries whose api has already been collected.
                if (entry.getValue() != null && entry.getValue().get() != null) {
                    BaseApi baseApi = entry.getValue().get();
                    // A retrofit Call can be executed only once, so it is cloned before being sent
                    // again through HttpClient with the same api.
                    HttpClient.getInstance().request(baseApi.getCall().clone(), baseApi);
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining retries; the caller still clears the cache
            // afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Ignores the toast setting: handle shows its own toast only in the unauthorized case.
     */
    @Override
    public void showToast(boolean show) {

    }

    @Override
    public String getErrorCode() {
        return busiError.getErrorCode();
    }

    @Override
    public String getMessage() {
        return busiError.getMessage();
    }

    @Override
    public Throwable getThrowable() {
        return busiError.getThrowable();
    }

    /**
     * 当前token不是V1格式时，重新获取token
     */
    public static void getNewToken() {
        boolean isNew = isNewTokenV1(CoreUser.getToken());
        if (!isNew) {
            // Unlike the refresh in handle, this one sets neither loading nor a cancel mode.
            CoreHttpRequest.refreshTokenV1(new JsonResponseCallback<UserToken>() {
                @Override
                public void onSuccess(UserToken token) {
                    if (token == null) return;
                    // Code 200 stores the token if it is non-empty. Codes 300, 301 and 500 force a
                    // new login. Any other code changes nothing.
                    if (token.code.equals("200")) {
                        if (!TextUtils.isEmpty(token.token))
                            CoreUser.setToken(token.token);
                    } else if (token.code.equals("300") || token.code.equals("301") ||
                            token.code.equals("500")) {
                        reLogin();
                    }
                }
            });


        }
    }

    public static boolean isNewTokenV1(String token) {

        // For example, "V1abc" gives true, while null, "" or "v1abc" give false, because
        // startsWith is case-sensitive.
        return !TextUtils.isEmpty(token) && token.startsWith("V1");
    }
}
