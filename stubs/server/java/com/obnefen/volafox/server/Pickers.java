package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's endpoints behind the pickers: follow records by period, department and colleague, a
 * customer's invoice titles and consignees, the products of an order still to deliver, the basic info of a related
 * record, work order handling records; and the delivery add form's field list while no generic one is served.
 * Records come from data file pickers.json.
 */
final class Pickers {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static JsonObject data;

    private Pickers() {
    }

    /** Adds the data file's records to the server's store (follow records dated so many days before today). */
    static void reset(StandInServer server) {
        data = StandInServer.read("pickers.json").getAsJsonObject();
        JsonObject seed = data.getAsJsonObject("records");
        for (String module : seed.keySet()) {
            JsonArray records = seed.getAsJsonArray(module);
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject record = records.get(i).getAsJsonObject().deepCopy();
                if (record.has("daysAgo")) {
                    LocalDate day = LocalDate.now().minusDays(record.remove("daysAgo").getAsInt());
                    record.addProperty("addTime", day.atTime(10, 0).format(MINUTE));
                }
                server.records.add(module, record);
            }
        }
    }

    static void install(StandInServer server) {
        server.endpoint("/customerFeedApi/feedList", request -> feedList(server, request));
        server.endpoint("/customerFeedApi/add", request -> {
            JsonObject colleague = colleague(server, request.user.get("userId").getAsString());
            JsonObject feed = new JsonObject();
            feed.addProperty("userId", colleague.get("userId").getAsString());
            feed.addProperty("customerId", request.get("customerId"));
            feed.addProperty("customerName", request.form.get("customerName"));
            feed.addProperty("content", request.get("content"));
            feed.addProperty("nextFollowupTime", request.form.getOrDefault("nextFollowupTime", ""));
            for (String key : new String[]{"labelName", "labelBusinessType", "labelBusinessId", "imageJson", "fileJson"}) {
                feed.addProperty(key, request.form.getOrDefault(key, ""));
            }
            feed.addProperty("addTime", LocalDateTime.now().format(MINUTE));
            return server.records.add("customerFeedApi", feed).deepCopy();
        });
        server.endpoint("/customerInvoiceApi/list", request -> ofCustomer(server, "customerInvoiceApi", request));
        server.endpoint("/customerInvoiceApi/add", request -> {
            JsonObject invoice = new JsonObject();
            for (String key : new String[]{"customerId", "invoiceTitle", "taxNumber", "accountNumber", "bankName",
                    "address", "phone"}) {
                invoice.addProperty(key, request.form.getOrDefault(key, ""));
            }
            invoice.addProperty("type", request.getInt("type", 1));
            invoice.addProperty("isDefault", request.getInt("isDefault", 0));
            return server.records.add("customerInvoiceApi", invoice).deepCopy();
        });
        server.endpoint("/customerConsigneeApi/list", request -> ofCustomer(server, "customerConsigneeApi", request));
        server.endpoint("/orderApi/deliveryOrder", request -> deliveryOrder(server, request));
        server.endpoint("/undoneApi/businessBaseDetail", request -> {
            JsonElement record = data.getAsJsonObject("relatedRecords")
                    .get(request.get("businessType") + ":" + request.get("dataId"));
            if (record == null) {
                throw new StandInServer.Refusal("数据不存在或已被删除");
            }
            return record.deepCopy();
        });
    }

    /** A customer's invoice titles or consignees, newest first. */
    private static JsonArray ofCustomer(StandInServer server, String module, StandInServer.Request request) {
        String customerId = request.get("customerId");
        JsonArray answer = new JsonArray();
        for (JsonObject record : server.records.of(module)) {
            if (record.get("customerId").getAsString().equals(customerId)) {
                answer.add(record.deepCopy());
            }
        }
        return answer;
    }

    /**
     * The order's products with what is still to send (what its deliveries not set invalid sent is subtracted), the
     * totals the delivery form shows (no default consignee: the form loads one only when the answer holds it).
     */
    private static JsonObject deliveryOrder(StandInServer server, StandInServer.Request request) {
        String orderId = request.get("orderId");
        JsonObject order = server.records.find("orderApi", Integer.parseInt(orderId));
        if (order == null) {
            throw new StandInServer.Refusal("订单不存在或已被删除");
        }
        JsonElement products = data.getAsJsonObject("orderProducts").get(orderId);
        if (products == null) {
            products = server.gson.fromJson(Orders.text(order, "products"), JsonArray.class);
        }
        JsonArray lines = new JsonArray();
        int kinds = 0;
        int pieces = 0;
        for (JsonElement element : products.getAsJsonArray()) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            if (!line.has("sentCount")) {
                line.addProperty("sentCount", sent(server, orderId, Orders.text(line, "productId")));
            }
            int rest = line.get("count").getAsInt() - line.get("sentCount").getAsInt();
            line.addProperty("sendCount", rest);
            if (rest > 0) {
                kinds++;
                pieces += rest;
            }
            lines.add(line);
        }
        BigDecimal money = new BigDecimal(Orders.text(order, "orderMoney")).setScale(2);
        BigDecimal back = new BigDecimal(order.has("backMoney") ? Orders.text(order, "backMoney") : "0").setScale(2);
        JsonObject list = new JsonObject();
        list.add("data", lines);
        list.addProperty("count", pieces);
        list.addProperty("totalCount", "本次应发货共" + kinds + "种" + pieces + "件");
        list.addProperty("totalMoney", money.toPlainString());
        list.addProperty("totalDiscount", "0.00");
        list.addProperty("receiveMoney", money.toPlainString());
        JsonObject answer = new JsonObject();
        answer.add("products", list);
        answer.addProperty("restMoney", money.subtract(back).toPlainString());
        answer.addProperty("backMoney", back.toPlainString());
        return answer;
    }

    /** How many of a product the order's deliveries that are not set invalid sent. */
    private static int sent(StandInServer server, String orderId, String productId) {
        int sent = 0;
        for (JsonObject delivery : server.records.of("deliveryApi")) {
            if (orderId.equals(Orders.text(delivery, "orderId")) && !"4".equals(Orders.text(delivery, "deliveryStatus"))) {
                for (JsonElement line : server.gson.fromJson(Orders.text(delivery, "products"), JsonObject.class).getAsJsonArray("products")) {
                    if (productId.equals(Orders.text(line.getAsJsonObject(), "productId"))) {
                        sent += line.getAsJsonObject().get("sendCount").getAsInt();
                    }
                }
            }
        }
        return sent;
    }

    /**
     * Follow records of the period (timeType 1 today, 2 yesterday, 3 this week, 4 this month, 5 this quarter, -1
     * beginDate to endDate) by a department and its sub-departments, or by one colleague, newest first.
     */
    private static JsonObject feedList(StandInServer server, StandInServer.Request request) {
        LocalDate today = LocalDate.now();
        LocalDate begin;
        LocalDate end;
        switch (request.getInt("timeType", 3)) {
            case 1:
                begin = end = today;
                break;
            case 2:
                begin = end = today.minusDays(1);
                break;
            case 4:
                begin = today.withDayOfMonth(1);
                end = today.with(TemporalAdjusters.lastDayOfMonth());
                break;
            case 5:
                begin = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
                end = begin.plusMonths(3).minusDays(1);
                break;
            case -1:
                begin = LocalDate.parse(request.get("beginDate"), DAY);
                end = LocalDate.parse(request.get("endDate"), DAY);
                break;
            default:
                begin = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                end = begin.plusDays(6);
                break;
        }
        String departId = request.form.get("departId");
        String userId = request.form.get("userId");
        Set<Integer> depts = new HashSet<>();
        for (JsonElement dept : server.array("depts")) {
            JsonObject d = dept.getAsJsonObject();
            if (departId == null || "0".equals(departId) || d.get("path").getAsString().contains("/" + departId + "/")) {
                depts.add(d.get("deptId").getAsInt());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        Set<String> customers = new HashSet<>();
        for (JsonObject feed : server.records.of("customerFeedApi")) {
            JsonObject colleague = colleague(server, feed.get("userId").getAsString());
            LocalDate day = LocalDate.parse(feed.get("addTime").getAsString().substring(0, 10), DAY);
            if (day.isBefore(begin) || day.isAfter(end) || !depts.contains(colleague.get("deptId").getAsInt())
                    || userId != null && !userId.equals(colleague.get("userId").getAsString())
                    || !Records.matches(feed, request.form.get("keyword"))) {
                continue;
            }
            JsonObject row = feed.deepCopy();
            row.addProperty("dataId", feed.get("id").getAsString());
            row.addProperty("userName", colleague.get("userName").getAsString());
            row.addProperty("avatar", colleague.get("headImageUrl").getAsString());
            row.addProperty("customerBusinessId", 101);
            row.addProperty("customerType", 1);
            rows.add(row);
            customers.add(feed.get("customerId").getAsString());
        }
        JsonObject answer = Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonObject company = server.array("depts").get(0).getAsJsonObject();
        answer.addProperty("dataLevel", 2);
        answer.addProperty("departId", company.get("deptId").getAsInt());
        answer.addProperty("departName", company.get("deptName").getAsString());
        answer.addProperty("beginDate", begin.format(DAY));
        answer.addProperty("endDate", end.format(DAY));
        answer.addProperty("customerCount", customers.size());
        answer.addProperty("customerCountLabel", "跟进客户");
        answer.addProperty("recordsLabel", "跟进记录");
        return answer;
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
