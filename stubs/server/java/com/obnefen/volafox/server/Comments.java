package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in server's comments, for any business: a comment belongs to a module (the app's comment module number:
 * 1 share, 2 follow-up, 3 approval step, 4 report, 5 work order, ...) and a data id; a reply (commentReplyApi) belongs to its comment. Pictures
 * and attachments must name objects uploaded to the bucket. The detail answers of each business list them with
 * {@link #of}.
 */
final class Comments {

    private Comments() {
    }

    static void install(StandInServer server) {
        server.endpoint("/commentApi/add", request -> add(server, request));
        server.endpoint("/commentApi/delete", request -> {
            String parentId = request.form.getOrDefault("parentId", "");
            String module = parentId.isEmpty() ? "commentApi" : "commentReplyApi";
            int id = Integer.parseInt(request.get("dataId"));
            JsonObject comment = server.records.find(module, id);
            if (!comment.get("userId").getAsString().equals(request.user.get("userId").getAsString())) {
                throw new StandInServer.Refusal("只能删除自己的评论");
            }
            server.records.delete(module, id);
            if (parentId.isEmpty()) {
                server.records.of("commentReplyApi").removeIf(reply -> reply.get("parentId").getAsString().equals(String.valueOf(id)));
            }
            return JsonNull.INSTANCE;
        });
    }

    /** The comments on one record, oldest first, each marked deletable (isCanDel) for its own writer. */
    static JsonArray of(StandInServer server, String module, String dataId, JsonObject viewer) {
        JsonArray comments = new JsonArray();
        for (JsonObject comment : server.records.of("commentApi")) {
            if (comment.get("module").getAsString().equals(module) && comment.get("dataId").getAsString().equals(dataId)) {
                JsonObject shown = comment.deepCopy();
                mark(shown, viewer);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : server.records.of("commentReplyApi")) {
                    if (reply.get("parentId").getAsString().equals(comment.get("id").getAsString())) {
                        JsonObject shownReply = reply.deepCopy();
                        mark(shownReply, viewer);
                        replies.add(shownReply);
                    }
                }
                JsonArray oldestReplyFirst = new JsonArray();
                for (int i = replies.size() - 1; i >= 0; i--) {
                    oldestReplyFirst.add(replies.get(i));
                }
                shown.add("replyList", oldestReplyFirst);
                comments.add(shown);
            }
        }
        JsonArray oldestFirst = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            oldestFirst.add(comments.get(i));
        }
        return oldestFirst;
    }

    private static void mark(JsonObject comment, JsonObject viewer) {
        comment.addProperty("isCanDel", comment.get("userId").getAsString().equals(viewer.get("userId").getAsString()) ? 1 : 0);
    }

    private static JsonElement add(StandInServer server, StandInServer.Request request) {
        JsonObject user = request.user;
        JsonObject comment = new JsonObject();
        comment.add("userId", user.get("userId"));
        comment.add("userName", user.get("userName"));
        comment.add("headImageUrl", user.get("headImageUrl"));
        comment.addProperty("content", request.get("content"));
        comment.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        String parentId = request.form.getOrDefault("parentId", "");
        if (!parentId.isEmpty()) {
            server.records.find("commentApi", Integer.parseInt(parentId));
            comment.addProperty("parentId", parentId);
            comment.addProperty("replyToUserName", userName(server, request.form.getOrDefault("replyTo", "")));
            server.records.add("commentReplyApi", comment);
            return JsonNull.INSTANCE;
        }
        comment.addProperty("module", request.get("module"));
        comment.addProperty("dataId", request.get("dataId"));
        comment.add("position", user.get("position"));
        comment.add("deptName", user.get("deptName"));
        comment.add("images", Files.pictures(server, request.form.get("imageJson")));
        comment.add("files", Files.attachments(server, request.form.get("fileJson")));
        server.records.add("commentApi", comment);
        return JsonNull.INSTANCE;
    }

    private static String userName(StandInServer server, String userId) {
        for (JsonElement element : server.array("colleagues")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject().get("userName").getAsString();
            }
        }
        return "";
    }
}
