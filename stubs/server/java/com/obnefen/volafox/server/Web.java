package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The stand-in server's H5 pages (the data-analysis reports, in data/web; they call the app's JS bridge) and the
 * data their native lists post for. A page is served to a session only: the app sends its session headers to the
 * hosts it trusts.
 */
final class Web {

    private Web() {
    }

    static void install(StandInServer server) {
        server.own("/statisticsH5/", exchange -> page(server, exchange));
        server.endpoint("/statisticsApi/customerList", request -> {
            String deal = request.form.getOrDefault("dealStatus", "");
            JsonObject page = server.records.page("customerApi",
                    customer -> deal.isEmpty() || deal.equals(text(customer, "dealStatus")),
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            JsonArray rows = new JsonArray();
            for (JsonElement element : page.getAsJsonArray("list")) {
                JsonObject customer = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("dataId", customer.get("id"));
                row.add("customerName", customer.get("dataName"));
                row.add("customerType", customer.get("customerType"));
                row.addProperty("text1", "联系人：" + text(customer, "linkmanName"));
                row.addProperty("text2", "最近跟进：" + text(customer, "followupTime"));
                row.addProperty("lines", 2);
                rows.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("title", deal.isEmpty() ? "全部客户" : "已成交客户");
            answer.addProperty("topLable", "共" + page.get("records").getAsInt() + "家客户");
            answer.add("dataList", rows);
            answer.add("total", page.get("total"));
            return answer;
        });
    }

    private static String text(JsonObject record, String key) {
        return record.has(key) ? record.get(key).getAsString() : "";
    }

    private static void page(StandInServer server, HttpExchange exchange) throws IOException {
        String sessionId = String.valueOf(exchange.getRequestHeaders().getFirst("sessionId"));
        try (InputStream in = Web.class.getClassLoader().getResourceAsStream("server/web" + exchange.getRequestURI().getPath() + ".html")) {
            if (in == null || !server.sessions.containsKey(sessionId)) {
                exchange.sendResponseHeaders(in == null ? 404 : 403, -1);
                return;
            }
            byte[] html = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(200, html.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(html);
            }
        } finally {
            exchange.close();
        }
    }
}
