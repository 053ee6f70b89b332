package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The stand-in server's invoice endpoints (invoiceApi), on top of the generic module ones (edit form and modify): an
 * invoice is applied for on a contract or an order (relBusinessType 3 or 2, relDataId) and is issued when its receipt
 * info is recorded (status 2 applied, 0 issued, 1 invalid). The list and picker rows, the apply form with the related
 * record's payments, the detail, set invalid, delete, the receipt info's forms and save.
 */
final class Invoices {

    static final String MODULE = "invoiceApi";
    private static final String[] STATUS = {"已开票", "已作废", "申请中"};

    private Invoices() {
    }

    static void install(StandInServer server) {
        JsonObject config = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(MODULE);
        JsonObject form = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        server.endpoint("/invoiceApi/list", request -> {
            JsonObject page = Modules.list(server, MODULE, config, request);
            for (JsonElement row : page.getAsJsonArray("list")) {
                JsonObject invoice = row.getAsJsonObject();
                invoice.addProperty("customerNameValue", Modules.text(invoice, "customerIdName"));
                invoice.addProperty("receiptNum", "申请编号");
                invoice.addProperty("receiptNumValue", Modules.text(invoice, "dataName"));
                invoice.addProperty("receiptMoneyValue", Modules.text(invoice, "receiptMoney"));
                invoice.addProperty("receiptMoney", "开票金额");
                invoice.addProperty("status", Integer.parseInt(Modules.text(invoice, "status")));
                invoice.addProperty("addTimeValue", Modules.text(invoice, "addTime"));
            }
            return page;
        });
        server.endpoint("/invoiceApi/relationDatas", request -> {
            JsonObject page = Modules.relationDatas(server, MODULE, request);
            for (JsonElement row : page.getAsJsonArray("list")) {
                JsonObject invoice = row.getAsJsonObject();
                invoice.addProperty("money", "开票金额");
                invoice.addProperty("moneyValue", Modules.text(invoice, "receiptMoney"));
            }
            return page;
        });
        server.endpoint("/invoiceApi/fieldsAdd", request -> {
            String type = request.form.getOrDefault("relBusinessType", "3");
            if (!form.getAsJsonObject("relations").has(type)) {
                throw new StandInServer.Refusal("请选择开票类型");
            }
            JsonObject answer = new JsonObject();
            JsonArray fields = new JsonArray();
            JsonObject relation = form.getAsJsonObject("relations").getAsJsonObject(type).deepCopy();
            String relDataId = request.form.get("relDataId");
            if (relDataId == null) {
                fields.add(relation);
            } else {
                // applied for from the record itself: the record stands on top
                JsonObject related = related(server, type, relDataId);
                relation.addProperty("dataId", relDataId);
                relation.addProperty("fieldValue", Modules.text(related, "dataName"));
                JsonArray flow = new JsonArray();
                flow.add(relation);
                answer.add("flowData", flow);
            }
            fields.add(form.getAsJsonObject("amounts").get(type).deepCopy());
            fields.addAll(form.getAsJsonArray("fieldsAdd").deepCopy());
            answer.addProperty("title", "申请" + ("2".equals(type) ? "订单" : "合同") + "开票");
            answer.add("fillData", fields);
            return answer;
        });
        server.endpoint("/invoiceApi/getMoneyAndPayment", request -> moneyAndPayment(server, request));
        server.endpoint("/invoiceApi/add", request -> add(server, request));
        server.endpoint("/invoiceApi/detail", request -> Todos.ofRecord(server, request.get("businessId"), request.get("id"),
                detail(server, form, request)));
        server.endpoint("/invoiceApi/setInvalid", request -> {
            JsonObject invoice = invoice(server, request.get("id"));
            if ("1".equals(Modules.text(invoice, "status"))) {
                throw new StandInServer.Refusal("发票已作废");
            }
            invoice.addProperty("status", "1");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/invoiceApi/delete", request -> {
            server.records.delete(MODULE, invoice(server, request.get("id")).get("id").getAsInt());
            return JsonNull.INSTANCE;
        });
        server.endpoint("/invoiceApi/receiptFieldsAdd", request -> {
            JsonObject invoice = invoice(server, request.get("dataId"));
            if (!"2".equals(Modules.text(invoice, "status"))) {
                throw new StandInServer.Refusal("该发票不能再开票");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("dataId", invoice.get("id").getAsString());
            answer.add("fillData", form.get("receipt").deepCopy());
            return answer;
        });
        server.endpoint("/invoiceApi/modifyReceiptInfo", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", Modules.fill(server, form, form.getAsJsonArray("receipt"), invoice(server, request.get("dataId")), false));
            return answer;
        });
        server.endpoint("/invoiceApi/saveReceiptInfo", request -> {
            JsonObject invoice = invoice(server, request.get("dataId"));
            if ("1".equals(Modules.text(invoice, "status")) || "1".equals(request.form.get("isEdit")) != "0".equals(Modules.text(invoice, "status"))) {
                throw new StandInServer.Refusal("该发票不能保存开票信息");
            }
            for (String key : new String[]{"receiptNo", "receiptDate", "receiptRemark"}) {
                invoice.addProperty(key, request.form.getOrDefault(key, ""));
            }
            invoice.addProperty("status", "0");
            return JsonNull.INSTANCE;
        });
    }

    private static JsonObject invoice(StandInServer server, String id) {
        return server.records.find(MODULE, Integer.parseInt(id));
    }

    /** A contract (relBusinessType 3) or an order (2). */
    private static JsonObject related(StandInServer server, String type, String id) {
        return server.records.find("2".equals(type) ? "orderApi" : Contracts.MODULE, Integer.parseInt(id));
    }

    private static double money(JsonObject record, String key) {
        String text = Modules.text(record, key).replace(",", "");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** The related record's amount, its payment's number and the money received on each of its plans. */
    private static JsonObject moneyAndPayment(StandInServer server, StandInServer.Request request) {
        int businessId = request.getInt("businessId", 0);
        String type = businessId == Contracts.BUSINESS_ID ? "3" : "2";
        JsonObject related = related(server, type, request.get("dataId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("moneyVal", String.format("%.2f", money(related, "2".equals(type) ? "orderMoney" : "contractMoney")));
        answer.addProperty("ownerUserId", Modules.text(related, "ownerUserId"));
        answer.addProperty("paymentId", "");
        answer.addProperty("paymentNum", "");
        JsonArray list = new JsonArray();
        double total = 0;
        for (JsonObject payment : server.records.of(Payments.MODULE)) {
            if (Modules.text(payment, "relBusinessId").equals(String.valueOf(businessId))
                    && Modules.text(payment, "relDataId").equals(request.get("dataId"))) {
                answer.addProperty("paymentId", payment.get("id").getAsString());
                answer.addProperty("paymentNum", Modules.text(payment, "dataName"));
                int number = 0;
                for (JsonObject plan : server.records.of(Payments.PLANS)) {
                    if (Modules.text(plan, "paymentId").equals(payment.get("id").getAsString())) {
                        number++;
                        if ("2".equals(Modules.text(plan, "status"))) {
                            JsonObject row = new JsonObject();
                            row.addProperty("number", number);
                            row.addProperty("showText", "第" + number + "期 " + Modules.text(plan, "prepareTime"));
                            row.addProperty("backMoneyValue", Modules.text(plan, "receivedMoney"));
                            list.add(row);
                            total += money(plan, "receivedMoney");
                        }
                    }
                }
            }
        }
        answer.addProperty("totalBackMoney", String.format("%.2f", total));
        answer.add("list", list);
        return answer;
    }

    private static JsonObject add(StandInServer server, StandInServer.Request request) {
        String type = request.form.getOrDefault("relBusinessType", "3");
        JsonObject related = related(server, type, request.get("relDataId"));
        double amount = money(related, "2".equals(type) ? "orderMoney" : "contractMoney");
        double asked = Double.parseDouble(request.get("receiptMoney").replace(",", ""));
        for (JsonObject invoice : server.records.of(MODULE)) {
            if (Modules.text(invoice, "relBusinessType").equals(type) && Modules.text(invoice, "relDataId").equals(request.get("relDataId"))
                    && !"1".equals(Modules.text(invoice, "status"))) {
                amount -= money(invoice, "receiptMoney");
            }
        }
        if (asked <= 0 || asked > amount + 0.001) {
            throw new StandInServer.Refusal(String.format("开票金额须大于0且不超过可开票金额%.2f", amount));
        }
        JsonObject invoice = new JsonObject();
        for (Map.Entry<String, String> value : request.form.entrySet()) {
            if (!value.getKey().equals("businessId") && !value.getKey().equals("rowId") && !value.getKey().equals("msgId")) {
                invoice.addProperty(value.getKey(), value.getValue());
            }
        }
        invoice.addProperty("relBusinessType", type);
        invoice.addProperty("relDataIdName", Modules.text(related, "dataName"));
        invoice.addProperty("customerId", Modules.text(related, "customerId"));
        invoice.addProperty("customerIdName", Modules.text(related, "customerIdName"));
        invoice.addProperty("dataName", "KP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        invoice.addProperty("status", "2");
        invoice.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.records.add(MODULE, invoice);
        JsonObject answer = new JsonObject();
        answer.add("id", invoice.get("id"));
        return answer;
    }

    private static JsonObject detail(StandInServer server, JsonObject form, StandInServer.Request request) {
        JsonObject invoice = invoice(server, request.get("id"));
        int status = Integer.parseInt(Modules.text(invoice, "status"));
        JsonObject info = new JsonObject();
        info.addProperty("businessName", "发票");
        info.addProperty("customerName", Modules.text(invoice, "customerIdName"));
        info.addProperty("statusTxt", STATUS[status]);
        info.addProperty("paymentNum", Modules.text(invoice, "dataName"));
        info.addProperty("ownerUser", "负责人：" + Contracts.userName(server, Modules.text(invoice, "ownerUserId")));
        info.addProperty("isEditInvoice", status == 0 ? 1 : 0);
        info.addProperty("isAddInvoice", status == 2 ? 1 : 0);
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        JsonArray functions = new JsonArray();
        if (status == 2) {
            function(functions, "Modify", "编辑");
        }
        if (status != 1) {
            function(functions, "SetInvalid", "作废");
        }
        function(functions, "Delete", "删除");
        answer.add("functions", functions);
        answer.add("fieldList", Modules.fill(server, form, form.getAsJsonArray("fieldsDetail"), invoice, true));
        if (status == 0) {
            answer.add("invoiceFieldList", Modules.fill(server, form, form.getAsJsonArray("receipt"), invoice, true));
        }
        return answer;
    }

    private static void function(JsonArray functions, String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        functions.add(function);
    }
}
