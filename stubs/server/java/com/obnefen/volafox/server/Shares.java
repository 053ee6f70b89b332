package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's shares (Files adds them): a share's detail with its comments (read by the viewer as it is
 * opened), likes, revoking, who read and who liked it, its visible range; and the comments (module "1" is a share's),
 * added, replied to and deleted. A share is seen by the colleagues of its departments (a department holds those of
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
            server.records.of("commentApi").removeIf(comment -> ofShare(comment, share));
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
        if (!server.serves("/commentApi/add")) {
            server.endpoint("/commentApi/add", request -> addComment(server, request));
            server.endpoint("/commentApi/delete", request -> {
                JsonObject comment = server.records.find("commentApi", request.getInt("dataId", 0));
                if (!comment.get("userId").equals(request.user.get("userId"))) {
                    throw new StandInServer.Refusal("只能删除自己的评论");
                }
                int id = comment.get("id").getAsInt();
                server.records.of("commentApi").removeIf(c -> c.get("id").getAsInt() == id
                        || c.get("parentId").getAsInt() == id);
                return JsonNull.INSTANCE;
            });
        }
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
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : server.records.of("commentApi")) {
            if (ofShare(comment, share) && comment.get("parentId").getAsInt() == 0) {
                JsonObject shown = shown(comment, request.user);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : server.records.of("commentApi")) {
                    if (reply.get("parentId").getAsInt() == comment.get("id").getAsInt()) {
                        replies.add(shown(reply, request.user));
                    }
                }
                // a thread reads from its first reply down
                JsonArray oldestFirst = new JsonArray();
                for (int i = replies.size() - 1; i >= 0; i--) {
                    oldestFirst.add(replies.get(i));
                }
                shown.add("replyList", oldestFirst);
                comments.add(shown);
            }
        }
        JsonObject answer = Records.page(comments, request.getInt("page", 1), request.getInt("pageSize", 20));
        answer.add("commentList", answer.remove("list"));
        answer.add("dataInfo", info);
        answer.addProperty("updateMsgCount", 0);
        return answer;
    }

    /**
     * A comment (parentId empty) or a reply to one (parentId the comment's id, replyTo the user answered) on a
     * record of a module; the module "1" comments on a share.
     */
    private static JsonElement addComment(StandInServer server, StandInServer.Request request) {
        String module = request.get("module");
        String dataId = request.get("dataId");
        String content = request.get("content");
        if (content.trim().isEmpty()) {
            throw new StandInServer.Refusal("评论内容不能为空");
        }
        if (SHARE_COMMENTS.equals(module)) {
            server.records.find("shareApi", Integer.parseInt(dataId));
        }
        int parentId = request.getInt("parentId", 0);
        JsonObject comment = new JsonObject();
        comment.addProperty("module", module);
        comment.addProperty("dataId", dataId);
        comment.addProperty("parentId", parentId);
        if (parentId != 0) {
            JsonObject parent = server.records.find("commentApi", parentId);
            String replyTo = request.form.getOrDefault("replyTo", "");
            comment.addProperty("replyToUserName", parent.get("userName").getAsString());
            for (JsonElement colleague : server.array("colleagues")) {
                if (colleague.getAsJsonObject().get("userId").getAsString().equals(replyTo)) {
                    comment.add("replyToUserName", colleague.getAsJsonObject().get("userName"));
                }
            }
        }
        for (String field : new String[]{"userId", "userName", "deptName", "position", "headImageUrl"}) {
            comment.add(field, request.user.get(field));
        }
        comment.addProperty("content", content);
        comment.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.add("images", Files.pictures(server, request.form.get("imageJson")));
        comment.add("files", Files.attachments(server, request.form.get("fileJson")));
        server.records.add("commentApi", comment);
        for (JsonObject share : server.records.of("shareApi")) {
            if (ofShare(comment, share)) {
                count(server, share);
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonObject shown(JsonObject comment, JsonObject user) {
        JsonObject shown = comment.deepCopy();
        shown.addProperty("isCanDel", comment.get("userId").equals(user.get("userId")) ? 1 : 0);
        return shown;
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
            if (ofShare(comment, share) && comment.get("parentId").getAsInt() == 0) {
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
