package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server's shares (Files adds them): a share's detail with its comments (read by the viewer as it is
 * opened), likes, revoking, who read and who liked it, its visible range. Its comments (module "1") are those
 * {@link Comments} keeps. A share is seen by the colleagues of its departments (a department holds those of
 * the departments under it) and those it names; by everyone when it names none.
 */
final class Shares {

    /** The comment module a share's comments go under. */
    private static final String SHARE_COMMENTS = "1";

    private Shares() {
    }

    static void install(StandInServer server) {
        server.endpoint("/shareApi/detail", request -> detail(server, request));
        server.endpoint("/shareApi/thumbsUpOrDown", request -> {
            JsonObject share = server.records.find("shareApi", request.getInt("dataId", 0));
            JsonArray up = list(share, "upUserIds");
            JsonElement user = request.user.get("userId");
            up.remove(user);
            if ("1".equals(request.get("isUp"))) {
                up.add(user);
            }
            count(server, share);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/shareApi/delete", request -> {
            JsonObject share = server.records.find("shareApi", request.getInt("dataId", 0));
            if (!own(share, request.user)) {
                throw new StandInServer.Refusal("只能撤回自己的分享");
            }
            server.records.delete("shareApi", share.get("id").getAsInt());
            for (JsonElement comment : Comments.of(server, SHARE_COMMENTS, share.get("id").getAsString(), request.user)) {
                server.records.delete("commentApi", comment.getAsJsonObject().get("id").getAsInt());
                for (JsonElement reply : comment.getAsJsonObject().getAsJsonArray("replyList")) {
                    server.records.delete("commentReplyApi", reply.getAsJsonObject().get("id").getAsInt());
                }
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/shareApi/readUpUserList", request -> {
            JsonObject share = server.records.find("shareApi", request.getInt("dataId", 0));
            count(server, share);
            JsonObject answer = new JsonObject();
            answer.add("readCount", share.get("readCount"));
            answer.add("noReadCount", share.get("noReadCount"));
            answer.add("upCount", share.get("upCount"));
            answer.add("readUserList", users(list(share, "readUserIds")));
            answer.add("noReadUserList", users(noRead(server, share)));
            answer.add("upUserList", users(list(share, "upUserIds")));
            return answer;
        });
        server.endpoint("/shareApi/visibleRange", request -> {
            JsonObject share = server.records.find("shareApi", request.getInt("dataId", 0));
            JsonObject answer = new JsonObject();
            JsonArray depts = new JsonArray();
            List<String> deptIds = ids(share, "deptIds");
            for (JsonElement dept : server.array("depts")) {
                if (deptIds.contains(dept.getAsJsonObject().get("deptId").getAsString())) {
                    depts.add(dept);
                }
            }
            JsonArray users = new JsonArray();
            List<String> userIds = ids(share, "relevantUserIds");
            for (JsonElement colleague : server.array("colleagues")) {
                if (userIds.contains(colleague.getAsJsonObject().get("userId").getAsString())) {
                    users.add(colleague);
                }
            }
            answer.add("deptList", depts);
            answer.add("userList", users);
            return answer;
        });
    }

    /** The share as its viewer sees it, now read by them, with one page of its comments and their replies. */
    private static JsonObject detail(StandInServer server, StandInServer.Request request) {
        JsonObject share = server.records.find("shareApi", request.getInt("dataId", 0));
        JsonElement viewer = request.user.get("userId");
        if (!own(share, request.user) && !list(share, "readUserIds").contains(viewer)) {
            list(share, "readUserIds").add(viewer);
        }
        count(server, share);
        JsonObject info = share.deepCopy();
        info.addProperty("isCanDel", own(share, request.user) ? 1 : 0);
        info.addProperty("isUp", list(share, "upUserIds").contains(viewer) ? 1 : 0);
        for (String list : new String[]{"images", "files"}) {
            if (!info.has(list)) {
                info.add(list, new JsonArray());
            }
        }
        info.addProperty("fileCount", info.getAsJsonArray("files").size());
        // the newest comment first
        JsonArray oldestFirst = Comments.of(server, SHARE_COMMENTS, share.get("id").getAsString(), request.user);
        List<JsonObject> comments = new ArrayList<>();
        for (int i = oldestFirst.size() - 1; i >= 0; i--) {
            comments.add(oldestFirst.get(i).getAsJsonObject());
        }
        JsonObject answer = Records.page(comments, request.getInt("page", 1), request.getInt("pageSize", 20));
        answer.add("commentList", answer.remove("list"));
        answer.add("dataInfo", info);
        answer.addProperty("updateMsgCount", 0);
        return answer;
    }

    private static boolean ofShare(JsonObject comment, JsonObject share) {
        return SHARE_COMMENTS.equals(comment.get("module").getAsString())
                && comment.get("dataId").getAsString().equals(share.get("id").getAsString());
    }

    private static boolean own(JsonObject share, JsonObject user) {
        return share.has("userId") && share.get("userId").equals(user.get("userId"));
    }

    /** The share's counts, as the feed and the detail show them, from its lists and comments. */
    private static void count(StandInServer server, JsonObject share) {
        int visible = visible(server, share).size();
        share.addProperty("relevantCount", visible);
        share.addProperty("readCount", list(share, "readUserIds").size());
        share.addProperty("noReadCount", noRead(server, share).size());
        share.addProperty("upCount", list(share, "upUserIds").size());
        int comments = 0;
        for (JsonObject comment : server.records.of("commentApi")) {
            if (ofShare(comment, share)) {
                comments++;
            }
        }
        share.addProperty("commentCount", comments);
    }

    /** The colleagues who may see the share, but its author. */
    private static JsonArray visible(StandInServer server, JsonObject share) {
        List<String> deptIds = ids(share, "deptIds");
        List<String> userIds = ids(share, "relevantUserIds");
        JsonArray visible = new JsonArray();
        for (JsonElement element : server.array("colleagues")) {
            JsonObject colleague = element.getAsJsonObject();
            boolean inDept = false;
            for (JsonElement dept : server.array("depts")) {
                String path = dept.getAsJsonObject().get("path").getAsString();
                if (dept.getAsJsonObject().get("deptId").equals(colleague.get("deptId"))) {
                    for (String deptId : deptIds) {
                        inDept |= path.contains("/" + deptId + "/");
                    }
                }
            }
            JsonElement userId = colleague.get("userId");
            if ((deptIds.isEmpty() && userIds.isEmpty() || inDept || userIds.contains(userId.getAsString()))
                    && !userId.equals(share.get("userId"))) {
                visible.add(userId);
            }
        }
        return visible;
    }

    private static JsonArray noRead(StandInServer server, JsonObject share) {
        JsonArray noRead = new JsonArray();
        for (JsonElement userId : visible(server, share)) {
            if (!list(share, "readUserIds").contains(userId)) {
                noRead.add(userId);
            }
        }
        return noRead;
    }

    /** User ids as the reader lists give them: [{userId}]. */
    private static JsonArray users(JsonArray userIds) {
        JsonArray users = new JsonArray();
        for (JsonElement userId : userIds) {
            JsonObject user = new JsonObject();
            user.add("userId", userId);
            users.add(user);
        }
        return users;
    }

    /** A list the share keeps of user ids, made empty at first. */
    private static JsonArray list(JsonObject share, String name) {
        if (!share.has(name)) {
            share.add(name, new JsonArray());
        }
        return share.getAsJsonArray(name);
    }

    /** The ids of a comma-joined field ("" names none). */
    private static List<String> ids(JsonObject share, String name) {
        String joined = share.has(name) ? share.get(name).getAsString() : "";
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }
}
