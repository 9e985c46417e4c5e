// Stand-in for the account part of the main API (tokens, users, versions): part of the backend
// stand-in. Tokens are issued here and kept in memory; users and the latest version come from
// data/account.json.
package com.up72.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountApi implements BackendServer.Api {
    static final String ACCESS_APP_ID = "charge_bar_android";
    /** token -> appUserId ("" for the default, anonymous token) */
    static final Map<String, String> TOKENS = new HashMap<>();
    static final JsonObject DATA = BackendServer.data("account.json");

    @Override
    public String handle(BackendServer.Request r) throws Exception {
        switch (r.path) {
            case "/app/auth/grantToken":
                return grantToken(r);
            case "/app/version/check":
                return version(r);
            default:
                return null;
        }
    }

    private String grantToken(BackendServer.Request r) throws Exception {
        String grantType = r.param("grantType");
        if (!ACCESS_APP_ID.equals(r.param("accessAppId"))) {
            return BackendServer.fail(4001, "unknown accessAppId");
        }
        if ("default_access_token".equals(grantType)) {
            String mobile = sha512(ACCESS_APP_ID);
            if (!mobile.equals(r.param("mobile")) || !sha512(mobile).equals(r.param("password"))) {
                return BackendServer.fail(4002, "bad credentials");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", issue(""));
            return BackendServer.ok(data);
        }
        return BackendServer.fail(4003, "unsupported grantType: " + grantType);
    }

    private String version(BackendServer.Request r) {
        if (!TOKENS.containsKey(r.token())) {
            return BackendServer.fail(4000, "token invalid");
        }
        JsonObject latest = DATA.getAsJsonObject("latestVersion");
        int current = Integer.parseInt(r.param("versionCode"));
        Map<String, Object> data = new HashMap<>();
        data.put("isUpdate", current < latest.get("versionCode").getAsInt() ? 1 : 0);
        data.put("isForceUpdate", current < latest.get("forceUpdateBelow").getAsInt() ? 1 : 0);
        data.put("updateContent", latest.get("updateContent").getAsString());
        data.put("versionName", latest.get("versionName").getAsString());
        return BackendServer.ok(data);
    }

    static synchronized String issue(String appUserId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, appUserId);
        return token;
    }

    /** The user a token belongs to, or null for an unknown or anonymous token. */
    static JsonObject user(String token) {
        String id = TOKENS.get(token);
        for (JsonElement e : DATA.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("appUserId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String sha512(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
