/*
 * Sends requests through the app's own network classes to the running backend and checks what
 * reaches the callbacks. The cases are parsed city lists, business errors for a wrong sign and for
 * an unknown path, and token renewal followed by a retry. Recorder captures whichever callback
 * runs, and its await idles the main looper between sleeps so that results delivered through that
 * looper are handed over.
 */
package com.draledor.cityTong;

import android.os.Looper;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.xike.network.callback.base.BaseResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.http.CityRequestApi;
import com.draledor.xike.newcore.model.CityConfig;

import com.draledor.xike.core.bean.AuthenticationStateBean;
import com.draledor.xike.core.http.CoreHttpRequest;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Requests through the app's own fetch classes reach the backend stand-in and come back parsed. */
public class FetchTest extends AppTestBase {

    /** Records what the app's callback was given; made as an anonymous subclass so that T is known, as in the app. */
    abstract static class Recorder<T> extends BaseResponseCallback<T> {
        T data;
        HttpError error;
        /**
         * done is set by either callback, and data or error shows which one ran.
         */
        boolean done;

        @Override
        public void onResponse(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(HttpError errorInfo, Throwable throwable) {
            error = errorInfo;
            done = true;
        }

        Recorder<T> await() throws InterruptedException {
            return await(false);
        }

        /** Waits for the callback; with forData, past failures until an answer comes. */
        Recorder<T> await(boolean forData) throws InterruptedException {
            // The loop runs at most 500 rounds of 10 ms, about five seconds, and then returns
            // whatever has arrived. With forData it keeps waiting past an onFailure until
            // onResponse sets data, which the token retry needs.
            for (int i = 0; i < 500 && !(forData ? data != null : done); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void cityListComesBackParsedPlainAndEncrypted() throws Exception {
        for (boolean encrypted : new boolean[]{false, true}) {
            Recorder<List<CityConfig>> cities = new Recorder<List<CityConfig>>() {
            };
            // The same request is made plain and then encrypted, each with a new Recorder, so one
            // answer cannot satisfy the other's checks.
            cities.encrypt(encrypted);
            CityRequestApi.getAllCity(cities);
            cities.await();

            assertNull(cities.error);
            assertEquals("贵阳市", cities.data.get(0).getCityName());
            assertEquals(Backend.start().url(), cities.data.get(0).getGatewayUrl());
        }
    }

    @Test
    public void wrongSignAndUnknownPathGiveTheBusinessError() throws Exception {
        // This second server has the app's key but a different secret, and for a path that
        // normally succeeds it must yield SIGN_ERROR.
        final BackendServer other = new BackendServer(BuildConfig.APP_KEY, "another-secret");
        other.start();
        RequestParams params = new RequestParams();
        params.setPath("/ApplicationCenterService/appConfig/getAppConfigCity");
        Recorder<Object> signed = new Recorder<Object>() {
        };
        // The anonymous StringFetch overrides only hostUrl, so this request goes to the second
        // server.
        new StringFetch() {
            @Override
            public String hostUrl() {
                return other.url();
            }
        }.post(params).execute(signed);
        assertEquals("SIGN_ERROR", signed.await().error.getErrorCode());

        RequestParams unknown = new RequestParams();
        unknown.setPath("/NoSuchService/x");
        Recorder<Object> missing = new Recorder<Object>() {
        };
        // A default StringFetch goes to the usual host, where an unknown path gives error code
        // 404.
        new StringFetch().post(unknown).execute(missing);
        assertEquals("404", missing.await().error.getErrorCode());
    }

    @Test
    public void expiredTokenIsRenewedAndTheRequestRetried() throws Exception {
        BackendServer server = Backend.start();
        server.putUser("u1", "{\"realAuthName\":\"张三\",\"idCardNo\":\"520102199001011234\"}");
        String token = server.logIn("u1");
        // The token is expired on the server before the app uses it, so the first call must fail.
        server.expire(token);
        CoreUser.setUserName("13800000001");
        CoreUser.setToken(token);

        Recorder<AuthenticationStateBean.DataBean> state = new Recorder<AuthenticationStateBean.DataBean>() {
        };
        CoreHttpRequest.getAuthentication(state);
        state.await(true);

        // the first answer fails with the app's token error, then the app renews the token and retries
        assertEquals("TOKEN_ERROR_CODE", state.error.getErrorCode());
        // Both the error and the data are set, which proves a failure was followed by a success.
        // The new token must map to u1 on the server.
        assertEquals("张三", state.data.getRealAuthName());
        assertNotEquals(token, CoreUser.getToken());
        assertEquals("u1", server.tokens.get(CoreUser.getToken()));
    }
}
