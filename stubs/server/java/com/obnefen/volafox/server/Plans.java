package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's work plans: a week's plans day by day (a repeating plan shows on each day its rule gives),
 * a plan's detail, adding one, and editing or deleting it: all of it (optType 0), only the day's (1), or the day's and
 * every later one (2). Repeat rules: repeatType -1 none, 1 every repeatNum days, 2 every repeatNum weeks on weekDays
 * (1 Monday .. 7 Sunday), 3 every repeatNum months on day dayNum, 4 every repeatNum years on monthNum/dayNum.
 */
final class Plans {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private Plans() {
    }

    static void install(StandInServer server) {
        server.endpoint("/planApi/list", request -> {
            LocalDate from = LocalDate.parse(request.get("beginTime"), DateTimeFormatter.BASIC_ISO_DATE);
            JsonArray days = new JsonArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = from.plusDays(i);
                List<JsonObject> plans = new ArrayList<>();
                for (JsonObject plan : server.records.of("planApi")) {
                    if (occursOn(plan, day)) {
                        plans.add(occurrence(plan, day));
                    }
                }
                plans.sort(Comparator.comparing(plan -> plan.get("hourMinute").getAsString()));   // earliest first
                JsonArray dataList = new JsonArray();
                plans.forEach(dataList::add);
                JsonObject entry = new JsonObject();
                entry.addProperty("dateStr", day.format(DAY));
                entry.add("dataList", dataList);
                days.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", days);
            return answer;
        });
        server.endpoint("/planApi/detail", request -> {
            JsonObject plan = server.records.find("planApi", request.getInt("dataId", 0)).deepCopy();
            plan.add("dataId", plan.get("businessDataId"));
            plan.addProperty("planType", Integer.parseInt(plan.get("planType").getAsString()));
            return plan;
        });
        server.endpoint("/planApi/savePlanInfo", request -> {
            JsonObject plan = new JsonObject();
            plan.addProperty("planType", "0");
            fill(server, plan, request, true);
            server.records.add("planApi", plan);
            plan.addProperty("dataId", plan.get("id").getAsInt());
            plan.addProperty("planDataId", plan.get("id").getAsString());
            return JsonNull.INSTANCE;
        });
        server.endpoint("/planApi/updatePlan", request -> {
            JsonObject plan = server.records.find("planApi", request.getInt("dataId", 0));
            LocalDate day = LocalDate.parse(request.get("currDate"));
            int optType = request.getInt("optType", 0);
            if (optType == 0) {
                fill(server, plan, request, false);
                return JsonNull.INSTANCE;
            }
            // the day's (and, with 2, every later day's) plan is a new plan; the old one ends or skips that day
            JsonObject changed = plan.deepCopy();
            changed.remove("id");
            changed.remove("except");
            changed.remove("endDate");
            fill(server, changed, request, false);
            if (optType == 1) {
                except(plan, day);
                changed.addProperty("repeatType", -1);
                changed.addProperty("remindTime", day.format(DAY) + " " + time(changed).toLocalTime());
            } else {
                plan.addProperty("endDate", day.format(DAY));
                if (time(changed).toLocalDate().isBefore(day)) {
                    changed.addProperty("remindTime", day.format(DAY) + " " + time(changed).toLocalTime());
                }
            }
            server.records.add("planApi", changed);
            changed.addProperty("dataId", changed.get("id").getAsInt());
            changed.addProperty("planDataId", changed.get("id").getAsString());
            return JsonNull.INSTANCE;
        });
        server.endpoint("/planApi/deletePlan", request -> {
            JsonObject plan = server.records.find("planApi", request.getInt("dataId", 0));
            LocalDate day = LocalDate.parse(request.get("currDate"));
            int optType = request.getInt("optType", 0);
            if (optType == 1) {
                except(plan, day);
            } else if (optType == 2 && time(plan).toLocalDate().isBefore(day)) {
                plan.addProperty("endDate", day.format(DAY));
            } else {
                server.records.delete("planApi", plan.get("id").getAsInt());
            }
            return JsonNull.INSTANCE;
        });
    }

    /** Takes the form's content, time, reminder, repeat rule and (when adding) linked record into the plan. */
    private static void fill(StandInServer server, JsonObject plan, StandInServer.Request request, boolean adding) {
        String content = request.get("content");
        if (content.trim().isEmpty()) {
            throw new StandInServer.Refusal("请填写计划内容");
        }
        LocalDateTime time = LocalDateTime.parse(request.get("remindTime"), TIME);
        plan.addProperty("content", content);
        plan.addProperty("remindTime", time.format(TIME));
        plan.addProperty("aheadType", request.getInt("aheadType", -1));
        plan.addProperty("aheadNum", request.getInt("aheadNum", 0));
        int repeatType = request.getInt("repeatType", -1);
        int repeatNum = request.getInt("repeatNum", 1);
        if (repeatType != -1 && repeatNum < 1 || repeatType == 2 && request.form.getOrDefault("weekDays", "").isEmpty()) {
            throw new StandInServer.Refusal("重复规则不正确");
        }
        plan.addProperty("repeatType", repeatType);
        plan.addProperty("repeatNum", repeatNum);
        plan.addProperty("weekDays", request.form.getOrDefault("weekDays", ""));
        plan.addProperty("dayNum", request.getInt("dayNum", time.getDayOfMonth()));
        plan.addProperty("monthNum", request.getInt("monthNum", time.getMonthValue()));
        if (adding) {
            int businessId = request.getInt("businessId", 0);
            String dataId = request.form.getOrDefault("dataId", "null");
            plan.addProperty("businessId", businessId);
            plan.addProperty("businessDataId", "null".equals(dataId) ? "" : dataId);
            plan.addProperty("businessName", "");
            plan.addProperty("businessType", "0");
            plan.addProperty("businessDataName", "");
            if (businessId != 0) {
                link(server, plan, businessId, dataId);
            }
        }
    }

    /** The linked record's module name and type (from the modules the user sees) and the record's name. */
    private static void link(StandInServer server, JsonObject plan, int businessId, String dataId) {
        JsonObject tables = server.seed.getAsJsonObject("tableList");
        for (String group : new String[]{"crmTables", "oaTables", "outsideTables"}) {
            for (JsonElement element : tables.getAsJsonArray(group)) {
                JsonObject table = element.getAsJsonObject();
                if (table.get("businessId").getAsInt() == businessId) {
                    plan.add("businessName", table.get("businessName"));
                    plan.addProperty("businessType", table.get("businessType").getAsString());
                }
            }
        }
        JsonObject modules = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("modules");
        for (String module : modules.keySet()) {
            if (modules.getAsJsonObject(module).get("businessId").getAsInt() == businessId) {
                plan.add("businessDataName", server.records.find(module, Integer.parseInt(dataId)).get("dataName"));
            }
        }
        if (plan.get("businessName").getAsString().isEmpty()) {
            throw new StandInServer.Refusal("无权限");
        }
    }

    static LocalDateTime time(JsonObject plan) {
        String time = plan.has("remindTime") ? plan.get("remindTime").getAsString() : plan.get("currPlanTime").getAsString();
        return LocalDateTime.parse(time, TIME);
    }

    private static void except(JsonObject plan, LocalDate day) {
        if (!plan.has("except")) {
            plan.add("except", new JsonArray());
        }
        plan.getAsJsonArray("except").add(day.format(DAY));
    }

    /** Whether the plan's rule gives this day (from its first day, before its end, but the days it skips). */
    static boolean occursOn(JsonObject plan, LocalDate day) {
        LocalDate start = time(plan).toLocalDate();
        if (day.isBefore(start) || plan.has("endDate") && !day.isBefore(LocalDate.parse(plan.get("endDate").getAsString()))
                || plan.has("except") && plan.getAsJsonArray("except").contains(new JsonPrimitive(day.format(DAY)))) {
            return false;
        }
        int repeatType = plan.has("repeatType") ? plan.get("repeatType").getAsInt() : -1;
        int every = plan.has("repeatNum") ? Math.max(1, plan.get("repeatNum").getAsInt()) : 1;
        switch (repeatType) {
            case 1:
                return ChronoUnit.DAYS.between(start, day) % every == 0;
            case 2:
                long weeks = ChronoUnit.WEEKS.between(start.with(DayOfWeek.MONDAY), day.with(DayOfWeek.MONDAY));
                return weeks % every == 0 && Arrays.asList(plan.get("weekDays").getAsString().split(","))
                        .contains(String.valueOf(day.getDayOfWeek().getValue()));
            case 3:
                return ChronoUnit.MONTHS.between(start.withDayOfMonth(1), day.withDayOfMonth(1)) % every == 0
                        && day.getDayOfMonth() == plan.get("dayNum").getAsInt();
            case 4:
                return (day.getYear() - start.getYear()) % every == 0 && day.getMonthValue() == plan.get("monthNum").getAsInt()
                        && day.getDayOfMonth() == plan.get("dayNum").getAsInt();
            default:
                return day.equals(start);
        }
    }

    /** The plan as a list row on one of its days. */
    static JsonObject occurrence(JsonObject plan, LocalDate day) {
        JsonObject row = new JsonObject();
        String hourMinute = time(plan).toLocalTime().toString();
        row.add("dataId", plan.get("id"));
        row.addProperty("planDataId", plan.get("id").getAsString());
        row.add("content", plan.get("content"));
        row.addProperty("currDate", day.format(DAY));
        row.addProperty("currPlanTime", day.format(DAY) + " " + hourMinute);
        row.addProperty("hourMinute", hourMinute);
        row.add("planType", plan.get("planType"));
        row.addProperty("paymentBusinessId", 0);
        return row;
    }
}
