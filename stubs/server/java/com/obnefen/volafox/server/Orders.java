package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The stand-in server's order endpoints (orderApi): the list with its data range and status filters, the picker
 * list, the add form (new, as a copy of an order, from a quotation), add, the edit form, modify, the detail with its
 * menu, set invalid, delete; and a record's business process (processApi). Orders live in the server's records with
 * their product lines; the form's fields come from fields.json (orderApi).
 */
final class Orders {

    static final String MODULE = "orderApi";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] STATUS = {"", "执行中", "", "已完成", "已作废"};

    private Orders() {
    }

    static void install(StandInServer server) {
        JsonArray fields = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE).getAsJsonArray("fields");
        server.endpoint("/orderApi/list", request -> list(server, request));
        server.endpoint("/orderApi/relationDatas", request -> relationDatas(server, request));
        server.endpoint("/orderApi/fieldsAdd", request -> form(server, fields, null, "新增订单"));
        server.endpoint("/orderApi/fieldsAddCopy", request -> form(server, fields, order(server, request), "复制订单"));
        server.endpoint("/orderApi/fieldsAddToOrder", request -> {
            JsonObject quotation = server.records.find(Quotations.MODULE, Integer.parseInt(request.get("id"))).deepCopy();
            quotation.add("quotationId", quotation.get("id"));
            quotation.add("quotationIdName", quotation.get("dataName"));
            return form(server, fields, quotation, "报价单转订单");
        });
        Quotations.install(server);
        Deliveries.install(server);
        server.endpoint("/orderApi/add", request -> {
            JsonObject order = new JsonObject();
            order.addProperty("orderStatus", "1");
            order.addProperty("backMoney", "0.00");
            order.addProperty("addTime", LocalDateTime.now().format(MINUTE));
            take(server, request, order);
            server.records.add(MODULE, order);
            order.addProperty("dataName", "DD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + order.get("id").getAsInt());
            JsonObject answer = new JsonObject();
            answer.add("id", order.get("id"));
            return answer;
        });
        server.endpoint("/orderApi/fieldsModify", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", fill(server, fields, order(server, request), false));
            return answer;
        });
        server.endpoint("/orderApi/modify", request -> {
            take(server, request, order(server, request));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/orderApi/detail", request -> Todos.ofRecord(server, request.get("businessId"), request.get("id"),
                detail(server, fields, order(server, request))));
        server.endpoint("/orderApi/setInvalid", request -> {
            order(server, request).addProperty("orderStatus", "4");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/orderApi/delete", request -> {
            server.records.delete(MODULE, Integer.parseInt(request.get("id")));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/processApi/getProcessList", request -> {
            JsonObject record = server.records.find(module(request.getInt("businessId", 0)), Integer.parseInt(request.get("dataId")));
            return record.has("process") ? record.get("process").deepCopy() : new JsonArray();
        });
    }

    /** The module of a CRM business id whose records carry a process. */
    private static String module(int businessId) {
        switch (businessId) {
            case 102:
                return MODULE;
            case 121:
                return Quotations.MODULE;
            case 122:
                return Deliveries.MODULE;
            default:
                throw new StandInServer.Refusal("无权限");
        }
    }

    private static JsonObject order(StandInServer server, StandInServer.Request request) {
        return server.records.find(MODULE, Integer.parseInt(request.get("id")));
    }

    /** The values a form sends, with the names of the customer and of the lines' products and the order's total. */
    static void take(StandInServer server, StandInServer.Request request, JsonObject record) {
        for (Map.Entry<String, String> value : request.form.entrySet()) {
            if (!value.getKey().equals("businessId") && !value.getKey().equals("rowId") && !value.getKey().equals("msgId")
                    && !value.getKey().equals("id") && !value.getKey().equals("productSubParams")) {
                record.addProperty(value.getKey(), value.getValue());
            }
        }
        String lines = request.form.get("productSubParams");
        if (lines != null) {
            JsonArray products = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement element : server.gson.fromJson(lines, JsonArray.class)) {
                JsonObject line = element.getAsJsonObject();
                JsonObject product = server.records.find("productApi", line.get("productId").getAsInt());
                line.add("productName", product.get("dataName"));
                line.add("sellPrice", line.get("price"));
                products.add(line);
                total = total.add(new BigDecimal(text(line, "subtotal").replace(",", "")));
            }
            record.addProperty("products", products.toString());
            if (!request.form.containsKey("orderMoney") && !request.form.containsKey("quotationMoney")) {
                record.addProperty("orderMoney", total.setScale(2).toPlainString());
            }
        }
    }

    /** An add form: empty, or filled from the record it copies or converts. */
    private static JsonObject form(StandInServer server, JsonArray fields, JsonObject from, String title) {
        JsonObject answer = new JsonObject();
        answer.addProperty("title", title);
        answer.add("fillData", from == null ? fields.deepCopy() : fill(server, fields, from, false));
        return answer;
    }

    /** The fields with a record's values, in the shapes the app reads (read-only for a detail). */
    static JsonArray fill(StandInServer server, JsonArray template, JsonObject record, boolean readOnly) {
        JsonArray fields = new JsonArray();
        for (JsonElement element : template) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            String name = field.get("fieldName").getAsString();
            String value = text(record, name);
            if (readOnly) {
                field.addProperty("readonly", 1);
            }
            switch (field.get("fieldType").getAsString()) {
                case "fieldRelation":
                    field.addProperty("dataId", value);
                    if (readOnly) {
                        field.addProperty("fieldValue", text(record, name + "Name"));
                    } else if (!value.isEmpty()) {
                        JsonObject relation = new JsonObject();
                        relation.addProperty("id", value);
                        relation.addProperty("name", text(record, name + "Name"));
                        field.add("fieldValue", relation);
                    }
                    break;
                case "fieldSubtable":
                    JsonArray lines = value.isEmpty() ? new JsonArray() : server.gson.fromJson(value, JsonArray.class);
                    for (JsonElement line : lines) {
                        JsonObject discount = server.seed.getAsJsonObject("productFields").getAsJsonObject("dis_count").deepCopy();
                        discount.addProperty("value", text(line.getAsJsonObject(), "discount"));
                        line.getAsJsonObject().add("dis_count", discount);
                    }
                    field.add("fieldValue", lines);
                    String money = text(record, record.has("quotationMoney") ? "quotationMoney" : "orderMoney");
                    field.addProperty("receiveMoney", money);
                    field.addProperty("totalMoney", money);
                    field.addProperty("disCount", "100");
                    break;
                case "fieldDeliveryProduct":
                    field.add("fieldValue", value.isEmpty() ? new JsonObject() : server.gson.fromJson(value, JsonObject.class));
                    break;
                case "fieldOwnerPerson":
                case "fieldPerson":
                    JsonArray people = new JsonArray();
                    for (JsonElement colleague : server.array("colleagues")) {
                        if (text(colleague.getAsJsonObject(), "userId").equals(value)) {
                            JsonObject person = new JsonObject();
                            person.addProperty("id", value);
                            person.add("name", colleague.getAsJsonObject().get("userName"));
                            people.add(person);
                        }
                    }
                    field.add("fieldValue", people);
                    break;
                default:
                    if (record.has(name)) {
                        field.addProperty("fieldValue", value);
                    }
                    break;
            }
            fields.add(field);
        }
        return fields;
    }

    private static JsonObject detail(StandInServer server, JsonArray fields, JsonObject order) {
        String status = text(order, "orderStatus");
        BigDecimal money = new BigDecimal(text(order, "orderMoney").isEmpty() ? "0" : text(order, "orderMoney"));
        BigDecimal back = new BigDecimal(text(order, "backMoney").isEmpty() ? "0" : text(order, "backMoney"));
        JsonObject info = new JsonObject();
        info.addProperty("businessName", "订单");
        info.addProperty("customerName", text(order, "customerIdName"));
        info.addProperty("orderStatus", status(status));
        info.addProperty("orderNum", "订单编号：" + text(order, "dataName"));
        info.addProperty("ownerUser", "负责人：" + userName(server, text(order, "ownerUserId")));
        info.addProperty("paymentFlag", 1);
        info.addProperty("orderMoneyName", "订单金额");
        info.addProperty("orderMoneyValue", money.setScale(2).toPlainString());
        info.addProperty("peymentIsUsed", 1);
        info.addProperty("peymentName", "回款记录");
        info.addProperty("peymentCount", (back.signum() > 0 ? 1 : 0) + "条");
        info.addProperty("backMoneyValue", back.setScale(2).toPlainString());
        info.addProperty("noBackMoneyValue", money.subtract(back).doubleValue());
        info.addProperty("isProcess", order.has("process") ? 1 : 0);
        info.add("process", order.has("process") ? order.get("process").deepCopy() : new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("functions", "4".equals(status) ? functions("Copy", "复制", "Delete", "删除")
                : functions("Modify", "编辑", "Copy", "复制", "SetInvalid", "作废", "Delete", "删除", "applyAddReceipt", "申请开票"));
        answer.add("fieldList", fill(server, fields, order, true));
        return answer;
    }

    static JsonArray functions(String... keysAndNames) {
        JsonArray functions = new JsonArray();
        for (int i = 0; i < keysAndNames.length; i += 2) {
            JsonObject function = new JsonObject();
            function.addProperty("funKey", keysAndNames[i]);
            function.addProperty("funName", keysAndNames[i + 1]);
            functions.add(function);
        }
        return functions;
    }

    private static String status(String code) {
        int index = code.isEmpty() ? 1 : Integer.parseInt(code);
        return index < STATUS.length ? STATUS[index] : "";
    }

    /** The order list: everyone's or mine (data range 2), by status (queryId), one page of rows the list shows. */
    private static JsonObject list(StandInServer server, StandInServer.Request request) {
        String range = request.form.getOrDefault("dataRange", "1");
        String query = request.form.getOrDefault("queryId", "0");
        String userId = request.user.get("userId").getAsString();
        JsonObject page = server.records.page(MODULE, order ->
                        (!"2".equals(range) || userId.equals(text(order, "ownerUserId")))
                        && ("0".equals(query) || query.isEmpty() || query.equals(text(order, "orderStatus").isEmpty() ? "1" : text(order, "orderStatus"))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject order = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", text(order, "id"));
            row.addProperty("customerNameValue", text(order, "customerIdName"));
            row.addProperty("dataName", "订单编号");
            row.addProperty("dataNameValue", text(order, "dataName"));
            row.addProperty("orderMoney", "订单金额");
            row.addProperty("orderMoneyValue", text(order, "orderMoney"));
            row.addProperty("orderStatus", "订单状态");
            row.addProperty("orderStatusValue", text(order, "orderStatus"));
            row.addProperty("addTime", "创建时间");
            row.addProperty("addTimeValue", text(order, "addTime"));
            rows.add(row);
        }
        page.add("list", rows);
        page.add("dataRange", server.gson.fromJson("[{\"rangeId\": 1, \"rangeName\": \"全部订单\"}, {\"rangeId\": 2, \"rangeName\": \"我负责的订单\"}]", JsonArray.class));
        page.add("commonQuery", server.gson.fromJson("[{\"id\": \"1\", \"name\": \"执行中\"}, {\"id\": \"3\", \"name\": \"已完成\"}, {\"id\": \"4\", \"name\": \"已作废\"}]", JsonArray.class));
        return page;
    }

    /** The order picker: a customer's orders, or those made from a quotation, by number. */
    private static JsonObject relationDatas(StandInServer server, StandInServer.Request request) {
        String keyword = request.form.getOrDefault("dataName", "");
        String customer = request.form.getOrDefault("customerId", "");
        String quotation = request.form.getOrDefault("quotationId", "");
        JsonObject page = server.records.page(MODULE, order -> text(order, "dataName").contains(keyword)
                        && (customer.isEmpty() || customer.equals(text(order, "customerId")))
                        && (quotation.isEmpty() || quotation.equals(text(order, "quotationId"))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject order = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", order.get("id"));
            row.addProperty("name", text(order, "dataName"));
            row.addProperty("orderMoneyName", "订单金额");
            row.addProperty("orderMoney", text(order, "orderMoney"));
            row.addProperty("addTime", text(order, "addTime"));
            String status = text(order, "orderStatus").isEmpty() ? "1" : text(order, "orderStatus");
            row.addProperty("orderStatus", Integer.parseInt(status));
            row.addProperty("orderStatusName", status(status));
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }

    static String userName(StandInServer server, String userId) {
        for (JsonElement colleague : server.array("colleagues")) {
            if (text(colleague.getAsJsonObject(), "userId").equals(userId)) {
                return text(colleague.getAsJsonObject(), "userName");
            }
        }
        return "";
    }

    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
