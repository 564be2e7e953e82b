package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the backend stand-in (see BackendServer): the message centre's paths. Each user's messages are kept in
 * server.messages: a record id (id), a message id (msgId), the group (type, "1".."5"), bizType, title, content,
 * createTime and isRead ("1" unread, "2" read). The push binding that the app sends is kept in server.pushBindings.
 */
final class MsgPaths {
    private static final int PAGE_SIZE = 10;
    private static final AtomicLong ids = new AtomicLong();

    private MsgPaths() {
    }

    static void register(final BackendServer server) {
        // A new message for the user, as the app's pushMsgNew sends it.
        server.on("/MessageCenterService/message/pushMsgNew", true, request -> {
            long n = ids.incrementAndGet();
            Map<String, String> msg = new ConcurrentHashMap<>();
            msg.put("id", "R" + n);
            msg.put("msgId", "M" + n);
            msg.put("type", request.get("msgType"));
            msg.put("bizType", request.get("bizType"));
            msg.put("title", request.get("title"));
            msg.put("content", request.get("content"));
            msg.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            msg.put("isRead", "1");
            messages(server, request.user).add(msg);
            return json(msg);
        });
        // One page (pageNo from 1) of the user's messages of a group, newest first.
        server.on("/MessageCenterService/message/list", true, request -> {
            List<Map<String, String>> group = new ArrayList<>();
            for (Map<String, String> msg : messages(server, request.user)) {
                if (request.get("type").equals(msg.get("type"))) {
                    group.add(msg);
                }
            }
            Collections.reverse(group);
            int from = Math.max(0, (Integer.parseInt(request.get("pageNo")) - 1) * PAGE_SIZE);
            JsonArray page = new JsonArray();
            for (Map<String, String> msg : group.subList(Math.min(from, group.size()), Math.min(from + PAGE_SIZE, group.size()))) {
                page.add(json(msg));
            }
            return page;
        });
        // Marks the user's records (ids, comma separated) read; answers how many.
        server.on("/MessageCenterService/message/msgRead", true, request -> {
            List<Map<String, String>> read = records(server, request);
            for (Map<String, String> msg : read) {
                msg.put("isRead", "2");
            }
            return new JsonPrimitive(read.size());
        });
        // Deletes the user's records (ids, comma separated); answers how many.
        server.on("/MessageCenterService/message/msgDel", true, request -> {
            List<Map<String, String>> gone = records(server, request);
            messages(server, request.user).removeAll(gone);
            return new JsonPrimitive(gone.size());
        });
        // The user's unread count per group that has messages.
        server.on("/MessageCenterService/message/getisHavReadInfo", true, request -> {
            Map<String, Integer> unread = new TreeMap<>();
            for (Map<String, String> msg : messages(server, request.user)) {
                unread.merge(msg.get("type"), "2".equals(msg.get("isRead")) ? 0 : 1, Integer::sum);
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, Integer> entry : unread.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("type", entry.getKey());
                group.addProperty("cnt", entry.getValue());
                groups.add(group);
            }
            return groups;
        });
        // The push channel and id of the user's device.
        server.on("/MessageCenterService/message/binding", true, request -> {
            Map<String, String> binding = new ConcurrentHashMap<>();
            for (String name : new String[]{"bindChannel", "jiguangId", "mobileBrand"}) {
                binding.put(name, request.get(name));
            }
            server.pushBindings.put(request.user, binding);
            return json(binding);
        });
    }

    private static List<Map<String, String>> messages(BackendServer server, String user) {
        return server.messages.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
    }

    /** The user's records named by id; an id that the user has no record of is refused. */
    private static List<Map<String, String>> records(BackendServer server, BackendServer.Request request) throws BackendServer.Refusal {
        List<Map<String, String>> found = new ArrayList<>();
        for (String id : request.get("id").split(",")) {
            Map<String, String> record = null;
            for (Map<String, String> msg : messages(server, request.user)) {
                if (id.equals(msg.get("id"))) {
                    record = msg;
                }
            }
            if (record == null) {
                throw new BackendServer.Refusal("MSG_NOT_FOUND", "消息不存在");
            }
            found.add(record);
        }
        return found;
    }

    private static JsonObject json(Map<String, String> fields) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            object.addProperty(field.getKey(), field.getValue());
        }
        return object;
    }
}
