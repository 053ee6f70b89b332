/*
 * Registers the approval endpoints on the given server and keeps their state in two record tables:
 * approvals under approveApi, and one row per person's step under approveProcessApi, linked by
 * approveId. Adding an approval stores its field values, its copy-to ids and every approver after
 * the first as queue, then writes an applied step for the starter and a waiting step (status 3)
 * for the first approver. Dealing and handing on first look up the asker's own waiting step and
 * close it with a status, memo and time. They then open a waiting step for another person or set
 * proceStatus to passed or rejected. The list, detail and node endpoints rebuild their answers on
 * each call from these records, the seed's approveForms and the colleagues array, and failed form,
 * colleague and permission checks throw a Refusal.
 */
package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's approvals: the boxes (all, mine, to approve, copied to me) with their filters, the form of an
 * approval type (seed.json approveForms) with its default approvers, a new approval with its approvers and copy-to
 * people, the detail as its viewer sees it, urging, copying to more people, deleting; passing, rejecting and handing
 * on a step, which moves the approval to its next approver or ends it; and its flow nodes with their comments.
 * An approval (approveApi) keeps its field values, copy-to people and the approvers still to come (queue); each
 * step (approveProcessApi) is one person's part: 0 applied, 1 agreed, 2 rejected, 3 waiting, 4 handed on.
 */
final class Approvals {

    private static final String[] STEP_TIPS = {"发起申请", "已同意", "已驳回", "待审批", "已转交"};
    private static final String[] STATUS_TEXT = {"审批中", "已通过", "已驳回"};

    private Approvals() {
    }

    static void install(StandInServer server) {
        server.endpoint("/approveApi/list", request -> list(server, request));
        server.endpoint("/approveApi/fieldsAdd", request -> {
            JsonObject answer = new JsonObject();
            answer.add("fillData", form(server, request.get("approveType")).get("fields").deepCopy());
            return answer;
        });
        server.endpoint("/approveApi/getApproveNext", request -> {
            JsonObject form = form(server, request.get("approveType"));
            for (JsonElement field : form.getAsJsonArray("fields")) {
                JsonObject f = field.getAsJsonObject();
                if (f.get("isRequired").getAsInt() == 1 && request.form.getOrDefault(f.get("fieldName").getAsString(), "").isEmpty()) {
                    throw new StandInServer.Refusal(f.get("displayName").getAsString() + "不能为空");
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("approveTypeSelect", form.get("approveTypeSelect"));
            JsonArray users = new JsonArray();
            for (JsonElement userId : form.getAsJsonArray("approvers")) {
                users.add(colleague(server, userId.getAsString()));
            }
            answer.addProperty("userInfos", users.toString());
            return answer;
        });
        server.endpoint("/approveApi/add", request -> add(server, request));
        server.endpoint("/approveApi/detail", request -> detail(server, request.user, approval(server, request.get("approveId"))));
        server.endpoint("/approveApi/processInfo", request -> nodes(server, request.user, approval(server, request.get("dataId"))));
        server.endpoint("/approveApi/dealApprove", request -> deal(server, request));
        server.endpoint("/approveApi/deliverApprove", request -> {
            JsonObject step = myWaitingStep(server, request);
            JsonObject to = people(request.get("deliverApproveUser")).get(0).getAsJsonObject();
            finish(step, 4, request.form.getOrDefault("deliverProceMemo", ""));
            waiting(server, step.get("approveId").getAsInt(), to.get("userId").getAsString());
            return JsonNull.INSTANCE;
        });
        server.endpoint("/approveApi/copyApprove", request -> {
            JsonObject approval = approval(server, request.get("approveId"));
            JsonArray cc = approval.getAsJsonArray("ccUserIds");
            for (JsonElement person : people(request.get("copyApproveUser"))) {
                if (!cc.contains(person.getAsJsonObject().get("userId"))) {
                    cc.add(person.getAsJsonObject().get("userId"));
                }
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/approveApi/approveWarn", request -> {
            JsonObject approval = approval(server, request.get("approveId"));
            if (!mine(approval, request.user) || approval.get("proceStatus").getAsInt() != 0) {
                throw new StandInServer.Refusal("只有审批中的发起人可以催办");
            }
            approval.addProperty("warnFlag", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "已提醒" + colleague(server, waitingStep(server, approval).get("userId").getAsString())
                    .get("userName").getAsString() + "审批");
            return answer;
        });
        server.endpoint("/approveApi/deleteApprove", request -> {
            JsonObject approval = approval(server, request.get("approveId"));
            if (!mine(approval, request.user)) {
                throw new StandInServer.Refusal("只有发起人可以删除审批");
            }
            for (JsonObject step : steps(server, approval)) {
                server.records.delete("approveProcessApi", step.get("id").getAsInt());
            }
            server.records.delete("approveApi", approval.get("id").getAsInt());
            return JsonNull.INSTANCE;
        });
    }

    private static JsonObject form(StandInServer server, String approveType) {
        JsonObject form = server.seed.getAsJsonObject("approveForms").getAsJsonObject(approveType);
        if (form == null) {
            throw new StandInServer.Refusal("未知的审批类型");
        }
        return form;
    }

    private static JsonObject approval(StandInServer server, String id) {
        return server.records.find("approveApi", Integer.parseInt(id));
    }

    private static boolean mine(JsonObject approval, JsonObject user) {
        return approval.get("addUserId").getAsString().equals(user.get("userId").getAsString());
    }

    /** The steps of an approval, first first. */
    private static List<JsonObject> steps(StandInServer server, JsonObject approval) {
        List<JsonObject> steps = new ArrayList<>();
        for (JsonObject step : server.records.of("approveProcessApi")) {
            if (step.get("approveId").getAsInt() == approval.get("id").getAsInt()) {
                steps.add(0, step);
            }
        }
        return steps;
    }

    private static JsonObject waitingStep(StandInServer server, JsonObject approval) {
        for (JsonObject step : steps(server, approval)) {
            if (step.get("status").getAsInt() == 3) {
                return step;
            }
        }
        return null;
    }

    /** The box an approval is in for the viewer: 1 mine, 2 to approve (now or done), 3 copied to me; 0 none. */
    private static String role(StandInServer server, JsonObject approval, String userId) {
        if (approval.get("addUserId").getAsString().equals(userId)) {
            return "发起人";
        }
        for (JsonObject step : steps(server, approval)) {
            if (step.get("userId").getAsString().equals(userId)) {
                return "审批人";
            }
        }
        for (JsonElement cc : approval.getAsJsonArray("ccUserIds")) {
            if (cc.getAsString().equals(userId)) {
                return "抄送";
            }
        }
        return null;
    }

    private static JsonObject list(StandInServer server, StandInServer.Request request) {
        String userId = request.user.get("userId").getAsString();
        String box = request.form.getOrDefault("approveType", "-1");
        String creator = request.form.getOrDefault("begainUserIds", "");
        String type = request.form.getOrDefault("approveTypeId", "-1");
        String status = request.form.getOrDefault("approveProceStatu", "");
        List<JsonObject> rows = new ArrayList<>();
        JsonArray creators = new JsonArray();
        for (JsonObject approval : server.records.of("approveApi")) {
            String role = role(server, approval, userId);
            JsonObject waiting = waitingStep(server, approval);
            boolean inBox = role != null && ("-1".equals(box)
                    || "1".equals(box) && "发起人".equals(role)
                    || "2".equals(box) && waiting != null && waiting.get("userId").getAsString().equals(userId)
                    || "3".equals(box) && "抄送".equals(role));
            if (!inBox) {
                continue;
            }
            JsonObject addUser = colleague(server, approval.get("addUserId").getAsString());
            JsonObject byCreator = new JsonObject();
            byCreator.add("id", addUser.get("userId"));
            byCreator.add("name", addUser.get("userName"));
            if (!creators.contains(byCreator)) {
                creators.add(byCreator);
            }
            if (!creator.isEmpty() && !Arrays.asList(creator.split(",")).contains(approval.get("addUserId").getAsString())
                    || !"-1".equals(type) && !type.isEmpty() && !type.equals(approval.get("approveTypeId").getAsString())
                    || !status.isEmpty() && !status.equals(approval.get("proceStatus").getAsString())) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("id", approval.get("id"));
            row.add("approveName", form(server, approval.get("approveTypeId").getAsString()).get("approveName"));
            row.add("approveTypeId", approval.get("approveTypeId"));
            row.add("addTimeStr", approval.get("addTime"));
            row.add("addUserInfoCacheForm", addUser);
            row.addProperty("myInfo", role);
            row.add("proceStatus", approval.get("proceStatus"));
            row.addProperty("proceStatusStr", STATUS_TEXT[approval.get("proceStatus").getAsInt()]);
            row.add("warnFlag", approval.get("warnFlag"));
            rows.add(row);
        }
        JsonObject page = Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray ranges = new JsonArray();
        String[] names = {"全部审批", "我发起的", "待我审批", "抄送我的"};
        for (int i = 0; i < names.length; i++) {
            JsonObject range = new JsonObject();
            range.addProperty("rangeId", i == 0 ? -1 : i);
            range.addProperty("rangeName", names[i]);
            ranges.add(range);
        }
        page.add("dataRange", ranges);
        page.add("sendUserList", creators);
        return page;
    }

    private static JsonElement add(StandInServer server, StandInServer.Request request) {
        JsonObject form = form(server, request.get("approveType"));
        JsonArray approvers = people(request.get("approveUserIds"));
        if (approvers.size() == 0) {
            throw new StandInServer.Refusal("请选择下一步审批人");
        }
        JsonObject approval = new JsonObject();
        approval.addProperty("approveTypeId", Integer.parseInt(request.get("approveType")));
        approval.add("addUserId", request.user.get("userId"));
        approval.addProperty("addTime", now());
        JsonObject values = new JsonObject();
        for (JsonElement field : form.getAsJsonArray("fields")) {
            String name = field.getAsJsonObject().get("fieldName").getAsString();
            values.addProperty(name, request.form.getOrDefault(name, ""));
        }
        approval.add("values", values);
        JsonArray cc = new JsonArray();
        for (JsonElement person : people(request.form.get("ccUserIds"))) {
            cc.add(person.getAsJsonObject().get("userId"));
        }
        approval.add("ccUserIds", cc);
        JsonArray queue = new JsonArray();
        for (int i = 1; i < approvers.size(); i++) {
            queue.add(approvers.get(i).getAsJsonObject().get("userId"));
        }
        approval.add("queue", queue);
        approval.addProperty("proceStatus", 0);
        approval.addProperty("warnFlag", 0);
        server.records.add("approveApi", approval);
        JsonObject applied = step(server, approval.get("id").getAsInt(), request.user.get("userId").getAsString(), 0);
        applied.addProperty("time", approval.get("addTime").getAsString());
        waiting(server, approval.get("id").getAsInt(), approvers.get(0).getAsJsonObject().get("userId").getAsString());
        return JsonNull.INSTANCE;
    }

    /** Pass (dealFlag 1: the next approver takes over, or the approval is passed), reject (2) or send back (3). */
    private static JsonElement deal(StandInServer server, StandInServer.Request request) {
        JsonObject step = myWaitingStep(server, request);
        JsonObject approval = server.records.find("approveApi", step.get("approveId").getAsInt());
        String memo = request.form.getOrDefault("processMemo", "");
        switch (request.get("dealFlag")) {
            case "1":
                finish(step, 1, memo);
                JsonArray next = people(request.form.get("nextApproveUsers"));
                if (next.size() == 0) {
                    approval.addProperty("proceStatus", 1);
                    approval.add("queue", new JsonArray());
                } else {
                    JsonArray queue = new JsonArray();
                    for (int i = 1; i < next.size(); i++) {
                        queue.add(next.get(i).getAsJsonObject().get("userId"));
                    }
                    approval.add("queue", queue);
                    waiting(server, approval.get("id").getAsInt(), next.get(0).getAsJsonObject().get("userId").getAsString());
                }
                break;
            case "2":
                finish(step, 2, memo);
                approval.addProperty("proceStatus", 2);
                approval.add("queue", new JsonArray());
                break;
            case "3":
                finish(step, 1, memo);
                List<JsonObject> steps = steps(server, approval);
                waiting(server, approval.get("id").getAsInt(), steps.get(Math.max(0, steps.size() - 3)).get("userId").getAsString());
                break;
            default:
                throw new StandInServer.Refusal("未知的处理方式");
        }
        approval.addProperty("warnFlag", 0);
        return JsonNull.INSTANCE;
    }

    /** The waiting step approveUserId names, which must be the asker's. */
    private static JsonObject myWaitingStep(StandInServer server, StandInServer.Request request) {
        JsonObject step = server.records.find("approveProcessApi", Integer.parseInt(request.get("approveUserId")));
        if (step.get("status").getAsInt() != 3 || !step.get("userId").getAsString().equals(request.user.get("userId").getAsString())) {
            throw new StandInServer.Refusal("该审批已处理");
        }
        return step;
    }

    private static void finish(JsonObject step, int status, String memo) {
        step.addProperty("status", status);
        step.addProperty("memo", memo);
        step.addProperty("time", now());
    }

    private static JsonObject step(StandInServer server, int approveId, String userId, int status) {
        JsonObject step = new JsonObject();
        step.addProperty("approveId", approveId);
        step.addProperty("userId", userId);
        step.addProperty("status", status);
        step.addProperty("memo", "");
        step.addProperty("time", "");
        return server.records.add("approveProcessApi", step);
    }

    private static void waiting(StandInServer server, int approveId, String userId) {
        step(server, approveId, userId, 3);
    }

    /** The detail as the viewer sees it: what they may do depends on whether they wait on it or started it. */
    private static JsonObject detail(StandInServer server, JsonObject viewer, JsonObject approval) {
        String userId = viewer.get("userId").getAsString();
        if (role(server, approval, userId) == null) {
            throw new StandInServer.Refusal("无权查看该审批");
        }
        JsonObject form = form(server, approval.get("approveTypeId").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("approveName", form.get("approveName"));
        answer.addProperty("approveStatu", STATUS_TEXT[approval.get("proceStatus").getAsInt()]);
        answer.addProperty("approveAddTime", millis(approval.get("addTime").getAsString()));
        answer.add("approveUserInfo", colleague(server, approval.get("addUserId").getAsString()));
        answer.add("businessDataId", approval.get("id"));
        JsonObject waiting = waitingStep(server, approval);
        boolean mineToDeal = waiting != null && waiting.get("userId").getAsString().equals(userId);
        answer.addProperty("approveUserId", mineToDeal ? waiting.get("id").getAsInt() : 0);
        answer.add("approveTypeSelect", form.get("approveTypeSelect"));
        answer.addProperty("isFreeApprove", false);
        answer.addProperty("updateMsgCount", 0);

        JsonArray fields = new JsonArray();
        for (JsonElement element : form.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            field.addProperty("readonly", 1);
            field.add("fieldValue", approval.getAsJsonObject("values").get(field.get("fieldName").getAsString()));
            fields.add(field);
        }
        answer.add("list", fields);

        JsonArray approvers = new JsonArray();
        JsonArray process = new JsonArray();
        for (JsonObject step : steps(server, approval)) {
            int status = step.get("status").getAsInt();
            JsonObject person = colleague(server, step.get("userId").getAsString());
            if (status != 0 && !approvers.contains(person)) {
                approvers.add(person);
            }
            JsonObject node = new JsonObject();
            node.add("processId", step.get("id"));
            node.addProperty("addTime", status == 3 ? 0 : millis(step.get("time").getAsString()));
            node.add("approveUserName", person.get("userName"));
            node.add("headImageUrl", person.get("headImageUrl"));
            node.addProperty("approveTip", STEP_TIPS[status]);
            node.addProperty("proceStatu", status == 0 ? -1 : status == 3 ? 0 : status);
            node.add("proceMemo", step.get("memo"));
            process.add(node);
        }
        JsonArray next = new JsonArray();
        for (JsonElement queued : approval.getAsJsonArray("queue")) {
            next.add(colleague(server, queued.getAsString()));
            approvers.add(colleague(server, queued.getAsString()));
        }
        answer.add("approveUserInfos", approvers);
        if (next.size() > 0) {
            answer.add("nextApproveUserInfos", next);
        }
        JsonArray cc = new JsonArray();
        for (JsonElement person : approval.getAsJsonArray("ccUserIds")) {
            cc.add(colleague(server, person.getAsString()));
        }
        answer.add("ccUserInfos", cc);
        answer.add("approveProcessList", process);

        JsonArray actions = new JsonArray();
        if (mineToDeal) {
            actions.add(function("3", "通过"));
            actions.add(function("4", "驳回"));
            actions.add(function("2", "转交"));
        } else if (mine(approval, viewer) && waiting != null) {
            actions.add(function("1", "催办"));
        }
        answer.addProperty("funList", actions.toString());
        JsonArray menu = new JsonArray();
        menu.add(function("CopyTo", "抄送"));
        if (mine(approval, viewer)) {
            menu.add(function("Delete", "删除"));
        }
        answer.addProperty("functions", menu.toString());
        return answer;
    }

    /** The flow's nodes, each with the comments on it (module 3, the step's id). */
    private static JsonArray nodes(StandInServer server, JsonObject viewer, JsonObject approval) {
        JsonArray nodes = new JsonArray();
        for (JsonObject step : steps(server, approval)) {
            int status = step.get("status").getAsInt();
            JsonObject person = colleague(server, step.get("userId").getAsString());
            JsonObject node = new JsonObject();
            node.add("processId", step.get("id"));
            node.addProperty("approveClientStatu", status);
            node.addProperty("approveTip", STEP_TIPS[status]);
            node.add("proceMemo", step.get("memo"));
            node.add("approveDateStr", step.get("time"));
            node.add("userInfoCacheForm", person);
            node.add("headImageUrl", person.get("headImageUrl"));
            if (status == 3) {
                JsonArray wait = new JsonArray();
                wait.add(person);
                node.addProperty("approveUserWait", wait.toString());
            }
            node.add("commentList", Comments.of(server, "3", step.get("id").getAsString(), viewer));
            nodes.add(node);
        }
        return nodes;
    }

    private static JsonObject function(String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        return function;
    }

    /** The people of a [{userId, userName}] list the app sends (none when absent). */
    private static JsonArray people(String json) {
        return json == null || json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }

    private static JsonObject colleague(StandInServer server, String userId) {
        for (JsonElement element : server.array("colleagues")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject().deepCopy();
            }
        }
        throw new StandInServer.Refusal("用户不存在");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static long millis(String time) {
        try {
            return time.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
