package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's custom forms (definedApi): each form is a module the server names in the dashboard's tables,
 * told apart by its businessId (sent as bid). Its list, picker list, add and modify forms, detail with the owner's
 * functions, set invalid and delete act on the records of data/legoform/seed.json; each form's fields, list columns
 * and filters come from data/legoform/fields.json. A new record's number is the number field's prefix there, the day
 * and the next count of the form's records; a date field given a value there starts on the day.
 */
final class LegoForms {

    static final String MODULE = "definedApi";

    private static final List<String> NOT_VALUES = Arrays.asList("businessId", "bid", "rowId", "msgId", "id");

    private LegoForms() {
    }

    static void install(StandInServer server) {
        JsonObject forms = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        server.endpoint("/definedApi/list", request -> list(server, form(forms, request), request));
        server.endpoint("/definedApi/relationDatas", request -> {
            String bid = bid(request);
            String keyword = request.form.getOrDefault("dataName", "");
            String customer = request.form.getOrDefault("customerId", "");
            JsonObject page = server.records.page(MODULE, record -> bid.equals(text(record, "bid"))
                            && text(record, "dataName").contains(keyword)
                            && (customer.isEmpty() || customer.equals(text(record, "customerId"))),
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            JsonArray rows = new JsonArray();
            for (JsonElement element : page.getAsJsonArray("list")) {
                JsonObject row = new JsonObject();
                row.add("id", element.getAsJsonObject().get("id"));
                row.add("name", element.getAsJsonObject().get("dataName"));
                row.add("addTime", element.getAsJsonObject().get("inspectDate"));
                rows.add(row);
            }
            page.add("list", rows);
            return page;
        });
        server.endpoint("/definedApi/fieldsAdd", request -> {
            JsonArray fields = form(forms, request).getAsJsonArray("fieldsAdd").deepCopy();
            Date today = new Date();
            for (JsonElement element : fields) {
                JsonObject field = element.getAsJsonObject();
                if ("fieldAutoNum".equals(text(field, "fieldType"))) {
                    long count = server.records.of(MODULE).stream().filter(record -> bid(request).equals(text(record, "bid"))).count();
                    field.addProperty("fieldValue", Modules.number(text(field, "fieldValue"), count));
                } else if ("fieldDate".equals(text(field, "fieldType")) && field.has("fieldValue")) {
                    field.addProperty("fieldValue", new SimpleDateFormat("yyyy-MM-dd").format(today));
                }
            }
            return fields;
        });
        server.endpoint("/definedApi/add", request -> {
            form(forms, request);
            JsonObject record = new JsonObject();
            copyValues(request, record);
            record.addProperty("bid", bid(request));
            record.addProperty("ownerUserId", request.user.get("userId").getAsString());
            record.addProperty("status", "1");
            server.records.add(MODULE, record);
            JsonObject answer = new JsonObject();
            answer.add("id", record.get("id"));
            return answer;
        });
        server.endpoint("/definedApi/fieldsModify", request -> {
            JsonObject form = form(forms, request);
            JsonObject answer = new JsonObject();
            answer.add("list", Modules.fill(server, form, form.getAsJsonArray("fieldsModify"), record(server, request), false));
            return answer;
        });
        server.endpoint("/definedApi/modify", request -> {
            JsonObject record = owned(server, request);
            copyValues(request, record);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/definedApi/detail", request -> Todos.ofRecord(server, request.get("businessId"), request.get("id"),
                detail(server, form(forms, request), request)));
        server.endpoint("/definedApi/setInvalid", request -> {
            JsonObject record = owned(server, request);
            if ("0".equals(text(record, "status"))) {
                throw new StandInServer.Refusal("已作废");
            }
            record.addProperty("status", "0");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/definedApi/delete", request -> {
            server.records.of(MODULE).remove(owned(server, request));
            return JsonNull.INSTANCE;
        });
    }

    private static String bid(StandInServer.Request request) {
        return request.form.getOrDefault("bid", request.form.getOrDefault("businessId", ""));
    }

    /** The form the request names; an unknown one is refused. */
    private static JsonObject form(JsonObject forms, StandInServer.Request request) {
        JsonObject form = forms.getAsJsonObject(bid(request));
        if (form == null) {
            throw new StandInServer.Refusal("无权限");
        }
        return form;
    }

    private static JsonObject record(StandInServer server, StandInServer.Request request) {
        JsonObject record = server.records.find(MODULE, Integer.parseInt(request.get("id")));
        if (!bid(request).equals(text(record, "bid"))) {
            throw new StandInServer.Refusal("数据不存在或已被删除");
        }
        return record;
    }

    /** A record only its owner may change. */
    private static JsonObject owned(StandInServer server, StandInServer.Request request) {
        JsonObject record = record(server, request);
        if (!request.user.get("userId").getAsString().equals(text(record, "ownerUserId"))) {
            throw new StandInServer.Refusal("无权限");
        }
        return record;
    }

    private static void copyValues(StandInServer.Request request, JsonObject record) {
        for (Map.Entry<String, String> value : request.form.entrySet()) {
            if (!NOT_VALUES.contains(value.getKey())) {
                record.addProperty(value.getKey(), value.getValue());
            }
        }
    }

    /** One page of a form's records, each row as its list columns: the first two plain, the others with their labels. */
    private static JsonObject list(StandInServer server, JsonObject form, StandInServer.Request request) {
        String bid = bid(request);
        String userId = request.user.get("userId").getAsString();
        String range = request.form.getOrDefault("dataRange", "1");
        JsonObject query = null;
        for (JsonElement candidate : form.getAsJsonArray("commonQuery")) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(request.form.getOrDefault("queryId", "0"))) {
                query = candidate.getAsJsonObject();
            }
        }
        JsonObject common = query;
        JsonObject page = server.records.page(MODULE, record -> bid.equals(text(record, "bid"))
                        && (!"2".equals(range) || userId.equals(text(record, "ownerUserId")))
                        && (common == null || common.get("value").getAsString().equals(text(record, common.get("field").getAsString()))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray detail = form.getAsJsonArray("fieldsDetail");
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject record = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", record.get("id"));
            JsonArray columns = form.getAsJsonArray("listFields");
            for (int i = 0; i < columns.size(); i++) {
                String name = columns.get(i).getAsString();
                String value = text(record, name);
                for (JsonElement field : detail) {
                    JsonObject item = field.getAsJsonObject();
                    if (!name.equals(text(item, "fieldName"))) {
                        continue;
                    }
                    if (item.has("fieldValue") && item.get("fieldValue").isJsonArray()) {
                        for (JsonElement option : item.getAsJsonArray("fieldValue")) {
                            if (value.equals(text(option.getAsJsonObject(), "id"))) {
                                value = text(option.getAsJsonObject(), "name");
                            }
                        }
                    }
                    if (i > 1) {
                        value = text(item, "displayName") + "：" + value;
                    }
                }
                row.addProperty("fieldIndex" + i, value);
            }
            rows.add(row);
        }
        page.add("list", rows);
        page.add("dataRange", form.get("dataRange"));
        JsonArray queries = new JsonArray();
        for (JsonElement item : form.getAsJsonArray("commonQuery")) {
            JsonObject entry = new JsonObject();
            entry.add("id", item.getAsJsonObject().get("id"));
            entry.add("name", item.getAsJsonObject().get("name"));
            queries.add(entry);
        }
        page.add("commonQuery", queries);
        return page;
    }

    private static JsonObject detail(StandInServer server, JsonObject form, StandInServer.Request request) {
        JsonObject record = record(server, request);
        String name = "";
        for (String table : Arrays.asList("crmTables", "oaTables", "outsideTables")) {
            for (JsonElement entry : server.seed.getAsJsonObject("tableList").getAsJsonArray(table)) {
                if (bid(request).equals(text(entry.getAsJsonObject(), "businessId"))) {
                    name = text(entry.getAsJsonObject(), "businessName");
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("businessName", name);
        info.add("dataName", record.get("dataName"));
        info.addProperty("customerName", text(record, "customerIdName"));
        info.addProperty("ownerUser", AfterSales.userName(server, text(record, "ownerUserId")));
        info.addProperty("isProcess", 0);
        info.add("process", new JsonArray());

        JsonArray functions = new JsonArray();
        if (request.user.get("userId").getAsString().equals(text(record, "ownerUserId"))) {
            List<String[]> offered = "0".equals(text(record, "status"))
                    ? Arrays.asList(new String[][]{{"Delete", "删除"}})
                    : Arrays.asList(new String[][]{{"Modify", "编辑"}, {"SetInvalid", "作废"}, {"Delete", "删除"}});
            for (String[] function : offered) {
                JsonObject item = new JsonObject();
                item.addProperty("funKey", function[0]);
                item.addProperty("funName", function[1]);
                functions.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("functions", functions);
        answer.add("fieldList", Modules.fill(server, form, form.getAsJsonArray("fieldsDetail"), record, true));
        return answer;
    }

    private static String text(JsonObject record, String key) {
        return AfterSales.text(record, key);
    }
}
