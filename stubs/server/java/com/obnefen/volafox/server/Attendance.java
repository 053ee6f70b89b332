package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's attendance endpoints: the punch screen's day (plan, next card, the day's cards with missed ones
 * to apply for), punches checked against the plan's places and office Wi-Fi and the signed data the app builds,
 * outside punches, the plans' settings, and the statistics and records counted from the punches held in memory.
 * Plans (module attencePlan) and punches (attenceClock) are seeded from data/check/seed.json.
 */
final class Attendance {

    private static final String PLANS = "attencePlan";
    private static final String PUNCHES = "attenceClock";
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** The day as the app shows and parses it. */
    private static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    /** Card statuses as the app colours and names them: 1 normal, 2 missed, 3 late, 4 left early; 6 outside. */
    private static final int NORMAL = 1;
    private static final int MISSED = 2;
    private static final int LATE = 3;
    private static final int EARLY = 4;
    private static final int OUTSIDE = 6;
    private static final String[] STATUS_NAMES = {"", "正常", "缺卡", "迟到", "早退", "", "外勤"};

    private Attendance() {
    }

    static void install(StandInServer server) {
        server.endpoint("/attenceApi/attence", request -> day(server, request));
        server.endpoint("/attenceApi/attenceClock", request -> clock(server, request));
        server.endpoint("/attenceApi/outside", request -> {
            JsonObject answer = new JsonObject();
            LocalDateTime now = LocalDateTime.now();
            answer.addProperty("nowDate", now.format(SHOWN_DAY));
            answer.addProperty("dayOfWeek", WEEKDAYS[now.getDayOfWeek().ordinal()]);
            answer.addProperty("nowTime", now.format(TIME));
            JsonObject plan = planOf(server, userId(request));
            JsonObject cc = plan == null ? null : colleague(server, text(plan, "ccUserId"));
            if (cc != null) {
                JsonObject ccUser = new JsonObject();
                for (String key : Arrays.asList("userId", "userName", "headImageUrl")) {
                    ccUser.add(key, cc.get(key));
                }
                answer.add("ccUser", ccUser);
            }
            return answer;
        });
        server.endpoint("/attenceApi/outsideClock", request -> outsideClock(server, request));
        server.endpoint("/attenceApi/outsideClockDetail", request -> outsideDetail(server, request));
        server.endpoint("/attenceApi/attenceSet", request -> settings(server, request));
        server.endpoint("/attenceApi/attenceSetSave", request -> {
            JsonObject plan = adminPlan(server, request, request.getInt("planId", 0));
            if (request.form.containsKey("macAddress")) {
                plan.add("macList", new JsonParser().parse(request.get("macAddress")));
            }
            if (request.form.containsKey("place")) {
                plan.add("placeList", new JsonParser().parse(request.get("place")));
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/attenceApi/getAllPlanWiFi", request -> {
            JsonArray wifis = new JsonArray();
            for (JsonObject plan : server.records.of(PLANS)) {
                wifis.addAll(plan.getAsJsonArray("macList"));
            }
            JsonObject answer = new JsonObject();
            answer.add("wifiList", wifis);
            return answer;
        });
        server.endpoint("/attenceApi/attenceStatistics", request -> statistics(server, request));
        server.endpoint("/attenceApi/attenceStatisticsDetail", request -> statisticsDetail(server, request));
        server.endpoint("/attenceApi/clockRecordList", request -> records(server, request));
    }

    // ---- the punch screen

    /** Today as the punch screen shows it: the plan's hours, the next card to punch and the day's cards. */
    private static JsonObject day(StandInServer server, StandInServer.Request request) {
        String userId = userId(request);
        JsonObject plan = planOf(server, userId);
        LocalDateTime now = LocalDateTime.now();
        JsonObject answer = new JsonObject();
        answer.addProperty("nowDate", now.format(SHOWN_DAY));
        answer.addProperty("dayOfWeek", WEEKDAYS[now.getDayOfWeek().ordinal()]);
        List<JsonObject> administered = administered(server, userId);
        answer.addProperty("isSet", administered.isEmpty() ? 0 : 1);
        answer.addProperty("isMorePlan", administered.size() > 1 ? 1 : 0);
        answer.addProperty("isPlan", plan == null ? 0 : 1);
        if (plan == null) {
            return answer;
        }
        answer.add("planId", plan.get("id"));
        answer.addProperty("workTime", text(plan, "onTime") + "-" + text(plan, "offTime"));
        answer.add("isPhoto", plan.get("isPhoto"));
        answer.add("isOutside", plan.get("isOutside"));

        String today = now.format(DAY);
        JsonObject in = punch(server, userId, today, "in");
        JsonObject off = punch(server, userId, today, "off");
        JsonArray types = new JsonArray();
        types.add(type(in == null ? 1 : 2, in == null ? "上班打卡" : "下班打卡"));
        answer.add("typeList", types);

        JsonArray cards = new JsonArray();
        String time = now.format(TIME);
        addCard(cards, plan, "上班打卡", in, time.compareTo(text(plan, "onTime")) > 0);
        addCard(cards, plan, "下班打卡", off, time.compareTo(text(plan, "offTime")) > 0);
        for (JsonObject outside : punches(server, userId, today, "outside")) {
            JsonObject card = new JsonObject();
            card.addProperty("name", "外勤打卡 " + text(outside, "time"));
            card.addProperty("statusName", STATUS_NAMES[OUTSIDE]);
            card.addProperty("status", NORMAL);
            cards.add(card);
        }
        answer.add("cardList", cards);
        return answer;
    }

    private static JsonObject type(int type, String name) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("name", name);
        return entry;
    }

    /** A punched card with its status; an unpunched one whose time has passed is missed and may be applied for. */
    private static void addCard(JsonArray cards, JsonObject plan, String name, JsonObject punch, boolean passed) {
        JsonObject card = new JsonObject();
        if (punch != null) {
            card.addProperty("name", name + " " + text(punch, "time"));
            card.add("status", punch.get("status"));
            card.addProperty("statusName", STATUS_NAMES[punch.get("status").getAsInt()]);
        } else if (passed) {
            card.addProperty("name", name);
            card.addProperty("status", MISSED);
            card.addProperty("statusName", STATUS_NAMES[MISSED]);
            card.addProperty("buka", 1);
            card.add("approveTypeId", plan.get("approveTypeId"));
        } else {
            return;
        }
        cards.add(card);
    }

    /** A punch: signed as the app signs it, inside one of the plan's places or on one of its office Wi-Fis. */
    private static JsonElement clock(StandInServer server, StandInServer.Request request) {
        String userId = userId(request);
        JsonObject plan = planOf(server, userId);
        if (plan == null || plan.get("id").getAsInt() != request.getInt("planId", 0)) {
            throw new StandInServer.Refusal("您没有参与该考勤方案");
        }
        String signed = request.get("planId") + userId + request.get("lat") + request.get("lng") + request.get("deviceId")
                + request.get("phoneType") + request.get("timestamp") + request.get("wifiMacAddress");
        if (!md5(signed).equals(request.get("encodeData"))) {
            throw new StandInServer.Refusal("打卡数据校验失败");
        }
        if (!inPlace(plan, Double.parseDouble(request.get("lat")), Double.parseDouble(request.get("lng")))
                && !onOfficeWifi(plan, request.get("wifiMacAddress"))) {
            throw new StandInServer.Refusal("您不在考勤范围内，请使用外勤打卡");
        }
        int cardType = request.getInt("cardType", 1);
        String kind = cardType % 2 == 1 ? "in" : "off";
        LocalDateTime now = LocalDateTime.now();
        String time = now.format(TIME);
        JsonObject old = punch(server, userId, now.format(DAY), kind);
        if (old != null && "in".equals(kind)) {
            throw new StandInServer.Refusal("已打上班卡，请勿重复打卡");
        }
        JsonObject punch = newPunch(server, request, userId, kind);
        punch.add("planId", plan.get("id"));
        punch.addProperty("cardType", cardType);
        punch.addProperty("wifiMacAddress", request.get("wifiMacAddress"));
        punch.addProperty("phoneType", request.get("phoneType"));
        boolean onTime = "in".equals(kind) ? time.compareTo(text(plan, "onTime")) <= 0 : time.compareTo(text(plan, "offTime")) >= 0;
        punch.addProperty("status", onTime ? NORMAL : "in".equals(kind) ? LATE : EARLY);
        if (old != null) {
            // a later off-duty punch takes the place of the earlier one
            server.records.delete(PUNCHES, old.get("id").getAsInt());
        }
        server.records.add(PUNCHES, punch);
        return JsonNull.INSTANCE;
    }

    /** A punch of the user now, noting whether it comes from another phone than the user's last punch. */
    private static JsonObject newPunch(StandInServer server, StandInServer.Request request, String userId, String kind) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject punch = new JsonObject();
        punch.addProperty("userId", userId);
        punch.addProperty("kind", kind);
        punch.addProperty("date", now.format(DAY));
        punch.addProperty("time", now.format(TIME));
        punch.addProperty("lat", request.get("lat"));
        punch.addProperty("lng", request.get("lng"));
        punch.addProperty("deviceId", request.get("deviceId"));
        String lastDevice = null;
        for (JsonObject earlier : server.records.of(PUNCHES)) {
            if (userId.equals(text(earlier, "userId"))) {
                lastDevice = text(earlier, "deviceId");
                break;
            }
        }
        punch.addProperty("isChange", lastDevice != null && !lastDevice.equals(request.get("deviceId")) ? 1 : 0);
        return punch;
    }

    private static boolean inPlace(JsonObject plan, double lat, double lng) {
        if (plan.get("isEnablePlace").getAsInt() != 1) {
            return false;
        }
        for (JsonElement element : plan.getAsJsonArray("placeList")) {
            JsonObject place = element.getAsJsonObject();
            double meters = distance(lat, lng, Double.parseDouble(text(place, "lat")), Double.parseDouble(text(place, "lng")));
            if (meters <= Double.parseDouble(text(place, "range"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean onOfficeWifi(JsonObject plan, String macs) {
        if (plan.get("isEnableWifi").getAsInt() != 1 || macs.isEmpty()) {
            return false;
        }
        List<String> seen = Arrays.asList(macs.toLowerCase().split(","));
        for (JsonElement wifi : plan.getAsJsonArray("macList")) {
            if (seen.contains(text(wifi.getAsJsonObject(), "address").toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonElement outsideClock(StandInServer server, StandInServer.Request request) {
        String userId = userId(request);
        JsonObject plan = planOf(server, userId);
        if (plan == null || plan.get("isOutside").getAsInt() != 1) {
            throw new StandInServer.Refusal("您的考勤方案不允许外勤打卡");
        }
        if (request.get("address").isEmpty()) {
            throw new StandInServer.Refusal("请选择打卡地址");
        }
        JsonArray images = new JsonArray();
        if (!request.get("imgKeys").isEmpty()) {
            for (JsonElement element : new JsonParser().parse(request.get("imgKeys")).getAsJsonArray()) {
                JsonObject image = new JsonObject();
                image.addProperty("url", server.url() + "/" + text(element.getAsJsonObject(), "imageKey"));
                image.addProperty("suffix", "." + text(element.getAsJsonObject(), "fileExt"));
                images.add(image);
            }
        }
        if (plan.get("isPhoto").getAsInt() == 1 && images.size() == 0) {
            throw new StandInServer.Refusal("外勤打卡需要拍照");
        }
        JsonObject punch = newPunch(server, request, userId, "outside");
        punch.add("planId", plan.get("id"));
        punch.addProperty("status", NORMAL);
        punch.addProperty("address", request.get("address"));
        punch.addProperty("remark", request.get("remark"));
        punch.add("images", images);
        punch.addProperty("ccUserIds", request.get("ccUserIds"));
        server.records.add(PUNCHES, punch);
        return JsonNull.INSTANCE;
    }

    private static JsonObject outsideDetail(StandInServer server, StandInServer.Request request) {
        JsonObject punch = server.records.find(PUNCHES, request.getInt("recordId", 0));
        JsonObject answer = new JsonObject();
        answer.addProperty("cardTime", text(punch, "date") + " " + text(punch, "time"));
        answer.add("isChange", punch.get("isChange"));
        for (String key : Arrays.asList("address", "lat", "lng", "remark", "images")) {
            answer.add(key, punch.get(key));
        }
        JsonArray people = new JsonArray();
        for (String id : text(punch, "ccUserIds").split(",")) {
            JsonObject colleague = colleague(server, id);
            if (colleague != null) {
                JsonObject person = new JsonObject();
                person.addProperty("userId", id);
                person.add("userName", colleague.get("userName"));
                person.add("headImageUrl", colleague.get("headImageUrl"));
                people.add(person);
            }
        }
        answer.add("ccUserList", people);
        return answer;
    }

    // ---- the plans

    /** A plan's settings (planId 0: the first plan the user sets), with the plans the user may choose from. */
    private static JsonObject settings(StandInServer server, StandInServer.Request request) {
        List<JsonObject> administered = administered(server, userId(request));
        if (administered.isEmpty()) {
            throw new StandInServer.Refusal("无权限");
        }
        int planId = request.getInt("planId", 0);
        JsonObject plan = planId == 0 ? administered.get(0) : adminPlan(server, request, planId);
        JsonObject answer = new JsonObject();
        JsonArray plans = new JsonArray();
        for (JsonObject each : administered) {
            JsonObject entry = new JsonObject();
            entry.add("id", each.get("id"));
            entry.add("name", each.get("name"));
            plans.add(entry);
        }
        answer.add("planList", plans);
        answer.add("rangeList", server.seed.get("attenceRanges"));
        for (String key : Arrays.asList("isEnableWifi", "isEnablePlace", "placeList", "macList")) {
            answer.add(key, plan.get(key));
        }
        JsonArray depts = new JsonArray();
        for (String deptId : text(plan, "deptIds").split(",")) {
            for (JsonElement dept : server.array("depts")) {
                if (text(dept.getAsJsonObject(), "deptId").equals(deptId)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("value", deptId);
                    entry.add("name", dept.getAsJsonObject().get("deptName"));
                    depts.add(entry);
                }
            }
        }
        answer.add("deptList", depts);
        JsonArray users = new JsonArray();
        for (String id : text(plan, "userIds").split(",")) {
            JsonObject colleague = colleague(server, id);
            if (colleague != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("value", id);
                entry.add("name", colleague.get("userName"));
                users.add(entry);
            }
        }
        answer.add("userList", users);
        return answer;
    }

    private static JsonObject adminPlan(StandInServer server, StandInServer.Request request, int planId) {
        for (JsonObject plan : administered(server, userId(request))) {
            if (plan.get("id").getAsInt() == planId) {
                return plan;
            }
        }
        throw new StandInServer.Refusal("无权限");
    }

    private static List<JsonObject> administered(StandInServer server, String userId) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : server.records.of(PLANS)) {
            if (Arrays.asList(text(plan, "adminUserIds").split(",")).contains(userId)) {
                plans.add(plan);
            }
        }
        return plans;
    }

    /** The plan a user punches under: named among its members, or through the user's department. */
    private static JsonObject planOf(StandInServer server, String userId) {
        JsonObject colleague = colleague(server, userId);
        String deptId = colleague == null ? "" : text(colleague, "deptId");
        for (JsonObject plan : server.records.of(PLANS)) {
            if (Arrays.asList(text(plan, "userIds").split(",")).contains(userId)
                    || Arrays.asList(text(plan, "deptIds").split(",")).contains(deptId)) {
                return plan;
            }
        }
        return null;
    }

    // ---- statistics and records

    /** One person's month (selUserId), or a department's month or day counted per status (deptId, 0: all). */
    private static JsonObject statistics(StandInServer server, StandInServer.Request request) {
        JsonObject answer = new JsonObject();
        JsonArray rows = new JsonArray();
        String userId = request.form.get("selUserId");
        if (userId != null) {
            LocalDate[] range = range(request.get("attenceMonth"), "0");
            JsonObject colleague = colleague(server, userId);
            JsonObject plan = planOf(server, userId);
            answer.addProperty("dataId", userId);
            answer.add("dataName", colleague == null ? null : colleague.get("userName"));
            answer.add("headImageUrl", colleague == null ? null : colleague.get("headImageUrl"));
            answer.add("planName", plan == null ? null : plan.get("name"));
            answer.addProperty("name", "出勤天数(天)");
            Set<String> days = new LinkedHashSet<>();
            for (JsonObject punch : punchesIn(server, userId, range)) {
                days.add(text(punch, "date"));
            }
            answer.addProperty("times", String.valueOf(days.size()));
            int workdays = 0;
            for (LocalDate date = range[0]; !date.isAfter(range[1]); date = date.plusDays(1)) {
                workdays += date.getDayOfWeek().getValue() <= DayOfWeek.FRIDAY.getValue() ? 1 : 0;
            }
            answer.addProperty("shouldTimes", String.valueOf(workdays));
            for (int status : new int[]{LATE, EARLY, MISSED, OUTSIDE}) {
                rows.add(row(STATUS_NAMES[status], count(server, userId, range, status) + "次", status));
            }
        } else {
            String deptId = request.get("deptId");
            LocalDate[] range = range(request.get("attenceMonth"), request.get("statType"));
            answer.addProperty("dataId", deptId);
            answer.addProperty("dataName", deptName(server, deptId));
            for (int status : new int[]{NORMAL, LATE, EARLY, MISSED, OUTSIDE}) {
                rows.add(row(STATUS_NAMES[status], people(server, deptId, range, status).size() + "人", status));
            }
        }
        answer.add("dataList", rows);
        return answer;
    }

    private static JsonObject row(String name, String value, int status) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("value1", value);
        row.addProperty("value2", "");
        row.addProperty("status", status);
        return row;
    }

    /** The department's people with cards of one status in the month or day, one page. */
    private static JsonObject statisticsDetail(StandInServer server, StandInServer.Request request) {
        LocalDate[] range = range(request.get("attenceMonth"), request.get("statType"));
        int status = request.getInt("status", NORMAL);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject colleague : people(server, request.get("deptId"), range, status)) {
            String userId = text(colleague, "userId");
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.add("userName", colleague.get("userName"));
            row.add("headImageUrl", colleague.get("headImageUrl"));
            row.addProperty("name1", STATUS_NAMES[status]);
            row.addProperty("value1", count(server, userId, range, status) + "次");
            rows.add(row);
        }
        JsonObject page = Records.page(rows, request.getInt("pageNum", 1), request.getInt("pageSize", 20));
        page.add("dataList", page.remove("list"));
        return page;
    }

    /** A person's days of the month with their cards (only days with cards of the status asked for, when one is). */
    private static JsonArray records(StandInServer server, StandInServer.Request request) {
        String userId = request.get("selUserId");
        LocalDate[] range = range(request.get("year") + "-" + request.get("month"), "0");
        int status = request.getInt("status", 0);
        JsonArray days = new JsonArray();
        for (LocalDate date = range[1]; !date.isBefore(range[0]); date = date.minusDays(1)) {
            String day = date.format(DAY);
            List<JsonObject> punches = new ArrayList<>();
            for (JsonObject punch : server.records.of(PUNCHES)) {
                if (userId.equals(text(punch, "userId")) && day.equals(text(punch, "date"))) {
                    punches.add(0, punch);
                }
            }
            if (punches.isEmpty() || status > 0 && statuses(punches, date).stream().noneMatch(s -> s == status)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day);
            entry.addProperty("weekDay", WEEKDAYS[date.getDayOfWeek().ordinal()]);
            entry.addProperty("noWorkDay", date.getDayOfWeek().getValue() > DayOfWeek.FRIDAY.getValue() ? 1 : 0);
            JsonArray cards = new JsonArray();
            for (JsonObject punch : punches) {
                JsonObject card = new JsonObject();
                card.add("recordId", punch.get("id"));
                if ("outside".equals(text(punch, "kind"))) {
                    card.addProperty("type", 2);
                    card.addProperty("name", "外勤 ");
                    card.addProperty("value", text(punch, "time") + " " + text(punch, "address"));
                } else {
                    card.addProperty("type", 1);
                    card.addProperty("name", "in".equals(text(punch, "kind")) ? "上班打卡" : "下班打卡");
                    card.addProperty("value", text(punch, "time"));
                    card.add("cardStatus", punch.get("status"));
                }
                entry.addProperty("isChange", Math.max(entry.has("isChange") ? entry.get("isChange").getAsInt() : 0,
                        punch.get("isChange").getAsInt()));
                cards.add(card);
            }
            entry.add("dataList", cards);
            days.add(entry);
        }
        return days;
    }

    /** The statuses of a person's day: each punch's, and missed for a past day lacking its in or off punch. */
    private static List<Integer> statuses(List<JsonObject> punches, LocalDate date) {
        List<Integer> statuses = new ArrayList<>();
        boolean in = false;
        boolean off = false;
        for (JsonObject punch : punches) {
            String kind = text(punch, "kind");
            in |= "in".equals(kind);
            off |= "off".equals(kind);
            statuses.add("outside".equals(kind) ? OUTSIDE : punch.get("status").getAsInt());
        }
        if (date.isBefore(LocalDate.now()) && (in || off) && !(in && off)) {
            statuses.add(MISSED);
        }
        return statuses;
    }

    /** How many cards of a status a person has in the range. */
    private static int count(StandInServer server, String userId, LocalDate[] range, int status) {
        int count = 0;
        for (LocalDate date = range[0]; !date.isAfter(range[1]); date = date.plusDays(1)) {
            String day = date.format(DAY);
            List<JsonObject> punches = new ArrayList<>();
            for (JsonObject punch : punchesIn(server, userId, range)) {
                if (day.equals(text(punch, "date"))) {
                    punches.add(punch);
                }
            }
            for (int each : statuses(punches, date)) {
                count += each == status ? 1 : 0;
            }
        }
        return count;
    }

    /** The department's people (0: everybody) with at least one card of the status in the range. */
    private static List<JsonObject> people(StandInServer server, String deptId, LocalDate[] range, int status) {
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement element : server.array("colleagues")) {
            JsonObject colleague = element.getAsJsonObject();
            if (("0".equals(deptId) || deptId.equals(text(colleague, "deptId")))
                    && count(server, text(colleague, "userId"), range, status) > 0) {
                people.add(colleague);
            }
        }
        return people;
    }

    private static List<JsonObject> punchesIn(StandInServer server, String userId, LocalDate[] range) {
        List<JsonObject> punches = new ArrayList<>();
        for (JsonObject punch : server.records.of(PUNCHES)) {
            LocalDate date = LocalDate.parse(text(punch, "date"), DAY);
            if (userId.equals(text(punch, "userId")) && !date.isBefore(range[0]) && !date.isAfter(range[1])) {
                punches.add(punch);
            }
        }
        return punches;
    }

    /** The first and last day of "yyyy-M" (statType 0) or the day "yyyy-M-d" (statType 1), as the app writes them. */
    private static LocalDate[] range(String value, String statType) {
        String[] parts = value.split("-");
        if ("1".equals(statType)) {
            LocalDate day = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return new LocalDate[]{day, day};
        }
        YearMonth month = YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        return new LocalDate[]{month.atDay(1), month.atEndOfMonth()};
    }

    // ---- helpers

    private static JsonObject punch(StandInServer server, String userId, String date, String kind) {
        List<JsonObject> found = punches(server, userId, date, kind);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> punches(StandInServer server, String userId, String date, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject punch : server.records.of(PUNCHES)) {
            if (userId.equals(text(punch, "userId")) && date.equals(text(punch, "date")) && kind.equals(text(punch, "kind"))) {
                found.add(punch);
            }
        }
        return found;
    }

    private static String deptName(StandInServer server, String deptId) {
        if ("0".equals(deptId)) {
            return server.seed.get("eprName").getAsString();
        }
        for (JsonElement dept : server.array("depts")) {
            if (text(dept.getAsJsonObject(), "deptId").equals(deptId)) {
                return text(dept.getAsJsonObject(), "deptName");
            }
        }
        throw new StandInServer.Refusal("部门不存在");
    }

    private static JsonObject colleague(StandInServer server, String userId) {
        for (JsonElement colleague : server.array("colleagues")) {
            if (text(colleague.getAsJsonObject(), "userId").equals(userId)) {
                return colleague.getAsJsonObject();
            }
        }
        return null;
    }

    private static String userId(StandInServer.Request request) {
        return request.user.get("userId").getAsString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
