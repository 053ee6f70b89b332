package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's customer-visit endpoints: visit plans with their repeat rules (each day a plan falls on is an
 * occurrence; cancelling, deleting or editing one day or the days from it on), sign-in and sign-out records at a
 * customer, nearby customers from the stored customers' coordinates, and the live map of the staff's latest visits.
 * Plans (module visitPlan) and records (visitRecord) are seeded from data/visit/seed.json.
 */
final class Visits {

    private static final String PLANS = "visitPlan";
    private static final String RECORDS = "visitRecord";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Plan statuses of a day: 1 to visit, 2 visited (signed out), 3 cancelled, 4 missed, 5 signed in. */
    private static final String[] STATUS_NAMES = {"", "未拜访", "已拜访", "已取消", "已过期", "拜访中"};
    /** Keys of a plan's repeat rule. */
    private static final List<String> REPEAT = Arrays.asList("repeatType", "repeatNum", "weekDays", "dayNum", "monthNum");

    private Visits() {
    }

    static void install(StandInServer server) {
        server.endpoint("/visitPlanApi/list", request -> list(server, request));
        server.endpoint("/visitPlanApi/add", request -> {
            JsonObject plan = new JsonObject();
            copy(request, plan, "ownerId", "customerId", "customerName", "planVisitDate", "visitTarget", "signInTime", "signOutTime");
            plan.addProperty("ownerUserId", plan.remove("ownerId").getAsString());
            rule(request, plan);
            plan.addProperty("addTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            plan.add("skipped", new JsonArray());
            plan.add("cancelled", new JsonArray());
            plan.add("overrides", new JsonObject());
            server.records.add(PLANS, plan);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/visitPlanApi/detail", request -> detail(server, request));
        server.endpoint("/visitPlanApi/cancel", request -> {
            JsonObject plan = occurring(server, request.get("dataId"), request.get("currDate"));
            if ("2".equals(request.get("optType"))) {
                plan.addProperty("cancelledFrom", request.get("currDate"));
            } else {
                plan.getAsJsonArray("cancelled").add(request.get("currDate"));
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/visitPlanApi/delete", request -> {
            JsonObject plan = occurring(server, request.get("dataId"), request.get("currDate"));
            end(server, plan, request.get("currDate"), "2".equals(request.get("optType")));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/visitPlanApi/modifyPage", request -> {
            JsonObject plan = occurring(server, request.get("dataId"), request.get("currDateStr"));
            JsonObject form = new JsonObject();
            for (String key : REPEAT) {
                form.add(key, plan.get(key));
            }
            form.add("signInTime", plan.get("signInTime"));
            form.add("signOutTime", plan.get("signOutTime"));
            JsonObject answer = new JsonObject();
            answer.add("planForm", form);
            return answer;
        });
        server.endpoint("/visitPlanApi/modify", request -> modify(server, request));
        server.endpoint("/visitRecordApi/addPage", request ->
                server.seed.getAsJsonObject("visitForms").get(request.get("addType")).deepCopy());
        server.endpoint("/visitRecordApi/add", request -> "2".equals(request.get("addType")) ? signOut(server, request) : signIn(server, request));
        server.endpoint("/visitRecordApi/detail", request -> recordDetail(server, request));
        server.endpoint("/visitRecordApi/addSummary", request -> {
            JsonObject record = server.records.find(RECORDS, Integer.parseInt(request.get("dataId")));
            if (request.get("summary").trim().isEmpty()) {
                throw new StandInServer.Refusal("请填写拜访总结");
            }
            if (!record.has("summaries")) {
                record.add("summaries", new JsonArray());
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("summary", request.get("summary"));
            summary.addProperty("addTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            summary.add("userName", request.user.get("userName"));
            record.getAsJsonArray("summaries").add(summary);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/visitRecordApi/getNearCustomers", request -> near(server, request));
        server.endpoint("/visitPatrolApi/getCurrVisitPoints", request -> live(server, request));
        server.endpoint("/visitRecordApi/list", request -> {
            String userId = request.user.get("userId").getAsString();
            boolean mine = "2".equals(request.form.getOrDefault("dataRange", "1"));
            return server.records.page(RECORDS, record -> !mine || userId.equals(text(record, "ownerUserId")),
                    request.getInt("pageNum", 1), request.getInt("pageSize", 20));
        });
    }

    // ---- visit records

    /** A sign-in at a customer (refused with the open record's id while the user's last visit is not signed out). */
    private static JsonObject signIn(StandInServer server, StandInServer.Request request) {
        String userId = request.user.get("userId").getAsString();
        JsonObject answer = new JsonObject();
        for (JsonObject record : server.records.of(RECORDS)) {
            if (userId.equals(text(record, "ownerUserId")) && !record.has("signOutTime")) {
                answer.addProperty("isFail", 1);
                answer.add("dataId", record.get("id"));
                return answer;
            }
        }
        JsonObject customer = customer(server, request.get("customerId"));
        if (customer == null) {
            throw new StandInServer.Refusal("请选择拜访客户");
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> value : request.form.entrySet()) {
            record.addProperty(value.getKey(), value.getValue());
        }
        record.addProperty("ownerUserId", userId);
        record.add("ownerUserName", request.user.get("userName"));
        record.add("dataName", customer.get("dataName"));
        record.addProperty("customerAddress", text(customer, "address"));
        record.addProperty("planDate", now.format(DAY));
        record.addProperty("signInTime", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        record.addProperty("addTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        record.addProperty("status", 1);
        record.addProperty("visitType", request.form.containsKey("planId") ? 1 : 2);
        server.records.add(RECORDS, record);
        answer.add("id", record.get("id"));
        return answer;
    }

    /** Customers with stored coordinates within ten kilometres of the point, nearest first, with the distance in km. */
    private static JsonArray near(StandInServer server, StandInServer.Request request) {
        double lat = Double.parseDouble(request.get("lat"));
        double lng = Double.parseDouble(request.get("lng"));
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject customer : server.records.of("customerApi")) {
            if (customer.has("addressLat") && !text(customer, "addressLat").isEmpty()) {
                double km = Attendance.distance(lat, lng, Double.parseDouble(text(customer, "addressLat")),
                        Double.parseDouble(text(customer, "addressLng"))) / 1000;
                if (km <= 10) {
                    JsonObject row = new JsonObject();
                    row.add("id", customer.get("id"));
                    row.add("customerName", customer.get("dataName"));
                    row.add("address", customer.get("address"));
                    row.add("addressLat", customer.get("addressLat"));
                    row.add("addressLng", customer.get("addressLng"));
                    row.addProperty("distance", String.format("%.2f", km));
                    found.add(row);
                }
            }
        }
        found.sort(java.util.Comparator.comparingDouble(row -> Double.parseDouble(text(row, "distance"))));
        JsonArray rows = new JsonArray();
        found.forEach(rows::add);
        return rows;
    }

    /** Today's visits of the staff asked for (userIds, else deptId, else all): plans not yet visited, visits under way or done. */
    private static JsonObject live(StandInServer server, StandInServer.Request request) {
        List<String> users = request.form.containsKey("userIds") ? Arrays.asList(request.get("userIds").split(",")) : null;
        List<String> depts = request.form.containsKey("deptId") ? Arrays.asList(request.get("deptId").split(",")) : null;
        int status = request.getInt("status", 0);
        LocalDate today = LocalDate.now();
        JsonArray rows = new JsonArray();
        for (JsonElement element : server.array("colleagues")) {
            JsonObject colleague = element.getAsJsonObject();
            String userId = text(colleague, "userId");
            if (users != null && !users.contains(userId) || users == null && depts != null && !depts.contains(text(colleague, "deptId"))) {
                continue;
            }
            for (JsonObject plan : server.records.of(PLANS)) {
                if (userId.equals(text(plan, "ownerUserId")) && falls(plan, today) && status(server, plan, today) == 1) {
                    JsonObject row = row(server, plan, today);
                    row.addProperty("status", 1);
                    row.addProperty("statusName", STATUS_NAMES[1]);
                    row.addProperty("planVisitDate", today.format(DAY));
                    row.add("ownerUserName", colleague.get("userName"));
                    rows.add(row);
                }
            }
            for (JsonObject record : server.records.of(RECORDS)) {
                if (userId.equals(text(record, "ownerUserId")) && today.format(DAY).equals(text(record, "planDate"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", record.get("id"));
                    row.add("customerName", record.get("dataName"));
                    row.add("ownerUserName", colleague.get("userName"));
                    row.addProperty("planVisitDate", text(record, "planDate"));
                    int state = record.has("signOutTime") ? 2 : 5;
                    row.addProperty("status", state);
                    row.addProperty("statusName", STATUS_NAMES[state]);
                    row.add("signTime", record.get("signInTime"));
                    row.add("signOutTime", record.get("signOutTime"));
                    JsonObject customer = customer(server, text(record, "customerId"));
                    if (customer != null && customer.has("addressLat")) {
                        row.add("customerAddressLat", customer.get("addressLat"));
                        row.add("customerAddressLng", customer.get("addressLng"));
                    }
                    rows.add(row);
                }
            }
        }
        JsonArray shown = new JsonArray();
        for (JsonElement row : rows) {
            if (status == 0 || row.getAsJsonObject().get("status").getAsInt() == status) {
                shown.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("dataLevel", 2);   // the user sees their department's staff
        answer.addProperty("isUseSignOut", 1);
        answer.add("recordList", shown);
        return answer;
    }

    /** A record as its detail shows it: who visited whom, the sign-in and sign-out with places, the summaries. */
    private static JsonObject recordDetail(StandInServer server, StandInServer.Request request) {
        JsonObject record = server.records.find(RECORDS, Integer.parseInt(request.get("dataId")));
        JsonObject top = new JsonObject();
        for (String key : Arrays.asList("dataName", "visitType", "ownerUserId", "ownerUserName")) {
            top.add(key, record.get(key));
        }
        top.addProperty("planVisitTime", text(record, "planVisitTime"));
        JsonObject sign = new JsonObject();
        sign.addProperty("signTime", text(record, "planDate") + " " + text(record, "signInTime"));
        if (record.has("signOutTime")) {
            sign.addProperty("signOutTime", text(record, "planDate") + " " + text(record, "signOutTime"));
        }
        for (Map.Entry<String, JsonElement> value : record.entrySet()) {
            if (value.getKey().startsWith("signAddress") || value.getKey().startsWith("signOutAddress")) {
                sign.add(value.getKey(), value.getValue());
            }
        }
        JsonObject customer = customer(server, text(record, "customerId"));
        sign.addProperty("customerAddress", customer == null ? "" : text(customer, "address"));
        if (customer != null && customer.has("addressLat")) {
            sign.add("customerAddressLat", customer.get("addressLat"));
            sign.add("customerAddressLng", customer.get("addressLng"));
        }
        JsonObject answer = new JsonObject();
        answer.add("topInfo", top);
        answer.add("signInfo", sign);
        answer.add("summaryInfo", record.has("summaries") ? record.get("summaries") : new JsonArray());
        answer.add("signImageInfo", new JsonArray());
        answer.add("signOutImageInfo", new JsonArray());
        answer.add("otherInfo", new JsonArray());
        answer.addProperty("isUseSignOut", 1);
        return answer;
    }

    /** A sign-out: of the record named, or of the plan's day, which must be signed in and not out yet. */
    private static JsonObject signOut(StandInServer server, StandInServer.Request request) {
        JsonObject record = null;
        for (JsonObject each : server.records.of(RECORDS)) {
            boolean named = request.form.containsKey("dataId") ? text(each, "id").equals(request.get("dataId"))
                    : text(each, "planId").equals(request.form.getOrDefault("planId", ""))
                    && text(each, "planDate").equals(request.form.getOrDefault("currPlanDate", ""));
            if (named) {
                record = each;
            }
        }
        if (record == null) {
            throw new StandInServer.Refusal("请先签到");
        }
        if (record.has("signOutTime")) {
            throw new StandInServer.Refusal("已签退");
        }
        for (Map.Entry<String, String> value : request.form.entrySet()) {
            if (!record.has(value.getKey())) {
                record.addProperty(value.getKey(), value.getValue());
            }
        }
        record.addProperty("signOutTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        record.addProperty("status", 2);
        JsonObject answer = new JsonObject();
        answer.add("id", record.get("id"));
        return answer;
    }

    // ---- plans

    /** The month's days with plans of the owner, and the plans of the day asked for. */
    private static JsonObject list(StandInServer server, StandInServer.Request request) {
        String owner = request.form.getOrDefault("ownerId", request.user.get("userId").getAsString());
        LocalDate day = LocalDate.parse(request.get("currentDate"), DAY);
        JsonArray dates = new JsonArray();
        for (LocalDate date = day.withDayOfMonth(1); date.getMonth() == day.getMonth(); date = date.plusDays(1)) {
            for (JsonObject plan : server.records.of(PLANS)) {
                if (owner.equals(text(plan, "ownerUserId")) && falls(plan, date)) {
                    dates.add(date.format(DAY));
                    break;
                }
            }
        }
        JsonArray plans = new JsonArray();
        for (JsonObject plan : server.records.of(PLANS)) {
            if (owner.equals(text(plan, "ownerUserId")) && falls(plan, day)) {
                plans.add(row(server, plan, day));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("dateList", dates);
        answer.add("dataList", plans);
        answer.addProperty("isUseSignOut", 1);
        return answer;
    }

    /** A plan as one day shows it. */
    private static JsonObject row(StandInServer server, JsonObject plan, LocalDate day) {
        JsonObject row = new JsonObject();
        for (String key : Arrays.asList("id", "customerId", "customerName", "signInTime", "signOutTime", "repeatType", "ownerUserId")) {
            row.add(key, plan.get(key));
        }
        JsonObject times = plan.getAsJsonObject("overrides").getAsJsonObject(day.format(DAY));
        if (times != null) {
            for (Map.Entry<String, JsonElement> time : times.entrySet()) {
                row.add(time.getKey(), time.getValue());
            }
        }
        JsonObject customer = customer(server, text(plan, "customerId"));
        row.addProperty("customerAddress", customer == null ? "" : text(customer, "address"));
        // a customer without coordinates has 0, 0
        row.add("customerAddressLat", customer != null && customer.has("addressLat") ? customer.get("addressLat") : new com.google.gson.JsonPrimitive(0));
        row.add("customerAddressLng", customer != null && customer.has("addressLng") ? customer.get("addressLng") : new com.google.gson.JsonPrimitive(0));
        int status = status(server, plan, day);
        row.addProperty("visitStatus", status);
        row.addProperty("visitStatustName", STATUS_NAMES[status]);
        row.addProperty("isUseSignOut", 1);
        return row;
    }

    private static int status(StandInServer server, JsonObject plan, LocalDate day) {
        String date = day.format(DAY);
        if (contains(plan.getAsJsonArray("cancelled"), date)
                || plan.has("cancelledFrom") && date.compareTo(text(plan, "cancelledFrom")) >= 0) {
            return 3;
        }
        JsonObject record = visit(server, plan, date);
        if (record != null) {
            return record.has("signOutTime") ? 2 : 5;
        }
        return day.isBefore(LocalDate.now()) ? 4 : 1;
    }

    /** The visit record of a plan's day, or null. */
    private static JsonObject visit(StandInServer server, JsonObject plan, String date) {
        for (JsonObject record : server.records.of(RECORDS)) {
            if (text(plan, "id").equals(text(record, "planId")) && date.equals(text(record, "planDate"))) {
                return record;
            }
        }
        return null;
    }

    /** Whether a plan falls on a day: its first day, or a day its repeat rule gives, not skipped or after its end. */
    static boolean falls(JsonObject plan, LocalDate day) {
        LocalDate start = LocalDate.parse(text(plan, "planVisitDate"), DAY);
        String date = day.format(DAY);
        if (day.isBefore(start) || contains(plan.getAsJsonArray("skipped"), date)
                || plan.has("endDate") && date.compareTo(text(plan, "endDate")) > 0) {
            return false;
        }
        int every = Math.max(1, number(plan, "repeatNum"));
        switch (number(plan, "repeatType")) {
            case 1:
                return ChronoUnit.DAYS.between(start, day) % every == 0;
            case 2:
                long weeks = ChronoUnit.WEEKS.between(start.minusDays(start.getDayOfWeek().getValue() - 1),
                        day.minusDays(day.getDayOfWeek().getValue() - 1));
                return weeks % every == 0
                        && Arrays.asList(text(plan, "weekDays").split(",")).contains(String.valueOf(day.getDayOfWeek().getValue()));
            case 3:
                return ChronoUnit.MONTHS.between(start.withDayOfMonth(1), day.withDayOfMonth(1)) % every == 0
                        && day.getDayOfMonth() == number(plan, "dayNum");
            case 4:
                return (day.getYear() - start.getYear()) % every == 0
                        && day.getMonthValue() == number(plan, "monthNum") && day.getDayOfMonth() == number(plan, "dayNum");
            default:
                return day.equals(start);
        }
    }

    private static JsonObject detail(StandInServer server, StandInServer.Request request) {
        JsonObject plan = occurring(server, request.get("dataId"), request.get("currentDate"));
        LocalDate day = LocalDate.parse(request.get("currentDate"), DAY);
        JsonObject answer = row(server, plan, day);
        int status = answer.get("visitStatus").getAsInt();
        answer.addProperty("status", status);
        answer.addProperty("statusName", STATUS_NAMES[status]);
        answer.addProperty("planVisitDate", request.get("currentDate"));
        answer.add("addTime", plan.get("addTime"));
        JsonObject owner = colleague(server, text(plan, "ownerUserId"));
        answer.add("ownerUserName", owner == null ? null : owner.get("userName"));
        JsonObject record = visit(server, plan, request.get("currentDate"));
        answer.addProperty("visitRecordInfo", record == null ? "" : "查看详情");
        if (record != null) {
            answer.add("visitRecordId", record.get("id"));
            answer.add("signInTime", record.get("signInTime"));
            answer.add("signOutTime", record.get("signOutTime"));
        }
        String last = "";
        for (JsonObject each : server.records.of(RECORDS)) {
            if (text(plan, "customerId").equals(text(each, "customerId")) && text(each, "planDate").compareTo(last) > 0) {
                last = text(each, "planDate");
            }
        }
        answer.addProperty("lastVisitDate", last);
        JsonArray functions = new JsonArray();
        if (status == 1 || status == 4) {
            functions.add(function("Modify", "编辑"));
            functions.add(function("Cancel", "取消"));
        }
        functions.add(function("Delete", "删除"));
        answer.add("functions", functions);
        return answer;
    }

    private static JsonObject function(String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        return function;
    }

    /** Edits one day (optType 1: the day moves into a plan of its own) or the days from it on (2: a new series). */
    private static JsonElement modify(StandInServer server, StandInServer.Request request) {
        String date = request.get("currDateStr");
        JsonObject plan = occurring(server, request.get("dataId"), date);
        if ("1".equals(request.get("optType")) && number(plan, "repeatType") != 0 && date.equals(request.get("planVisitDate"))) {
            // the day keeps its place in the series with its own times
            JsonObject times = new JsonObject();
            copy(request, times, "signInTime", "signOutTime");
            plan.getAsJsonObject("overrides").add(date, times);
            return JsonNull.INSTANCE;
        }
        boolean single = number(plan, "repeatType") == 0 || date.equals(text(plan, "planVisitDate")) && "2".equals(request.get("optType"));
        JsonObject changed = single ? plan : plan.deepCopy();
        copy(request, changed, "planVisitDate", "signInTime", "signOutTime");
        if (!single) {
            changed.remove("id");
            changed.add("skipped", new JsonArray());
            changed.add("cancelled", new JsonArray());
            changed.add("overrides", new JsonObject());
            changed.remove("endDate");
            if ("2".equals(request.get("optType"))) {
                rule(request, changed);
            } else {
                for (String key : REPEAT) {
                    changed.addProperty(key, "0");
                }
            }
            end(server, plan, date, "2".equals(request.get("optType")));
            server.records.add(PLANS, changed);
        } else if (request.form.containsKey("repeatType")) {
            rule(request, changed);
        }
        return JsonNull.INSTANCE;
    }

    /** Takes one day out of a plan, or ends it before that day (a plan left with no day goes). */
    private static void end(StandInServer server, JsonObject plan, String date, boolean fromThisDay) {
        if (fromThisDay || number(plan, "repeatType") == 0) {
            if (date.equals(text(plan, "planVisitDate"))) {
                server.records.delete(PLANS, plan.get("id").getAsInt());
            } else {
                plan.addProperty("endDate", LocalDate.parse(date, DAY).minusDays(1).format(DAY));
            }
        } else {
            plan.getAsJsonArray("skipped").add(date);
        }
    }

    /** The plan, which must fall on the day. */
    private static JsonObject occurring(StandInServer server, String id, String date) {
        JsonObject plan = server.records.find(PLANS, Integer.parseInt(id));
        if (!falls(plan, LocalDate.parse(date, DAY))) {
            throw new StandInServer.Refusal("该日没有此拜访计划");
        }
        return plan;
    }

    /** The repeat rule as the app sends it (no rule: not repeated). */
    private static void rule(StandInServer.Request request, JsonObject plan) {
        for (String key : REPEAT) {
            plan.addProperty(key, request.form.getOrDefault(key, "0"));
        }
    }

    // ---- helpers

    private static void copy(StandInServer.Request request, JsonObject into, String... keys) {
        for (String key : keys) {
            String value = request.form.get(key);
            if (value != null) {
                into.addProperty(key, value);
            }
        }
    }

    static JsonObject customer(StandInServer server, String id) {
        for (JsonObject customer : server.records.of("customerApi")) {
            if (text(customer, "id").equals(id)) {
                return customer;
            }
        }
        return null;
    }

    private static JsonObject colleague(StandInServer server, String userId) {
        for (JsonElement colleague : server.array("colleagues")) {
            if (text(colleague.getAsJsonObject(), "userId").equals(userId)) {
                return colleague.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement each : values) {
            if (each.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int number(JsonObject record, String key) {
        String value = text(record, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
