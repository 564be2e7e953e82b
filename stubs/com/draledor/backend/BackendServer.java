package com.draledor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that speaks the app's
 * own envelope. A request is a RequestBean JSON (method, data, sign; apiVersion "2.1" when data is 3DES-encrypted
 * with MD5(app key)); the sign is MD5(data + MD5(secret)) in upper case and is checked. The answer is a DefResult
 * envelope {code, msg, data}, its data encrypted the same way when the request was. The "auth" header carries the
 * token that log-in gave; a path that needs a user answers an unknown token with the header "auth-fail: expired".
 * It keeps what the app sends in memory. A path it doesn't know gets the error envelope.
 */
public class BackendServer {
    /** What a path does with a request: returns the answer's data, or throws Refusal for an error envelope. */
    public interface Handler {
        JsonElement handle(Request request) throws Refusal;
    }

    /** One request, decoded: its path, its parameters and the user of its token (null without one). */
    public static class Request {
        public final String path;
        public final JsonObject params;
        public final String user;

        Request(String path, JsonObject params, String user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }

        public String get(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }

    /** An error answer: the envelope's code and message. */
    public static class Refusal extends Exception {
        final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final String appKey;
    private final String secret;
    private final Map<String, Handler> paths = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsUser = new ConcurrentHashMap<>();
    /** token -> user id; an expired token stays known so that the app can trade it for a new one */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> expired = new ConcurrentHashMap<>();
    /** user id -> what the app has sent of that user */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** pay-centre order number -> the order and its state (see PayPaths) */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private HttpServer server;
    private String url;

    public BackendServer(String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
        Paths.register(this);
    }

    /** Answers the path; with needsUser, only for a known token. */
    public void on(String path, boolean user, Handler handler) {
        paths.put(path, handler);
        needsUser.put(path, user);
    }

    /** Starts on a free port of 127.0.0.1 and returns the server's URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return url;
    }

    public String url() {
        return url;
    }

    /** Gives a new token to the user. */
    public String logIn(String user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Keeps a user's profile, given as JSON text. */
    public void putUser(String user, String profile) {
        users.put(user, JsonParser.parseString(profile).getAsJsonObject());
    }

    /** Marks a token expired: paths that need a user answer it with "auth-fail: expired". */
    public void expire(String token) {
        expired.put(token, true);
    }

    /** Trades a known token, expired or not, for a new one of the same user. */
    String renew(String token) throws Refusal {
        String user = token == null ? null : tokens.remove(token);
        if (user == null) {
            throw new Refusal("TOKEN_INVALID", "token无效");
        }
        expired.remove(token);
        return logIn(user);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        boolean encrypted = false;
        try {
            JsonObject params = new JsonObject();
            String body = read(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod())) {
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            } else if (!body.isEmpty()) {
                JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                String data = envelope.has("data") ? envelope.get("data").getAsString() : "";
                String sign = envelope.has("sign") ? envelope.get("sign").getAsString() : "";
                if (!md5(data + md5(secret)).equals(sign)) {
                    throw new Refusal("SIGN_ERROR", "签名错误");
                }
                encrypted = envelope.has("apiVersion") && "2.1".equals(envelope.get("apiVersion").getAsString());
                String json = encrypted ? decrypt(data) : data;
                if (!json.isEmpty()) {
                    params = JsonParser.parseString(json).getAsJsonObject();
                }
            }
            Handler handler = paths.get(path);
            if (handler == null) {
                throw new Refusal("404", "no such service: " + path);
            }
            String token = exchange.getRequestHeaders().getFirst("auth");
            String user = token == null || expired.containsKey(token) ? null : tokens.get(token);
            if (needsUser.get(path) && user == null) {
                exchange.getResponseHeaders().add("auth-fail", "expired");
                throw new Refusal("401", "登录已过期");
            }
            JsonElement data = handler.handle(new Request(path, params, user));
            answer.addProperty("code", "0");
            answer.addProperty("msg", "success");
            if (data != null) {
                if (encrypted) {
                    answer.addProperty("data", encrypt(data.toString()));
                } else {
                    answer.add("data", data);
                }
            }
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        } catch (Exception e) {
            answer.addProperty("code", "500");
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    String encrypt(String text) throws Exception {
        return java.util.Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** 3DES-CBC with the app's key: the first 24 bytes of the lower-case MD5 of the app key; the IV is 1..8. */
    private Cipher cipher(int mode) throws Exception {
        byte[] key = md5(appKey).toLowerCase().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(java.util.Arrays.copyOf(key, 24), "DESede"),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        return cipher;
    }
}
