package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's products: the catalogue (by type, the type tree), a product's detail with its fields, the
 * products to choose for a record's product lines (by type and keyword, with the line fields the chooser edits).
 * Products, their types and the line fields come from data/product/seed.json.
 */
final class Products {

    private static final String MODULE = "productApi";

    private Products() {
    }

    static void install(StandInServer server) {
        server.endpoint("/orderApi/getProductTypes", request -> server.array("productTypes").deepCopy());
        server.endpoint("/productApi/list", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : ofType(server, request.getInt("productTypeId", 0))) {
                JsonObject row = new JsonObject();
                row.addProperty("productId", text(product, "id"));
                for (String key : new String[]{"dataName", "imageUrl", "productNum", "sellPrice"}) {
                    row.add(key, product.get(key));
                }
                rows.add(row);
            }
            return Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 20));
        });
        server.endpoint("/productApi/detail", request -> {
            JsonObject product = server.records.find(MODULE, Integer.parseInt(request.get("id")));
            JsonObject info = new JsonObject();
            info.addProperty("id", text(product, "id"));
            info.addProperty("businessName", "商品");
            info.add("productName", product.get("dataName"));
            for (String key : new String[]{"productNum", "isShelves", "typeId", "unitName"}) {
                info.add(key, product.get(key));
            }
            JsonArray fields = new JsonArray();
            fields.add(field("fieldText", "产品编号", text(product, "productNum")));
            fields.add(field("fieldText", "产品分类", text(product, "typeName")));
            fields.add(field("fieldText", "规格型号", text(product, "specModel")));
            fields.add(field("fieldText", "单位", text(product, "unitName")));
            if (!"0".equals(request.form.get("isShowMoney"))) {
                fields.add(field("fieldMoney", "销售单价", text(product, "sellPrice")));
            }
            fields.add(field("fieldRichText", "产品介绍", ""));
            JsonObject answer = new JsonObject();
            answer.add("dataInfo", info);
            answer.add("list", fields);
            return answer;
        });
        server.endpoint("/orderApi/productPageList", request -> {
            String keyword = request.form.getOrDefault("keyword", "");
            JsonObject lineFields = server.seed.getAsJsonObject("productFields");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : ofType(server, request.getInt("productType", 0))) {
                if (!text(product, "dataName").contains(keyword) && !text(product, "productNum").contains(keyword)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("productId", text(product, "id"));
                for (String key : new String[]{"dataName", "imageUrl", "productNum", "sellPrice", "costPrice"}) {
                    row.add(key, product.get(key));
                }
                for (Map.Entry<String, JsonElement> line : lineFields.entrySet()) {
                    JsonObject field = line.getValue().getAsJsonObject().deepCopy();
                    field.addProperty("value", text(product, field.get("fieldName").getAsString()));
                    row.add(line.getKey(), field);
                }
                row.getAsJsonObject("dis_count").addProperty("value", "100");
                JsonArray more = new JsonArray();
                more.add(lineField("规格型号", text(product, "specModel")));
                more.add(lineField("单位", text(product, "unitName")));
                row.add("fieldList", more);
                rows.add(row);
            }
            return Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 10));
        });
        server.endpoint("/workOrderApi/searchProduct", request -> searchSold(server, request));
    }

    /**
     * The products customers bought, to pick for a work order: by customer, order or delivery number, by product
     * number, name or model, by order or delivery date, one page.
     */
    private static JsonObject searchSold(StandInServer server, StandInServer.Request request) {
        String order = request.form.getOrDefault("orderInput", "");
        String product = request.form.getOrDefault("productInput", "");
        String date = "0".equals(request.form.get("timeType")) ? "addTime" : "deliveryTime";
        String begin = request.form.getOrDefault("beginDate", "");
        String end = request.form.getOrDefault("endDate", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.array("soldProducts")) {
            JsonObject sold = element.getAsJsonObject();
            String day = text(sold, date);
            if ((order.isEmpty() || contains(sold, order, "customerName", "orderName", "deliveryNum"))
                    && (product.isEmpty() || contains(sold, product, "productNum", "productName", "specModel"))
                    && (begin.isEmpty() || !day.isEmpty() && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0)) {
                JsonObject row = sold.deepCopy();
                row.addProperty("productModule", "产品编号：");
                row.addProperty("orderModule", "订单编号：");
                row.addProperty("deliveryNumModule", "发货单号：");
                row.addProperty("addTimeModule", "下单时间：");
                row.addProperty("deliveryTimeModule", "发货时间：");
                rows.add(row);
            }
        }
        return Records.page(rows, request.getInt("page", 1), request.getInt("pageSize", 20));
    }

    private static boolean contains(JsonObject row, String keyword, String... keys) {
        for (String key : keys) {
            if (text(row, key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The products of a type or of a type below it (all products for type 0). */
    private static List<JsonObject> ofType(StandInServer server, int typeId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : server.records.of(MODULE)) {
            int type = product.get("typeId").getAsInt();
            while (typeId != 0 && type != 0 && type != typeId) {
                type = parentOf(server, type);
            }
            if (typeId == 0 || type == typeId) {
                found.add(product);
            }
        }
        return found;
    }

    private static int parentOf(StandInServer server, int typeId) {
        for (JsonElement type : server.array("productTypes")) {
            if (type.getAsJsonObject().get("id").getAsInt() == typeId) {
                return type.getAsJsonObject().get("pId").getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject field(String type, String name, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldType", type);
        field.addProperty("displayName", name);
        field.addProperty("fieldValue", value);
        field.addProperty("readonly", 1);
        return field;
    }

    private static JsonObject lineField(String name, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("displayName", name);
        field.addProperty("value", value);
        return field;
    }

    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
