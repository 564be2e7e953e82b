/*
 * OkHttp interceptor that logs one request and its response. It writes the request line, then
 * optionally the headers and a text body. It then passes the request on and writes the status,
 * time, and again the headers and body of the response. The level is read once per call, and NONE
 * passes the request on without logging. Each line or body is a separate logger.log call.
 */
package com.draledor.xike.network.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its response to a Logger, as much as the Level says. Bodies are logged
 * only when they are text (JSON, form, XML, text/*), so uploads and downloads are not read twice.
 */
public class MyLoggingInterceptor implements Interceptor {

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and their headers. */
        HEADERS,
        /** Lines, headers and text bodies. */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    /**
     * volatile, so a level set on one thread is seen by requests running on OkHttp's threads.
     */
    private volatile Level level = Level.NONE;

    public MyLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public MyLoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied into a local so one request logs at a single level even if setLevel runs
        // meanwhile.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = level == Level.BODY;
        // Each level includes the ones below it: BODY adds bodies to headers, and HEADERS adds
        // headers to the lines.
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + " " + request.url()
                + (requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logHeaders) {
            logHeaders(request.headers());
        }
        if (logBody && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            // Copies the body into an in-memory buffer for the log; the request itself is still
            // sent from requestBody.
            requestBody.writeTo(buffer);
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }
        logger.log("--> END " + request.method());

        // The timing covers only chain.proceed, that is the network call and later interceptors,
        // not the logging above.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            // Rethrown so the caller still gets the failure; the log only records it.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        logger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null && isText(responseBody.contentType())) {
            BufferedSource source = responseBody.source();
            // Buffers the whole response body without consuming it, so the caller can still read
            // it; a large text response is held in memory in full.
            source.request(Long.MAX_VALUE);
            // Reading from a clone leaves the source's own buffer intact for the caller.
            logger.log(source.getBuffer().clone().readString(charset(responseBody.contentType())));
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        // application/json, application/xml and text/html count as text; image/png and
        // multipart/form-data do not, so their bodies are skipped.
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charset(MediaType type) {
        // Falls back to UTF-8 when there is no type or the type has no charset parameter.
        return type != null ? type.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
    }
}
