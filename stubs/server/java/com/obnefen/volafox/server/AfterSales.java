package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's after-sales work orders (workOrderApi): the list with its filters, the add and modify forms,
 * the detail with what the current user may do, the actions (urge, close, finish, transfer, set invalid, reactivate,
 * delete), the handling records with their comments, the picker list. Work orders and their stages come from
 * data/aftersales, the forms from data/aftersales/fields.json; the sold products to pick from (its soldProducts rows)
 * are served by Products.
 */
final class AfterSales {

    static final String MODULE = "workOrderApi";
    static final int REGISTERED = 10001;
    static final int CLOSED = 10005;
    /** showStatus: 1 closed as done, 2 valid, 3 set invalid. */
    static final int DONE = 1;
    static final int VALID = 2;
    static final int INVALID = 3;

    private static final List<String> NOT_VALUES = Arrays.asList("businessId", "rowId", "msgId", "id", "customerName");

    private AfterSales() {
    }

    static void install(StandInServer server) {
        JsonObject form = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        server.endpoint("/workOrderApi/list", request -> list(server, request));
        server.endpoint("/workOrderApi/fieldsAdd", request -> {
            JsonArray fields = form.getAsJsonArray("fieldsAdd").deepCopy();
            for (JsonElement field : fields) {
                if ("num".equals(field.getAsJsonObject().get("fieldName").getAsString())) {
                    field.getAsJsonObject().addProperty("fieldValue", Modules.number("SH", server.records.of(MODULE).size()));
                }
            }
            return fields;
        });
        server.endpoint("/workOrderApi/add", request -> add(server, request));
        server.endpoint("/workOrderApi/detail", request -> Todos.ofRecord(server, request.get("businessId"), request.get("id"),
                detail(server, request)));
        server.endpoint("/workOrderApi/fieldsModify", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", Modules.fill(server, form, form.getAsJsonArray("fieldsModify"),
                    order(server, request.get("id")), false));
            return answer;
        });
        server.endpoint("/workOrderApi/modify", request -> {
            JsonObject order = order(server, request.get("id"));
            copyValues(request, order);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/delete", request -> {
            server.records.delete(MODULE, Integer.parseInt(request.get("dataId")));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/reminders", request -> {
            JsonObject order = open(server, request);
            List<String> names = new ArrayList<>();
            for (String userId : request.get("userIds").split(",")) {
                names.add(userName(server, userId));
                order.addProperty("reminded", text(order, "reminded") + "," + userId);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("msg", "已催办" + String.join("、", names));
            return answer;
        });
        server.endpoint("/workOrderApi/closeWorkOrder", request -> {
            JsonObject order = open(server, request);
            order.addProperty("workorderStage", CLOSED);
            order.addProperty("showStatus", DONE);
            addRecord(server, order, request.user, CLOSED, "关闭工单", "", "");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/finishWorkOrder", request -> {
            JsonObject order = open(server, request);
            order.addProperty("isFinish", 1);
            addRecord(server, order, request.user, order.get("workorderStage").getAsInt(), "标记完成", "", "");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/turnOver", request -> {
            JsonObject order = open(server, request);
            order.addProperty("handlers", request.get("userIds"));
            order.remove("reminded");
            List<String> names = new ArrayList<>();
            for (String userId : request.get("userIds").split(",")) {
                names.add(userName(server, userId));
            }
            String remarks = request.form.getOrDefault("turnOverRemarks", "");
            addRecord(server, order, request.user, order.get("workorderStage").getAsInt(),
                    "转派给" + String.join("、", names) + (remarks.isEmpty() ? "" : "\n" + remarks), "", "");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/setInvalid", request -> {
            JsonObject order = open(server, request);
            order.addProperty("showStatus", INVALID);
            addRecord(server, order, request.user, order.get("workorderStage").getAsInt(),
                    "作废：" + request.get("toVoidRemarks"), "", "");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/activationWorkOrder", request -> {
            JsonObject order = order(server, request.get("dataId"));
            if (order.get("showStatus").getAsInt() != INVALID) {
                throw new StandInServer.Refusal("工单未作废，无需激活");
            }
            order.addProperty("showStatus", VALID);
            addRecord(server, order, request.user, order.get("workorderStage").getAsInt(),
                    "激活：" + request.get("activationRemarks"), "", "");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/addRecord", request -> {
            JsonObject order = open(server, request);
            String content = request.form.getOrDefault("content", "");
            String images = request.form.getOrDefault("imageJson", "");
            String files = request.form.getOrDefault("fileJson", "");
            if (content.trim().isEmpty() && images.isEmpty() && files.isEmpty()) {
                throw new StandInServer.Refusal("请填写处理内容");
            }
            int stage = request.getInt("workorderStage", -1);
            if (stage != -1) {
                order.addProperty("workorderStage", stage);
            }
            addRecord(server, order, request.user, order.get("workorderStage").getAsInt(), content, images, files);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/workOrderApi/getWorkOrderComments", request -> {
            JsonObject order = order(server, request.get("dataId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("isOwnerUser", ownerRole(order, request.user));
            JsonArray records = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("records")) {
                JsonObject record = node(server, element.getAsJsonObject());
                record.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(record.get("addTime").getAsLong())));
                record.add("imageList", parse(text(element.getAsJsonObject(), "imageJson")));
                record.add("fileList", parse(text(element.getAsJsonObject(), "fileJson")));
                record.add("commentList", comments(server, record.get("processId").getAsString(), request.user));
                records.add(record);
            }
            answer.add("recordFormsList", records);
            return answer;
        });
        server.endpoint("/workOrderApi/relationDatas", request -> {
            String keyword = request.form.getOrDefault("dataName", "");
            String customer = request.form.getOrDefault("customerId", "");
            JsonObject page = server.records.page(MODULE, order -> text(order, "num").contains(keyword)
                            && (customer.isEmpty() || customer.equals(text(order, "customerId"))),
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            JsonArray rows = new JsonArray();
            for (JsonElement element : page.getAsJsonArray("list")) {
                JsonObject order = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", order.get("id"));
                row.add("name", order.get("num"));
                row.add("addTime", order.get("addTime"));
                row.add("productNames", order.get("productNames"));
                rows.add(row);
            }
            page.add("list", rows);
            return page;
        });
        // comments on a handling record (module 5); the approvals area serves the same endpoints for its own records
        if (!server.serves("/commentApi/add")) {
            server.endpoint("/commentApi/add", request -> {
                JsonObject comment = new JsonObject();
                for (Map.Entry<String, String> value : request.form.entrySet()) {
                    comment.addProperty(value.getKey(), value.getValue());
                }
                comment.add("userId", request.user.get("userId"));
                comment.add("userName", request.user.get("userName"));
                comment.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                server.records.add("commentApi", comment);
                return JsonNull.INSTANCE;
            });
            server.endpoint("/commentApi/delete", request -> {
                server.records.delete("commentApi", Integer.parseInt(request.get("id")));
                return JsonNull.INSTANCE;
            });
        }
    }

    private static JsonObject order(StandInServer server, String id) {
        return server.records.find(MODULE, Integer.parseInt(id));
    }

    /** A work order that still takes actions: neither closed nor set invalid. */
    private static JsonObject open(StandInServer server, StandInServer.Request request) {
        JsonObject order = order(server, request.get("dataId"));
        if (order.get("workorderStage").getAsInt() == CLOSED) {
            throw new StandInServer.Refusal("工单已关闭");
        }
        if (order.get("showStatus").getAsInt() == INVALID) {
            throw new StandInServer.Refusal("工单已作废");
        }
        return order;
    }

    /** The bottom actions the user gets: 1 the owner's (record, transfer, close), 2 a handler's (record, transfer, finish), 0 none. */
    static int ownerRole(JsonObject order, JsonObject user) {
        if (order.get("workorderStage").getAsInt() == CLOSED || order.get("showStatus").getAsInt() == INVALID) {
            return 0;
        }
        String userId = user.get("userId").getAsString();
        if (userId.equals(text(order, "ownerUserId"))) {
            return 1;
        }
        return Arrays.asList(text(order, "handlers").split(",")).contains(userId) ? 2 : 0;
    }

    /** The more menu's functions: the owner's, by the order's state. */
    private static JsonArray functions(JsonObject order, JsonObject user) {
        JsonArray functions = new JsonArray();
        if (!user.get("userId").getAsString().equals(text(order, "ownerUserId"))) {
            return functions;
        }
        List<String[]> offered = new ArrayList<>();
        if (order.get("showStatus").getAsInt() == INVALID) {
            offered.add(new String[]{"Activation", "激活"});
        } else if (order.get("workorderStage").getAsInt() != CLOSED) {
            offered.add(new String[]{"Modify", "编辑"});
            offered.add(new String[]{"SetInvalid", "作废"});
        }
        offered.add(new String[]{"Delete", "删除"});
        for (String[] function : offered) {
            JsonObject item = new JsonObject();
            item.addProperty("funKey", function[0]);
            item.addProperty("funName", function[1]);
            functions.add(item);
        }
        return functions;
    }

    private static JsonObject list(StandInServer server, StandInServer.Request request) {
        JsonObject seed = server.seed;
        String userId = request.user.get("userId").getAsString();
        String range = request.form.getOrDefault("dataRange", "1");
        String query = request.form.getOrDefault("queryId", "0");
        String type = request.form.getOrDefault("serviceType", "");
        String stage = request.form.getOrDefault("workorderStage", "");
        JsonObject page = server.records.page(MODULE, order ->
                        (!"2".equals(range) || userId.equals(text(order, "ownerUserId")))
                        && (!"1".equals(query) || ownerRole(order, request.user) == 2)
                        && (type.isEmpty() || type.equals(text(order, "serviceType")))
                        && (stage.isEmpty() || stage.equals(text(order, "workorderStage"))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject order = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", order.get("id"));
            row.addProperty("dataName", "工单编号");
            row.add("dataNameValue", order.get("num"));
            row.addProperty("productOption", "售后产品");
            row.add("productOptionValue", order.get("productNames"));
            row.addProperty("customerId", "客户");
            row.add("customerIdValue", order.get("customerName"));
            row.addProperty("addTime", "登记日期");
            row.add("addTimeValue", order.get("addTime"));
            row.addProperty("workOrderStage", "阶段");
            row.add("workOrderStageValue", order.get("workorderStage"));
            row.addProperty("workOrderStageName", stageName(server, order.get("workorderStage").getAsInt()));
            row.add("showStatus", order.get("showStatus"));
            rows.add(row);
        }
        page.add("list", rows);
        JsonObject filters = seed.getAsJsonObject("workOrderList");
        for (String key : filters.keySet()) {
            page.add(key, filters.get(key));
        }
        JsonArray stages = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("workOrderStages")) {
            JsonObject item = new JsonObject();
            item.add("id", element.getAsJsonObject().get("id"));
            item.add("name", element.getAsJsonObject().get("stageName"));
            stages.add(item);
        }
        page.add("afterSalesStageArray", stages);
        return page;
    }

    private static JsonObject add(StandInServer server, StandInServer.Request request) {
        JsonObject order = new JsonObject();
        copyValues(request, order);
        order.addProperty("ownerUserId", request.user.get("userId").getAsString());
        order.addProperty("workorderStage", REGISTERED);
        order.addProperty("showStatus", VALID);
        order.addProperty("isFinish", 0);
        order.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        order.add("records", new JsonArray());
        server.records.add(MODULE, order);
        addRecord(server, order, request.user, REGISTERED, "登记工单", "", "");
        JsonObject answer = new JsonObject();
        answer.add("id", order.get("id"));
        return answer;
    }

    /** The form's values; the product field's choice gives the customer and the product names the list shows. */
    private static void copyValues(StandInServer.Request request, JsonObject order) {
        for (Map.Entry<String, String> value : request.form.entrySet()) {
            if (!NOT_VALUES.contains(value.getKey())) {
                order.addProperty(value.getKey(), value.getValue());
            }
        }
        if (request.form.containsKey("customerName")) {
            order.addProperty("customerName", request.form.get("customerName"));
        }
        if (order.has("num")) {
            order.add("dataName", order.get("num"));
        }
        List<String> names = new ArrayList<>();
        for (JsonElement product : parse(text(order, "productOption"))) {
            names.add(product.getAsJsonObject().get("productName").getAsString());
        }
        order.addProperty("productNames", String.join("、", names));
    }

    private static JsonObject detail(StandInServer server, StandInServer.Request request) {
        JsonObject order = order(server, request.get("id"));
        JsonObject form = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        int role = ownerRole(order, request.user);
        JsonObject info = new JsonObject();
        info.add("num", order.get("num"));
        info.addProperty("isApprove", 0);
        info.add("isFinish", order.get("isFinish"));
        info.add("customerId", order.get("customerId"));
        info.add("customerName", order.get("customerName"));
        info.add("ownerUserId", order.get("ownerUserId"));
        info.addProperty("ownerUser", userName(server, text(order, "ownerUserId")));
        info.addProperty("businessName", "售后工单");
        info.add("showStatus", order.get("showStatus"));
        info.add("workorderStage", order.get("workorderStage"));
        info.addProperty("workorderStageName", stageName(server, order.get("workorderStage").getAsInt()));
        info.addProperty("productFiledName", "售后产品");
        info.add("productList", parse(text(order, "productOption")));
        info.addProperty("isOwnerUser", role);
        JsonArray handlers = new JsonArray();
        List<String> reminded = Arrays.asList(text(order, "reminded").split(","));
        for (String userId : text(order, "handlers").split(",")) {
            boolean handling = false;
            for (JsonElement record : order.getAsJsonArray("records")) {
                handling |= userId.equals(text(record.getAsJsonObject(), "userId"));
            }
            JsonObject handler = new JsonObject();
            handler.addProperty("userId", userId);
            handler.addProperty("userName", userName(server, userId));
            handler.addProperty("headImageKey", "");
            // 1: handling already; one not started yet can be urged once
            handler.addProperty("status", handling ? 1 : 0);
            handler.addProperty("isWarn", !handling && role != 0 && !reminded.contains(userId) ? 1 : 0);
            handlers.add(handler);
        }
        info.add("handleList", handlers);

        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.addProperty("rowId", 0);
        answer.add("functions", functions(order, request.user));
        answer.add("stageList", server.seed.getAsJsonArray("workOrderStages"));
        answer.add("fieldList", Modules.fill(server, form, form.getAsJsonArray("fieldsDetail"), order, true));
        JsonArray records = new JsonArray();
        for (JsonElement record : order.getAsJsonArray("records")) {
            records.add(node(server, record.getAsJsonObject()));
        }
        answer.add("recordList", records);
        return answer;
    }

    /** A handling record as the app shows it: who, when (milliseconds), which stage, what was done. */
    private static JsonObject node(StandInServer server, JsonObject record) {
        JsonObject node = new JsonObject();
        node.add("processId", record.get("processId"));
        node.add("userId", record.get("userId"));
        node.addProperty("userName", userName(server, text(record, "userId")));
        node.addProperty("headImageUrl", "");
        node.add("addTime", record.get("addTime"));
        node.addProperty("stageName", stageName(server, record.get("stage").getAsInt()));
        node.add("remarks", record.get("remarks"));
        return node;
    }

    private static void addRecord(StandInServer server, JsonObject order, JsonObject user, int stage, String remarks,
                                  String images, String files) {
        JsonObject record = new JsonObject();
        int last = 17500;
        for (JsonObject other : server.records.of(MODULE)) {
            for (JsonElement element : other.getAsJsonArray("records")) {
                last = Math.max(last, element.getAsJsonObject().get("processId").getAsInt());
            }
        }
        record.addProperty("processId", last + 1);
        record.add("userId", user.get("userId"));
        record.addProperty("stage", stage);
        record.addProperty("remarks", remarks);
        record.addProperty("imageJson", images);
        record.addProperty("fileJson", files);
        record.addProperty("addTime", System.currentTimeMillis());
        order.getAsJsonArray("records").add(record);
    }

    /** The comments on a handling record, each with its replies. */
    private static JsonArray comments(StandInServer server, String processId, JsonObject user) {
        JsonArray comments = new JsonArray();
        List<JsonObject> all = new ArrayList<>(server.records.of("commentApi"));
        Collections.reverse(all);
        for (JsonObject comment : all) {
            if ("5".equals(text(comment, "module")) && processId.equals(text(comment, "dataId"))
                    && text(comment, "parentId").matches("0?")) {
                JsonObject shown = shown(comment, user);
                JsonArray replies = new JsonArray();
                for (JsonObject reply : all) {
                    if (text(comment, "id").equals(text(reply, "parentId"))) {
                        JsonObject item = shown(reply, user);
                        item.add("replyToUserName", reply.get("replyTo"));
                        replies.add(item);
                    }
                }
                shown.add("replyList", replies);
                comments.add(shown);
            }
        }
        return comments;
    }

    private static JsonObject shown(JsonObject comment, JsonObject user) {
        JsonObject shown = new JsonObject();
        for (String key : Arrays.asList("id", "userId", "userName", "content", "addTime")) {
            shown.add(key, comment.get(key));
        }
        shown.addProperty("headImageUrl", "");
        shown.addProperty("isCanDel", user.get("userId").getAsString().equals(text(comment, "userId")) ? 1 : 0);
        return shown;
    }

    /** A list the app sent as JSON text (products, pictures, files). */
    private static JsonArray parse(String json) {
        return json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }

    static String stageName(StandInServer server, int stage) {
        for (JsonElement element : server.seed.getAsJsonArray("workOrderStages")) {
            if (element.getAsJsonObject().get("id").getAsInt() == stage) {
                return element.getAsJsonObject().get("stageName").getAsString();
            }
        }
        return "";
    }

    static String userName(StandInServer server, String userId) {
        for (JsonElement colleague : server.array("colleagues")) {
            if (userId.equals(text(colleague.getAsJsonObject(), "userId"))) {
                return colleague.getAsJsonObject().get("userName").getAsString();
            }
        }
        return "";
    }

    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
