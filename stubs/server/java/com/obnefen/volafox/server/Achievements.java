package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's sales performance endpoints: the overview and the trend lines of a period, the figures behind
 * one trend and the records behind one figure, counted and summed from the orders, contracts and payments it holds
 * (of a department and those under it, or of one colleague). The trends' lines come from seed.json
 * (achievementTrends); a line counts a module's records, sums one of their amounts, or counts their distinct customers.
 */
final class Achievements {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private Achievements() {
    }

    static void install(StandInServer server) {
        server.endpoint("/achievementApi/getAllInfo", request -> allInfo(server, request));
        server.endpoint("/achievementApi/getStatInfo", request -> statInfo(server, request));
        server.endpoint("/achievementApi/getCustomers", request -> records(server, request));
    }

    /** The period a request names: timeType 1 today, 2 yesterday, 3 this week, 4 this month, 5 this quarter, -1 its own dates. */
    static LocalDate[] period(StandInServer.Request request) {
        LocalDate today = LocalDate.now();
        switch (request.getInt("timeType", 3)) {
            case 1:
                return new LocalDate[]{today, today};
            case 2:
                return new LocalDate[]{today.minusDays(1), today.minusDays(1)};
            case 4:
                return new LocalDate[]{today.withDayOfMonth(1), today.with(TemporalAdjusters.lastDayOfMonth())};
            case 5:
                LocalDate quarter = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
                return new LocalDate[]{quarter, quarter.plusMonths(3).minusDays(1)};
            case -1:
                LocalDate[] own = {LocalDate.parse(request.get("startTime"), DAY), LocalDate.parse(request.get("endTime"), DAY)};
                if (own[1].isBefore(own[0])) {
                    throw new StandInServer.Refusal("结束日期不能早于开始日期");
                }
                return own;
            default:
                LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                return new LocalDate[]{monday, monday.plusDays(6)};
        }
    }

    /** The owners a request covers: one colleague (userId), or everyone of a department and those under it (departId). */
    private static Set<String> owners(StandInServer server, StandInServer.Request request) {
        String userId = request.form.get("userId");
        String departId = request.form.get("departId");
        Set<String> owners = new HashSet<>();
        for (JsonElement element : server.array("colleagues")) {
            JsonObject colleague = element.getAsJsonObject();
            if (userId != null && !userId.isEmpty()) {
                if (userId.equals(colleague.get("userId").getAsString())) {
                    owners.add(userId);
                }
            } else if (departId == null || departId.isEmpty() || pathOf(server, colleague.get("deptId").getAsInt()).contains("/" + departId + "/")) {
                owners.add(colleague.get("userId").getAsString());
            }
        }
        return owners;
    }

    private static String pathOf(StandInServer server, int deptId) {
        for (JsonElement dept : server.array("depts")) {
            if (dept.getAsJsonObject().get("deptId").getAsInt() == deptId) {
                return dept.getAsJsonObject().get("path").getAsString();
            }
        }
        return "";
    }

    /** A line's records of the owners dated from..to. */
    private static List<JsonObject> recordsOf(StandInServer server, JsonObject line, Set<String> owners, LocalDate from, LocalDate to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : server.records.of(line.get("module").getAsString())) {
            if (!record.has("addTime") || !owners.contains(text(record, "ownerUserId"))) {
                continue;
            }
            LocalDate day = LocalDate.parse(record.get("addTime").getAsString().substring(0, 10), DAY);
            if (!day.isBefore(from) && !day.isAfter(to)) {
                found.add(record);
            }
        }
        return found;
    }

    /** A line's figure over some records: their number, the sum of an amount, or the number of distinct customers. */
    private static double figure(JsonObject line, List<JsonObject> records) {
        if (line.has("sum")) {
            double total = 0;
            for (JsonObject record : records) {
                total += amount(record, line.get("sum").getAsString());
            }
            return total;
        }
        if (line.has("distinct")) {
            Set<String> distinct = new HashSet<>();
            for (JsonObject record : records) {
                distinct.add(text(record, line.get("distinct").getAsString()));
            }
            return distinct.size();
        }
        return records.size();
    }

    /** A record's amount; what a payment still waits for (restMoney) is its money less what came back. */
    private static double amount(JsonObject record, String key) {
        if ("restMoney".equals(key) && !record.has(key)) {
            return Double.parseDouble(text(record, "money").replace(",", "")) - record.get("backMoney").getAsDouble();
        }
        return record.get(key).getAsDouble();
    }

    private static String show(JsonObject line, double value) {
        return line.has("sum") ? String.format("%.2f", value) : String.valueOf((int) value);
    }

    private static List<JsonObject> lines(StandInServer server) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement trend : server.array("achievementTrends")) {
            for (JsonElement line : trend.getAsJsonObject().getAsJsonArray("lines")) {
                lines.add(line.getAsJsonObject());
            }
        }
        return lines;
    }

    private static JsonObject allInfo(StandInServer server, StandInServer.Request request) {
        LocalDate[] period = period(request);
        Set<String> owners = owners(server, request);
        JsonObject answer = scope(server, request);
        JsonArray times = new JsonArray();
        for (LocalDate day = period[0]; !day.isAfter(period[1]); day = day.plusDays(1)) {
            times.add(day.format(DAY));
        }
        answer.add("times", times);

        // each figure against the same number of days before the period (month on month)
        long days = ChronoUnit.DAYS.between(period[0], period[1]) + 1;
        JsonArray overview = new JsonArray();
        for (JsonObject line : lines(server)) {
            double now = figure(line, recordsOf(server, line, owners, period[0], period[1]));
            double before = figure(line, recordsOf(server, line, owners, period[0].minusDays(days), period[0].minusDays(1)));
            JsonObject item = new JsonObject();
            item.add("businessName", line.get("businessName"));
            item.addProperty("num", show(line, now));
            item.addProperty("mom", before == 0 ? (now > 0 ? 100 : 0) : (int) Math.round((now - before) * 100 / before));
            overview.add(item);
        }
        answer.add("overviewMap", overview);

        JsonArray trends = new JsonArray();
        for (JsonElement element : server.array("achievementTrends")) {
            JsonObject trend = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("businessName", trend.get("businessName"));
            item.add("businessIds", trend.get("businessIds"));
            item.add("businessType", trend.get("businessType"));
            JsonArray array = new JsonArray();
            for (JsonElement lineElement : trend.getAsJsonArray("lines")) {
                JsonObject line = lineElement.getAsJsonObject();
                JsonArray values = new JsonArray();
                for (LocalDate day = period[0]; !day.isAfter(period[1]); day = day.plusDays(1)) {
                    values.add(show(line, figure(line, recordsOf(server, line, owners, day, day))));
                }
                JsonObject one = new JsonObject();
                one.add("businessName", line.get("businessName"));
                one.add("valusArray", values);
                array.add(one);
            }
            item.add("array", array);
            trends.add(item);
        }
        answer.add("statisticsMap", trends);
        return answer;
    }

    /** Whose figures these are: the department (and those under it) or the colleague asked for, by default the company. */
    private static JsonObject scope(StandInServer server, StandInServer.Request request) {
        JsonObject answer = new JsonObject();
        String departId = request.form.getOrDefault("departId", "");
        JsonObject dept = server.array("depts").get(0).getAsJsonObject();
        for (JsonElement element : server.array("depts")) {
            if (element.getAsJsonObject().get("deptId").getAsString().equals(departId)) {
                dept = element.getAsJsonObject();
            }
        }
        StringBuilder departIds = new StringBuilder();
        for (JsonElement element : server.array("depts")) {
            if (element.getAsJsonObject().get("path").getAsString().contains("/" + dept.get("deptId").getAsString() + "/")) {
                departIds.append(departIds.length() == 0 ? "" : ",").append(element.getAsJsonObject().get("deptId").getAsString());
            }
        }
        answer.addProperty("dataLevel", 2);
        answer.add("departId", dept.get("deptId"));
        answer.add("deptName", dept.get("deptName"));
        answer.addProperty("departIds", departIds.toString());
        String userId = request.form.getOrDefault("userId", "");
        for (JsonElement element : server.array("colleagues")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                answer.add("userName", element.getAsJsonObject().get("userName"));
            }
        }
        return answer;
    }

    /** The figures of one trend's lines in a period, each with the number and the money of its records. */
    private static JsonObject statInfo(StandInServer server, StandInServer.Request request) {
        LocalDate from = LocalDate.parse(request.get("startTime"), DAY);
        LocalDate to = LocalDate.parse(request.get("endTime"), DAY);
        Set<String> owners = owners(server, request);
        JsonArray overview = new JsonArray();
        for (JsonElement element : server.array("achievementTrends")) {
            JsonObject trend = element.getAsJsonObject();
            if (!trend.get("businessIds").getAsString().equals(request.get("businessId"))) {
                continue;
            }
            for (JsonElement lineElement : trend.getAsJsonArray("lines")) {
                JsonObject line = lineElement.getAsJsonObject();
                overview.add(item(line, recordsOf(server, line, owners, from, to)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("overview", overview);
        return answer;
    }

    /** The figure of one line (by its type) over the records of a period that the request covers, as statInfo shows it. */
    static JsonObject figure(StandInServer server, StandInServer.Request request, String type, LocalDate from, LocalDate to) {
        JsonObject line = line(server, type);
        return item(line, recordsOf(server, line, owners(server, request), from, to));
    }

    /** A line's figure over its records, with their number and money. */
    private static JsonObject item(JsonObject line, List<JsonObject> records) {
        JsonObject item = new JsonObject();
        item.add("businessIds", line.get("businessIds"));
        item.add("businessType", line.get("businessType"));
        item.add("businessName", line.get("businessName"));
        item.addProperty("num", show(line, figure(line, records)));
        item.add("type", line.get("type"));
        item.add("title", line.get("businessName"));
        item.addProperty("dataType", line.has("sum") ? "sum" : "count");
        if (line.has("money")) {
            double money = 0;
            for (JsonObject record : records) {
                money += record.get(line.get("money").getAsString()).getAsDouble();
            }
            item.addProperty("leftLable", "笔数");
            item.addProperty("leftMoney", String.valueOf(records.size()));
            item.add("rightLable", line.get("moneyLabel"));
            item.addProperty("rightMoney", String.format("%.2f", money));
        } else {
            item.addProperty("leftLable", line.get("businessName").getAsString());
            item.addProperty("leftMoney", show(line, figure(line, records)));
            item.addProperty("rightLable", "");
            item.addProperty("rightMoney", "");
        }
        return item;
    }

    /** The line of a type; an unknown one is refused. */
    private static JsonObject line(StandInServer server, String type) {
        for (JsonObject line : lines(server)) {
            if (line.get("type").getAsString().equals(type)) {
                return line;
            }
        }
        throw new StandInServer.Refusal("没有该统计项");
    }

    /** The records behind one line's figure (its customers, for a line of distinct customers), one page. */
    private static JsonObject records(StandInServer server, StandInServer.Request request) {
        JsonObject line = line(server, request.get("type"));
        List<JsonObject> records = recordsOf(server, line, owners(server, request),
                LocalDate.parse(request.get("startTime"), DAY), LocalDate.parse(request.get("endTime"), DAY));
        List<JsonObject> rows = new ArrayList<>();
        if (line.has("distinct")) {
            Set<String> customers = new LinkedHashSet<>();
            for (JsonObject record : records) {
                if (customers.add(text(record, "customerId"))) {
                    JsonObject customer = server.records.find("customerApi", Integer.parseInt(text(record, "customerId")));
                    JsonObject row = row(line, customer);
                    row.addProperty("typeTimeStr", text(record, "addTime"));
                    row.add("customerType", customer.get("customerType"));
                    row.addProperty("ownerUserName", userName(server, text(record, "ownerUserId")));
                    rows.add(row);
                }
            }
        } else {
            for (JsonObject record : records) {
                JsonObject row = row(line, record);
                row.add("customerIdName", record.get("customerIdName"));
                String money = String.format("%.2f", amount(record, line.get("money").getAsString()));
                if (line.get("module").getAsString().equals("paymentApi")) {
                    row.addProperty("receOrderMoneyStrLable", "回款金额");
                    row.addProperty("receOrderMoneyStr", String.format("%.2f", record.get("backMoney").getAsDouble()));
                    row.addProperty("waitOrderMoneyStrLable", "待回款金额");
                    row.addProperty("waitOrderMoneyStr", String.format("%.2f", amount(record, "restMoney")));
                    row.add("addTimeStr", record.get("addTime"));
                } else {
                    row.add("addOrderNumMoneyStrLable", line.get("moneyLabel"));
                    row.addProperty("addOrderNumMoneyStr", money);
                    row.add("typeTimeStr", record.get("addTime"));
                }
                rows.add(row);
            }
        }
        return Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 20));
    }

    /** A row that opens its record: the record's name, business and id. */
    private static JsonObject row(JsonObject line, JsonObject record) {
        JsonObject row = new JsonObject();
        row.add("dataName", record.get("dataName"));
        row.add("businessType", line.get("businessType"));
        row.add("businessId", line.get("businessIds"));
        row.addProperty("dataId", record.get("id").getAsString());
        return row;
    }

    private static String userName(StandInServer server, String userId) {
        for (JsonElement element : server.array("colleagues")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject().get("userName").getAsString();
            }
        }
        return "";
    }

    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
