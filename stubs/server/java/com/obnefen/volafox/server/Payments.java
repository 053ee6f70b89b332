package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The stand-in server's payment (receivables) endpoints (paymentApi): a payment belongs to a contract or an order
 * (relBusinessId, relDataId) and is collected in plans (paymentPlanApi: status 1 planned, 2 received, 3 refunded);
 * the money received on its plans is its backMoney. The list and picker rows, the add form with its plans and the
 * related record's amount, the detail with its plans, stop, base info; plans: their forms, save, detail, money
 * received with a voucher, the voucher, refund, delete.
 */
final class Payments {

    static final String MODULE = "paymentApi";
    static final String PLANS = "paymentPlanApi";
    static final int BUSINESS_ID = 104;
    private static final String[] PLAN_STATUS = {"", "未回款", "已回款", "已退款"};

    private Payments() {
    }

    static void install(StandInServer server) {
        JsonObject config = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(MODULE);
        JsonObject form = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        server.endpoint("/paymentApi/list", request -> {
            JsonObject page = Modules.list(server, MODULE, config, request);
            for (JsonElement row : page.getAsJsonArray("list")) {
                JsonObject payment = row.getAsJsonObject();
                payment.addProperty("paymentStatusValue", String.valueOf(status(payment)));
                payment.addProperty("customerNameValue", Modules.text(payment, "customerIdName"));
                payment.addProperty("dataNameValue", Modules.text(payment, "dataName"));
                payment.addProperty("dataName", "回款编号");
                payment.addProperty("backMoneyValue", Modules.text(payment, "backMoney"));
                payment.addProperty("backMoney", "已回款");
                payment.addProperty("addTimeValue", Modules.text(payment, "addTime"));
            }
            return page;
        });
        server.endpoint("/paymentApi/relationDatas", request -> {
            JsonObject page = Modules.relationDatas(server, MODULE, request);
            String[] names = {"", "未回款", "部分回款", "已回款", "已终止"};
            for (JsonElement row : page.getAsJsonArray("list")) {
                JsonObject payment = row.getAsJsonObject();
                payment.addProperty("paymentStatus", status(payment));
                payment.addProperty("statusTxt", names[status(payment)]);
                payment.addProperty("moneyValue", Modules.text(payment, "money"));
                payment.addProperty("money", "回款金额");
            }
            return page;
        });
        server.endpoint("/paymentApi/paymentAndPlanfieldsAdd", request -> {
            JsonObject answer = new JsonObject();
            String bindOrder = request.form.getOrDefault("bindOrder", "0");
            answer.addProperty("title", "1".equals(bindOrder) ? "新增订单回款" : "新增合同回款");
            answer.addProperty("bindOrder", Integer.parseInt(bindOrder));
            answer.add("fillData", form.getAsJsonObject("fieldsAdd").get(bindOrder).deepCopy());
            answer.add("planFillData", form.get("plan").deepCopy());
            return answer;
        });
        server.endpoint("/paymentApi/getRelationMoney", request -> {
            JsonObject related = related(server, request.getInt("businessId", 0), request.get("dataId"));
            return String.format("%.2f", money(related, related.has("orderMoney") ? "orderMoney" : "contractMoney")
                    - collected(server, request.getInt("businessId", 0), request.get("dataId")));
        });
        server.endpoint("/paymentApi/addPaymentAndPlan", request -> add(server, request));
        server.endpoint("/paymentApi/detail", request -> detail(server, request));
        server.endpoint("/paymentApi/stopPayment", request -> {
            JsonObject payment = payment(server, request.get("dataId"));
            payment.addProperty("stopped", "1");
            return JsonNull.INSTANCE;
        });
        server.endpoint("/paymentApi/baseDetail", request -> {
            JsonObject payment = payment(server, request.get("dataId"));
            JsonObject answer = new JsonObject();
            answer.add("fieldList", Modules.fill(server, form, form.getAsJsonArray("fieldsDetail"), payment, true));
            JsonObject info = new JsonObject();
            info.addProperty("isProcess", 0);
            answer.add("dataInfo", info);
            return answer;
        });
        server.endpoint("/paymentApi/planfieldsAdd", request -> {
            payment(server, request.get("dataId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("title", "添加回款计划");
            answer.add("planFillData", form.get("plan").deepCopy());
            return answer;
        });
        server.endpoint("/paymentApi/planfieldsModify", request -> {
            JsonObject plan = server.records.find(PLANS, Integer.parseInt(request.get("id")));
            JsonObject answer = new JsonObject();
            answer.addProperty("title", "修改回款计划");
            answer.add("planFillData", Modules.fill(server, form, form.getAsJsonArray("plan"), plan, false));
            return answer;
        });
        server.endpoint("/paymentApi/savePaymentPlan", request -> {
            if (request.form.containsKey("id")) {
                JsonObject plan = server.records.find(PLANS, Integer.parseInt(request.get("id")));
                JsonObject payment = payment(server, Modules.text(plan, "paymentId"));
                checkPlanned(server, payment, plan, money(request.form.get("backMoney")));
                for (Map.Entry<String, String> value : request.form.entrySet()) {
                    if (!value.getKey().equals("id")) {
                        plan.addProperty(value.getKey(), value.getValue());
                    }
                }
            } else {
                JsonObject payment = payment(server, request.get("dataId"));
                addPlans(server, payment, request.get("plandataStr"));
            }
            return JsonNull.INSTANCE;
        });
        server.endpoint("/paymentApi/paymentPlanDetail", request -> Todos.ofRecord(server, String.valueOf(BUSINESS_ID), request.get("id"),
                planDetail(server, form, request)));
        server.endpoint("/paymentApi/moneyConfirm", request -> {
            JsonObject plan = server.records.find(PLANS, Integer.parseInt(request.get("id")));
            JsonObject payment = payment(server, Modules.text(plan, "paymentId"));
            double received = money(request.get("backMoney"));
            if (!"1".equals(Modules.text(plan, "status")) || "1".equals(Modules.text(payment, "stopped"))) {
                throw new StandInServer.Refusal("该回款计划不能确认到款");
            }
            if (received <= 0) {
                throw new StandInServer.Refusal("请输入到款金额");
            }
            if (received > money(payment, "money") - payment.get("backMoney").getAsDouble() + 0.001) {
                throw new StandInServer.Refusal("到款金额不能大于未回款金额");
            }
            plan.addProperty("status", "2");
            plan.addProperty("receivedMoney", String.format("%.2f", received));
            plan.addProperty("imageJson", request.form.getOrDefault("imageJson", "[]"));
            payment.addProperty("backMoney", payment.get("backMoney").getAsDouble() + received);
            return JsonNull.INSTANCE;
        });
        server.endpoint("/paymentApi/updatePaymentPic", request -> {
            JsonObject plan = server.records.find(PLANS, Integer.parseInt(request.get("id")));
            plan.addProperty("imageJson", request.form.getOrDefault("imageJson", "[]"));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/paymentApi/cancelPayment", request -> {
            JsonObject plan = server.records.find(PLANS, Integer.parseInt(request.get("recordId")));
            if (!"2".equals(Modules.text(plan, "status"))) {
                throw new StandInServer.Refusal("未到款的回款计划不能退款");
            }
            JsonObject payment = payment(server, Modules.text(plan, "paymentId"));
            plan.addProperty("status", "3");
            payment.addProperty("backMoney", payment.get("backMoney").getAsDouble() - money(plan, "receivedMoney"));
            return JsonNull.INSTANCE;
        });
        server.endpoint("/paymentApi/delConfirmRecord", request -> {
            JsonObject plan = server.records.find(PLANS, Integer.parseInt(request.get("recordId")));
            if ("2".equals(Modules.text(plan, "status"))) {
                throw new StandInServer.Refusal("已到款的回款计划不能删除");
            }
            server.records.delete(PLANS, plan.get("id").getAsInt());
            return JsonNull.INSTANCE;
        });
    }

    /** {plans received, money received} of the payments of a contract or order. */
    static double[] received(StandInServer server, int businessId, String dataId) {
        double[] received = new double[2];
        for (JsonObject payment : server.records.of(MODULE)) {
            if (relatesTo(payment, businessId, dataId)) {
                received[1] += payment.get("backMoney").getAsDouble();
                for (JsonObject plan : plans(server, payment)) {
                    if ("2".equals(Modules.text(plan, "status"))) {
                        received[0]++;
                    }
                }
            }
        }
        return received;
    }

    /** The money the payments of a contract or order are to collect. */
    private static double collected(StandInServer server, int businessId, String dataId) {
        double money = 0;
        for (JsonObject payment : server.records.of(MODULE)) {
            if (relatesTo(payment, businessId, dataId)) {
                money += money(payment, "money");
            }
        }
        return money;
    }

    private static boolean relatesTo(JsonObject payment, int businessId, String dataId) {
        return Modules.text(payment, "relBusinessId").equals(String.valueOf(businessId)) && Modules.text(payment, "relDataId").equals(dataId);
    }

    /** A contract or an order. */
    private static JsonObject related(StandInServer server, int businessId, String dataId) {
        return server.records.find(businessId == Contracts.BUSINESS_ID ? Contracts.MODULE : "orderApi", Integer.parseInt(dataId));
    }

    /** A payment by its id, or the payment of the contract or order of that id. */
    private static JsonObject payment(StandInServer server, String id) {
        for (JsonObject payment : server.records.of(MODULE)) {
            if (payment.get("id").getAsString().equals(id)) {
                return payment;
            }
        }
        for (JsonObject payment : server.records.of(MODULE)) {
            if (Modules.text(payment, "relDataId").equals(id)) {
                return payment;
            }
        }
        throw new StandInServer.Refusal("暂无回款");
    }

    private static java.util.List<JsonObject> plans(StandInServer server, JsonObject payment) {
        java.util.List<JsonObject> plans = new java.util.ArrayList<>();
        for (JsonObject plan : server.records.of(PLANS)) {
            if (Modules.text(plan, "paymentId").equals(payment.get("id").getAsString())) {
                plans.add(0, plan);
            }
        }
        return plans;
    }

    /** 1 nothing received, 2 part received, 3 all received, 4 stopped. */
    private static int status(JsonObject payment) {
        double back = payment.get("backMoney").getAsDouble();
        if ("1".equals(Modules.text(payment, "stopped"))) {
            return 4;
        }
        return back <= 0 ? 1 : back + 0.001 < money(payment, "money") ? 2 : 3;
    }

    private static double money(JsonObject record, String key) {
        return money(Modules.text(record, key));
    }

    private static double money(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text.replace(",", ""));
    }

    private static JsonObject add(StandInServer server, StandInServer.Request request) {
        String bindOrder = request.form.getOrDefault("bindOrder", "0");
        int businessId = "1".equals(bindOrder) ? 102 : Contracts.BUSINESS_ID;
        JsonObject related = related(server, businessId, request.get("relDataId"));
        JsonObject payment = new JsonObject();
        payment.addProperty("dataName", "HK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        payment.addProperty("relBusinessId", String.valueOf(businessId));
        payment.addProperty("relDataId", request.get("relDataId"));
        payment.addProperty("relDataName", Modules.text(related, "dataName"));
        payment.addProperty("customerId", Modules.text(related, "customerId"));
        payment.addProperty("customerIdName", Modules.text(related, "customerIdName"));
        payment.addProperty("money", request.get("money"));
        payment.addProperty("backMoney", 0.0);
        payment.addProperty("ownerUserId", request.form.getOrDefault("ownerUserId", request.user.get("userId").getAsString()));
        payment.addProperty("stopped", "0");
        payment.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (money(payment, "money") <= 0) {
            throw new StandInServer.Refusal("回款金额须大于0");
        }
        addPlans(server, payment, request.form.getOrDefault("plandataStr", "[]"));
        JsonObject answer = new JsonObject();
        answer.add("id", payment.get("id"));
        return answer;
    }

    /** Adds plans to a payment (stored first when new), as long as all its plans together ask no more than its money. */
    private static void addPlans(StandInServer server, JsonObject payment, String plansJson) {
        JsonArray plans = new JsonParser().parse(plansJson).getAsJsonArray();
        double planned = 0;
        for (JsonElement plan : plans) {
            planned += money(plan.getAsJsonObject(), "backMoney");
        }
        checkPlanned(server, payment, null, planned);
        if (!payment.has("id")) {
            server.records.add(MODULE, payment);
        }
        for (JsonElement element : plans) {
            JsonObject plan = element.getAsJsonObject();
            plan.addProperty("paymentId", payment.get("id").getAsString());
            plan.addProperty("status", "1");
            plan.addProperty("receivedMoney", "");
            plan.addProperty("imageJson", "[]");
            server.records.add(PLANS, plan);
        }
    }

    /** Refuses when the payment's plans (but the one changed) and the new amount ask more than its money. */
    private static void checkPlanned(StandInServer server, JsonObject payment, JsonObject changed, double more) {
        double planned = more;
        if (payment.has("id")) {
            for (JsonObject plan : plans(server, payment)) {
                if (plan != changed && !"3".equals(Modules.text(plan, "status"))) {
                    planned += money(plan, "backMoney");
                }
            }
        }
        if (planned > money(payment, "money") + 0.001) {
            throw new StandInServer.Refusal("回款计划金额之和不能大于回款金额");
        }
    }

    private static JsonObject detail(StandInServer server, StandInServer.Request request) {
        int businessId = request.getInt("businessId", BUSINESS_ID);
        JsonObject payment = null;
        for (JsonObject candidate : server.records.of(MODULE)) {
            if (businessId == BUSINESS_ID ? candidate.get("id").getAsString().equals(request.get("dataId"))
                    : relatesTo(candidate, businessId, request.get("dataId"))) {
                payment = candidate;
            }
        }
        if (payment == null) {
            throw new StandInServer.Refusal("暂无回款");
        }
        boolean stopped = "1".equals(Modules.text(payment, "stopped"));
        JsonObject info = new JsonObject();
        info.addProperty("businessName", "回款");
        info.addProperty("paymentId", payment.get("id").getAsString());
        info.addProperty("customerId", "客户");
        info.addProperty("customerNameValue", Modules.text(payment, "customerIdName"));
        info.addProperty("dataName", String.valueOf(Contracts.BUSINESS_ID).equals(Modules.text(payment, "relBusinessId")) ? "合同" : "订单");
        info.addProperty("dataNameValue", Modules.text(payment, "relDataName"));
        info.addProperty("ownerUserId", "负责人");
        info.addProperty("ownerUserIdValue", Contracts.userName(server, Modules.text(payment, "ownerUserId")));
        info.addProperty("money", "回款金额");
        info.addProperty("moneyValue", money(payment, "money"));
        info.addProperty("backMoney", "已回款");
        info.addProperty("backMoneyValue", payment.get("backMoney").getAsDouble());
        info.addProperty("restMoney", "未回款");
        info.addProperty("restMoneyValue", money(payment, "money") - payment.get("backMoney").getAsDouble());
        info.addProperty("confirmFlag", stopped ? 0 : 1);
        info.addProperty("stopPayment", stopped ? 0 : 1);
        info.addProperty("relationValid", 0);
        JsonArray list = new JsonArray();
        for (JsonObject plan : plans(server, payment)) {
            JsonObject row = new JsonObject();
            int status = Integer.parseInt(Modules.text(plan, "status"));
            row.addProperty("recordId", plan.get("id").getAsInt());
            row.addProperty("recordStatus", status);
            row.addProperty("backMoney", status == 1 ? "预计回款金额" : "到账金额");
            row.addProperty("backMoneyValue", money(plan, status == 1 ? "backMoney" : "receivedMoney"));
            row.addProperty("moneyType", "回款类型");
            row.addProperty("moneyTypeValue", new String[]{"", "首付款", "进度款", "尾款"}[Integer.parseInt(Modules.text(plan, "moneyType"))]);
            row.addProperty("backTime", "预计回款时间");
            row.addProperty("backTimeValue", Modules.text(plan, "prepareTime"));
            row.addProperty("confirmBtn", status == 1 && !stopped ? 1 : 0);
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("paymentBusinessId", BUSINESS_ID);
        answer.add("functions", new JsonArray());
        answer.add("dataInfo", info);
        answer.add("list", list);
        return answer;
    }

    private static JsonObject planDetail(StandInServer server, JsonObject form, StandInServer.Request request) {
        JsonObject plan = server.records.find(PLANS, Integer.parseInt(request.get("id")));
        JsonObject payment = payment(server, Modules.text(plan, "paymentId"));
        boolean stopped = "1".equals(Modules.text(payment, "stopped"));
        int status = Integer.parseInt(Modules.text(plan, "status"));
        JsonObject shown = plan.deepCopy();
        shown.addProperty("statusName", PLAN_STATUS[status]);
        JsonObject answer = new JsonObject();
        JsonArray functions = new JsonArray();
        if (status == 1 && !stopped) {
            function(functions, "3", "编辑");
        }
        if (status == 2) {
            function(functions, "7", "上传回款凭证");
            function(functions, "6", "退款");
        }
        if (status != 2) {
            function(functions, "4", "删除");
        }
        answer.add("functions", functions);
        answer.addProperty("backMoney", money(plan, status == 1 ? "backMoney" : "receivedMoney"));
        answer.add("fieldList", Modules.fill(server, form, form.getAsJsonArray("planDetail"), shown, true));
        answer.addProperty("confirmBtn", status == 1 && !stopped ? 1 : 0);
        answer.addProperty("relationValid", 0);
        return answer;
    }

    private static void function(JsonArray functions, String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        functions.add(function);
    }
}
