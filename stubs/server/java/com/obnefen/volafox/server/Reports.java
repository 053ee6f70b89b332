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
 * The stand-in server's work reports: the list (all, written, to review, copied to me), the form of a report type
 * (seed.json reportForms), add, the detail with its comments (module 4), which the reviewer's reading marks read,
 * copying to more people, the edit form and modify (the writer's, while unread), delete (the writer's). A report
 * (reportApi) keeps its type, writer, time, read mark and field values (people as comma-joined user ids).
 */
final class Reports {

    private static final String[] RANGES = {"全部报告", "我提交的", "我审阅的", "抄送我的"};

    private Reports() {
    }

    static void install(StandInServer server) {
        server.endpoint("/reportApi/list", request -> list(server, request));
        server.endpoint("/reportApi/addField", request -> {
            JsonObject answer = new JsonObject();
            answer.add("fillData", form(server, request.get("type")).get("fields").deepCopy());
            return answer;
        });
        server.endpoint("/reportApi/add", request -> {
            JsonObject report = new JsonObject();
            report.addProperty("reportType", Integer.parseInt(request.get("reportType")));
            report.add("reportCreater", request.user.get("userId"));
            report.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            report.addProperty("isRead", 0);
            report.add("values", values(server, request, report));
            server.records.add("reportApi", report);
            JsonObject answer = new JsonObject();
            answer.add("id", report.get("id"));
            return answer;
        });
        server.endpoint("/reportApi/detail", request -> detail(server, request));
        server.endpoint("/reportApi/addCcUser", request -> {
            JsonObject report = report(server, request.get("reportId"));
            report.getAsJsonObject("values").addProperty("reportStirfry", request.get("ccUser"));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/reportApi/modifyField", request -> {
            JsonObject report = report(server, request.get("id"));
            JsonObject answer = new JsonObject();
            answer.add("list", fields(server, report, false));
            return answer;
        });
        server.endpoint("/reportApi/modify", request -> {
            JsonObject report = report(server, request.get("reportId"));
            if (!writer(report, request.user) || report.get("isRead").getAsInt() != 0) {
                throw new StandInServer.Refusal("报告已审阅，不能修改");
            }
            report.add("values", values(server, request, report));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/reportApi/delete", request -> {
            JsonObject report = report(server, request.get("reportId"));
            if (!writer(report, request.user)) {
                throw new StandInServer.Refusal("只有提交人可以删除报告");
            }
            server.records.delete("reportApi", report.get("id").getAsInt());
            return JsonNull.INSTANCE;
        });
    }

    private static JsonObject form(StandInServer server, String type) {
        JsonObject form = server.seed.getAsJsonObject("reportForms").getAsJsonObject(type);
        if (form == null) {
            throw new StandInServer.Refusal("未知的报告类型");
        }
        return form;
    }

    private static JsonObject report(StandInServer server, String id) {
        return server.records.find("reportApi", Integer.parseInt(id));
    }

    private static boolean writer(JsonObject report, JsonObject user) {
        return report.get("reportCreater").getAsString().equals(user.get("userId").getAsString());
    }

    /** The field values a form sent, its required ones filled. */
    private static JsonObject values(StandInServer server, StandInServer.Request request, JsonObject report) {
        JsonObject values = new JsonObject();
        for (JsonElement element : form(server, report.get("reportType").getAsString()).getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            String value = request.form.getOrDefault(field.get("fieldName").getAsString(), "");
            if (field.get("isRequired").getAsInt() == 1 && value.isEmpty()) {
                throw new StandInServer.Refusal(field.get("displayName").getAsString() + "不能为空");
            }
            values.addProperty(field.get("fieldName").getAsString(), value);
        }
        return values;
    }

    private static List<String> people(JsonObject report, String field) {
        String ids = report.getAsJsonObject("values").get(field).getAsString();
        return ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    /** The viewer's part in a report: 1 wrote it, 2 reviews it, 3 copied to; 0 none. */
    private static int part(JsonObject report, String userId) {
        if (report.get("reportCreater").getAsString().equals(userId)) {
            return 1;
        }
        if (people(report, "reportApproval").contains(userId)) {
            return 2;
        }
        return people(report, "reportStirfry").contains(userId) ? 3 : 0;
    }

    private static JsonObject list(StandInServer server, StandInServer.Request request) {
        String userId = request.user.get("userId").getAsString();
        int range = request.getInt("dataRange", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject report : server.records.of("reportApi")) {
            int part = part(report, userId);
            if (part == 0 || range != 0 && range != part) {
                continue;
            }
            JsonObject writer = colleague(server, report.get("reportCreater").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("id", report.get("id").getAsString());
            String typeName = form(server, report.get("reportType").getAsString()).get("reportTypeName").getAsString();
            row.addProperty("title", writer.get("userName").getAsString() + "的" + typeName);
            row.add("createName", writer.get("userName"));
            row.add("headImageKey", writer.get("headImageUrl"));
            row.add("addTime", report.get("addTime"));
            row.add("isRead", report.get("isRead"));
            row.addProperty("approveName", names(server, people(report, "reportApproval")));
            row.addProperty("isReportStirfry", part == 3 ? 1 : 0);
            row.add("reportType", report.get("reportType"));
            row.addProperty("reportTypeName", typeName);
            row.add("reportCreater", report.get("reportCreater"));
            rows.add(row);
        }
        JsonObject page = Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray ranges = new JsonArray();
        for (int i = 0; i < RANGES.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("rangeId", i);
            item.addProperty("rangeName", RANGES[i]);
            ranges.add(item);
        }
        page.add("dataRange", ranges);
        return page;
    }

    /** The report with one page of its comments; the reviewer's reading marks it read. */
    private static JsonObject detail(StandInServer server, StandInServer.Request request) {
        JsonObject report = report(server, request.get("dataId"));
        String userId = request.user.get("userId").getAsString();
        int part = part(report, userId);
        if (part == 0) {
            throw new StandInServer.Refusal("无权查看该报告");
        }
        if (part == 2) {
            report.addProperty("isRead", 1);
        }
        JsonObject writer = colleague(server, report.get("reportCreater").getAsString());
        JsonObject info = new JsonObject();
        info.add("id", report.get("id"));
        info.add("addTime", report.get("addTime"));
        info.addProperty("approveName", names(server, people(report, "reportApproval")));
        info.add("creatorName", writer.get("userName"));
        info.add("creatorHeadImageKey", writer.get("headImageUrl"));
        info.add("isRead", report.get("isRead"));
        info.add("reportCreater", report.get("reportCreater"));
        info.add("reportApproval", report.getAsJsonObject("values").get("reportApproval"));
        info.add("reportStirfry", report.getAsJsonObject("values").get("reportStirfry"));
        info.add("reportType", report.get("reportType"));
        info.add("reportTypeName", form(server, report.get("reportType").getAsString()).get("reportTypeName"));
        info.add("list", fields(server, report, true));
        JsonArray functions = new JsonArray();
        for (String key : new String[]{"Modify", "Delete", "CopyTo"}) {
            JsonObject function = new JsonObject();
            function.addProperty("funKey", key);
            function.addProperty("funName", "Modify".equals(key) ? "编辑" : "Delete".equals(key) ? "删除" : "抄送");
            functions.add(function);
        }
        info.add("functions", functions);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement comment : Comments.of(server, "4", report.get("id").getAsString(), request.user)) {
            comments.add(comment.getAsJsonObject());
        }
        info.addProperty("commentCount", comments.size());
        JsonObject answer = Records.page(comments, request.getInt("page", 1), request.getInt("pageSize", 20));
        answer.add("commentList", answer.remove("list"));
        answer.add("dataInfo", info);
        answer.addProperty("updateMsgCount", 0);
        return answer;
    }

    /** The type's fields with the report's values: people as [{id, name}], read-only for the detail. */
    private static JsonArray fields(StandInServer server, JsonObject report, boolean readOnly) {
        JsonArray fields = new JsonArray();
        for (JsonElement element : form(server, report.get("reportType").getAsString()).getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            String name = field.get("fieldName").getAsString();
            if ("fieldPerson".equals(field.get("fieldType").getAsString())) {
                JsonArray chosen = new JsonArray();
                for (String userId : people(report, name)) {
                    JsonObject person = new JsonObject();
                    person.addProperty("id", userId);
                    person.add("name", colleague(server, userId).get("userName"));
                    chosen.add(person);
                }
                field.add("fieldValue", chosen);
            } else {
                field.add("fieldValue", report.getAsJsonObject("values").get(name));
            }
            if (readOnly) {
                field.addProperty("readonly", 1);
            }
            fields.add(field);
        }
        return fields;
    }

    private static String names(StandInServer server, List<String> userIds) {
        StringBuilder names = new StringBuilder();
        for (String userId : userIds) {
            names.append(names.length() == 0 ? "" : "、").append(colleague(server, userId).get("userName").getAsString());
        }
        return names.toString();
    }

    private static JsonObject colleague(StandInServer server, String userId) {
        for (JsonElement element : server.array("colleagues")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal("用户不存在");
    }
}
