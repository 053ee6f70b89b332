package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's to-dos: the list by deal status (1 to do, 2 done), naming who goes on with a flow (optType 1
 * an approval, 4 a workflow), handing a to-do over, approving or refusing it, stopping its flow, submitting it again,
 * reminding its handler, putting it off; the open to-do's actions on its record's detail or the form filled for it;
 * and a stopped-process notice's records.
 */
final class Todos {

    private Todos() {
    }

    static void install(StandInServer server) {
        server.endpoint("/undoneApi/index", request -> {
            int dealStatus = request.getInt("dealStatus", 1);
            JsonObject page = server.records.page("undoneApi", todo -> todo.get("dealStatus").getAsInt() == dealStatus,
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            page.add("dataRange", new JsonParser().parse("[{\"rangeId\":1,\"rangeName\":\"待处理\"},{\"rangeId\":2,\"rangeName\":\"已处理\"}]"));
            return page;
        });
        server.endpoint("/undoneApi/continueApprove", request -> goOn(server, request, 1));
        server.endpoint("/undoneApi/continuewWorkFlow", request -> goOn(server, request, 4));
        server.endpoint("/undoneApi/saveTransferNoFlow", request -> handOver(server, request));
        server.endpoint("/undoneApi/saveTransfer", request -> handOver(server, request));
        server.endpoint("/undoneApi/dealAudit", request -> {
            JsonObject todo = pending(server, request);
            String status = request.get("auditStatus");
            if (!"3".equals(status) && !"4".equals(status)) {
                throw new StandInServer.Refusal("审批结果不正确");
            }
            todo.addProperty("auditStatus", Integer.parseInt(status));
            todo.addProperty("auditCommentTxt", request.form.getOrDefault("auditCommentTxt", ""));
            todo.addProperty("dealStatus", 2);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/undoneApi/stopWorkFlow", request -> {
            JsonObject todo = pending(server, request);
            todo.addProperty("stopped", true);
            todo.addProperty("dealStatus", 2);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/undoneApi/againCommitAudit", request -> {
            pending(server, request).addProperty("dealStatus", 2);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/undoneApi/remindUndone", request -> remind(server, request));
        server.endpoint("/undoneApi/remindUndoneMake", request -> remind(server, request));
        server.endpoint("/undoneApi/delayTodo", request -> {
            JsonObject todo = pending(server, request);
            String delayTime = request.get("delayTime");
            if (delayTime.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) < 0) {
                throw new StandInServer.Refusal("延期再办时间不能小于当前日期");
            }
            todo.addProperty("delayTime", delayTime);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/messageApi/noEndListAjax", request -> {
            JsonObject message = server.records.find("messageApi", request.getInt("id", 0));
            JsonArray stopped = message.has("stopList") ? message.getAsJsonArray("stopList") : new JsonArray();
            List<JsonObject> records = new ArrayList<>();
            stopped.forEach(record -> records.add(record.getAsJsonObject()));
            JsonObject rows = Records.page(records, request.getInt("page", 1), request.getInt("pageSize", 20));
            JsonObject page = new JsonObject();
            page.add("title", message.get("content"));
            page.add("dataList", rows.get("list"));
            page.add("total", rows.get("total"));
            return page;
        });
    }

    /** A form filled for a to-do (rowId) carries the to-do's actions and ids. */
    static JsonElement ofTodo(StandInServer server, StandInServer.Request request, JsonElement form) {
        int rowId = request.getInt("rowId", 0);
        if (rowId != 0 && form.isJsonObject()) {
            actions(server.records.find("undoneApi", rowId), form.getAsJsonObject());
        }
        return form;
    }

    /** A record's detail carries the actions and ids of the user's open to-do with actions on the record (businessId, id), or none. */
    static JsonObject ofRecord(StandInServer server, String businessId, String dataId, JsonObject detail) {
        detail.add("funList", new JsonArray());
        for (JsonObject todo : server.records.of("undoneApi")) {
            if (todo.get("dealStatus").getAsInt() == 1 && todo.has("funList") && todo.get("businessId").getAsString().equals(businessId)
                    && todo.get("businessDataId").getAsString().equals(dataId)) {
                actions(todo, detail);
            }
        }
        return detail;
    }

    /** The to-do's actions (funList), the ids they act on and the time it was put off to. */
    private static void actions(JsonObject todo, JsonObject answer) {
        answer.add("funList", todo.has("funList") ? todo.get("funList") : new JsonArray());
        answer.addProperty("delayTime", todo.has("delayTime") ? todo.get("delayTime").getAsString() : "");
        answer.add("rowId", todo.get("id"));
        answer.add("auditRowId", todo.get("id"));
        answer.add("makeRowId", todo.get("id"));
    }

    /** The to-do the request names (rowId), still to do. */
    private static JsonObject pending(StandInServer server, StandInServer.Request request) {
        JsonObject todo = server.records.find("undoneApi", request.getInt("rowId", 0));
        if (todo.get("dealStatus").getAsInt() != 1) {
            throw new StandInServer.Refusal("该待办已处理");
        }
        return todo;
    }

    private static JsonObject colleague(StandInServer server, String userId) {
        for (JsonElement colleague : server.array("colleagues")) {
            if (colleague.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return colleague.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal("处理人不存在");
    }

    /** Names who goes on with the to-do's flow: the to-do then shows them as its handler. */
    private static JsonElement goOn(StandInServer server, StandInServer.Request request, int optType) {
        JsonObject todo = pending(server, request);
        if (todo.get("optType").getAsInt() != optType) {
            throw new StandInServer.Refusal("该待办不能转交");
        }
        todo.add("dealUserId", colleague(server, request.get("dealUserId")).get("userId"));
        return JsonNull.INSTANCE;
    }

    /** Hands the to-do to a colleague: it leaves the user's to-dos. */
    private static JsonElement handOver(StandInServer server, StandInServer.Request request) {
        JsonObject todo = pending(server, request);
        JsonObject to = colleague(server, request.get("dealUserId"));
        if (to.get("userId").equals(request.user.get("userId"))) {
            throw new StandInServer.Refusal("不能转交给自己");
        }
        todo.add("transferUserId", to.get("userId"));
        todo.addProperty("dealStatus", 2);
        return JsonNull.INSTANCE;
    }

    private static JsonObject remind(StandInServer server, StandInServer.Request request) {
        JsonObject todo = pending(server, request);
        todo.addProperty("remindCount", (todo.has("remindCount") ? todo.get("remindCount").getAsInt() : 0) + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", "已提醒处理人");
        return answer;
    }
}
