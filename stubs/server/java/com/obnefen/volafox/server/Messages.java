package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The stand-in server's message centre: the message types with their unread counts, a type's messages (all, or the
 * unread ones), marking a type's messages read (or the one a record's detail was opened from), the user's push
 * settings; the team notices and the operation messages. Messages are read 1 = unread, 2 = read; the notices 1 = unread.
 */
final class Messages {

    private Messages() {
    }

    static void install(StandInServer server) {
        server.endpoint("/messageApi/index", request -> types(server));
        server.endpoint("/messageApi/msgTypeList", request -> {
            int msgType = request.getInt("msgType", 0);
            boolean unreadOnly = request.getInt("readStatus", 0) == 1;
            JsonObject page = server.records.page("messageApi", message -> message.get("msgType").getAsInt() == msgType
                            && (!unreadOnly || message.get("readStatus").getAsInt() == 1),
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            page.addProperty("msgCount", unread(server, msgType));
            return page;
        });
        server.endpoint("/messageApi/allMarkRead", request -> {
            int msgType = request.getInt("msgType", 0);
            for (JsonObject message : server.records.of("messageApi")) {
                if (message.get("msgType").getAsInt() == msgType) {
                    message.addProperty("readStatus", 2);
                }
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/messageApi/userPushSetList", request -> server.gson.toJsonTree(server.records.of("pushSetApi")));
        server.endpoint("/messageApi/savePushSet", request -> {
            for (JsonElement element : new JsonParser().parse(request.get("dataJson")).getAsJsonArray()) {
                JsonObject set = element.getAsJsonObject();
                for (JsonObject setting : server.records.of("pushSetApi")) {
                    if (setting.get("msgType").equals(set.get("msgType"))) {
                        int isOpen = set.get("isOpen").getAsInt();
                        if (isOpen != 1 && isOpen != 2) {
                            throw new StandInServer.Refusal("推送设置不正确");
                        }
                        setting.addProperty("isOpen", isOpen);
                    }
                }
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/teamApi/getTeamMsgList", request -> notices(server, "teamApi", request));
        server.endpoint("/operateMsgApi/operateMsgList", request -> notices(server, "operateMsgApi", request));
    }

    /** The message types, each with its unread messages' count. */
    static JsonArray types(StandInServer server) {
        JsonArray types = new JsonArray();
        for (JsonElement element : server.array("messageTypes")) {
            JsonObject type = element.getAsJsonObject().deepCopy();
            type.addProperty("msgCount", unread(server, type.get("msgType").getAsInt()));
            types.add(type);
        }
        return types;
    }

    /** Marks the message of this msgId read (a record's detail sends the message it was opened from). */
    static void read(StandInServer server, String msgId) {
        for (JsonObject message : server.records.of("messageApi")) {
            if (message.get("id").getAsString().equals(msgId)) {
                message.addProperty("readStatus", 2);
            }
        }
    }

    private static int unread(StandInServer server, int msgType) {
        int count = 0;
        for (JsonObject message : server.records.of("messageApi")) {
            if (message.get("msgType").getAsInt() == msgType && message.get("readStatus").getAsInt() == 1) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject notices(StandInServer server, String module, StandInServer.Request request) {
        return server.records.page(module, notice -> true, request.getInt("pageNum", 1), request.getInt("pageSize", 20));
    }
}
