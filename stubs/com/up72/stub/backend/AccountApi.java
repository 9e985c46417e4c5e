// Stand-in for the account part of the main API (tokens, log-in by SMS code, password and WeChat, users
// and their accounts, SMS codes, messages, config pages, versions, uploaded files and the app package):
// part of the backend stand-in. Tokens and SMS codes are issued here and kept in memory; users (with
// their balance and, for some, an expirationTime), messages, pages and the latest version come from
// data/account.json. The SMS "sent" to a phone is kept per mobile (lastCode), where whoever holds the
// phone can read it.
package com.up72.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountApi implements BackendServer.Api {
    static final String ACCESS_APP_ID = "charge_bar_android";
    /** token -> appUserId ("" for the default, anonymous token) */
    static final Map<String, String> TOKENS = new HashMap<>();
    static final JsonObject DATA = BackendServer.data("account.json");
    /** token handed out with 4006 -> appUserId whose password has expired */
    static final Map<String, String> RESET_TOKENS = new HashMap<>();
    /** token handed out with 2000 -> WeChat openId still to be bound to a phone */
    static final Map<String, String> BIND_TOKENS = new HashMap<>();
    /** code key -> {mobile, code} of the log-in codes sent by sendMobileCode */
    static final Map<String, String[]> LOGIN_CODES = new HashMap<>();
    /** purpose key -> code of the codes sent to a logged-in user */
    static final Map<String, String> USER_CODES = new HashMap<>();
    /** mobile -> the last code sent to it */
    static final Map<String, String> LAST_CODE = new HashMap<>();
    /** appUserIds that passed the first step of a phone change */
    static final List<String> PHONE_CHANGE_VERIFIED = new ArrayList<>();
    /** uploaded files: name -> bytes, served at /app/file/<name> */
    static final Map<String, byte[]> FILES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE_SIZE = 10;
    private static int nextUserId = 20001;

    @Override
    public String handle(BackendServer.Request r) throws Exception {
        synchronized (AccountApi.class) {
            return dispatch(r);
        }
    }

    private String dispatch(BackendServer.Request r) throws Exception {
        switch (r.path) {
            case "/app/auth/grantToken":
                return grantToken(r);
            case "/app/auth/sendMobileCode":
                return sendMobileCode(r);
            case "/app/version/check":
                return version(r);
            case "/app/config/html":
                return html(r);
            case "/app/user/deadlineUpdatePassword":
                return deadlineUpdatePassword(r);
            default:
                break;
        }
        if (r.path.startsWith("/app/download/")) {
            return apk(r.path.substring("/app/download/".length()));
        }
        if (!r.path.startsWith("/app/user/") && !r.path.startsWith("/app/message/") && !r.path.equals("/app/file/upload")) {
            return null;
        }
        JsonObject user = user(r.token());
        if (user == null) {
            return BackendServer.fail(4000, "登录已过期，请重新登录");
        }
        switch (r.path) {
            case "/app/user/info":
                return userInfo(user);
            case "/app/user/logout":
                return logoutAccount(r, user);
            case "/app/message/list":
                return messages(user, Integer.parseInt(r.param("pageNum")));
            case "/app/message/all":
                return deleteAllMessages(user);
            case "/app/message/readAll":
                for (JsonObject m : messagesOf(user)) m.addProperty("readState", 1);
                return BackendServer.ok(null);
            case "/app/message/readOne":
                return readOne(user, r.param("id"), Integer.parseInt(r.param("readState")));
            case "/app/user/sendUpdMobileCode":
                return BackendServer.ok(sendUserCode("upd:" + id(user), mobile(user)));
            case "/app/user/validateUpdMobileCode":
                if (!checkUserCode("upd:" + id(user), r.param("code"))) return BackendServer.fail(5001, "验证码错误");
                PHONE_CHANGE_VERIFIED.add(id(user));
                return BackendServer.ok(null);
            case "/app/user/sendRebindMobileCode":
                return sendRebindCode(user, r.param("mobile"));
            case "/app/user/validateRebindMobileCode":
                return rebindMobile(r, user, r.param("mobile"), r.param("code"));
            case "/app/user/sendResetPasswordCode":
                return BackendServer.ok(sendUserCode("pwd:" + id(user), mobile(user)));
            case "/app/user/resetPassword":
                return resetPassword(r, user, r.param("code"), r.param("password"));
            case "/app/user/nickName":
                String nick = r.param("nickName");
                if (nick == null || nick.trim().isEmpty()) return BackendServer.fail(5003, "昵称不能为空");
                user.addProperty("nickName", nick);
                return BackendServer.ok(null);
            case "/app/file/upload":
                return upload(r, user);
            case "/app/user/headImg":
                user.addProperty("appUserImgUrl", r.param("imgUrl"));
                return BackendServer.ok(null);
            default:
                return null;
        }
    }

    // ---------------- log-in ----------------

    private String grantToken(BackendServer.Request r) throws Exception {
        String grantType = r.param("grantType");
        if (!ACCESS_APP_ID.equals(r.param("accessAppId"))) {
            return BackendServer.fail(4001, "unknown accessAppId");
        }
        String mobile = r.param("mobile");
        String password = r.param("password") == null ? "" : r.param("password");
        if ("default_access_token".equals(grantType)) {
            String appMobile = sha512(ACCESS_APP_ID);
            if (!appMobile.equals(mobile) || !sha512(appMobile).equals(password)) {
                return BackendServer.fail(4002, "bad credentials");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", issue(""));
            return BackendServer.ok(data);
        }
        if ("sms_code".equals(grantType)) {
            if (!takeLoginCode(mobile, password)) {
                return BackendServer.fail(4004, "验证码错误");
            }
            JsonObject user = byMobile(mobile);
            if (user == null) {
                user = register(mobile);
            }
            return loggedIn(user);
        }
        if ("password".equals(grantType)) {
            JsonObject user = byMobile(mobile);
            if (user == null || !passwordSha(user).equals(password)) {
                return BackendServer.fail(4005, "账号或密码错误");
            }
            if (user.has("passwordExpired") && user.get("passwordExpired").getAsBoolean()) {
                String token = UUID.randomUUID().toString().replace("-", "");
                RESET_TOKENS.put(token, id(user));
                return envelope(4006, "密码已过期，请重新设置密码", token);
            }
            return loggedIn(user);
        }
        if ("wechat_login".equals(grantType)) {
            // The app sends no code when the user cancels in WeChat.
            if (password.isEmpty()) {
                return BackendServer.fail(4009, "微信授权失败");
            }
            // The WeChat server turns the code the WeChat app handed out into the user's openId.
            String openId = "openid-" + password;
            for (JsonElement e : DATA.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("wechatOpenId") && openId.equals(u.get("wechatOpenId").getAsString())) {
                    return loggedIn(u);
                }
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            BIND_TOKENS.put(token, openId);
            return envelope(2000, "请绑定手机号", token);
        }
        if ("wechat_login_bind_mobile".equals(grantType)) {
            String[] parts = password.split(":", 2);
            String openId = parts.length == 2 ? BIND_TOKENS.get(parts[0]) : null;
            if (openId == null) {
                return BackendServer.fail(4007, "微信授权已失效");
            }
            if (!takeLoginCode(mobile, parts[1])) {
                return BackendServer.fail(4004, "验证码错误");
            }
            BIND_TOKENS.remove(parts[0]);
            JsonObject user = byMobile(mobile);
            if (user == null) {
                user = register(mobile);
            }
            user.addProperty("wechatOpenId", openId);
            return loggedIn(user);
        }
        return BackendServer.fail(4003, "unsupported grantType: " + grantType);
    }

    private String sendMobileCode(BackendServer.Request r) {
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return BackendServer.fail(4008, "手机号格式不正确");
        }
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        LOGIN_CODES.put(key, new String[]{mobile, newCode(mobile)});
        return BackendServer.ok(key);
    }

    /** "codeKey:code" must match a code sent to this mobile; a code works once. */
    private static boolean takeLoginCode(String mobile, String keyAndCode) {
        String[] parts = keyAndCode.split(":", 2);
        String[] sent = LOGIN_CODES.get(parts[0]);
        if (parts.length != 2 || sent == null || !sent[0].equals(mobile) || !sent[1].equals(parts[1])) {
            return false;
        }
        LOGIN_CODES.remove(parts[0]);
        return true;
    }

    private String deadlineUpdatePassword(BackendServer.Request r) {
        String id = RESET_TOKENS.get(r.token());
        JsonObject user = id == null ? null : byId(id);
        if (user == null) {
            return BackendServer.fail(4000, "登录已过期，请重新登录");
        }
        String newPassword = r.param("newPassword");
        if (newPassword == null || newPassword.length() != 128) {
            return BackendServer.fail(5004, "密码格式不正确");
        }
        RESET_TOKENS.remove(r.token());
        user.addProperty("passwordSha512", newPassword);
        user.addProperty("passwordExpired", false);
        return envelope(200, "密码修改成功，请重新登录", null);
    }

    private String loggedIn(JsonObject user) {
        Map<String, Object> u = new HashMap<>();
        u.put("appUserId", id(user));
        u.put("mobile", mobile(user));
        u.put("nickName", str(user, "nickName"));
        u.put("realName", str(user, "realName"));
        u.put("expirationTime", user.has("expirationTime") ? user.get("expirationTime").getAsLong() : 0);
        Map<String, Object> data = new HashMap<>();
        data.put("accessToken", issue(id(user)));
        data.put("user", u);
        return BackendServer.ok(data);
    }

    private static JsonObject register(String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("appUserId", String.valueOf(nextUserId++));
        u.addProperty("mobile", mobile);
        u.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("realName", "");
        u.addProperty("password", UUID.randomUUID().toString());
        u.addProperty("balance", 0);
        u.addProperty("enterpriseBalance", 0);
        DATA.getAsJsonArray("users").add(u);
        return u;
    }

    // ---------------- account ----------------

    private String userInfo(JsonObject user) {
        Map<String, Object> data = new HashMap<>();
        data.put("appUserId", id(user));
        data.put("appUserNick", str(user, "nickName"));
        data.put("appUserImgUrl", str(user, "appUserImgUrl"));
        data.put("carRedirectUrl", str(user, "carRedirectUrl"));
        data.put("balance", user.has("balance") ? user.get("balance").getAsNumber() : 0);
        data.put("enterpriseBalance", user.has("enterpriseBalance") ? user.get("enterpriseBalance").getAsNumber() : 0);
        data.put("canInvoices", user.has("canInvoices") && user.get("canInvoices").getAsBoolean());
        return BackendServer.ok(data);
    }

    private String logoutAccount(BackendServer.Request r, JsonObject user) {
        DATA.getAsJsonArray("users").remove(user);
        TOKENS.values().removeIf(id(user)::equals);
        return envelope(200, "账号已注销", null);
    }

    private String sendRebindCode(JsonObject user, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return BackendServer.fail(4008, "手机号格式不正确");
        }
        if (byMobile(mobile) != null) {
            return BackendServer.fail(5002, "该手机号已被注册");
        }
        return BackendServer.ok(sendUserCode("rebind:" + id(user) + ":" + mobile, mobile));
    }

    private String rebindMobile(BackendServer.Request r, JsonObject user, String mobile, String code) {
        if (!PHONE_CHANGE_VERIFIED.contains(id(user))) {
            return BackendServer.fail(5005, "请先验证原手机号");
        }
        if (!checkUserCode("rebind:" + id(user) + ":" + mobile, code)) {
            return BackendServer.fail(5001, "验证码错误");
        }
        PHONE_CHANGE_VERIFIED.remove(id(user));
        user.addProperty("mobile", mobile);
        TOKENS.remove(r.token());
        return BackendServer.ok(null);
    }

    private String resetPassword(BackendServer.Request r, JsonObject user, String code, String sha) {
        if (!checkUserCode("pwd:" + id(user), code)) {
            return BackendServer.fail(5001, "验证码错误");
        }
        if (sha == null || sha.length() != 128) {
            return BackendServer.fail(5004, "密码格式不正确");
        }
        user.addProperty("passwordSha512", sha);
        TOKENS.remove(r.token());
        return BackendServer.ok(null);
    }

    private String upload(BackendServer.Request r, JsonObject user) {
        // ISO-8859-1 keeps one char per byte, so the part's offsets in the text are its offsets in the body.
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        String type = String.valueOf(r.header("Content-Type"));
        int part = text.indexOf("name=\"multipartFile\"");
        if (part < 0 || !type.contains("boundary=")) {
            return BackendServer.fail(5006, "no multipartFile");
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
        String name = "head_" + id(user) + "_" + (FILES.size() + 1) + ".png";
        FILES.put(name, Arrays.copyOfRange(r.body, start, end));
        Map<String, Object> data = new HashMap<>();
        data.put("link", System.getProperty("beiqi.api.url") + "app/file/" + name);
        return BackendServer.ok(data);
    }

    // ---------------- messages ----------------

    private static List<JsonObject> messagesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("appUserId").getAsString().equals(id(user))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private String messages(JsonObject user, int pageNum) {
        List<JsonObject> all = messagesOf(user);
        int from = Math.min(all.size(), Math.max(0, (pageNum - 1) * PAGE_SIZE));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray records = new JsonArray();
        for (JsonObject m : all.subList(from, to)) {
            records.add(m);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("records", records);
        data.put("size", PAGE_SIZE);
        data.put("current", pageNum);
        data.put("total", all.size());
        return BackendServer.ok(data);
    }

    private String deleteAllMessages(JsonObject user) {
        for (JsonObject m : messagesOf(user)) {
            DATA.getAsJsonArray("messages").remove(m);
        }
        return BackendServer.ok(null);
    }

    private String readOne(JsonObject user, String id, int readState) {
        for (JsonObject m : messagesOf(user)) {
            if (m.get("id").getAsString().equals(id)) {
                m.addProperty("readState", readState);
                return BackendServer.ok(null);
            }
        }
        return BackendServer.fail(5007, "消息不存在");
    }

    // ---------------- pages and versions ----------------

    private String html(BackendServer.Request r) {
        JsonObject pages = DATA.getAsJsonObject("pages");
        String type = r.param("type");
        String title = pages.has(type) ? pages.get(type).getAsString() : "页面" + type;
        return "<h3>" + title + "</h3><p>" + title + "（" + ACCESS_APP_ID + "）</p>";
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
        data.put("downloadUrl", System.getProperty("beiqi.api.url") + "app/download/beiqi-"
                + latest.get("versionName").getAsString() + ".apk");
        return BackendServer.ok(data);
    }

    /** The stand-in's app package: text made from the latest version, about 64 KB. */
    public static String apk(String name) {
        JsonObject latest = DATA.getAsJsonObject("latestVersion");
        if (!name.equals("beiqi-" + latest.get("versionName").getAsString() + ".apk")) {
            return BackendServer.fail(404, "no such package: " + name);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; sb.length() < 64 * 1024; i++) {
            sb.append("beiqi package ").append(latest.get("versionName").getAsString())
                    .append(" (").append(latest.get("versionCode").getAsInt()).append(") part ").append(i).append('\n');
        }
        return sb.toString();
    }

    /** The operator publishes a new version of the app. */
    public static synchronized void publishVersion(int versionCode, String versionName, String updateContent) {
        JsonObject latest = DATA.getAsJsonObject("latestVersion");
        latest.addProperty("versionCode", versionCode);
        latest.addProperty("versionName", versionName);
        latest.addProperty("updateContent", updateContent);
    }

    // ---------------- helpers ----------------

    /** An uploaded file's bytes for its path "/app/file/<name>", or null. */
    static synchronized byte[] file(String path) {
        return path.startsWith("/app/file/") ? FILES.get(path.substring("/app/file/".length())) : null;
    }

    /** The last SMS code this stand-in sent to a mobile, as the phone's owner reads it. */
    public static synchronized String lastCode(String mobile) {
        return LAST_CODE.get(mobile);
    }

    private static String newCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        LAST_CODE.put(mobile, code);
        return code;
    }

    private static String sendUserCode(String key, String mobile) {
        USER_CODES.put(key, newCode(mobile));
        return null;
    }

    private static boolean checkUserCode(String key, String code) {
        String sent = USER_CODES.get(key);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        USER_CODES.remove(key);
        return true;
    }

    private static String envelope(int code, String msg, String accessToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("success", code == 200);
        map.put("msg", msg);
        if (accessToken != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", accessToken);
            map.put("data", data);
        } else {
            map.put("data", null);
        }
        return BackendServer.GSON.toJson(map);
    }

    static synchronized String issue(String appUserId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, appUserId);
        return token;
    }

    /** The user a token belongs to, or null for an unknown or anonymous token. */
    static JsonObject user(String token) {
        String id = TOKENS.get(token);
        return id == null || id.isEmpty() ? null : byId(id);
    }

    static JsonObject byId(String id) {
        for (JsonElement e : DATA.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("appUserId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byMobile(String mobile) {
        for (JsonElement e : DATA.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** SHA-512 of the user's password: the seed holds it plain, a reset stores the digest. */
    private static String passwordSha(JsonObject user) throws Exception {
        return user.has("passwordSha512") ? user.get("passwordSha512").getAsString() : sha512(user.get("password").getAsString());
    }

    private static String id(JsonObject user) {
        return user.get("appUserId").getAsString();
    }

    private static String mobile(JsonObject user) {
        return user.get("mobile").getAsString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String sha512(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
