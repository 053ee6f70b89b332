package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The stand-in server's contacts (linkmen): a customer's contacts as the contact lists read them, a contact's
 * read-only fields with the actions it allows, and delete. The add and edit forms, add, modify and the picker list
 * are the generic module endpoints (data/linkman/modules.json, fields.json), with the contacts' seed records; a
 * customer's summary lists them through Customers.
 */
final class Linkmen {

    private static final String MODULE = "linkmanApi";

    private Linkmen() {
    }

    static void install(StandInServer server) {
        JsonObject config = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(MODULE);
        JsonArray detail = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE).getAsJsonArray("fieldsDetail");
        server.endpoint("/linkmanApi/list", request -> {
            JsonObject answer = new JsonObject();
            answer.add("businessId", config.get("businessId"));
            answer.add("linkmans", linkmen(server, request.form.getOrDefault("customerId", "")));
            return answer;
        });
        server.endpoint("/linkmanApi/fieldsDetail", request -> {
            JsonObject record = server.records.find(MODULE, Integer.parseInt(request.get("id")));
            JsonArray fields = new JsonArray();
            for (JsonElement element : detail) {
                JsonObject field = element.getAsJsonObject().deepCopy();
                String name = field.get("fieldName").getAsString();
                field.addProperty("readonly", 1);
                if ("fieldRelation".equals(field.get("fieldType").getAsString())) {
                    field.addProperty("dataId", text(record, name));
                    field.addProperty("fieldValue", text(record, name + "Name"));
                } else {
                    field.addProperty("fieldValue", text(record, name));
                }
                fields.add(field);
            }
            JsonObject answer = new JsonObject();
            answer.add("fields", fields);
            JsonArray functions = new JsonArray();
            functions.add(function("Modify", "编辑"));
            functions.add(function("Delete", "删除"));
            answer.add("functions", functions);
            return answer;
        });
        server.endpoint("/linkmanApi/delete", request -> {
            server.records.delete(MODULE, Integer.parseInt(request.get("id")));
            return JsonNull.INSTANCE;
        });
    }

    /** The contacts of a customer (of all customers when none is named), as the contact lists read them. */
    private static JsonArray linkmen(StandInServer server, String customerId) {
        JsonArray linkmen = new JsonArray();
        for (JsonObject record : server.records.of(MODULE)) {
            if (customerId.isEmpty() || customerId.equals(text(record, "customerId"))) {
                JsonObject linkman = new JsonObject();
                linkman.addProperty("linkmanId", text(record, "id"));
                linkman.addProperty("linkmanName", text(record, "dataName"));
                linkman.addProperty("linkmanPhone", text(record, "linkmanPhone"));
                linkman.addProperty("linkmanTag", text(record, "linkmanTag").isEmpty() ? 0 : 1);
                linkmen.add(linkman);
            }
        }
        return linkmen;
    }

    private static JsonObject function(String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        return function;
    }

    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
