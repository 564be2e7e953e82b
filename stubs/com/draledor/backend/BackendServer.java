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
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that speaks the app's
 * own envelope. A request is a RequestBean JSON (method, data, sign; apiVersion "2.1" when data is 3DES-encrypted
 * with MD5(app key)); the sign is MD5(data + MD5(secret)) in upper case and is checked. The answer is a DefResult
 * envelope {code, msg, data}, its data encrypted the same way when the request was. The "auth" header carries the
 * token that log-in gave; a path that needs a user answers an unknown token with the header "auth-fail: expired".
 * The older method-name envelope, the same RequestBean posted to the server's root, is answered as the path of its
 * method, with the business subCode ("00") and subMsg beside the code. A multipart form (an upload) gives its
 * text fields as parameters and each file as {filename, content (Base64)} in an array under its field's name.
 * It keeps what the app sends in memory. A path it doesn't know gets the error envelope.
 */
public class BackendServer {
    /** What a path does with a request: returns the answer's data, or throws Refusal for an error envelope. */
    public interface Handler {
        JsonElement handle(Request request) throws Refusal;
    }

    /** A path outside the envelope: gets the request's body, returns the answer's body, or throws Refusal. */
    public interface RawHandler {
        String handle(String body) throws Exception;
    }

    /**
     * One request, decoded: its path, its parameters and the user of its token (null without one). A handler may
     * put members into envelope: they go into the answer beside code, msg and data.
     */
    public static class Request {
        public final String path;
        public final JsonObject params;
        public final String user;
        public final JsonObject envelope = new JsonObject();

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
    /** the app's secret, with which the envelope and the reading proxy's requests are signed */
    final String secret;
    private final Map<String, Handler> paths = new ConcurrentHashMap<>();
    private final Map<String, Boolean> needsUser = new ConcurrentHashMap<>();
    private final Map<String, RawHandler> rawPaths = new ConcurrentHashMap<>();
    /** token -> user id; an expired token stays known so that the app can trade it for a new one */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Boolean> expired = new ConcurrentHashMap<>();
    /** user id -> what the app has sent of that user */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** user id -> the messages of the message centre kept for that user (field -> value), oldest first */
    public final Map<String, List<Map<String, String>>> messages = new ConcurrentHashMap<>();
    /** user id -> the push channel, id and phone brand that the app bound */
    public final Map<String, Map<String, String>> pushBindings = new ConcurrentHashMap<>();
    /** phone + ":" + business -> the last SMS or voice code sent for it */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** the feedback the app sent, in order */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    /** what the paths of HomeServicePaths keep: FAQs, shops, lands, land orders, push clicks, signs, tokens */
    public final Map<String, JsonElement> homeServices = new ConcurrentHashMap<>();
    /** paths whose answer carries the handler's data at its top, not under "data" (outside services) */
    private final Map<String, Boolean> raw = new ConcurrentHashMap<>();
    private final Map<String, Function<JsonElement, String>> bodies = new ConcurrentHashMap<>();
    /** user id -> that user's e-wallet (see WalletPaths) */
    public final Map<String, JsonObject> wallets = new ConcurrentHashMap<>();
    /** user id -> the user's cloud card: state, balance, trades (see CloudCardPaths) */
    public final Map<String, JsonObject> cloudCards = new ConcurrentHashMap<>();
    /** user id -> that user's special-card applications and cards (see SpecialCardPaths) */
    public final Map<String, JsonObject> specialCards = new ConcurrentHashMap<>();
    /** the file store: object key -> {contentType, size, user}; "sts:" + AccessKeyId -> issued STS credentials */
    public final Map<String, JsonObject> ossObjects = new ConcurrentHashMap<>();
    /** services outside the envelope, by path prefix (an object store) */
    private final Map<String, com.sun.net.httpserver.HttpHandler> contexts = new ConcurrentHashMap<>();
    /** user id -> the user's CCB member wallet: coupons, signs, membership, unpaid records (see CcbPaths) */
    public final Map<String, JsonObject> ccb = new ConcurrentHashMap<>();
    /** the activities offered for sharing, as JSON texts (see SharePaths) */
    public final List<String> shareActivities = new CopyOnWriteArrayList<>();
    /** the analytics lines the app uploaded, in order (see TrackPaths) */
    public final List<String> trackLines = new CopyOnWriteArrayList<>();
    /** the home screen's data as JSON texts by name: tabs, tiles, ads, settings, versions (HomePaths seeds it) */
    public final Map<String, String> home = new ConcurrentHashMap<>();
    /** pay-centre order number -> the order and its state (see PayPaths) */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** The physical bus card's payments and recharges (NfcCardPaths). */
    public final Map<String, JsonObject> nfcCard = new ConcurrentHashMap<>();
    /** a web page's JZLC query token -> the verification result kept for it (see Paths) */
    public final Map<String, JsonElement> jzlcResults = new ConcurrentHashMap<>();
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

    /**
     * Answers the path with the handler's data at the top of the answer, beside code and msg: as an outside service
     * does, or the shop-street services, whose data is under "body".
     */
    public void onRaw(String path, boolean user, Handler handler) {
        on(path, user, handler);
        raw.put(path, true);
    }

    /**
     * Answers the path with the handler's data made into the whole answer by body (a service's own form, say
     * ciphered), without the envelope's code and msg.
     */
    public void onBody(String path, boolean user, Handler handler, Function<JsonElement, String> body) {
        on(path, user, handler);
        bodies.put(path, body);
    }

    /** Answers the path with the raw handler: no envelope, no sign, no token (an old protocol of the app). */
    public void onPlain(String path, RawHandler handler) {
        rawPaths.put(path, handler);
    }

    /** Serves every request under the prefix with the handler, outside the envelope (as an object store does). */
    public void onContext(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        contexts.put(prefix, handler);
    }

    /** Starts on a free port of 127.0.0.1 and returns the server's URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> context : contexts.entrySet()) {
            server.createContext(context.getKey(), context.getValue());
        }
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return url;
    }

    public String url() {
        return url;
    }

    /**
     * Also answers on a port the app fixes, for a service it reaches at a host of a setting plus that port: on a
     * free loopback address 127.x.y.z (all of 127/8 is this machine), so that JVMs side by side don't clash.
     * Returns "http://" and that address.
     */
    public String listenAlso(int port) throws IOException {
        java.util.Random random = new java.util.Random();
        for (int i = 0; ; i++) {
            String host = "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
            try {
                HttpServer extra = HttpServer.create(new InetSocketAddress(host, port), 0);
                extra.createContext("/", this::serve);
                extra.start();
                return "http://" + host;
            } catch (java.net.BindException taken) {
                if (i == 20) {
                    throw taken;
                }
            }
        }
    }

    /** Gives a new token to the user, in the "V1" form the app takes for a current token. */
    public String logIn(String user) {
        String token = "V1" + UUID.randomUUID().toString().replace("-", "");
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

    /** One request at a time: what the tests read of the server's data they read under the same lock. */
    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        boolean encrypted = false;
        boolean methodNamed = false;
        try {
            JsonObject params = new JsonObject();
            byte[] bytes = read(exchange.getRequestBody());
            String body = new String(bytes, StandardCharsets.UTF_8);
            if (rawPaths.containsKey(path)) {
                send(exchange, rawPaths.get(path).handle(body));
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("GET".equals(exchange.getRequestMethod())) {
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            } else if (type != null && type.startsWith("multipart/form-data")) {
                params = multipart(bytes, type.substring(type.indexOf("boundary=") + "boundary=".length()));
            } else if (!body.isEmpty()) {
                JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                if ("/".equals(path) && envelope.has("method")) {
                    path = envelope.get("method").getAsString();
                    methodNamed = true;
                }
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
            Request request = new Request(path, params, user);
            JsonElement data = handler.handle(request);
            if (bodies.containsKey(path)) {
                send(exchange, bodies.get(path).apply(data));
                return;
            }
            for (Map.Entry<String, JsonElement> member : request.envelope.entrySet()) {
                answer.add(member.getKey(), member.getValue());
            }
            if (raw.containsKey(path)) {
                for (String key : data.getAsJsonObject().keySet()) {
                    answer.add(key, data.getAsJsonObject().get(key));
                }
                data = null;
            }
            if (!request.envelope.has("code")) {
                answer.addProperty("code", "0");
            }
            answer.addProperty("msg", "success");
            if (methodNamed) {
                answer.addProperty("subCode", "00");
                answer.addProperty("subMsg", "success");
            }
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
            if (methodNamed) {
                answer.addProperty("subCode", refusal.code);
                answer.addProperty("subMsg", refusal.getMessage());
            }
        } catch (Exception e) {
            answer.addProperty("code", "500");
            answer.addProperty("msg", String.valueOf(e));
        }
        send(exchange, answer.toString());
    }

    private static void send(HttpExchange exchange, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart form: text fields as strings, files as {filename, content} in an array. */
    private static JsonObject multipart(byte[] raw, String boundary) {
        JsonObject params = new JsonObject();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher field = name.matcher(part);
            if (head < 0 || !field.find() || field.start() > head) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = file.matcher(part.substring(0, head));
            if (fileName.find()) {
                JsonObject upload = new JsonObject();
                upload.addProperty("filename", fileName.group(1));
                upload.addProperty("content", java.util.Base64.getEncoder().encodeToString(content));
                if (!params.has(field.group(1))) {
                    params.add(field.group(1), new com.google.gson.JsonArray());
                }
                params.getAsJsonArray(field.group(1)).add(upload);
            } else {
                params.addProperty(field.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static String md5(String text) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }

    /** The member's text, "" when it is missing or null. */
    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    String encrypt(String text) throws Exception {
        return java.util.Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    String decrypt(String text) throws Exception {
        return decrypt(text, appKey);
    }

    /** Decrypts 3DES text made with another key than the app key (see cipher). */
    String decrypt(String text, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** 3DES-CBC with the app's key: the first 24 bytes of the lower-case MD5 of the app key; the IV is 1..8. */
    private Cipher cipher(int mode) throws Exception {
        return cipher(mode, appKey);
    }

    private static Cipher cipher(int mode, String keyText) throws Exception {
        byte[] key = md5(keyText).toLowerCase().getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(java.util.Arrays.copyOf(key, 24), "DESede"),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        return cipher;
    }
}
