package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's customer endpoints: a customer's detail (header, recent follow-ups, its work plans, contacts and
 * related records, the menu and the add popup) and info (its fields with its dealings and products counted from its
 * records), delete, group, participants and transfer; a customer's follow-up
 * list and one follow-up's detail; editing, deleting and the default mark of invoice titles and consignees; the
 * customer type tree; and the business-card recognition host the scanner posts a picture to, which answers with the
 * vCard it was given for that picture (module "cardPictures", added by the tests) for the accounts the dashboard
 * handed out (module "cardAccounts"). Configuration and seed rows come from data/customer/seed.json and pickers.json.
 */
public final class Customers {

    private static final String PICTURES = "cardPictures";

    private Customers() {
    }

    static void install(StandInServer server) {
        JsonObject config = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("modules").getAsJsonObject("customerApi");
        JsonObject form = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject("customerApi");
        server.endpoint("/customerApi/detail", request -> detail(server, config.get("businessId").getAsString(), request));
        server.endpoint("/customerApi/fieldsDetail", request -> info(server, form, request.get("id")));
        server.endpoint("/customerApi/delete", request -> {
            for (String id : request.get("ids").split(",")) {
                server.records.delete("customerApi", Integer.parseInt(id));
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/customerGroupApi/list", request -> {
            JsonArray groups = new JsonArray();
            JsonObject none = new JsonObject();
            none.addProperty("id", "0");
            none.addProperty("name", "未分组");
            groups.add(none);
            groups.addAll(config.getAsJsonArray("customerGroup"));
            return groups;
        });
        server.endpoint("/customerApi/groupSet", request -> {
            customer(server, request.get("customerId")).addProperty("groupId", request.get("groupId"));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/customerUserApi/update", request -> {
            customer(server, request.get("customerId")).addProperty("participants", request.get("userIds").replaceAll(",$", ""));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/customerUserApi/transfer", request -> {
            JsonObject customer = customer(server, request.get("customerId"));
            colleague(server, request.get("toUserId"));
            customer.addProperty("ownerUserId", request.get("toUserId"));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/customerFeedApi/list", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject feed : of(server, "customerFeedApi", request.get("customerId"))) {
                rows.add(feedRow(server, feed));
            }
            return Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 10));
        });
        server.endpoint("/customerFeedApi/detail", request -> {
            JsonObject feed = server.records.find("customerFeedApi", Integer.parseInt(request.get("id")));
            JsonObject info = feedRow(server, feed);
            info.addProperty("addUserId", feed.get("userId").getAsString());
            info.add("images", files(server, feed, "imageJson"));
            info.add("files", files(server, feed, "fileJson"));
            JsonObject answer = Records.page(new ArrayList<>(), request.getInt("page", 1), request.getInt("pageSize", 10));
            answer.add("commentList", answer.remove("list"));
            answer.add("dataInfo", info);
            return answer;
        });
        for (String module : new String[]{"customerInvoiceApi", "customerConsigneeApi"}) {
            server.endpoint("/" + module + "/modify", request -> {
                JsonObject row = ofCustomer(server, module, request);
                for (Map.Entry<String, String> value : request.form.entrySet()) {
                    if (!"id".equals(value.getKey())) {
                        row.addProperty(value.getKey(), value.getValue());
                    }
                }
                return JsonNull.INSTANCE;
            });
            server.endpoint("/" + module + "/delete", request -> {
                server.records.of(module).remove(ofCustomer(server, module, request));
                return JsonNull.INSTANCE;
            });
            server.endpoint("/" + module + "/defaultSet", request -> {
                JsonObject chosen = ofCustomer(server, module, request);
                for (JsonObject row : server.records.of(module)) {
                    if (row.get("customerId").getAsString().equals(request.get("customerId"))) {
                        row.addProperty("isDefault", row == chosen ? 1 : 0);
                    }
                }
                return JsonNull.INSTANCE;
            });
        }
        server.endpoint("/customerConsigneeApi/add", request -> {
            JsonObject consignee = new JsonObject();
            for (String key : new String[]{"customerId", "receiver", "phone", "address"}) {
                consignee.addProperty(key, request.get(key));
            }
            consignee.addProperty("isDefault", request.getInt("isDefault", 0));
            return server.records.add("customerConsigneeApi", consignee).deepCopy();
        });
        server.endpoint("/customerApi/getCutomerTypes", request -> server.seed.get("customerTypes").deepCopy());
        server.own("/BCRService/BCR_VCF2", exchange -> {
            Map<String, String> query = StandInServer.parseForm(exchange.getRequestURI().getRawQuery());
            byte[] picture = exchange.getRequestBody().readAllBytes();
            String vcard = recognise(server, query, picture);
            byte[] body = vcard == null ? new byte[0] : vcard.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(vcard == null ? 400 : 200, vcard == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * The card accounts as the dashboard sends them (cardArray): their JSON enciphered with the key the scanner
     * deciphers with, or "" when there are none.
     */
    static String cardArray(StandInServer server) {
        List<JsonObject> accounts = server.records.of("cardAccounts");
        if (accounts.isEmpty()) {
            return "";
        }
        String plain = server.gson.toJson(accounts);
        String key = "zhanghuCard";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            int k = plain.charAt(i) + key.charAt(i % key.length());
            sb.append((char) (k > 65535 ? k - 65535 : k));
        }
        return sb.toString();
    }

    /** The vCard the recognition host gives back for this picture (the tests hand it over, as it would read it). */
    public static void card(StandInServer server, byte[] picture, String vcard) {
        JsonObject row = new JsonObject();
        row.addProperty("picture", digest(picture));
        row.addProperty("vcard", vcard);
        server.records.add(PICTURES, row);
    }

    /** The vCard of a picture posted with a known account and its size, or null. */
    private static String recognise(StandInServer server, Map<String, String> query, byte[] picture) {
        boolean known = false;
        for (JsonObject account : server.records.of("cardAccounts")) {
            known |= account.get("account").getAsString().equals(query.get("user"))
                    && account.get("pwd").getAsString().equals(query.get("pass"));
        }
        if (!known || !String.valueOf(picture.length).equals(query.get("size"))) {
            return null;
        }
        String sum = digest(picture);
        for (JsonObject row : server.records.of(PICTURES)) {
            if (row.get("picture").getAsString().equals(sum)) {
                return row.get("vcard").getAsString();
            }
        }
        return null;
    }

    private static String digest(byte[] bytes) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject detail(StandInServer server, String businessId, StandInServer.Request request) {
        String id = request.get("id");
        JsonObject record = customer(server, id);
        JsonObject customer = new JsonObject();
        for (String key : new String[]{"address", "addressLat", "addressLng", "dataName", "followupTime",
                "followupTimeInfo", "ownerUserId", "participants"}) {
            customer.addProperty(key, text(record, key));
        }
        customer.addProperty("customerId", id);
        customer.addProperty("businessName", "客户");
        customer.addProperty("dealStatus", "1".equals(text(record, "dealStatus")) ? 1 : 0);
        customer.add("ownerUserName", colleague(server, text(record, "ownerUserId")).get("userName"));

        JsonArray feed = new JsonArray();
        for (JsonObject row : of(server, "customerFeedApi", id)) {
            if (feed.size() < 3) {
                feed.add(feedRow(server, row));
            }
        }

        JsonArray linkmen = new JsonArray();
        for (JsonObject linkman : server.records.of("linkmanApi")) {
            if (id.equals(text(linkman, "customerId"))) {
                JsonObject row = new JsonObject();
                row.add("linkmanId", linkman.get("id"));
                row.addProperty("linkmanName", text(linkman, "dataName"));
                row.addProperty("linkmanPhone", text(linkman, "linkmanPhone"));
                linkmen.add(row);
            }
        }
        JsonArray relations = new JsonArray();
        for (JsonElement element : server.seed.getAsJsonArray("customerRelations")) {
            JsonObject relation = element.getAsJsonObject().deepCopy();
            String module = relation.remove("module").getAsString();
            JsonObject chosen = null;
            int count = 0;
            for (JsonObject row : server.records.of(module)) {
                if (id.equals(text(row, "customerId"))) {
                    count++;
                    if (chosen == null || "1".equals(text(row, "isDefault"))) {
                        chosen = row;
                    }
                }
            }
            if ("customerConsigneeApi".equals(module)) {
                relation.addProperty("value", chosen == null ? "" : text(chosen, "receiver") + " " + text(chosen, "phone"));
            } else if ("customerInvoiceApi".equals(module)) {
                relation.addProperty("value", chosen == null ? "" : text(chosen, "invoiceTitle"));
                relation.addProperty("taxNumber", chosen == null ? "" : text(chosen, "taxNumber"));
            } else if (!module.isEmpty()) {
                relation.addProperty("value", String.valueOf(count));
            }
            relations.add(relation);
        }
        JsonObject profiles = new JsonObject();
        profiles.add("linkman", linkmen);
        profiles.add("relations", relations);

        JsonObject answer = new JsonObject();
        answer.add("customer", customer);
        answer.add("feed", feed);
        answer.add("labels", server.seed.get("customerFollowLabels"));
        answer.add("functions", server.seed.get("customerFunctions"));
        answer.add("tables", server.seed.get("customerTables"));
        answer.add("profiles", profiles);
        answer.add("plan", plans(server, businessId, id));
        return answer;
    }

    /** The work plans linked to the customer (businessId, id) and its visit plans, each on its first day, by day and time. */
    private static JsonArray plans(StandInServer server, String businessId, String id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject plan : server.records.of("planApi")) {
            if (id.equals(text(plan, "businessDataId")) && businessId.equals(text(plan, "businessId"))) {
                rows.add(Plans.occurrence(plan, Plans.time(plan).toLocalDate()));
            }
        }
        for (JsonObject visit : server.records.of("visitPlan")) {   // its visit plans (planType 1), which open on their day
            if (id.equals(text(visit, "customerId"))) {
                JsonObject row = new JsonObject();
                row.add("dataId", visit.get("id"));
                row.addProperty("planDataId", text(visit, "id"));
                row.addProperty("content", "拜访" + text(visit, "customerName"));
                row.add("currDate", visit.get("planVisitDate"));
                row.add("currPlanTime", visit.get("planVisitDate"));
                row.add("hourMinute", visit.get("signInTime"));
                row.addProperty("planType", 1);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(row -> row.get("currPlanTime").getAsString()));
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonObject row : rows) {
            if (day == null || !day.get("dateStr").equals(row.get("currDate"))) {
                day = new JsonObject();
                day.add("dateStr", row.get("currDate"));
                day.add("dataList", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("dataList").add(row);
        }
        return days;
    }

    /**
     * A customer's full record as its info shows it, with what its records give: the dealings (its orders, contracts and
     * the money its payments brought), the products it was added with and the products of its orders.
     */
    private static JsonArray info(StandInServer server, JsonObject form, String id) {
        JsonObject customer = customer(server, id);
        JsonArray fields = Modules.fill(server, form, form.getAsJsonArray("fieldsDetail"), customer, true);
        double received = 0;
        for (JsonObject payment : of(server, "paymentApi", id)) {
            received += Double.parseDouble(text(payment, "backMoney"));
        }
        JsonArray dealings = new JsonArray();
        String[][] figures = {{"订单数", String.valueOf(of(server, "orderApi", id).size())},
                {"合同数", String.valueOf(of(server, "contractApi", id).size())}, {"回款(元)", String.format("%.2f", received)}};
        for (String[] figure : figures) {
            JsonObject item = new JsonObject();
            item.addProperty("name", figure[0]);
            item.addProperty("value", figure[1]);
            dealings.add(item);
        }
        JsonArray intended = parse(server, text(customer, "productSubParams"));
        for (JsonElement element : intended) {
            JsonObject line = element.getAsJsonObject();
            line.add("productName", server.records.find("productApi", line.get("productId").getAsInt()).get("dataName"));
            line.add("sellPrice", line.get("price"));
        }
        JsonArray bought = new JsonArray();
        for (JsonObject order : of(server, "orderApi", id)) {
            for (JsonElement line : parse(server, text(order, "products"))) {
                JsonObject product = new JsonObject();
                for (String key : new String[]{"productId", "productName", "productNum"}) {
                    product.add(key, line.getAsJsonObject().get(key));
                }
                product.addProperty("orderId", order.get("id").getAsString());
                product.add("orderName", order.get("dataName"));
                product.addProperty("orderBusinessId", 102);
                bought.add(product);
            }
        }
        JsonObject values = new JsonObject();
        values.add("stats", dealings);
        values.add("products", intended);
        values.add("productOption", bought);
        JsonArray shown = new JsonArray();
        for (JsonElement field : fields) {
            String name = field.getAsJsonObject().get("fieldName").getAsString();
            if (values.has(name)) {
                field.getAsJsonObject().add("fieldValue", values.get(name));
            }
            // the app's product list shows no empty one: a customer who bought nothing has no such field
            if (!"productOption".equals(name) || bought.size() > 0) {
                shown.add(field);
            }
        }
        return shown;
    }

    /** A module's records of the customer (its follow-ups newest first). */
    private static List<JsonObject> of(StandInServer server, String module, String customerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.records.of(module)) {
            if (customerId.equals(text(row, "customerId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** An array saved as JSON text (none when empty). */
    private static JsonArray parse(StandInServer server, String json) {
        return json.isEmpty() ? new JsonArray() : server.gson.fromJson(json, JsonArray.class);
    }

    /** A follow-up as the feed rows show it: who, when, label, content and how many pictures and files. */
    private static JsonObject feedRow(StandInServer server, JsonObject feed) {
        JsonObject colleague = colleague(server, feed.get("userId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("dataId", feed.get("id").getAsString());
        row.addProperty("businessType", -3);
        row.addProperty("businessId", -3);
        row.addProperty("businessName", "跟进记录");
        row.add("userName", colleague.get("userName"));
        row.add("avatar", colleague.get("headImageUrl"));
        row.addProperty("addTime", text(feed, "addTime"));
        row.addProperty("currDate", text(feed, "addTime"));
        row.addProperty("labelName", text(feed, "labelName"));
        row.addProperty("content", text(feed, "content"));
        row.addProperty("commentCount", 0);
        row.addProperty("imageCount", files(server, feed, "imageJson").size());
        row.addProperty("fileCount", files(server, feed, "fileJson").size());
        return row;
    }

    /**
     * A follow-up's pictures or attachments as the detail shows them ({url, suffix}, {name, size, suffix, key}), from
     * the fields' values it was saved with ({imageKey, fileExt}, {key, filesize, filename, fileExt}).
     */
    private static JsonArray files(StandInServer server, JsonObject feed, String key) {
        JsonArray shown = new JsonArray();
        for (JsonElement element : parse(server, text(feed, key))) {
            JsonObject saved = element.getAsJsonObject();
            JsonObject file = saved;
            if (saved.has("imageKey")) {
                file = new JsonObject();
                file.addProperty("url", server.url() + "/" + saved.get("imageKey").getAsString());
                file.add("suffix", saved.get("fileExt"));
            } else if (saved.has("filename")) {
                file = new JsonObject();
                file.add("name", saved.get("filename"));
                file.add("size", saved.get("filesize"));
                file.add("suffix", saved.get("fileExt"));
                file.add("key", saved.get("key"));
            }
            shown.add(file);
        }
        return shown;
    }

    /** The invoice title or consignee a request names (id), of the customer it names. */
    private static JsonObject ofCustomer(StandInServer server, String module, StandInServer.Request request) {
        JsonObject row = server.records.find(module, Integer.parseInt(request.get("id")));
        if (!row.get("customerId").getAsString().equals(request.get("customerId"))) {
            throw new StandInServer.Refusal("数据不存在或已被删除");
        }
        return row;
    }

    private static JsonObject customer(StandInServer server, String id) {
        return server.records.find("customerApi", Integer.parseInt(id));
    }

    private static JsonObject colleague(StandInServer server, String userId) {
        for (JsonElement element : server.array("colleagues")) {
            if (element.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return element.getAsJsonObject();
            }
        }
        throw new StandInServer.Refusal("用户不存在");
    }

    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
