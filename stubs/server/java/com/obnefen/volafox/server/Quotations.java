package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import static com.obnefen.volafox.server.Orders.text;

/**
 * The stand-in server's quotation endpoints (quotationApi): the list, the picker list, the add form (new or as a
 * copy), add, the edit form, modify, the detail with its menu, set invalid, delete, and the quotation's stages with
 * their sign-off. The form's fields come from fields.json (quotationApi); a new quotation gets the stages there.
 */
final class Quotations {

    static final String MODULE = "quotationApi";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] STATUS = {"", "进行中", "", "已转订单", "已作废"};

    private Quotations() {
    }

    static void install(StandInServer server) {
        JsonObject form = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        JsonArray fields = form.getAsJsonArray("fields");
        server.endpoint("/quotationApi/list", request -> list(server, request));
        server.endpoint("/quotationApi/relationDatas", request -> relationDatas(server, request));
        server.endpoint("/quotationApi/fieldsAdd", request -> addForm(server, fields, null, "新增报价单"));
        server.endpoint("/quotationApi/fieldsAddCopy", request -> addForm(server, fields, quotation(server, request), "复制报价单"));
        server.endpoint("/quotationApi/add", request -> {
            JsonObject quotation = new JsonObject();
            quotation.addProperty("quotationStatus", "1");
            quotation.addProperty("addTime", LocalDateTime.now().format(MINUTE));
            quotation.add("stages", form.get("stages").deepCopy());
            Orders.take(server, request, quotation);
            server.records.add(MODULE, quotation);
            quotation.addProperty("dataName", "BJ" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + quotation.get("id").getAsInt());
            JsonObject answer = new JsonObject();
            answer.add("id", quotation.get("id"));
            return answer;
        });
        server.endpoint("/quotationApi/fieldsModify", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", Orders.fill(server, fields, quotation(server, request), false));
            return answer;
        });
        server.endpoint("/quotationApi/modify", request -> {
            Orders.take(server, request, quotation(server, request));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/quotationApi/detail", request -> Todos.ofRecord(server, request.get("businessId"), request.get("id"),
                detail(server, fields, quotation(server, request))));
        server.endpoint("/quotationApi/setInvalid", request -> {
            quotation(server, request).addProperty("quotationStatus", "4");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/quotationApi/delete", request -> {
            server.records.delete(MODULE, Integer.parseInt(request.get("id")));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/quotationApi/quotationStageList", request -> {
            JsonObject quotation = server.records.find(MODULE, Integer.parseInt(request.get("quotationId")));
            JsonArray stages = quotation.getAsJsonArray("stages").deepCopy();
            boolean open = "1".equals(text(quotation, "quotationStatus"));
            for (JsonElement stage : stages) {
                stage.getAsJsonObject().addProperty("isCanEdit", open && stage.getAsJsonObject().get("isSign").getAsInt() == 0 ? 1 : 0);
            }
            return stages;
        });
        server.endpoint("/quotationApi/stageSign", request -> {
            JsonObject quotation = server.records.find(MODULE, Integer.parseInt(request.get("quotationId")));
            List<String> ids = Arrays.asList(request.get("stageIds").split(","));
            for (JsonElement element : quotation.getAsJsonArray("stages")) {
                JsonObject stage = element.getAsJsonObject();
                if (ids.contains(text(stage, "id"))) {
                    stage.addProperty("isSign", 1);
                    JsonObject change = new JsonObject();
                    change.addProperty("memo", request.form.getOrDefault("memo", ""));
                    change.addProperty("addTime", LocalDateTime.now().format(MINUTE));
                    stage.getAsJsonArray("stageDetailList").add(change);
                    quotation.addProperty("stage", text(stage, "name"));
                    if ("stage_order".equals(text(stage, "key"))) {
                        quotation.addProperty("quotationStatus", "3");
                    }
                }
            }
            return JsonNull.INSTANCE;
        });
    }

    private static JsonObject quotation(StandInServer server, StandInServer.Request request) {
        return server.records.find(MODULE, Integer.parseInt(request.get("id")));
    }

    private static JsonObject addForm(StandInServer server, JsonArray fields, JsonObject from, String title) {
        JsonObject answer = new JsonObject();
        answer.addProperty("title", title);
        answer.add("fillData", from == null ? fields.deepCopy() : Orders.fill(server, fields, from, false));
        return answer;
    }

    private static String status(String code) {
        int index = code.isEmpty() ? 1 : Integer.parseInt(code);
        return index < STATUS.length ? STATUS[index] : "";
    }

    private static long orders(StandInServer server, JsonObject quotation) {
        return server.records.of(Orders.MODULE).stream().filter(order -> text(order, "quotationId").equals(text(quotation, "id"))).count();
    }

    private static JsonObject detail(StandInServer server, JsonArray fields, JsonObject quotation) {
        String status = text(quotation, "quotationStatus");
        JsonObject info = new JsonObject();
        info.addProperty("businessName", "报价单");
        info.addProperty("customerName", text(quotation, "customerIdName"));
        info.addProperty("quotationStatus", status(status));
        info.addProperty("orderCount", orders(server, quotation));
        info.addProperty("orderCountName", "关联订单");
        info.addProperty("quotationNum", "报价单编号：" + text(quotation, "dataName"));
        info.addProperty("ownerUser", "负责人：" + Orders.userName(server, text(quotation, "ownerUserId")));
        info.addProperty("quotationMoneyValue", text(quotation, "quotationMoney"));
        info.addProperty("grossProfitValue", text(quotation, "grossProfit"));
        JsonArray fieldList = Orders.fill(server, fields, quotation, true);
        JsonObject stage = new JsonObject();
        stage.addProperty("fieldType", "fieldQuotationStage");
        stage.addProperty("fieldName", "stage");
        stage.addProperty("displayName", "报价阶段");
        stage.addProperty("fieldValue", text(quotation, "stage"));
        stage.addProperty("quotationId", text(quotation, "id"));
        stage.addProperty("readonly", 1);
        fieldList.add(stage);
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("functions", "4".equals(status) ? Orders.functions("Copy", "复制", "Delete", "删除")
                : Orders.functions("Modify", "编辑", "Copy", "复制", "SetInvalid", "作废", "Delete", "删除", "ToOrder", "转订单"));
        answer.add("fieldList", fieldList);
        return answer;
    }

    /** The quotation list: everyone's or mine (data range 2), by status (queryId), one page of rows the list shows. */
    private static JsonObject list(StandInServer server, StandInServer.Request request) {
        String range = request.form.getOrDefault("dataRange", "1");
        String query = request.form.getOrDefault("queryId", "0");
        String userId = request.user.get("userId").getAsString();
        JsonObject page = server.records.page(MODULE, quotation ->
                        (!"2".equals(range) || userId.equals(text(quotation, "ownerUserId")))
                        && ("0".equals(query) || query.isEmpty() || query.equals(text(quotation, "quotationStatus"))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject quotation = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", text(quotation, "id"));
            row.addProperty("customerNameValue", text(quotation, "customerIdName"));
            row.addProperty("dataName", "报价单编号");
            row.addProperty("dataNameValue", text(quotation, "dataName"));
            row.addProperty("quotationMoney", "报价金额");
            row.addProperty("quotationMoneyValue", text(quotation, "quotationMoney"));
            row.addProperty("quotationStatus", "状态");
            row.addProperty("quotationStatusValue", text(quotation, "quotationStatus"));
            row.addProperty("addTime", "创建时间");
            row.addProperty("addTimeValue", text(quotation, "addTime"));
            rows.add(row);
        }
        page.add("list", rows);
        page.add("dataRange", server.gson.fromJson("[{\"rangeId\": 1, \"rangeName\": \"全部报价单\"}, {\"rangeId\": 2, \"rangeName\": \"我负责的报价单\"}]", JsonArray.class));
        page.add("commonQuery", server.gson.fromJson("[{\"id\": \"1\", \"name\": \"进行中\"}, {\"id\": \"3\", \"name\": \"已转订单\"}, {\"id\": \"4\", \"name\": \"已作废\"}]", JsonArray.class));
        return page;
    }

    /** The quotation picker: a customer's quotations, by number. */
    private static JsonObject relationDatas(StandInServer server, StandInServer.Request request) {
        String keyword = request.form.getOrDefault("dataName", "");
        String customer = request.form.getOrDefault("customerId", "");
        JsonObject page = server.records.page(MODULE, quotation -> text(quotation, "dataName").contains(keyword)
                        && (customer.isEmpty() || customer.equals(text(quotation, "customerId"))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject quotation = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", quotation.get("id"));
            row.addProperty("name", text(quotation, "dataName"));
            row.addProperty("quotationMoneyName", "报价金额");
            row.addProperty("quotationMoney", text(quotation, "quotationMoney"));
            row.addProperty("addTime", text(quotation, "addTime"));
            String status = text(quotation, "quotationStatus");
            row.addProperty("quotationStatus", Integer.parseInt(status));
            row.addProperty("quotationStatusName", status(status));
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }
}
