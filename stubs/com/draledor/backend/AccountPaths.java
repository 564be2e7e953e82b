/*
 * Installs the account handlers on one BackendServer, and they share its users, codes and tokens
 * maps. A code must be requested through sendSmsCode or sendVoiceCode before register, resetPwd or
 * changeLoginPhone, and each of those spends it. Login hands out a token through server.logIn, and
 * the paths registered with true answer only requests that carry it. New user ids count up from
 * 10001 for each call of register.
 */
package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in (see BackendServer): the account paths. Users live in server.users under their user
 * id, each a record with the field names of the app's user record (userName, userPhone, password as the app sent
 * it, nickName, realName, headerImg ...). SMS and voice codes are made here and kept in server.codes under
 * phone + ":" + business (0 register, 1 forgotten password, 3 new phone); feedback goes to server.feedback. A user's
 * consumption records (newest first) and bound quick-pay cards are kept in the record too, as "trades" and
 * "bankCards". The FAQ and the notices are the stand-in's own content.
 */
final class AccountPaths {
    private static final String REGISTER = "0";
    private static final String FORGOT = "1";
    private static final String NEW_PHONE = "3";

    private AccountPaths() {
    }

    static void register(final BackendServer server) {
        final AtomicInteger nextId = new AtomicInteger(10001);
        final SecureRandom random = new SecureRandom();

        BackendServer.Handler sendCode = request -> {
            String phone = request.get("userPhone");
            String business = request.get("useBusiness");
            boolean known = findByPhone(server, phone) != null;
            if (known && (REGISTER.equals(business) || NEW_PHONE.equals(business))) {
                throw new BackendServer.Refusal("PHONE_EXISTS", "该手机号已注册");
            }
            if (!known && FORGOT.equals(business)) {
                throw new BackendServer.Refusal("PHONE_UNKNOWN", "该手机号未注册");
            }
            // Nothing reaches the phone here: the six-digit code is only stored under phone + ":"
            // + business, so a caller must read it from server.codes. A second request for the
            // same key overwrites the first code.
            server.codes.put(phone + ":" + business, String.format("%06d", random.nextInt(1000000)));
            return null;
        };
        server.on("/UserCenterService/user/sendSmsCode", false, sendCode);
        server.on("/UserCenterService/user/sendVoiceCode", false, sendCode);

        // The code is checked, and kept for the step that uses it.
        server.on("/UserCenterService/user/codeCheck", false, request -> {
            checkCode(server, request.get("cellphone"), request.get("useBusiness"), request.get("authcode"));
            return null;
        });

        server.on("/UserCenterService/user/register", false, request -> {
            String phone = request.get("userPhone");
            if (findByPhone(server, phone) != null) {
                throw new BackendServer.Refusal("PHONE_EXISTS", "该手机号已注册");
            }
            useCode(server, phone, REGISTER, request.get("confirmNumber"));
            String id = String.valueOf(nextId.getAndIncrement());
            JsonObject user = new JsonObject();
            user.addProperty("id", Integer.parseInt(id));
            user.addProperty("userId", id);
            user.addProperty("userName", phone);
            user.addProperty("userPhone", phone);
            user.addProperty("password", request.get("password"));
            user.addProperty("nickName", request.get("nickName"));
            user.addProperty("organCode", request.get("orgCode"));
            user.addProperty("userCity", request.get("userCity"));
            user.addProperty("createTime", now());
            server.users.put(id, user);
            return loginInfo(id, user, null);
        });

        server.on("/UserCenterService/user/login", false, request -> {
            Map.Entry<String, JsonObject> user = findByPhone(server, request.get("userName"));
            if (user == null) {
                throw new BackendServer.Refusal("USER_NOT_EXIST", "该用户不存在");
            }
            if (!request.get("password").equals(BackendServer.text(user.getValue(), "password"))) {
                throw new BackendServer.Refusal("PASSWORD_ERROR", "用户名或密码错误");
            }
            return loginInfo(user.getKey(), user.getValue(), server.logIn(user.getKey()));
        });

        server.on("/UserCenterService/user/resetPwd", false, request -> {
            Map.Entry<String, JsonObject> user = findByPhone(server, request.get("userPhone"));
            if (user == null) {
                throw new BackendServer.Refusal("USER_NOT_EXIST", "该用户不存在");
            }
            useCode(server, request.get("userPhone"), FORGOT, request.get("confirmNumber"));
            user.getValue().addProperty("password", request.get("password"));
            return null;
        });

        server.on("/UserCenterService/user/updatePwd", true, request -> {
            JsonObject user = userOf(server, request);
            if (!request.get("oldPassword").equals(BackendServer.text(user, "password"))) {
                throw new BackendServer.Refusal("PASSWORD_ERROR", "原密码错误");
            }
            user.addProperty("password", request.get("password"));
            return null;
        });

        server.on("/UserCenterService/user/checkUserPassword", true, request -> {
            if (!request.get("password").equals(BackendServer.text(userOf(server, request), "password"))) {
                throw new BackendServer.Refusal("PASSWORD_ERROR", "密码错误");
            }
            return null;
        });

        server.on("/UserCenterService/user/changeLoginPhone", true, request -> {
            String phone = request.get("newUserPhone");
            if (findByPhone(server, phone) != null) {
                throw new BackendServer.Refusal("PHONE_EXISTS", "该手机号已注册");
            }
            useCode(server, phone, NEW_PHONE, request.get("verificationCode"));
            JsonObject user = userOf(server, request);
            user.addProperty("userPhone", phone);
            user.addProperty("userName", phone);
            return null;
        });

        // The profile, less the password and what the pay centre keeps; the credit fields follow the real-name state.
        server.on("/UserCenterService/user/findUser", true, request -> {
            JsonObject profile = userOf(server, request).deepCopy();
            profile.remove("password");
            profile.remove("trades");
            profile.remove("bankCards");
            boolean named = profile.has("realAuthName");
            profile.addProperty("creditStatus", named ? "1" : "0");
            profile.addProperty("creditRealName", named ? BackendServer.text(profile, "realAuthName") : "");
            JsonArray result = new JsonArray();
            result.add(profile);
            JsonObject data = new JsonObject();
            data.add("result", result);
            return data;
        });

        // Every field sent is kept under its own name; the user's identity and the request's device fields are not.
        server.on("/UserCenterService/user/updateUser", true, request -> {
            JsonObject user = userOf(server, request);
            for (Map.Entry<String, JsonElement> field : request.params.entrySet()) {
                String name = field.getKey();
                if (!name.equals("userId") && !name.equals("userName") && !name.equals("token") && !name.equals("imei")) {
                    user.add(name, field.getValue());
                }
            }
            return null;
        });

        // "01": the token is valid; "04": it is not known any more (logged off, or never given).
        server.on("/UserCenterService/user/checkToken", false, request -> {
            String user = server.tokens.get(request.get("token"));
            return new JsonPrimitive(user != null && server.users.containsKey(user) ? "01" : "04");
        });

        server.on("/UserCenterService/user/logOff", true, request -> {
            server.users.remove(request.user);
            server.tokens.values().removeIf(request.user::equals);
            return null;
        });

        server.on("/AccountCenterService/superInfo/queryIsSuperMemberByUserId", true, request -> {
            JsonObject member = new JsonObject();
            JsonElement flag = userOf(server, request).get("superMember");
            member.addProperty("isSuperMember", flag != null && flag.getAsBoolean() ? 1 : 0);
            return member;
        });

        // One page of the user's records; past the last one, no data.
        server.on("/pay-center/external/userTrades4App", true, request -> {
            JsonArray all = (JsonArray) userOf(server, request).get("trades");
            int size = Integer.parseInt(request.get("pageSize"));
            int from = (Integer.parseInt(request.get("currentPage")) - 1) * size;
            if (all == null || from >= all.size()) {
                return null;
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) {
                page.add(all.get(i));
            }
            return page;
        });

        server.on("/CustomerCenter/feedback/saveFeedback", false, request -> {
            if (request.get("feedbackContent").trim().isEmpty()) {
                throw new BackendServer.Refusal("CONTENT_EMPTY", "反馈内容不能为空");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("feedbackAccount", request.get("feedbackAccount"));
            entry.addProperty("feedbackContent", request.get("feedbackContent"));
            entry.addProperty("feedbackOrganCode", request.get("feedbackOrganCode"));
            entry.addProperty("createTime", now());
            server.feedback.add(entry);
            return null;
        });

        final JsonArray faq = new JsonArray();
        faq.add(questType("1", "乘车码", 1,
                faqEntry("11", "1", "乘车码无法显示怎么办？", "请检查网络连接后刷新乘车码页面。"),
                faqEntry("12", "1", "乘车后多久扣款？", "乘车后一般在24小时内完成扣款。")));
        faq.add(questType("2", "账户", 2,
                faqEntry("21", "2", "忘记登录密码怎么办？", "在登录页点击“忘记密码”，验证手机号后设置新密码。")));
        server.on("/CustomerCenter/questType/listFaq", false, request -> faq);

        final JsonArray notices = new JsonArray();
        notices.add(notice("1", "关于春节期间客服时间的公告", "about:blank"));
        notices.add(notice("2", "乘车码使用须知", "about:blank"));
        server.on("/ApplicationCenterService/app/findNotices", false, request -> {
            JsonObject data = new JsonObject();
            data.add("result", notices);
            return data;
        });
    }

    private static Map.Entry<String, JsonObject> findByPhone(BackendServer server, String phone) {
        for (Map.Entry<String, JsonObject> user : server.users.entrySet()) {
            if (!phone.isEmpty() && phone.equals(BackendServer.text(user.getValue(), "userPhone"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userOf(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        JsonObject user = server.users.get(request.user);
        if (user == null) {
            throw new BackendServer.Refusal("USER_NOT_EXIST", "该用户不存在");
        }
        return user;
    }

    private static void checkCode(BackendServer server, String phone, String business, String code) throws BackendServer.Refusal {
        if (code.isEmpty() || !code.equals(server.codes.get(phone + ":" + business))) {
            throw new BackendServer.Refusal("CODE_ERROR", "验证码错误");
        }
    }

    /** Checks the code and spends it. */
    private static void useCode(BackendServer server, String phone, String business, String code) throws BackendServer.Refusal {
        checkCode(server, phone, business, code);
        server.codes.remove(phone + ":" + business);
    }

    private static JsonObject loginInfo(String id, JsonObject user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", id);
        info.addProperty("userName", BackendServer.text(user, "userName"));
        info.addProperty("userPhone", BackendServer.text(user, "userPhone"));
        info.addProperty("headerImg", BackendServer.text(user, "headerImg"));
        if (token != null) {
            info.addProperty("userToken", token);
        }
        return info;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject questType(String id, String name, int seq, JsonObject... entries) {
        JsonObject type = new JsonObject();
        type.addProperty("questTypeId", id);
        type.addProperty("questTypeName", name);
        type.addProperty("questTypeSeq", seq);
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            list.add(entry);
        }
        type.add("faqRespList", list);
        return type;
    }

    private static JsonObject faqEntry(String id, String typeId, String question, String reply) {
        JsonObject entry = new JsonObject();
        entry.addProperty("faqId", id);
        entry.addProperty("faqQuestTypeId", typeId);
        entry.addProperty("faqQuestion", question);
        entry.addProperty("faqReply", reply);
        return entry;
    }

    private static JsonObject notice(String id, String name, String url) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("noticeName", name);
        notice.addProperty("noticeUrl", url);
        notice.addProperty("mobileType", "0");
        return notice;
    }
}
