package com.obnefen.volafox.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which cannot be had: a small working server on 127.0.0.1, written from the app's
 * callers. Form-encoded POSTs at ApiService's paths are answered in the envelope the app reads
 * ({result, msg, data}; result 1 = success, -1 = session expired, 0 = refused with msg). Records live in memory; the
 * seed (accounts, colleagues, departments, modules) comes from the data files in stubs/server/data.
 * Tests and LaunchApp start it and point the app at it with the system property jy.server.
 */
public final class StandInServer {

    public static final int OK = 1;
    public static final int REFUSED = 0;
    public static final int SESSION_EXPIRED = -1;

    /** A refusal answered as {result: 0, msg}. */
    public static final class Refusal extends RuntimeException {
        public Refusal(String msg) {
            super(msg);
        }
    }

    /** One request: its path, form fields and the account of its session (null before login). */
    public static final class Request {
        public final String path;
        public final Map<String, String> form;
        public final JsonObject user;
        /** The request's headers and the address it came from. */
        public final Headers headers;
        public final String address;

        Request(String path, Map<String, String> form, JsonObject user, HttpExchange exchange) {
            this.path = path;
            this.form = form;
            this.user = user;
            this.headers = exchange.getRequestHeaders();
            this.address = exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        public String get(String name) {
            String value = form.get(name);
            if (value == null) {
                throw new Refusal("缺少参数 " + name);
            }
            return value;
        }

        public int getInt(String name, int fallback) {
            String value = form.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    /** An endpoint returns the envelope's data (a JsonElement, or any object Gson writes). */
    public interface Endpoint {
        Object answer(Request request);
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    JsonObject seed;
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    Records records;
    /** When the colleague directory last changed (the app syncs when its own sync time is older). */
    long directoryVersion = System.currentTimeMillis();
    private final Map<String, Endpoint> open = new LinkedHashMap<>();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, Endpoint> raw = new LinkedHashMap<>();
    private final Map<String, HttpHandler> own = new LinkedHashMap<>();
    private final HttpServer http;

    private StandInServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        Accounts.install(this);
        Home.install(this);
        Pickers.install(this);
        Modules.install(this);
        Files.install(this);
        Web.install(this);
        Linkmen.install(this);
        Products.install(this);
        Orders.install(this);
        Achievements.install(this);
        Shares.install(this);
        Messages.install(this);
        Plans.install(this);
        Todos.install(this);
        Attendance.install(this);
        Customers.install(this);
        Comments.install(this);
        Approvals.install(this);
        Reports.install(this);
        Visits.install(this);
        Contracts.install(this);
        AfterSales.install(this);
        LegoForms.install(this);
    }

    /** Starts a server on a free port of this machine. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    /** The value for the app's jy.server setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** An endpoint reached without a session (login, update check). */
    void open(String path, Endpoint endpoint) {
        open.put(path, endpoint);
    }

    /** An endpoint outside the app's API whose answer is written as it is, without the envelope. */
    void raw(String path, Endpoint endpoint) {
        raw.put(path, endpoint);
    }

    /** Whether a path is answered already. */
    boolean serves(String path) {
        return open.containsKey(path) || raw.containsKey(path) || endpoints.containsKey(path);
    }

    /** Requests under this path prefix that are no form POSTs (the OSS SDK's signed PUTs and GETs), answered by the handler. */
    void own(String prefix, HttpHandler handler) {
        own.put(prefix, handler);
    }

    /** An endpoint that needs the session the login handed out. */
    void endpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Back to the seed: the data files' records (sessions stay valid until they are ended). */
    public synchronized void reset() {
        seed = read("seed.json").getAsJsonObject();
        records = new Records();
        captcha = null;
        smsCodes.clear();
        for (String module : seed.getAsJsonObject("records").keySet()) {
            JsonArray seedRecords = seed.getAsJsonObject("records").getAsJsonArray(module);
            for (int i = seedRecords.size() - 1; i >= 0; i--) {
                records.add(module, seedRecords.get(i).getAsJsonObject().deepCopy());
            }
        }
        Pickers.reset(this);
        Modules.load(records);
        directoryVersion = System.currentTimeMillis();
    }

    /** The code of the last captcha image drawn, until it is checked. */
    volatile String captcha;
    /** The SMS code last sent to each account's phone, until it is used. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    /** The SMS code the account's phone got last, or null. */
    public String smsCode(String userAccount) {
        return smsCodes.get(userAccount);
    }

    /** An account as the server holds it: its row in a company. */
    public JsonObject account(String userAccount, int eprId) {
        for (JsonElement row : array("accounts")) {
            JsonObject account = row.getAsJsonObject();
            if (account.get("userAccount").getAsString().equals(userAccount) && account.get("eprId").getAsInt() == eprId) {
                return account;
            }
        }
        throw new IllegalArgumentException("no account " + userAccount);
    }

    /** The code the last captcha image shows, or null. */
    public String captcha() {
        return captcha;
    }

    /** Publishes a new version of the app, as the update server would hold it. */
    public void publish(int versionCode, String logInfo, int isMust) {
        JsonObject app = seed.getAsJsonObject("app");
        app.addProperty("versionCode", versionCode);
        app.addProperty("logInfo", logInfo);
        app.addProperty("isMust", isMust);
    }

    private int active;
    private long lastAnswer;

    /** Waits until no request is in hand and none has come for a moment (the app's requests run on other threads). */
    public void awaitQuiet() throws InterruptedException {
        while (true) {
            synchronized (this) {
                if (active == 0 && System.currentTimeMillis() - lastAnswer > 200) {
                    return;
                }
            }
            Thread.sleep(20);
        }
    }

    /** A new colleague in the directory (as an administrator would add one). */
    public void addColleague(String userId, String userName, String initial, int deptId, String deptName) {
        JsonObject colleague = array("colleagues").get(0).getAsJsonObject().deepCopy();
        colleague.addProperty("userId", userId);
        colleague.addProperty("userName", userName);
        colleague.addProperty("initial", initial);
        colleague.addProperty("deptId", deptId);
        colleague.addProperty("deptName", deptName);
        array("colleagues").add(colleague);
        directoryVersion = System.currentTimeMillis();
    }

    private final Map<String, String> refusals = new ConcurrentHashMap<>();

    /** The next request at this path is refused with the message (as a failing server would). */
    public void refuseNext(String path, String msg) {
        refusals.put(path, msg);
    }

    /** A message as the server holds it. */
    public JsonObject message(int id) {
        return records.find("messageApi", id);
    }

    /** A module's records as the server holds them, newest first. */
    public List<JsonObject> records(String module) {
        return records.of(module);
    }

    /** The bytes the OSS stand-in holds under an object key, or null. */
    public byte[] object(String key) {
        return Files.object(this, key);
    }

    /** Ends every session, as a server restart or a timeout would. */
    public void expireSessions() {
        sessions.clear();
    }

    /** A data file, with what each area's file of the same name (data/<area>/<name>) adds to it. */
    static JsonElement read(String name) {
        JsonElement whole = parse(name);
        try {
            File[] areas = new File(StandInServer.class.getClassLoader().getResource("server").toURI()).listFiles(File::isDirectory);
            Arrays.sort(areas);
            for (File area : areas) {
                if (new File(area, name).isFile()) {
                    merge(whole.getAsJsonObject(), parse(area.getName() + "/" + name).getAsJsonObject());
                }
            }
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return whole;
    }

    /** Adds an area's data: objects merge key by key, lists are joined, other values are set. */
    private static void merge(JsonObject into, JsonObject more) {
        for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else if (old != null && old.isJsonArray() && entry.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
            } else {
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static JsonElement parse(String name) {
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("server/" + name);
        if (in == null) {
            throw new IllegalStateException("missing data file server/" + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            active++;
        }
        try {
            answer(exchange);
        } catch (RuntimeException e) {   // the app sees a closed connection: the cause is told here
            System.err.println("stand-in server: " + exchange.getRequestURI() + " failed");
            e.printStackTrace();
            throw e;
        } finally {
            synchronized (this) {
                active--;
                lastAnswer = System.currentTimeMillis();
            }
        }
    }

    /**
     * A request's path, slashes folded. A path that starts with "//" (the app writes some so) is read as a whole, as
     * no host and path; a request sent to this server as its proxy (the OSS client's) names the server first.
     */
    static String path(HttpExchange exchange) {
        URI uri = exchange.getRequestURI();
        return (uri.isAbsolute() ? uri.getPath() : uri.getSchemeSpecificPart()).replaceAll("\\?.*", "").replaceAll("/+", "/");
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = path(exchange);
        for (Map.Entry<String, HttpHandler> handler : own.entrySet()) {
            if (path.startsWith(handler.getKey())) {
                handler.getValue().handle(exchange);
                return;
            }
        }
        JsonObject envelope = new JsonObject();
        try {
            Map<String, String> form = parseForm(readBody(exchange.getRequestBody()));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                form.putAll(parseForm(query));
            }
            if (raw.containsKey(path)) {
                respond(exchange, (JsonObject) gson.toJsonTree(raw.get(path).answer(new Request(path, form, null, exchange))));
                return;
            }
            Endpoint endpoint = open.get(path);
            JsonObject user = null;
            if (endpoint == null) {
                endpoint = endpoints.get(path);
                if (endpoint == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("sessionId")));
                if (user == null) {
                    envelope.addProperty("result", SESSION_EXPIRED);
                    envelope.addProperty("msg", "登录信息已过期，请重新登录");
                    respond(exchange, envelope);
                    return;
                }
            }
            String refusal = refusals.remove(path);
            if (refusal != null) {
                throw new Refusal(refusal);
            }
            Object data = endpoint.answer(new Request(path, form, user, exchange));
            if (path.endsWith("/detail")) {   // a record opened from its message sends the message's msgId
                Messages.read(this, form.get("msgId"));
            }
            envelope.addProperty("result", OK);
            envelope.addProperty("msg", "");
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Refusal refusal) {
            envelope = new JsonObject();
            envelope.addProperty("result", REFUSED);
            envelope.addProperty("msg", refusal.getMessage());
        }
        respond(exchange, envelope);
    }

    private void respond(HttpExchange exchange, JsonObject envelope) throws IOException {
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    String newSession(JsonObject user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user);
        return sessionId;
    }
}
