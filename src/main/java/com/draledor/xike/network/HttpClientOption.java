/*
 * Configures the app-wide HttpClient at startup with a base URL, separate GET and POST timeouts,
 * retries and an HTTP cache. It also installs a certificate-based TLS setup, a header interceptor,
 * response parser factories, the loading dialog and the toast sink. HeaderInterceptor adds the
 * stored token to each request. The lifecycle listener rewrites a response whose auth-fail header
 * reports a token problem, and the error handler turns token and host errors into their own
 * HttpError types.
 */
package com.draledor.xike.network;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.network.adapter.HttpResponse;
import com.draledor.xike.network.client.HttpClient;
import com.draledor.xike.network.httperror.CityNodeHostError;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.httperror.TokenError;
import com.draledor.xike.network.listener.IClientBuilder;
import com.draledor.xike.network.listener.IParamsWrapper;
import com.draledor.xike.network.listener.OnHttpErrorHandler;
import com.draledor.xike.network.listener.OnHttpLifeCircleListener;
import com.draledor.xike.network.params.HttpParams;
import com.draledor.xike.network.response.NfcParserFactory;
import com.draledor.xike.network.response.factory.BusParserFactory;
import com.draledor.xike.network.response.factory.CloudCardParserFactory;
import com.draledor.xike.network.response.factory.DefaultParserFactory;
import com.draledor.xike.network.response.factory.InnerParserFactory;
import com.draledor.xike.network.response.factory.SpecialCardParserFactory;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.HttpToastMgr;
import com.draledor.xike.network.util.loading.HttpLoadingMgr;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.newcore.widgets.loading.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Response;

/**
 * desc:网络框架配置类
 */
public class HttpClientOption {

    public static boolean isPostErr = true;

    /**
     * Casts the context to Application, so callers must pass the application context or the cast
     * throws.
     */
    public static void init(Context context){
        // The cache size is 100*1024*1024 = 104,857,600 bytes, and the cache version is the hash
        // of the version name, so a new version name normally gives a new cache version.
        HttpClient client = new HttpClient
                .Builder((Application) context).baseUrl(UrlSum.MAIN)
                /*输出网络请求参数配置*/
                .setLogDebug(true)
               /*设置get请求超时时间*/
                .setConnectTimeOut(8 * 1000,"GET")
               /*设置get请求读取时间*/
                .setReadTimeOut(8 * 1000,"GET")
               /*设置post请求超时时间*/
                .setConnectTimeOut(15 * 1000,"POST")
               /*设置post请求读取时间*/
                .setReadTimeOut(60 * 1000,"POST")
                .setReconnectTimes(3)
                .setHttpCacheSize(100*1024*1024)
                .setHttpCacheVersion(CoreBuildConfig.VERSION_NAME.hashCode())
                .build(new IClientBuilder() {
                    @Override
                    public void onBuilder(OkHttpClient.Builder builder) {
                        // Applies the certificate setup before the header interceptor is added;
                        // any failure there is printed and startup continues.
                        cityNodeSSL(builder);
                        /*更新头信息类接入*/
                        builder.addInterceptor(new HeaderInterceptor());
                        if(CoreBuildConfig.APP_DEBUG)
                        {
                        }
                    }
                });
        // The default factory is registered through its own method, separately from the five
        // additional factories.
        client.addDefaultParserFactory(new DefaultParserFactory());
        client.addParserFactory(new InnerParserFactory());
        client.addParserFactory(new CloudCardParserFactory());
        client.addParserFactory(new BusParserFactory());
        //处理nfc
        client.addParserFactory(new NfcParserFactory());

        client.addParserFactory(new SpecialCardParserFactory());

        /*加载重新定义框*/
        initHttpLoadingDialog();
        /*公有参数添加*/
        client.addHttpParamsWrapper(new IParamsWrapper() {
            @Override
            public void onParams(BaseApi api, HttpParams params) {
            }
        });

        /*全局错误处理*/
        client.setHttpErrorHandler(new OnHttpErrorHandler() {
            @Override
            public HttpError handleErrorMessage(HttpError errorInfo, Throwable t) {
                // Token errors are checked first, so an error that passes both tests becomes a
                // TokenError. The host case keeps only the original Throwable, and anything else
                // passes through unchanged.
                if(TokenError.isTokenError(errorInfo))
                {
                    return new TokenError(errorInfo);
                }
                if(CityNodeHostError.isHostError(errorInfo))
                {
                    return new CityNodeHostError(errorInfo.getThrowable());
                }
                return errorInfo;
            }
        });

        // Routes every framework toast to ToastUtils and ignores the Activity argument.
        HttpToastMgr.setOnToastHandler(new HttpToastMgr.OnToastHandler() {
            @Override
            public void onToast(Activity activity,String msg) {
                ToastUtils.show(msg);
            }
        });
        client.addOnHttpLifeCircleListener(new OnHttpLifeCircleListener()  {
            // Keeps the last response this listener saw; a single listener instance serves every
            // request.
            private HttpResponse response;

            @Override
            public void onFinish(BaseApi baseApi) {

            }

            @Override
            public void onResponse(BaseApi baseApi, HttpResponse response) {
                this.response = response;
                // The header value picks one rewrite: expired and Unauthorized each replace the
                // response with a success body whose code field holds the matching literal marker
                // text. Any other value, or no header at all, leaves the response untouched.
                String authFail = response.headers().get("auth-fail");
                if(authFail != null && authFail.equals("expired"))
                {
                    HttpLog.e("HttpInfo","http_token，auth-fail");
                    /*把空串的Response给json处理*/
                    response.set(Response.success("{\"code\":"+"TOKEN_ERROR_CODE"+"}") );
                    // Returns right after the rewrite, so the Unauthorized check is skipped.
                    return ;
                }

                if(authFail != null && authFail.equals("Unauthorized"))
                {
                    HttpLog.e("HttpInfo","http_token，Unauthorized");
                    /*把空串的Response给json处理*/
                    response.set(Response.success("{\"code\":"+"TOKEN_Unauthorized_CODE"+"}") );
                    return ;
                }
            }

            @Override
            public void onFailure(BaseApi baseApi, HttpError errorInfo, Throwable throwable) {

            }
        });
    }

    /*自定义loading框-重構*/
    private static void initHttpLoadingDialog()
    {
        HttpLoadingMgr.setLoadingDialog(new HttpLoadingMgr.OnLoadingDialog() {
            @Override
            public Dialog newInstance(Activity activity, String hintMsg) {
                // Null or empty hint text uses the dialog's one-argument constructor; otherwise
                // the text is passed on.
                if(TextUtils.isEmpty(hintMsg))
                    return new LoadingDialog(activity);
                return new LoadingDialog(activity,hintMsg);
            }
        });
    }
    private static void cityNodeSSL(OkHttpClient.Builder builder)
    {
        try {
            // Any exception is printed and swallowed, so client setup continues without this step.
            setCertificate(builder, CoreBuildConfig.GZTPAYCOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void setCertificate(OkHttpClient.Builder builder,String certificate){
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Parses the certificate string as X.509 from its bytes in the platform default
            // charset.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(certificate.getBytes());
            Certificate ca = certificateFactory.generateCertificate(byteArrayInputStream);
            // A fresh, empty key store holds only this certificate under the alias ca, so the
            // resulting trust manager accepts only chains that lead to it.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            byteArrayInputStream.close();

            String trustManagerAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(trustManagerAlgorithm);
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            // Takes the first trust manager from the factory and casts it to X509TrustManager,
            // which this OkHttp method requires next to the socket factory.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    // Host names are still checked by the platform's default verifier.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private static class HeaderInterceptor implements Interceptor
    {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain
                    .request()
                    .newBuilder()
                    .addHeader("auth",TextUtils.isEmpty(CoreUser.getToken())?"":CoreUser.getToken())
                    .addHeader("User-Agent","Android android")
                    .build();
            return chain.proceed(request);
        }
    }
}
