package com.obnefen.volafox.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in server's login, logout, own-profile and update-check endpoints. */
final class Accounts {

    private Accounts() {
    }

    static void install(StandInServer server) {
        server.open("/login/clientLogin", request -> login(server, request));
        server.endpoint("/login/clientLoginOut", request -> {
            server.sessions.values().remove(request.user);
            return new JsonObject();
        });
        server.endpoint("/myInfoApi/index", request -> profile(request.user));
        server.raw("/checkUpdate.jy/checkUpdate", request -> {
            JsonObject app = server.seed.getAsJsonObject("app");
            JsonObject answer = app.deepCopy();
            answer.addProperty("result", StandInServer.OK);
            int latest = app.get("versionCode").getAsInt();
            answer.addProperty("update", request.getInt("versionCode", 0) < latest ? 1 : 0);
            return answer;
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
}
