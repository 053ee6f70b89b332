package com.obnefen.volafox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The stand-in server's login, logout, login log, own-profile, password (captcha, SMS code, reset) and update-check
 * endpoints. A captcha image shows the code it was made with; the SMS code goes to the account's phone, which here is
 * {@link StandInServer#smsCode(String)}.
 */
final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void install(StandInServer server) {
        server.open("/login/clientLogin", request -> login(server, request));
        server.endpoint("/login/clientLoginOut", request -> {
            server.sessions.values().remove(request.user);
            return new JsonObject();
        });
        server.endpoint("/loginLogApi/list", request -> {
            String userId = request.user.get("userId").getAsString();
            JsonObject page = server.records.page("loginLogApi", log -> log.get("userId").getAsString().equals(userId),
                    request.getInt("page", 1), request.getInt("pageSize", 20));
            page.add("dataList", page.remove("list"));
            return page;
        });
        server.endpoint("/myInfoApi/index", request -> profile(request.user));
        server.endpoint("/myInfoApi/editAjax", request -> {
            for (String name : new String[]{"sex", "mobile", "phone", "email", "qq"}) {
                request.user.addProperty(name, request.get(name));
            }
            return new JsonObject();
        });
        server.endpoint("/myInfoApi/uploadHeadImgAjax", request -> {
            String key = request.get("HeadImgKey");
            if (server.object(key) == null) {
                throw new StandInServer.Refusal("头像上传失败");
            }
            request.user.addProperty("headImageUrl", server.url() + "/" + key);
            JsonObject answer = new JsonObject();
            answer.add("HeadImageUrl", request.user.get("headImageUrl"));
            return answer;
        });
        server.own("/myInfoApi/createCaptcha", exchange -> {
            byte[] image = captchaImage(server);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.open("/myInfoApi/checkCaptchaIsRight", request -> {
            String captcha = server.captcha;
            server.captcha = null;
            if (captcha == null || !captcha.equalsIgnoreCase(request.get("captcha"))) {
                throw new StandInServer.Refusal("图形验证码错误");
            }
            List<JsonObject> accounts = accounts(server, request.get("userAccount"));
            JsonObject answer = new JsonObject();
            if (accounts.size() > 1) {
                JsonArray companies = new JsonArray();
                for (JsonObject account : accounts) {
                    JsonObject company = new JsonObject();
                    company.add("id", account.get("eprId"));
                    company.addProperty("company", eprName(server, account));
                    companies.add(company);
                }
                answer.addProperty("isMore", "1");
                answer.add("data", companies);
            } else {
                answer.addProperty("isMore", "0");
                answer.add("eprId", sendCode(server, accounts.get(0)).get("eprId"));
            }
            return answer;
        });
        server.open("/myInfoApi/sendCodeMsg", request -> {
            sendCode(server, account(server, request.get("userAccount"), request.get("eprId")));
            return new JsonObject();
        });
        server.open("/myInfoApi/editPwdAjax", request -> {
            JsonObject account = account(server, request.get("userAccount"), request.get("eprId"));
            String code = server.smsCodes.remove(account.get("userAccount").getAsString());
            if (code == null || !code.equals(request.get("code"))) {
                throw new StandInServer.Refusal("短信验证码错误");
            }
            account.addProperty("passwordMd5", Files.md5(request.get("newPassword").getBytes(StandardCharsets.UTF_8)));
            return new JsonObject();
        });
        server.raw("/checkUpdate.jy/checkUpdate", request -> {
            JsonObject app = server.seed.getAsJsonObject("app");
            JsonObject answer = app.deepCopy();
            answer.addProperty("result", StandInServer.OK);
            int latest = app.get("versionCode").getAsInt();
            answer.addProperty("update", request.getInt("versionCode", 0) < latest ? 1 : 0);
            // the package lies on this server
            answer.addProperty("fileUrl", server.url() + app.get("fileUrl").getAsString());
            return answer;
        });
        server.own("/download/", exchange -> {
            try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("server" + exchange.getRequestURI().getPath())) {
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] file = in.readAllBytes();
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
            } finally {
                exchange.close();
            }
        });
    }

    private static JsonObject login(StandInServer server, StandInServer.Request request) {
        String account = request.get("userAccount");
        String passwordMd5 = request.get("passwordMd5");
        for (JsonElement element : server.array("accounts")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("userAccount").getAsString().equals(account)
                    && user.get("passwordMd5").getAsString().equalsIgnoreCase(passwordMd5)) {
                JsonObject answer = profile(user);
                answer.addProperty("sessionId", server.newSession(user));
                JsonObject log = new JsonObject();
                log.add("userId", user.get("userId"));
                log.addProperty("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                log.addProperty("ipAddress", request.address);
                log.addProperty("phoneType", "2".equals(request.headers.getFirst("systemType")) ? "iOS" : "Android");
                server.records.add("loginLogApi", log);
                return answer;
            }
        }
        throw new StandInServer.Refusal("账号或密码错误");
    }

    /** The user as the app reads it after login and on the my page; the password stays on the server. */
    static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("passwordMd5");
        return profile;
    }

    /** The account's rows, one per company it belongs to. */
    private static List<JsonObject> accounts(StandInServer server, String userAccount) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.array("accounts")) {
            if (element.getAsJsonObject().get("userAccount").getAsString().equals(userAccount)) {
                found.add(element.getAsJsonObject());
            }
        }
        if (found.isEmpty()) {
            throw new StandInServer.Refusal("账号不存在");
        }
        return found;
    }

    private static JsonObject account(StandInServer server, String userAccount, String eprId) {
        for (JsonObject account : accounts(server, userAccount)) {
            if (account.get("eprId").getAsString().equals(eprId)) {
                return account;
            }
        }
        throw new StandInServer.Refusal("该账号不属于所选企业");
    }

    private static String eprName(StandInServer server, JsonObject account) {
        return (account.has("eprName") ? account : server.seed).get("eprName").getAsString();
    }

    /** A new six-digit code sent to the account's phone. */
    private static JsonObject sendCode(StandInServer server, JsonObject account) {
        server.smsCodes.put(account.get("userAccount").getAsString(), String.format("%06d", RANDOM.nextInt(1_000_000)));
        return account;
    }

    /** A new four-digit code, drawn on the picture the app shows. */
    private static byte[] captchaImage(StandInServer server) throws IOException {
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        server.captcha = code;
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        g.drawString(code, 18, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
