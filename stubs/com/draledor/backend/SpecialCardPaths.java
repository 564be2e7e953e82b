package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the backend stand-in (see BackendServer): the special-card paths (face real-name check, applications for an
 * elderly "D10" or soldier "D11" card, the annual check and writing it to the card), the STS token and the object
 * store it opens (/oss/&lt;bucket&gt;/&lt;key&gt;, signed as OSS signs). Kept in server.specialCards per user:
 * "apply" (type -> application), "cards" (type -> {cardId, expDate, check}); uploads in server.ossObjects.
 */
public final class SpecialCardPaths {
    private static final String PREFIX = "/BusCardRechargeCore/business/special/";
    /** openQuery's code for an application already made: the app shows its state instead of the form. */
    static final String APPLIED = "001000209";
    /** The card-reading commands: select the transport application, read its public information file (0x15). */
    static final String SELECT = "00A4040008A000000632010105";
    static final String READ_PUBLIC = "00B0950000";
    /** Writes the new expiry date (yyyyMMdd, 4 bytes BCD) at offset 24 of the public information file. */
    static final String WRITE_EXPIRY = "00D6951804";

    private SpecialCardPaths() {
    }

    /** Issues the user a special card of the type (D10, D11) with the expiry date (yyyyMMdd). */
    public static void issueCard(BackendServer server, String user, String type, String cardId, String expDate) {
        JsonObject card = new JsonObject();
        card.addProperty("cardId", cardId);
        card.addProperty("expDate", expDate);
        section(server, user, "cards").add(type, card);
    }

    /** The object the store keeps under the key, as JSON text ({contentType, size, user}), or null. */
    public static String object(BackendServer server, String key) {
        JsonObject object = server.ossObjects.get(key);
        return object == null ? null : object.toString();
    }

    static void register(final BackendServer server) {
        server.on("/UserCenterService/user/faceAuthentication", true, request -> faceCheck(server, request));
        server.on("/UserCenterService/oss/stsToken", true, request -> stsToken(server, request));
        server.onContext("/oss/", exchange -> store(server, exchange));
        server.on(PREFIX + "openQuery", true, request -> {
            JsonObject apply = section(server, request.user, "apply").getAsJsonObject(request.get("specialType"));
            if (apply == null) {
                return new JsonObject();
            }
            request.envelope.addProperty("code", APPLIED);
            return apply;
        });
        server.on(PREFIX + "openApply", true, request -> openApply(server, request));
        server.on(PREFIX + "getCardInfo", true, request -> {
            JsonObject card = card(server, request);
            JsonObject info = card.deepCopy();
            info.addProperty("systemTime", System.currentTimeMillis());
            if (card.has("check")) {
                info.add("busCardSpecialCheck", card.get("check"));
            }
            info.remove("check");
            return info;
        });
        server.on(PREFIX + "addTradeInfo", true, request -> {
            JsonObject card = card(server, request);
            if (!card.get("cardId").getAsString().equals(request.get("cardId"))) {
                throw new BackendServer.Refusal("001000302", "卡号与身份信息不符");
            }
            if ("D10".equals(request.get("specialType"))) {
                uploaded(server, request, "videoCode");
            }
            JsonObject check = new JsonObject();
            check.addProperty("orderId", "TZK" + System.currentTimeMillis());
            check.addProperty("policyId", request.get("policyId"));
            check.addProperty("videoCode", request.get("videoCode"));
            card.add("check", check);
            return new JsonPrimitive(check.get("orderId").getAsString());
        });
        server.on(PREFIX + "getReadApdu", true, request -> {
            JsonArray commands = commands(new String[][]{{SELECT, "select"}, {READ_PUBLIC, "publicInfo"}});
            request.envelope.add("datas", commands);
            return commands;
        });
        registerWritePaths(server);
    }

    /**
     * Writing a paid check to the card: uploadCardInfo checks the card read against the order's card and answers
     * processNode "1" with the select command; getSpecialLoad answers the command that writes the new expiry (one
     * year on); specialLoadConfirm takes the card's answer to it and keeps the new date.
     */
    private static void registerWritePaths(final BackendServer server) {
        server.on(PREFIX + "uploadCardInfo", true, request -> {
            JsonObject card = ordered(server, request);
            if (!request.get("publicInfo").contains(card.get("cardId").getAsString())) {
                throw new BackendServer.Refusal("001000302", "卡号与订单不符");
            }
            JsonObject node = new JsonObject();
            node.addProperty("processNode", "1");
            node.add("apduList", commands(new String[][]{{SELECT, "select"}}));
            return node;
        });
        server.on(PREFIX + "getSpecialLoad", true, request -> {
            JsonObject card = ordered(server, request);
            String next = String.valueOf(Integer.parseInt(card.get("expDate").getAsString()) + 10000);
            card.getAsJsonObject("check").addProperty("newExpDate", next);
            JsonArray commands = commands(new String[][]{{WRITE_EXPIRY + next, "writeResult"}});
            request.envelope.add("datas", commands);
            return commands;
        });
        server.on(PREFIX + "specialLoadConfirm", true, request -> {
            JsonObject card = ordered(server, request);
            if (!request.get("writeResult").endsWith("9000")) {
                throw new BackendServer.Refusal("001000303", "写卡未成功");
            }
            JsonObject done = new JsonObject();
            done.addProperty("processNode", "2");
            done.addProperty("expDate", card.getAsJsonObject("check").get("newExpDate").getAsString());
            card.addProperty("expDate", done.get("expDate").getAsString());
            card.remove("check");
            return done;
        });
    }

    /**
     * The face check: the name and ID number (3DES with the key MD5("2.1")) must be a well-formed ID and, when the
     * user already has a real name, that one; the liveness sample must be there. A pass keeps the real name.
     */
    private static JsonElement faceCheck(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        String name;
        String id;
        try {
            name = server.decrypt(request.get("userName"), "2.1");
            id = server.decrypt(request.get("idNo"), "2.1");
        } catch (Exception e) {
            throw new BackendServer.Refusal("PARAM_ERROR", "参数错误");
        }
        JsonObject user = server.users.computeIfAbsent(request.user, u -> new JsonObject());
        boolean known = user.has("idCardNo");
        boolean idOk = !name.isEmpty() && validId(id)
                && (!known || (user.get("idCardNo").getAsString().equalsIgnoreCase(id) && user.get("realAuthName").getAsString().equals(name)));
        boolean living;
        try {
            living = Base64.getDecoder().decode(request.get("livingData")).length > 0;
        } catch (IllegalArgumentException e) {
            living = false;
        }
        JsonObject result = new JsonObject();
        result.addProperty("idAuthCode", idOk ? "0" : "1");
        result.addProperty("idAuthMsg", idOk ? "一致" : "身份信息不一致");
        result.addProperty("livingAuthCode", living ? "0" : "1");
        result.addProperty("livingAuthMsg", living ? "通过" : "未检测到活体");
        if (idOk && living) {
            user.addProperty("realAuthName", name);
            user.addProperty("idCardNo", id);
        }
        return result;
    }

    /** An 18-character ID number whose check character fits (GB 11643). */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** New STS credentials for the store, valid for an hour. */
    private static JsonElement stsToken(BackendServer server, BackendServer.Request request) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject sts = new JsonObject();
        sts.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("SecurityToken", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("Expiration", format.format(new Date(System.currentTimeMillis() + 3600_000L)));
        JsonObject kept = sts.deepCopy();
        kept.addProperty("user", request.user);
        server.ossObjects.put("sts:" + sts.get("AccessKeyId").getAsString(), kept);
        return sts;
    }

    /** PUT /oss/&lt;bucket&gt;/&lt;key&gt;: keeps the object when the request is signed with issued credentials. */
    private static void store(BackendServer server, HttpExchange exchange) throws java.io.IOException {
        int status = 200;
        String answer = "";
        try {
            String resource = exchange.getRequestURI().getPath().substring("/oss".length());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject sts = auth == null || !auth.startsWith("OSS ") || !auth.contains(":") ? null
                    : server.ossObjects.get("sts:" + auth.substring(4, auth.lastIndexOf(':')));
            String toSign = "PUT\n\n" + (type == null ? "" : type) + "\n" + exchange.getRequestHeaders().getFirst("Date")
                    + "\nx-oss-security-token:" + token + "\n" + resource;
            if (!"PUT".equals(exchange.getRequestMethod()) || sts == null || !sts.get("SecurityToken").getAsString().equals(token)
                    || !auth.substring(auth.lastIndexOf(':') + 1).equals(sign(sts.get("AccessKeySecret").getAsString(), toSign))) {
                status = 403;
                answer = "<Error><Code>AccessDenied</Code></Error>";
            } else {
                byte[] body = read(exchange.getRequestBody());
                JsonObject object = new JsonObject();
                object.addProperty("contentType", type);
                object.addProperty("size", body.length);
                object.addProperty("user", sts.get("user").getAsString());
                // the key, less the bucket, is what the app sends on as the file's name
                server.ossObjects.put(resource.substring(resource.indexOf('/', 1) + 1), object);
                exchange.getResponseHeaders().add("ETag", "\"" + BackendServer.md5(Base64.getEncoder().encodeToString(body)) + "\"");
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sign(String secret, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An application: its photos (and for D10 its video) must be in the store; one open application a type. */
    private static JsonElement openApply(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        String type = request.get("specialType");
        JsonObject applies = section(server, request.user, "apply");
        if (applies.has(type) && applies.getAsJsonObject(type).get("status").getAsInt() != 2) {
            throw new BackendServer.Refusal("001000210", "已有申请，请勿重复提交");
        }
        uploaded(server, request, "freePhoto");
        uploaded(server, request, "D10".equals(type) ? "videoCode" : "officerPhoto");
        JsonObject apply = new JsonObject();
        apply.addProperty("bizNo", "SP" + System.currentTimeMillis());
        apply.addProperty("specialType", type);
        for (String field : new String[]{"receiver", "postAdderss", "postPhone", "makerName", "makerId", "freePhoto",
                "videoCode", "officerPhoto", "policyId"}) {
            apply.addProperty(field, request.get(field));
        }
        apply.addProperty("status", 1);
        applies.add(type, apply);
        JsonObject answer = new JsonObject();
        answer.addProperty("bizNo", apply.get("bizNo").getAsString());
        return answer;
    }

    private static void uploaded(BackendServer server, BackendServer.Request request, String field) throws BackendServer.Refusal {
        JsonObject object = server.ossObjects.get(request.get(field));
        if (object == null || !request.user.equals(object.get("user").getAsString())) {
            throw new BackendServer.Refusal("001000211", "文件未上传");
        }
    }

    private static JsonObject card(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject card = section(server, request.user, "cards").getAsJsonObject(request.get("specialType"));
        if (card == null) {
            throw new BackendServer.Refusal("001000301", "未查询到您的特殊卡信息");
        }
        return card;
    }

    /** The card whose paid check has the request's order. */
    private static JsonObject ordered(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject card = card(server, request);
        if (!card.has("check") || !card.getAsJsonObject("check").get("orderId").getAsString().equals(request.get("orderId"))) {
            throw new BackendServer.Refusal("001000304", "订单不存在");
        }
        return card;
    }

    private static JsonArray commands(String[][] apdus) {
        JsonArray commands = new JsonArray();
        for (int i = 0; i < apdus.length; i++) {
            JsonObject command = new JsonObject();
            command.addProperty("cmdNum", String.valueOf(i + 1));
            command.addProperty("apdu", apdus[i][0]);
            command.addProperty("resultKey", apdus[i][1]);
            command.addProperty("cardKind", "01");
            commands.add(command);
        }
        return commands;
    }

    private static JsonObject section(BackendServer server, String user, String name) {
        JsonObject data = server.specialCards.computeIfAbsent(user, u -> new JsonObject());
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }
}
