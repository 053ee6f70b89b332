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
 * The stand-in server's generic module endpoints: the lists (data range, right-side filters, paging), the picker
 * lists, the keyword search, and the server-driven forms (field lists to add and modify a record, add, modify, the
 * read-only field list of a record), acting on the records in memory. The modules, their list filters and records
 * come from modules.json, the field lists from fields.json.
 */
final class Modules {

    /** Keys of a form request that are not field values. */
    private static final List<String> NOT_VALUES = Arrays.asList("businessId", "rowId", "msgId", "id");

    private Modules() {
    }

    /** Adds the data file's records to the store the seed just filled. */
    static void load(Records records) {
        JsonObject all = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("records");
        for (String module : all.keySet()) {
            JsonArray rows = all.getAsJsonArray(module);
            for (int i = rows.size() - 1; i >= 0; i--) {
                records.add(module, rows.get(i).getAsJsonObject().deepCopy());
            }
        }
    }

    static void install(StandInServer server) {
        JsonObject modules = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("modules");
        JsonObject forms = StandInServer.read("fields.json").getAsJsonObject();
        for (String module : modules.keySet()) {
            JsonObject config = modules.getAsJsonObject(module);
            server.endpoint("/" + module + "/list", request -> list(server, module, config, request));
            server.endpoint("/" + module + "/relationDatas", request -> relationDatas(server, module, request));
            JsonObject form = forms.getAsJsonObject(module);
            if (form == null) {
                continue;
            }
            server.endpoint("/" + module + "/fieldsAdd", request -> fieldsAdd(server, module, form, request));
            server.endpoint("/" + module + "/add", request -> add(server, module, request));
            server.endpoint("/" + module + "/fieldsModify", request -> {
                JsonObject answer = new JsonObject();
                answer.add("list", fill(server, form, form.getAsJsonArray("fieldsModify"), record(server, module, request), false));
                return answer;
            });
            server.endpoint("/" + module + "/modify", request -> {
                JsonObject record = record(server, module, request);
                copyValues(request, record);
                return JsonNull.INSTANCE;
            });
            server.endpoint("/" + module + "/fieldsDetail", request ->
                    fill(server, form, form.getAsJsonArray("fieldsDetail"), record(server, module, request), true));
        }
        server.endpoint("/crmCommon/getDataByKeyword", request -> {
            String module = moduleOf(modules, request.getInt("businessId", 0));
            String keyword = request.form.getOrDefault("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonObject record : server.records.of(module)) {
                if (name(record).contains(keyword)) {
                    found.add(idAndName(record));
                }
            }
            return found;
        });
    }

    private static String moduleOf(JsonObject modules, int businessId) {
        for (String module : modules.keySet()) {
            if (modules.getAsJsonObject(module).get("businessId").getAsInt() == businessId) {
                return module;
            }
        }
        throw new StandInServer.Refusal("无权限");
    }

    /** A module's list: filtered by data range and the right-side filters, one page, with the filters to offer. */
    static JsonObject list(StandInServer server, String module, JsonObject config, StandInServer.Request request) {
        String range = request.form.getOrDefault("dataRange", "1");
        String owner = request.form.getOrDefault("targetUserId", "");
        JsonObject query = null;
        for (JsonElement candidate : config.getAsJsonArray("commonQuery")) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(request.form.getOrDefault("queryId", "0"))) {
                query = candidate.getAsJsonObject();
            }
        }
        String group = request.form.getOrDefault("groupId", "0");
        String label = request.form.getOrDefault("labelName", "");
        String userId = request.user.get("userId").getAsString();
        JsonObject common = query;
        JsonObject page = server.records.page(module, record ->
                        (!"2".equals(range) || userId.equals(text(record, "ownerUserId")))
                        && (owner.isEmpty() || owner.equals(text(record, "ownerUserId")))
                        && (common == null || common.get("value").getAsString().equals(text(record, common.get("field").getAsString())))
                        && ("0".equals(group) || group.equals(text(record, "groupId")))
                        && (label.isEmpty() || Arrays.asList(text(record, "labels").split(",")).contains(label)),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        page.add("dataRange", config.get("dataRange"));
        page.add("commonQuery", idsAndNames(config.getAsJsonArray("commonQuery")));
        page.add("customerLabel", config.get("customerLabel"));
        page.add("customerGroup", config.get("customerGroup"));
        page.add("customerTypeUsed", config.get("customerTypeUsed"));
        return page;
    }

    /** A picker list: records whose name holds dataName (of one owner, or of one customer, when asked), one page. */
    static JsonObject relationDatas(StandInServer server, String module, StandInServer.Request request) {
        String keyword = request.form.getOrDefault("dataName", "");
        String owner = request.form.getOrDefault("ownerUserId", "");
        String customer = request.form.getOrDefault("customerId", "");
        JsonObject page = server.records.page(module, record -> name(record).contains(keyword)
                        && (owner.isEmpty() || owner.equals(text(record, "ownerUserId")))
                        && (customer.isEmpty() || customer.equals(text(record, "customerId"))),
                request.getInt("page", 1), request.getInt("pageSize", 20));
        JsonArray rows = new JsonArray();
        for (JsonElement record : page.getAsJsonArray("list")) {
            JsonObject row = record.getAsJsonObject();
            row.add("name", row.get("dataName"));
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }

    /** The fields to add a record (a customer's depend on its customerType); its number is its prefix, today's date and the next count. */
    private static JsonElement fieldsAdd(StandInServer server, String module, JsonObject form, StandInServer.Request request) {
        JsonElement fields = form.get("fieldsAdd").deepCopy();
        String type = request.form.get("customerType");
        if (type != null) {
            fields = fields.getAsJsonObject().get(type);
            if (fields == null) {
                throw new StandInServer.Refusal("未知的客户类型");
            }
        }
        for (JsonElement field : fields.isJsonArray() ? fields.getAsJsonArray() : fields.getAsJsonObject().getAsJsonArray("fillData")) {
            if ("fieldAutoNum".equals(text(field.getAsJsonObject(), "fieldType"))) {
                field.getAsJsonObject().addProperty("fieldValue", number(text(field.getAsJsonObject(), "fieldValue"),
                        server.records.of(module).size()));
            }
        }
        return fields;
    }

    /** A new record's number: its prefix, today's date and the next count after the records counted so far. */
    static String number(String prefix, long count) {
        return String.format("%s%s%03d", prefix, new SimpleDateFormat("yyyyMMdd").format(new Date()), count + 1);
    }

    private static JsonObject add(StandInServer server, String module, StandInServer.Request request) {
        JsonObject record = new JsonObject();
        copyValues(request, record);
        if (!record.has("ownerUserId")) {
            record.addProperty("ownerUserId", request.user.get("userId").getAsString());
        }
        // a new record has no deal and no money owed yet
        record.addProperty("dealStatus", "0");
        record.addProperty("restMoney", "0");
        server.records.add(module, record);
        JsonObject answer = new JsonObject();
        answer.add("id", record.get("id"));
        return answer;
    }

    private static void copyValues(StandInServer.Request request, JsonObject record) {
        for (Map.Entry<String, String> value : request.form.entrySet()) {
            if (!NOT_VALUES.contains(value.getKey())) {
                record.addProperty(value.getKey(), value.getValue());
            }
        }
    }

    private static JsonObject record(StandInServer server, String module, StandInServer.Request request) {
        return server.records.find(module, Integer.parseInt(request.get("id")));
    }

    /**
     * The field list with the record's values in the shapes the app reads: editable options mark the stored ids as
     * isDefault; read-only options, people, places and the other structured types carry arrays and objects.
     */
    static JsonArray fill(StandInServer server, JsonObject form, JsonArray template, JsonObject record, boolean readOnly) {
        JsonArray fields = new JsonArray();
        for (JsonElement element : template) {
            JsonObject field = element.getAsJsonObject().deepCopy();
            String name = field.get("fieldName").getAsString();
            String type = field.get("fieldType").getAsString();
            String value = text(record, name);
            if (readOnly) {
                field.addProperty("readonly", 1);
            }
            switch (type) {
                case "fieldRadio":
                case "fieldCustomerGroup":
                case "fieldCheckBox":
                    List<String> ids = Arrays.asList(value.split(","));
                    JsonArray chosen = new JsonArray();
                    for (JsonElement option : options(form, name, field)) {
                        JsonObject item = option.getAsJsonObject().deepCopy();
                        boolean selected = ids.contains(item.get("id").getAsString());
                        item.addProperty("isDefault", selected ? 1 : 0);
                        if (!readOnly || selected) {
                            chosen.add(item);
                        }
                    }
                    field.add("fieldValue", chosen);
                    break;
                case "fieldPerson":
                case "fieldOwnerPerson":
                    JsonArray people = new JsonArray();
                    for (String userId : value.split(",")) {
                        for (JsonElement colleague : server.array("colleagues")) {
                            if (text(colleague.getAsJsonObject(), "userId").equals(userId)) {
                                JsonObject person = new JsonObject();
                                person.addProperty("id", userId);
                                person.add("name", colleague.getAsJsonObject().get("userName"));
                                people.add(person);
                            }
                        }
                    }
                    field.add("fieldValue", people);
                    break;
                case "fieldRelation":
                    field.addProperty("dataId", value);
                    if (readOnly) {
                        field.addProperty("fieldValue", text(record, name + "Name"));
                    } else if (!value.isEmpty()) {
                        JsonObject relation = new JsonObject();
                        relation.addProperty("id", value);
                        relation.addProperty("name", text(record, name + "Name"));
                        field.add("fieldValue", relation);
                    }
                    break;
                case "fieldLocation":
                case "fieldSingelLocation":
                    JsonObject place = new JsonObject();
                    place.addProperty("address", value);
                    place.addProperty("provinces", text(record, name + "Provinces"));
                    place.addProperty("mark", text(record, name + "Mark"));
                    if (record.has(name + "Lat")) {
                        place.add("lat", record.get(name + "Lat"));
                        place.add("lng", record.get(name + "Lng"));
                    }
                    field.add("fieldValue", place);
                    break;
                case "fieldPicture":
                case "fieldAttachment":
                    field.add("fieldValue", value.isEmpty() ? new JsonArray() : server.gson.fromJson(value, JsonArray.class));
                    break;
                case "fieldTime":
                    field.addProperty("startTime", text(record, name + "Start"));
                    field.addProperty("endTime", text(record, name + "End"));
                    field.addProperty("fieldValue", value);
                    break;
                case "fieldConsignee":
                    JsonObject consignee = new JsonObject();
                    consignee.addProperty("id", value);
                    for (String part : Arrays.asList("receiver", "phone", "address")) {
                        consignee.addProperty(part, text(record, name + Character.toUpperCase(part.charAt(0)) + part.substring(1)));
                    }
                    field.add("fieldValue", consignee);
                    break;
                case "fieldInvoice":
                    JsonObject invoice = new JsonObject();
                    invoice.addProperty("id", value);
                    invoice.addProperty("type", text(record, name + "Type"));
                    invoice.addProperty("invoiceTitle", text(record, name + "Title"));
                    invoice.addProperty("taxNumber", text(record, name + "TaxNumber"));
                    invoice.addProperty("address", text(record, name + "Address"));
                    invoice.addProperty("phone", text(record, name + "Phone"));
                    invoice.addProperty("bankName", text(record, name + "BankName"));
                    invoice.addProperty("accountNumber", text(record, name + "AccountNumber"));
                    field.add("fieldValue", invoice);
                    break;
                default:
                    // what the record does not hold keeps the field list's own value (quotation stage, products to deliver)
                    if (record.has(name)) {
                        field.addProperty("fieldValue", value);
                    }
                    break;
            }
            fields.add(field);
        }
        return fields;
    }

    /** A field's options: its own, or those of the same field in the add form. */
    private static JsonArray options(JsonObject form, String name, JsonObject field) {
        if (field.has("fieldValue") && field.get("fieldValue").isJsonArray()) {
            return field.getAsJsonArray("fieldValue");
        }
        for (Map.Entry<String, JsonElement> type : form.getAsJsonObject("fieldsAdd").entrySet()) {
            JsonElement fields = type.getValue();
            JsonArray list = fields.isJsonArray() ? fields.getAsJsonArray() : fields.getAsJsonObject().getAsJsonArray("fillData");
            for (JsonElement candidate : list) {
                if (name.equals(text(candidate.getAsJsonObject(), "fieldName"))) {
                    return candidate.getAsJsonObject().getAsJsonArray("fieldValue");
                }
            }
        }
        return new JsonArray();
    }

    private static JsonArray idsAndNames(JsonArray items) {
        JsonArray plain = new JsonArray();
        for (JsonElement item : items) {
            JsonObject entry = new JsonObject();
            entry.add("id", item.getAsJsonObject().get("id"));
            entry.add("name", item.getAsJsonObject().get("name"));
            plain.add(entry);
        }
        return plain;
    }

    private static JsonObject idAndName(JsonObject record) {
        JsonObject row = new JsonObject();
        row.add("id", record.get("id"));
        row.addProperty("name", name(record));
        return row;
    }

    private static String name(JsonObject record) {
        return text(record, "dataName");
    }

    static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
