package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

/**
 * The stand-in server's files: the upload grant (temporary OSS credentials), the OSS bucket itself (the SDK's signed
 * PUT of an object, GET of its bytes), the download address of a stored file, and the share that carries uploaded
 * pictures and attachments (added; Shares shows it). Objects live in the records (module "oss"), so a reset empties
 * the bucket.
 */
final class Files {

    /** The bucket's path on this server: the object keys the app makes all start with it. */
    private static final String BUCKET_PATH = "/volafox/";

    private Files() {
    }

    static void install(StandInServer server) {
        server.endpoint("/aliyun/aliyunClientGrant", request -> {
            request.get("uploadType");
            JsonObject grant = new JsonObject();
            grant.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            grant.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            grant.addProperty("securityToken", UUID.randomUUID().toString());
            server.records.add("aliyun", grant);
            return grant;
        });
        server.own(BUCKET_PATH, exchange -> bucket(server, exchange));
        server.endpoint("/aliyunApi/downLoadFileByKey", request -> {
            String key = request.get("fileKey");
            if (find(server, key) == null) {
                throw new StandInServer.Refusal("文件不存在");
            }
            return server.url() + "/" + key;
        });
        server.endpoint("/shareApi/addShare", request -> addShare(server, request));
    }

    /** The bytes stored under an object key, or null. */
    static byte[] object(StandInServer server, String key) {
        JsonObject object = find(server, key);
        return object == null ? null : Base64.getDecoder().decode(object.get("data").getAsString());
    }

    private static JsonObject find(StandInServer server, String key) {
        for (JsonObject object : server.records.of("oss")) {
            if (object.get("key").getAsString().equals(key)) {
                return object;
            }
        }
        return null;
    }

    /**
     * The OSS bucket: a PUT must be signed with credentials the grant handed out (Authorization "OSS keyId:signature"
     * and the grant's security token); it stores the body and answers with its ETag. A GET answers the bytes.
     */
    private static void bucket(StandInServer server, HttpExchange exchange) throws IOException {
        String key = StandInServer.path(exchange).substring(1);
        if ("PUT".equals(exchange.getRequestMethod())) {
            if (!granted(server, exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                error(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String etag = md5(body);
            JsonObject object = find(server, key);
            if (object == null) {
                object = server.records.add("oss", new JsonObject());
            }
            object.addProperty("key", key);
            object.addProperty("data", Base64.getEncoder().encodeToString(body));
            object.addProperty("contentType", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        JsonObject object = find(server, key);
        if (object == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        byte[] body = Base64.getDecoder().decode(object.get("data").getAsString());
        exchange.getResponseHeaders().set("Content-Type", object.get("contentType").getAsString());
        exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean granted(StandInServer server, String authorization, String token) {
        for (JsonObject grant : server.records.of("aliyun")) {
            if (grant.get("securityToken").getAsString().equals(token) && authorization != null
                    && authorization.startsWith("OSS " + grant.get("accessKeyId").getAsString() + ":")) {
                return true;
            }
        }
        return false;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new share in the feed. imageJson and fileJson are the picture and attachment fields' values ([{imageKey,
     * fileSize, fileExt, fileName}], [{key, filesize, fileExt, filename}]); each key must name a stored object.
     */
    private static JsonElement addShare(StandInServer server, StandInServer.Request request) {
        JsonObject user = request.user;
        JsonArray images = pictures(server, request.form.get("imageJson"));
        JsonArray files = attachments(server, request.form.get("fileJson"));
        JsonObject share = new JsonObject();
        share.add("userId", user.get("userId"));
        share.add("userName", user.get("userName"));
        share.add("deptName", user.get("deptName"));
        share.add("position", user.get("position"));
        share.add("headImageUrl", user.get("headImageUrl"));
        share.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        share.addProperty("content", request.get("content"));
        share.addProperty("tagId", request.form.getOrDefault("tagId", ""));
        share.addProperty("tagName", request.form.getOrDefault("tagName", ""));
        share.addProperty("deptIds", request.form.getOrDefault("deptIds", ""));
        share.addProperty("relevantUserIds", request.form.getOrDefault("relevantUserIds", ""));
        share.addProperty("readCount", 0);
        share.addProperty("upCount", 0);
        share.addProperty("commentCount", 0);
        // the feed shows the first picture, else the first attachment's type
        share.addProperty("showType", images.size() > 0 ? 1 : files.size() > 0 ? 2 : 0);
        share.addProperty("showValue", images.size() > 0 ? images.get(0).getAsJsonObject().get("url").getAsString()
                : files.size() > 0 ? files.get(0).getAsJsonObject().get("name").getAsString() : "");
        share.add("images", images);
        share.add("files", files);
        server.records.add("shareApi", share);
        share.addProperty("dataId", share.get("id").getAsString());
        return JsonNull.INSTANCE;
    }

    /** A picture field's value ([{imageKey, fileExt}]) as the app shows pictures: [{url, suffix}]. */
    static JsonArray pictures(StandInServer server, String json) {
        JsonArray images = new JsonArray();
        for (JsonElement element : parse(json)) {
            JsonObject image = element.getAsJsonObject();
            String key = stored(server, image.get("imageKey").getAsString());
            JsonObject picture = new JsonObject();
            picture.addProperty("url", server.url() + "/" + key);
            picture.add("suffix", image.get("fileExt"));
            images.add(picture);
        }
        return images;
    }

    /** An attachment field's value ([{key, filesize, fileExt, filename}]) as the app shows attachments. */
    static JsonArray attachments(StandInServer server, String json) {
        JsonArray files = new JsonArray();
        for (JsonElement element : parse(json)) {
            JsonObject file = element.getAsJsonObject();
            JsonObject attachment = new JsonObject();
            attachment.add("name", file.get("filename"));
            attachment.add("size", file.get("filesize"));
            attachment.add("suffix", file.get("fileExt"));
            attachment.addProperty("key", stored(server, file.get("key").getAsString()));
            files.add(attachment);
        }
        return files;
    }

    private static JsonArray parse(String json) {
        return json == null || json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }

    private static String stored(StandInServer server, String key) {
        if (find(server, key) == null) {
            throw new StandInServer.Refusal("文件未上传：" + key);
        }
        return key;
    }
}
