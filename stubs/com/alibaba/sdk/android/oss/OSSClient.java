// Stand-in for the Alibaba Cloud OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which no registry here serves: the client.
// asyncPutObject PUTs the file to <endpoint>/<bucket>/<key> on a worker thread, signed as OSS signs (header
// Authorization "OSS <AccessKeyId>:<Base64 HMAC-SHA1 with the AccessKeySecret>", the STS token in
// x-oss-security-token), and calls back on the main thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        // Any other credential provider fails this cast with a ClassCastException; the SDK also
        // accepts plain access-key and federation providers.
        this.credentials = (OSSStsTokenCredentialProvider) credentialProvider;
        this.conf = conf;
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // The SDK returns an OSSAsyncTask, retries failed requests and calls back on its own
        // worker thread; this stub returns nothing, tries once and posts both callbacks to the
        // main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                PutObjectResult result = put(request);
                main.post(() -> callback.onSuccess(request, result));
            } catch (ServiceException e) {
                main.post(() -> callback.onFailure(request, null, e));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(request, new ClientException(e), null));
            }
        }).start();
    }

    private PutObjectResult put(PutObjectRequest request) throws Exception {
        byte[] body = Files.readAllBytes(Paths.get(request.getUploadFilePath()));
        // Without metadata the type stays empty, where the SDK guesses one from the file name.
        String type = request.getMetadata() == null ? "" : request.getMetadata().getContentType();
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String resource = "/" + request.getBucketName() + "/" + request.getObjectKey();
        String toSign = "PUT\n\n" + type + "\n" + date + "\nx-oss-security-token:" + credentials.token + "\n" + resource;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(credentials.secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);

        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + resource).openConnection();
        connection.setConnectTimeout(conf.connectionTimeout);
        connection.setReadTimeout(conf.socketTimeout);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        connection.setRequestProperty("Date", date);
        connection.setRequestProperty("x-oss-security-token", credentials.token);
        connection.setRequestProperty("Authorization", "OSS " + credentials.accessKeyId + ":" + signature);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int status = connection.getResponseCode();
        String requestId = connection.getHeaderField("x-oss-request-id");
        if (status / 100 != 2) {
            throw new ServiceException(status, read(connection.getErrorStream()), requestId, endpoint);
        }
        PutObjectResult result = new PutObjectResult();
        result.setETag(connection.getHeaderField("ETag"));
        result.setRequestId(requestId);
        return result;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
