package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import static com.obnefen.volafox.server.Orders.text;

/**
 * The stand-in server's delivery endpoints (deliveryApi): the list, the picker list, the add form and add, the edit
 * form, modify, the detail with its menu, its consignee and product lines, set invalid, delete. The forms' fields come
 * from fields.json (deliveryApi).
 */
final class Deliveries {

    static final String MODULE = "deliveryApi";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] STATUS = {"", "待发货", "", "已完成", "已作废"};

    private Deliveries() {
    }

    static void install(StandInServer server) {
        JsonObject module = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        JsonArray fields = module.getAsJsonArray("fields");
        JsonArray editable = new JsonArray();
        for (JsonElement field : fields) {
            if (!field.getAsJsonObject().has("readonly")) {
                editable.add(field);
            }
        }
        server.endpoint("/deliveryApi/list", request -> list(server, request));
        server.endpoint("/deliveryApi/relationDatas", request -> {
            String keyword = request.form.getOrDefault("dataName", "");
            String customer = request.form.getOrDefault("customerId", "");
            JsonObject page = server.records.page(MODULE, delivery -> text(delivery, "dataName").contains(keyword)
                            && (customer.isEmpty() || customer.equals(text(delivery, "customerId"))),
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            for (JsonElement row : page.getAsJsonArray("list")) {
                row.getAsJsonObject().add("name", row.getAsJsonObject().get("dataName"));
            }
            return page;
        });
        server.endpoint("/deliveryApi/fieldsAdd", request ->
                Todos.ofTodo(server, request, addForm(module.getAsJsonObject("addForm").deepCopy(), todoOrder(server, request))));
        server.endpoint("/deliveryApi/add", request -> {
            JsonObject delivery = new JsonObject();
            delivery.addProperty("deliveryStatus", "1");
            delivery.addProperty("addTime", LocalDateTime.now().format(MINUTE));
            JsonObject order = todoOrder(server, request);
            if (order != null) {   // the to-do's order, shown above its form, is not among the form's values
                delivery.addProperty("orderId", text(order, "id"));
                delivery.addProperty("orderIdName", text(order, "dataName"));
                delivery.addProperty("customerId", text(order, "customerId"));
                delivery.addProperty("customerIdName", text(order, "customerIdName"));
            }
            Orders.take(server, request, delivery);
            if (!delivery.has("customerIdName")) {
                delivery.addProperty("customerIdName", customerName(server, text(delivery, "customerId")));
            }
            server.records.add(MODULE, delivery);
            delivery.addProperty("dataName", "FH" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + delivery.get("id").getAsInt());
            JsonObject answer = new JsonObject();
            answer.add("id", delivery.get("id"));
            return answer;
        });
        server.endpoint("/deliveryApi/fieldsModify", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", Orders.fill(server, editable, delivery(server, request), false));
            return answer;
        });
        server.endpoint("/deliveryApi/modify", request -> {
            Orders.take(server, request, delivery(server, request));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/deliveryApi/detail", request -> Todos.ofRecord(server, request.get("businessId"), request.get("id"),
                detail(server, fields, delivery(server, request))));
        server.endpoint("/deliveryApi/setInvalid", request -> {
            delivery(server, request).addProperty("deliveryStatus", "4");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/deliveryApi/delete", request -> {
            server.records.delete(MODULE, Integer.parseInt(request.get("id")));
            return JsonNull.INSTANCE;
        });
    }

    /** The order a to-do (rowId) asks a delivery for, or null. */
    private static JsonObject todoOrder(StandInServer server, StandInServer.Request request) {
        int rowId = request.getInt("rowId", 0);
        JsonObject todo = rowId == 0 ? null : server.records.find("undoneApi", rowId);
        return todo == null || !todo.has("orderId") ? null : server.records.find("orderApi", todo.get("orderId").getAsInt());
    }

    /**
     * The add form: its customer and order are picked, unless the form fills a to-do's order; then the two show above
     * the form (read-only) and the invoice titles are that customer's.
     */
    private static JsonObject addForm(JsonObject form, JsonObject order) {
        if (order != null) {
            JsonArray fill = form.getAsJsonArray("fillData");
            JsonArray flow = new JsonArray();
            for (String id : new String[] {"customerId", "id"}) {
                JsonObject row = fill.remove(0).getAsJsonObject();
                row.addProperty("dataId", text(order, id));
                row.addProperty("fieldValue", text(order, "id".equals(id) ? "dataName" : "customerIdName"));
                row.addProperty("readonly", 1);
                flow.add(row);
            }
            form.add("flowData", flow);
            for (JsonElement field : fill) {
                if ("fieldInvoice".equals(text(field.getAsJsonObject(), "fieldType"))) {
                    field.getAsJsonObject().addProperty("customerId", text(order, "customerId"));
                }
            }
        }
        return form;
    }

    private static JsonObject delivery(StandInServer server, StandInServer.Request request) {
        return server.records.find(MODULE, Integer.parseInt(request.get("id")));
    }

    private static String customerName(StandInServer server, String customerId) {
        for (JsonObject customer : server.records.of("customerApi")) {
            if (text(customer, "id").equals(customerId)) {
                return text(customer, "dataName");
            }
        }
        return "";
    }

    private static String status(String code) {
        int index = code.isEmpty() ? 1 : Integer.parseInt(code);
        return index < STATUS.length ? STATUS[index] : "";
    }

    private static JsonObject detail(StandInServer server, JsonArray fields, JsonObject delivery) {
        String status = text(delivery, "deliveryStatus");
        JsonObject info = new JsonObject();
        info.addProperty("businessName", "发货单");
        info.addProperty("dataName", text(delivery, "dataName"));
        info.addProperty("customerName", text(delivery, "customerIdName"));
        info.addProperty("deliveryStatus", status(status));
        info.addProperty("ownerUser", "负责人：" + Orders.userName(server, text(delivery, "ownerUserId")));
        info.addProperty("isProcess", 0);
        if (!text(delivery, "consignee").isEmpty()) {
            JsonObject consignee = new JsonObject();
            consignee.addProperty("receiver", text(delivery, "consigneeReceiver"));
            consignee.addProperty("phone", text(delivery, "consigneePhone"));
            consignee.addProperty("address", text(delivery, "consigneeAddress"));
            info.add("consignee", consignee);
        }
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("functions", "4".equals(status) ? Orders.functions("Delete", "删除")
                : Orders.functions("Modify", "编辑", "SetInvalid", "作废", "Delete", "删除"));
        answer.add("fieldList", Orders.fill(server, fields, delivery, true));
        return answer;
    }

    /** The delivery list: everyone's or mine (data range 2), by status (queryId), one page of rows the list shows. */
    private static JsonObject list(StandInServer server, StandInServer.Request request) {
        String range = request.form.getOrDefault("dataRange", "1");
        String query = request.form.getOrDefault("queryId", "0");
        String userId = request.user.get("userId").getAsString();
        JsonObject page = server.records.page(MODULE, delivery ->
                        (!"2".equals(range) || userId.equals(text(delivery, "ownerUserId")))
                        && ("0".equals(query) || query.isEmpty() || query.equals(text(delivery, "deliveryStatus"))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject delivery = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", text(delivery, "id"));
            row.addProperty("customerNameValue", text(delivery, "customerIdName"));
            row.addProperty("dataName", "发货单编号");
            row.addProperty("dataNameValue", text(delivery, "dataName"));
            row.addProperty("deliveryStatus", Integer.parseInt(status(delivery)));
            row.addProperty("backMoney", "应收金额");
            String products = text(delivery, "products");
            row.addProperty("backMoneyValue", products.isEmpty() ? "" : text(server.gson.fromJson(products, JsonObject.class), "receiveMoney"));
            row.addProperty("addTime", "创建时间");
            row.addProperty("addTimeValue", text(delivery, "addTime"));
            rows.add(row);
        }
        page.add("list", rows);
        page.add("dataRange", server.gson.fromJson("[{\"rangeId\": 1, \"rangeName\": \"全部发货单\"}, {\"rangeId\": 2, \"rangeName\": \"我负责的发货单\"}]", JsonArray.class));
        page.add("commonQuery", server.gson.fromJson("[{\"id\": \"1\", \"name\": \"待发货\"}, {\"id\": \"3\", \"name\": \"已完成\"}, {\"id\": \"4\", \"name\": \"已作废\"}]", JsonArray.class));
        return page;
    }

    private static String status(JsonObject delivery) {
        return text(delivery, "deliveryStatus").isEmpty() ? "1" : text(delivery, "deliveryStatus");
    }
}
