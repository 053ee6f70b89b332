package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/** The stand-in server's in-memory records, one list per module (the path's first segment), each with an id. */
final class Records {

    private final Map<String, List<JsonObject>> modules = new ConcurrentHashMap<>();
    private int lastId = 1000;

    synchronized List<JsonObject> of(String module) {
        return modules.computeIfAbsent(module, name -> new ArrayList<>());
    }

    /** Adds a record under a new id (a seed record keeps the id it brings). */
    synchronized JsonObject add(String module, JsonObject record) {
        if (!record.has("id")) {
            record.addProperty("id", ++lastId);
        }
        of(module).add(0, record);
        return record;
    }

    synchronized JsonObject find(String module, int id) {
        for (JsonObject record : of(module)) {
            if (record.get("id").getAsInt() == id) {
                return record;
            }
        }
        throw new StandInServer.Refusal("数据不存在或已被删除");
    }

    synchronized void delete(String module, int id) {
        of(module).remove(find(module, id));
    }

    /**
     * One page of the records that pass the filter, as the app's lists read it: list, page, pageSize, records (rows
     * in all) and total (the number of pages).
     */
    synchronized JsonObject page(String module, Predicate<JsonObject> filter, int page, int pageSize) {
        List<JsonObject> passed = new ArrayList<>();
        for (JsonObject record : of(module)) {
            if (filter.test(record)) {
                passed.add(record);
            }
        }
        return page(passed, page, pageSize);
    }

    static JsonObject page(List<JsonObject> rows, int page, int pageSize) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < Math.min(rows.size(), from + pageSize); i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("page", page);
        answer.addProperty("pageSize", pageSize);
        answer.addProperty("records", rows.size());
        answer.addProperty("total", (rows.size() + pageSize - 1) / pageSize);
        return answer;
    }

    /** Whether any text value of the record holds the keyword (an empty keyword passes all). */
    static boolean matches(JsonObject record, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonPrimitive() && value.getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
