package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The stand-in server's main-screen endpoints: dashboard, colleague directory, share feed, message read marks. */
final class Home {

    private Home() {
    }

    static void install(StandInServer server) {
        server.endpoint("/indexApi/index", request -> index(server, request));
        server.endpoint("/colleagueApi/userList", request -> {
            JsonObject answer = new JsonObject();
            String since = request.form.getOrDefault("lastSynTime", "");
            String version = String.valueOf(server.directoryVersion);
            answer.addProperty("lastSynTime", version);
            // the app replaces its whole directory with what comes; nothing changed since its sync time: no lists
            boolean changed = since.isEmpty() || Long.parseLong(since) < server.directoryVersion;
            answer.add("userList", changed ? server.array("colleagues").deepCopy() : JsonNull.INSTANCE);
            answer.add("deptList", changed ? server.array("depts").deepCopy() : JsonNull.INSTANCE);
            return answer;
        });
        server.endpoint("/shareApi/list", request -> {
            JsonObject page = server.records.page("shareApi", record -> true,
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            page.add("dataList", page.remove("list"));
            page.add("labelList", server.array("shareLabels"));
            return page;
        });
        server.endpoint("/messageApi/markRead", request -> {
            server.records.find("messageApi", request.getInt("dataId", 0)).addProperty("readStatus", 2);
            return JsonNull.INSTANCE;
        });
    }

    private static JsonObject index(StandInServer server, StandInServer.Request request) {
        Records records = server.records;
        JsonObject seed = server.seed;
        JsonObject answer = new JsonObject();
        answer.add("eprName", seed.get("eprName"));
        answer.addProperty("dataLevel", 2);   // the user sees their department's data, as the other areas answer
        answer.addProperty("cardArray", Customers.cardArray(server));
        answer.add("tableList", seed.get("tableList"));
        answer.add("tableAdd", seed.get("tableAdd"));
        answer.add("indexModule", seed.get("indexModule"));

        // the week's figures are the performance lines (staticType) counted over the week's records, as the
        // performance area counts them and lists the records behind them
        LocalDate[] week = Achievements.period(request);   // the request names no period: this week
        JsonArray figures = new JsonArray();
        for (JsonElement element : server.array("weekFigures")) {
            JsonObject figure = element.getAsJsonObject().deepCopy();
            JsonObject item = Achievements.figure(server, request, figure.get("staticType").getAsString(), week[0], week[1]);
            figure.add("businessId", item.get("businessIds"));
            figure.add("businessType", item.get("businessType"));
            figure.add("staticCount", item.get("num"));
            figure.add("staticDataType", item.get("dataType"));
            figure.add("staticLeftName", item.get("leftLable"));
            figure.add("staticLeftCount", item.get("leftMoney"));
            figure.add("staticRightName", item.get("rightLable"));
            figure.add("staticRightCount", item.get("rightMoney"));
            figures.add(figure);
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("dataRangeName", "本周");
        statistics.addProperty("startTime", week[0].toString());
        statistics.addProperty("endTime", week[1].toString());
        statistics.addProperty("departId", "");
        statistics.addProperty("departIds", "");
        statistics.addProperty("userId", "");
        statistics.add("statisticsList", figures);
        answer.add("statisticsMap", statistics);

        answer.add("msgList", Messages.types(server));   // unread messages per type

        List<JsonObject> todos = new ArrayList<>();
        for (JsonObject todo : records.of("undoneApi")) {
            if (todo.get("dealStatus").getAsInt() == 1 && todos.size() < 5) {
                todos.add(todo);
            }
        }
        answer.add("todoList", server.gson.toJsonTree(todos));
        answer.add("planList", server.gson.toJsonTree(records.of("planApi")));
        answer.add("visitTarget", new JsonArray());
        return answer;
    }
}
