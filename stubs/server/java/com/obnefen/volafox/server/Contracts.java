package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The stand-in server's contract endpoints (contractApi), on top of the generic module ones: the list and picker rows
 * in the shapes the contract screens read, add and copy, the detail with its menu by the contract's state, set
 * invalid, stop, regain and delete. A contract's money received is the back money of its payments (paymentApi).
 */
final class Contracts {

    static final String MODULE = "contractApi";
    static final int BUSINESS_ID = 103;
    /** contractStatus: what it reads as. */
    private static final String[] STATUS = {"", "执行中", "待审核", "已完成", "已终止", "已作废"};

    private Contracts() {
    }

    static void install(StandInServer server) {
        JsonObject config = StandInServer.read("modules.json").getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(MODULE);
        JsonObject form = StandInServer.read("fields.json").getAsJsonObject().getAsJsonObject(MODULE);
        server.endpoint("/contractApi/list", request -> {
            JsonObject page = Modules.list(server, MODULE, config, request);
            for (JsonElement row : page.getAsJsonArray("list")) {
                JsonObject contract = row.getAsJsonObject();
                contract.addProperty("customerNameValue", Modules.text(contract, "customerIdName"));
                contract.addProperty("dataNameValue", Modules.text(contract, "dataName"));
                contract.addProperty("dataName", "合同名称");
                contract.addProperty("contractMoneyValue", Modules.text(contract, "contractMoney"));
                contract.addProperty("contractMoney", "合同金额");
                contract.addProperty("contractStatusValue", Integer.parseInt(status(contract)));
                contract.addProperty("addTimeValue", Modules.text(contract, "addTime"));
            }
            return page;
        });
        server.endpoint("/contractApi/relationDatas", request -> {
            JsonObject page = Modules.relationDatas(server, MODULE, request);
            for (JsonElement row : page.getAsJsonArray("list")) {
                JsonObject contract = row.getAsJsonObject();
                contract.addProperty("money", "合同金额");
                contract.addProperty("moneyValue", Modules.text(contract, "contractMoney"));
                contract.addProperty("statusTxt", STATUS[Integer.parseInt(status(contract))]);
            }
            return page;
        });
        server.endpoint("/contractApi/add", request -> {
            JsonObject contract = new JsonObject();
            for (Map.Entry<String, String> value : request.form.entrySet()) {
                if (!value.getKey().equals("businessId") && !value.getKey().equals("rowId") && !value.getKey().equals("msgId")) {
                    contract.addProperty(value.getKey(), value.getValue());
                }
            }
            contract.addProperty("contractStatus", "1");
            contract.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            server.records.add(MODULE, contract);
            JsonObject answer = new JsonObject();
            answer.add("id", contract.get("id"));
            return answer;
        });
        server.endpoint("/contractApi/fieldsAddCopy", request -> {
            JsonObject copied = server.records.find(MODULE, Integer.parseInt(request.get("id")));
            JsonObject answer = new JsonObject();
            answer.addProperty("title", "复制合同");
            JsonArray fields = Modules.fill(server, form, form.getAsJsonArray("fieldsAdd"), copied, false);
            for (JsonElement field : fields) {
                // a copy gets a number of its own
                if ("contractNum".equals(Modules.text(field.getAsJsonObject(), "fieldName"))) {
                    field.getAsJsonObject().addProperty("fieldValue", "HT" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                }
            }
            answer.add("fillData", fields);
            return answer;
        });
        server.endpoint("/contractApi/detail", request -> Todos.ofRecord(server, request.get("businessId"), request.get("id"),
                detail(server, form, request)));
        server.endpoint("/contractApi/setInvalid", request -> setStatus(server, request, "5", "1", "3", "4"));
        server.endpoint("/contractApi/stopData", request -> setStatus(server, request, "4", "1"));
        server.endpoint("/contractApi/regainData", request -> setStatus(server, request, "1", "4"));
        server.endpoint("/contractApi/delete", request -> {
            server.records.delete(MODULE, Integer.parseInt(request.get("id")));
            return JsonNull.INSTANCE;
        });
        Payments.install(server);
        Invoices.install(server);
    }

    /** A contract's state; one seeded without a state (as other areas' rows are) runs, as an added one does. */
    private static String status(JsonObject contract) {
        String status = Modules.text(contract, "contractStatus");
        return status.isEmpty() ? "1" : status;
    }

    /** Moves a contract to a state, from one of the states that allow it. */
    private static JsonElement setStatus(StandInServer server, StandInServer.Request request, String to, String... from) {
        JsonObject contract = server.records.find(MODULE, Integer.parseInt(request.get("id")));
        if (!java.util.Arrays.asList(from).contains(status(contract))) {
            throw new StandInServer.Refusal("当前合同" + STATUS[Integer.parseInt(status(contract))] + "，不能执行此操作");
        }
        contract.addProperty("contractStatus", to);
        return JsonNull.INSTANCE;
    }

    private static JsonObject detail(StandInServer server, JsonObject form, StandInServer.Request request) {
        JsonObject contract = server.records.find(MODULE, Integer.parseInt(request.get("id")));
        int status = Integer.parseInt(status(contract));
        double money = Double.parseDouble(Modules.text(contract, "contractMoney").isEmpty() ? "0" : Modules.text(contract, "contractMoney"));
        double[] received = Payments.received(server, BUSINESS_ID, contract.get("id").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("businessName", "合同");
        info.addProperty("customerName", Modules.text(contract, "customerIdName"));
        info.addProperty("contractStatus", STATUS[status]);
        info.addProperty("contractName", Modules.text(contract, "dataName"));
        info.addProperty("contractNum", Modules.text(contract, "contractNum"));
        info.addProperty("ownerUser", "负责人：" + userName(server, Modules.text(contract, "ownerUserId")));
        info.addProperty("contractTime", Modules.text(contract, "contractTime"));
        info.addProperty("contractMoneyName", "合同金额");
        info.addProperty("contractMoneyValue", String.format("%.2f", money));
        info.addProperty("paymentFlag", 1);
        info.addProperty("peymentIsUsed", 1);
        info.addProperty("peymentName", "回款记录");
        info.addProperty("peymentCount", (int) received[0] + "条");
        info.addProperty("backMoneyValue", String.format("%.2f", received[1]));
        info.addProperty("noBackMoneyValue", String.format("%.2f", money - received[1]));
        info.addProperty("isProcess", 0);
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        JsonArray functions = new JsonArray();
        if (status == 1) {
            function(functions, "Modify", "编辑");
        }
        function(functions, "Copy", "复制");
        if (status == 1 || status == 3) {
            function(functions, "SetInvalid", "作废");
        }
        if (status == 1) {
            function(functions, "StopData", "终止");
        }
        if (status == 4) {
            function(functions, "RegainData", "继续执行");
        }
        if (status == 1 || status == 3) {
            function(functions, "applyAddReceipt", "申请开票");
        }
        function(functions, "Delete", "删除");
        answer.add("functions", functions);
        answer.add("fieldList", Modules.fill(server, form, form.getAsJsonArray("fieldsDetail"), contract, true));
        return answer;
    }

    /** A colleague's name by user id. */
    static String userName(StandInServer server, String userId) {
        for (JsonElement colleague : server.array("colleagues")) {
            if (Modules.text(colleague.getAsJsonObject(), "userId").equals(userId)) {
                return Modules.text(colleague.getAsJsonObject(), "userName");
            }
        }
        return "";
    }

    private static void function(JsonArray functions, String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        functions.add(function);
    }
}
