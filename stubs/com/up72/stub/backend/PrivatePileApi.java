// Stand-in for the private-pile servers behind privatepile's Task (PileService, PileServiceV2,
// Pile20kwService): part of the backend stand-in. Users, bound piles, shares, charge records,
// messages and the 20 kW tokens are in-memory state seeded from data/privatepile.json; every answer
// is computed from the request and that state. A 20 kW charge runs on with time (energy from the
// pile's power and the minutes passed) until the app stops it.
package com.up72.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PrivatePileApi implements BackendServer.Api {

    static final JsonObject DATA = BackendServer.data("privatepile.json");

    /** Added to the clock, so a test can let time pass (charging). */
    public static volatile long clockOffsetMs;

    /** token -> mobile */
    static final Map<String, String> TOKEN_MOBILE = new HashMap<>();
    static final Map<String, JsonObject> USERS = new LinkedHashMap<>();
    static final Map<String, JsonObject> PILES_7KW = new LinkedHashMap<>();
    static final Map<String, JsonObject> PILES_20KW = new LinkedHashMap<>();
    static final Map<String, JsonObject> ORDERS = new HashMap<>();
    static final List<JsonObject> RECORDS = new ArrayList<>();
    static final List<JsonObject> MESSAGES = new ArrayList<>();
    /** mobile -> reservation of the user's 7 kW pile */
    static final Map<String, JsonObject> RESERVATIONS = new HashMap<>();
    /** equipmentId -> mobiles it is shared with */
    static final Map<String, List<String>> SHARES = new HashMap<>();
    /** What the app reported: Bluetooth frames and offline plans. */
    public static final List<JsonObject> REPORTS = new ArrayList<>();

    static {
        reset();
    }

    /** Puts the state back to the data file's seed. */
    public static synchronized void reset() {
        clockOffsetMs = 0;
        TOKEN_MOBILE.clear();
        USERS.clear();
        PILES_7KW.clear();
        PILES_20KW.clear();
        ORDERS.clear();
        RECORDS.clear();
        MESSAGES.clear();
        RESERVATIONS.clear();
        SHARES.clear();
        REPORTS.clear();
        for (JsonElement e : DATA.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            USERS.put(u.get("mobile").getAsString(), u);
        }
        for (JsonElement e : DATA.getAsJsonArray("piles7kw")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("chargeStatus", 0);
            p.addProperty("doorStatus", 1);
            p.addProperty("pileStatusLight", 0);
            PILES_7KW.put(p.get("equipmentId").getAsString(), p);
        }
        for (JsonElement e : DATA.getAsJsonArray("piles20kw")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            PILES_20KW.put(p.get("connectorId").getAsString(), p);
        }
        for (JsonElement e : DATA.getAsJsonArray("records")) {
            RECORDS.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : DATA.getAsJsonArray("messages")) {
            MESSAGES.add(e.getAsJsonObject().deepCopy());
        }
    }

    static long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    @Override
    public String handle(BackendServer.Request r) throws Exception {
        String path = r.path.startsWith("/") ? r.path : "/" + r.path;
        synchronized (PrivatePileApi.class) {
            switch (path) {
                case "/api/v2/user/token/getToken":
                    return getToken(r);
                case "/api/userInfo/queryUserInfo":
                case "/api/pile/queryUserInfo":
                    return withUser(r, u -> ok(pileUser(u)));
                case "/api/user/pile/judgePile":
                    return withUser(r, u -> ok(bindType(u)));
                case "/api/user/pile/bindingPile":
                    return withUser(r, u -> bind20kw(u, r.param("pileNumber")));
                case "/api/user/pile/v2/getNewPileIndexInfo":
                    return withUser(r, u -> ok(indexInfo(u, parseInt(r.param("type"), 2))));
                case "/api/user/pile/getPileIndexInfo":
                    return withUser(r, u -> ok(indexInfo(u, 2)));
                case "/api/user/pile/chargeStatus":
                    return with20kw(r, (u, p) -> ok(chargeStatus(p)));
                case "/api/user/pile/startCharge":
                    return with20kw(r, (u, p) -> startCharge(u, p));
                case "/api/user/pile/stopCharge":
                    return with20kw(r, (u, p) -> stopCharge(u, p));
                case "/api/user/pile/getOrderStatus":
                    return withUser(r, u -> orderStatus(r.param("orderId")));
                case "/api/user/pile/handleLampStatus":
                    return with20kw(r, (u, p) -> {
                        p.addProperty("lampStatus", parseInt(r.param("status"), 0) == 1 ? 1 : 0);
                        return ok(new JsonObject());
                    });
                case "/api/user/pile/testSetConnectorStatus":
                    return with20kw(r, (u, p) -> {
                        p.addProperty("status", parseInt(r.param("status"), p.get("status").getAsInt()));
                        return ok(new JsonObject());
                    });
                case "/api/user/pile/checkIsAuth":
                    return with20kw(r, (u, p) -> {
                        JsonObject code = new JsonObject();
                        code.addProperty("code", 0);
                        code.addProperty("msg", "");
                        return ok(code);
                    });
                case "/api/user/pile/getSetUpInfo":
                    return withPile(r, (u, p) -> ok(about(p)));
                case "/api/user/pile/updConnectorName":
                    return withPile(r, (u, p) -> {
                        String name = r.param("name");
                        if (name == null || name.trim().isEmpty()) {
                            return fail("设备名称不能为空");
                        }
                        p.addProperty("name", name);
                        return ok(new JsonObject());
                    });
                case "/api/user/getNewPageOrder":
                    return withPile(r, (u, p) -> ok(records(r, p)));
                case "/api/user/getNewsPage":
                    return withUser(r, u -> ok(messages(r, u)));
                case "/api/user/doAllRead":
                    return withUser(r, u -> {
                        for (JsonObject m : userMessages(u)) {
                            m.addProperty("readState", 1);
                        }
                        return ok(new JsonObject());
                    });
                case "/api/user/doAllDel":
                    return withUser(r, u -> {
                        MESSAGES.removeAll(userMessages(u));
                        return ok(new JsonObject());
                    });
                case "/api/user/getNewsDetail":
                    return withUser(r, u -> newsDetail(u, r.param("id")));
                case "/api/user/getPlugPlayList":
                    return withPile(r, (u, p) -> ok(plugPlayList(u, p)));
                case "/api/user/openOrClosePlugAndPlay":
                    return withPile(r, (u, p) -> plugAndPlay(u, p, r));
                case "/api/user/getPlugAndPlayText":
                    return withUser(r, u -> ok(DATA.get("plugAndPlayText").getAsString()));
                case "/api/netWork/bindByNetWork":
                    return withUser(r, u -> bind7kw(u, r, false));
                case "/api/pileBind/bindByBuletooth":
                    return withUser(r, u -> bind7kw(u, r, true));
                case "/api/v2/control-equipment/queryPileStatus":
                    return with7kw(r, (u, p) -> ok(pileStatus7kw(u, p)));
                case "/api/netWork/openCharge":
                    return with7kw(r, (u, p) -> {
                        if (p.get("chargeStatus").getAsInt() == 1) {
                            return fail("充电桩正在充电");
                        }
                        p.addProperty("chargeStatus", 1);
                        p.addProperty("chargeStart", now());
                        return ok(new JsonObject());
                    });
                case "/api/netWork/closeCharge":
                    return with7kw(r, (u, p) -> {
                        if (p.get("chargeStatus").getAsInt() != 1) {
                            return fail("充电桩未在充电");
                        }
                        p.addProperty("chargeStatus", 0);
                        return ok(new JsonObject());
                    });
                case "/api/v2/control-equipment/open-door":
                    return with7kw(r, (u, p) -> {
                        p.addProperty("doorStatus", 0);
                        JsonObject door = new JsonObject();
                        door.addProperty("modifyStatus", 0);
                        return ok(door);
                    });
                case "/api/v2/control-equipment/discoverStartCharging":
                    return withUser(r, u -> {
                        JsonObject d = new JsonObject();
                        d.addProperty("isPrompt", 0);
                        d.add("message", new JsonArray());
                        return ok(d);
                    });
                case "/api/v2/control-equipment/timedCharging":
                    return withUser(r, u -> {
                        JsonObject body = r.json();
                        if (body == null || body.get("equipmentId") == null) {
                            return fail("参数错误");
                        }
                        JsonObject res = body.deepCopy();
                        res.addProperty("isReservation", 1);
                        RESERVATIONS.put(u.get("mobile").getAsString(), res);
                        return ok(new JsonObject());
                    });
                case "/api/v2/userEquipment/reservationInfo":
                    return withUser(r, u -> reservation(r, u));
                case "/api/v2/bluetooth-silent-control/reservation-info-bluetooth":
                    return withUser(r, u -> {
                        RESERVATIONS.remove(u.get("mobile").getAsString());
                        return ok(new JsonObject());
                    });
                case "/api/bluetoothDataReport":
                case "/api/seven/offline/uploadOffLinePlanReq":
                    return withUser(r, u -> {
                        JsonObject report = r.json() == null ? new JsonObject() : r.json().deepCopy();
                        report.addProperty("path", path);
                        report.addProperty("mobile", u.get("mobile").getAsString());
                        REPORTS.add(report);
                        return ok(new JsonObject());
                    });
                case "/api/seven/offline/uploadOffLineOrder":
                    return withUser(r, u -> uploadOfflineOrder(u, r.json()));
                default:
                    if (path.startsWith("/api/v2/control-equipment/statusLight/")) {
                        return withUser(r, u -> statusLight(u, path.substring(path.lastIndexOf('/') + 1), r.param("modifyToStatus")));
                    }
                    if (path.startsWith("/api/v2/control-equipment/fetchCheckInfo/")
                            || path.startsWith("/api/v2/control-equipment/checkInfo/")) {
                        return withUser(r, u -> selfTest(u, path.substring(path.lastIndexOf('/') + 1), path.contains("/checkInfo/")));
                    }
                    return null;
            }
        }
    }

    // ---- envelope -------------------------------------------------------------------------

    /** The private servers' envelope, read both as task.Result and task.MakePileResult. */
    static String ok(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("returnCode", "2000");
        map.put("code", 0);
        map.put("status", "200");
        map.put("returnMsg", "");
        map.put("messge", "");
        map.put("data", data);
        return BackendServer.GSON.toJson(map);
    }

    static String fail(String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("returnCode", "4000");
        map.put("code", -1);
        map.put("status", "400");
        map.put("returnMsg", msg);
        map.put("messge", msg);
        map.put("data", null);
        return BackendServer.GSON.toJson(map);
    }

    interface UserCall {
        String call(JsonObject user) throws Exception;
    }

    interface PileCall {
        String call(JsonObject user, JsonObject pile) throws Exception;
    }

    /**
     * Runs the call for the signed-in user of the Access-Token header (the main API's account).
     * A private-pile "token" header, when sent, must be one issued to that user.
     */
    private String withUser(BackendServer.Request r, UserCall call) throws Exception {
        JsonObject account = AccountApi.user(r.token());
        if (account == null) {
            return fail("请先登录");
        }
        JsonObject user = user(account.get("mobile").getAsString());
        String token = r.header("token");
        if (token != null && !token.isEmpty()) {
            if (!mobile(user).equals(TOKEN_MOBILE.get(token))) {
                return fail("登录信息无效，请重新进入");
            }
        }
        return call.call(user);
    }

    /** The private-pile account of a mobile; one the servers have not seen gets an empty one. */
    private static JsonObject user(String mobile) {
        JsonObject user = USERS.get(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("userId", "pu" + (10000 + USERS.size() + 1));
            user.addProperty("name", mobile);
            user.add("vehicles", new JsonArray());
            USERS.put(mobile, user);
        }
        return user;
    }

    /** The 20 kW pile named by connectorId, bound to the user. */
    private String with20kw(BackendServer.Request r, PileCall call) throws Exception {
        return withUser(r, u -> {
            JsonObject pile = PILES_20KW.get(r.param("connectorId"));
            if (pile == null || !mobile(u).equals(pile.get("owner").getAsString())) {
                return fail("未查询到此桩");
            }
            return call.call(u, pile);
        });
    }

    /** The 7 kW pile named by equipmentId, bound to or shared with the user. */
    private String with7kw(BackendServer.Request r, PileCall call) throws Exception {
        return withUser(r, u -> {
            JsonObject pile = PILES_7KW.get(r.param("equipmentId"));
            if (pile == null || !usable7kw(u, pile)) {
                return fail("未查询到此桩");
            }
            return call.call(u, pile);
        });
    }

    /** Either kind of pile, named by connectorId. */
    private String withPile(BackendServer.Request r, PileCall call) throws Exception {
        return withUser(r, u -> {
            String id = r.param("connectorId");
            JsonObject pile = PILES_20KW.get(id);
            if (pile != null && mobile(u).equals(pile.get("owner").getAsString())) {
                return call.call(u, pile);
            }
            pile = PILES_7KW.get(id);
            if (pile != null && usable7kw(u, pile)) {
                return call.call(u, pile);
            }
            return fail("未查询到此桩");
        });
    }

    // ---- users and tokens -----------------------------------------------------------------

    private String getToken(BackendServer.Request r) throws Exception {
        String mobile = r.param("mobile");
        String sign = r.param("sign");
        if (mobile == null || mobile.isEmpty() || !md5(mobile + DATA.get("signSalt").getAsString()).equals(sign)) {
            return fail("签名错误");
        }
        user(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKEN_MOBILE.put(token, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data);
    }

    private static String mobile(JsonObject user) {
        return user.get("mobile").getAsString();
    }

    private JsonObject pileUser(JsonObject u) {
        JsonObject model = new JsonObject();
        model.addProperty("id", u.get("userId").getAsString());
        model.addProperty("userId", u.get("userId").getAsString());
        model.addProperty("account", mobile(u));
        model.addProperty("phone", mobile(u));
        model.addProperty("name", u.get("name").getAsString());
        JsonObject pile = own7kw(u);
        model.addProperty("equipmentId", pile == null ? "" : pile.get("equipmentId").getAsString());
        // The pile's password: the 7 kW page keeps it as curPilePass for its Bluetooth frames.
        model.addProperty("pwd", pile == null ? "" : pile.get("loginPwd").getAsString());
        return model;
    }

    /** 0 none, 1 a 7 kW pile, 2 a 20 kW pile, 3 both. */
    private int bindType(JsonObject u) {
        return (own7kw(u) != null ? 1 : 0) + (own20kw(u) != null ? 2 : 0);
    }

    private JsonObject own20kw(JsonObject u) {
        for (JsonObject p : PILES_20KW.values()) {
            if (mobile(u).equals(p.get("owner").getAsString())) {
                return p;
            }
        }
        return null;
    }

    private JsonObject own7kw(JsonObject u) {
        for (JsonObject p : PILES_7KW.values()) {
            if (usable7kw(u, p)) {
                return p;
            }
        }
        return null;
    }

    private boolean usable7kw(JsonObject u, JsonObject p) {
        String id = p.get("equipmentId").getAsString();
        return mobile(u).equals(p.get("owner").getAsString())
                || (SHARES.containsKey(id) && SHARES.get(id).contains(mobile(u)));
    }

    // ---- binding --------------------------------------------------------------------------

    private String bind20kw(JsonObject u, String pileNumber) {
        JsonObject pile = pileNumber == null ? null : PILES_20KW.get(pileNumber.trim());
        if (pile == null) {
            return fail("未查询到此桩");
        }
        String owner = pile.get("owner").getAsString();
        if (mobile(u).equals(owner)) {
            return fail("您已绑定该充电桩");
        }
        if (!owner.isEmpty()) {
            return fail("该充电桩已被其他用户绑定");
        }
        if (own20kw(u) != null) {
            return fail("您已绑定20kW充电桩");
        }
        pile.addProperty("owner", mobile(u));
        addMessage(u, "绑定成功", "您已绑定充电桩" + pile.get("connectorId").getAsString());
        return ok(new JsonObject());
    }

    private String bind7kw(JsonObject u, BackendServer.Request r, boolean bluetooth) {
        String id = r.param("equipmentId");
        JsonObject pile = id == null ? null : PILES_7KW.get(id.trim());
        if (pile == null) {
            return fail("未查询到此桩");
        }
        if (!pile.get("loginPwd").getAsString().equals(r.param("loginPwd"))) {
            return fail("充电桩密码错误");
        }
        if (!u.get("userId").getAsString().equals(r.param("userId"))) {
            return fail("用户信息不匹配");
        }
        String owner = pile.get("owner").getAsString();
        if (!owner.isEmpty() && !owner.equals(mobile(u))) {
            return fail("该充电桩已被其他用户绑定");
        }
        pile.addProperty("owner", mobile(u));
        if (bluetooth) {
            pile.addProperty("bluetoothName", String.valueOf(r.param("bluetoothName")));
            pile.addProperty("macPath", String.valueOf(r.param("macPath")));
        }
        addMessage(u, "绑定成功", "您已绑定充电桩" + id);
        return ok(new JsonObject());
    }

    // ---- 20 kW pile -----------------------------------------------------------------------

    private JsonObject indexInfo(JsonObject u, int type) {
        JsonObject pile = type == 1 ? own7kw(u) : own20kw(u);
        JsonObject info = new JsonObject();
        info.addProperty("connectorId", pile == null ? "" : (type == 1 ? pile.get("equipmentId") : pile.get("connectorId")).getAsString());
        info.addProperty("name", pile == null ? "" : pile.get("name").getAsString());
        info.addProperty("password", pile != null && type == 1 ? pile.get("loginPwd").getAsString() : "");
        info.addProperty("messageCnt", unread(u));
        info.addProperty("isBindPile", pile == null ? 0 : 1);
        info.addProperty("isAdd", pile == null ? 1 : 0);
        info.addProperty("lampStatus", pile != null && pile.has("lampStatus") ? pile.get("lampStatus").getAsInt() : 0);
        info.addProperty("faultText", pile != null && pile.has("faultText") ? pile.get("faultText").getAsString() : "");
        info.addProperty("faultMobile", pile != null && pile.has("faultMobile") ? pile.get("faultMobile").getAsString() : "");
        info.addProperty("adImage", "");
        info.addProperty("adUrl", "");
        info.addProperty("orderId", pile != null && pile.has("orderId") ? pile.get("orderId").getAsString() : "");
        return info;
    }

    private static final String[] STATUS_TEXT = {"离线", "空闲", "已插枪", "充电中"};

    private JsonObject chargeStatus(JsonObject p) {
        int status = p.get("status").getAsInt();
        JsonObject s = new JsonObject();
        s.addProperty("status", status);
        s.addProperty("statusStr", status == 255 ? "故障" : status >= 0 && status < 4 ? STATUS_TEXT[status] : "未知");
        double voltage = p.get("voltage").getAsDouble();
        double kw = p.get("powerKw").getAsDouble();
        if (status == 3) {
            long minutes = (now() - p.get("chargeStart").getAsLong()) / 60000L;
            s.addProperty("chargeTime", minutes + "分钟");
            s.addProperty("totalPower", String.format(Locale.US, "%.2fkWh", kw * minutes / 60.0));
            s.addProperty("power", String.format(Locale.US, "%.1fkW", kw));
            s.addProperty("currentA", String.format(Locale.US, "%.1fA", kw * 1000 / voltage));
            s.addProperty("voltageA", String.format(Locale.US, "%.0fV", voltage));
        } else {
            s.addProperty("chargeTime", "0分钟");
            s.addProperty("totalPower", "0.00kWh");
            s.addProperty("power", "0.0kW");
            s.addProperty("currentA", "0.0A");
            s.addProperty("voltageA", String.format(Locale.US, "%.0fV", status == 0 ? 0 : voltage));
        }
        return s;
    }

    /**
     * A plugged-in, free pile starts at once (order status 0); otherwise the order is refused (2).
     */
    private String startCharge(JsonObject u, JsonObject p) {
        int status = p.get("status").getAsInt();
        if (status == 3) {
            return fail("充电桩正在充电");
        }
        if (status == 0 || status == 255) {
            return fail("充电桩离线或故障，无法充电");
        }
        String orderId = "O" + now() + ORDERS.size();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("connectorId", p.get("connectorId").getAsString());
        if (status == 2) {
            p.addProperty("status", 3);
            p.addProperty("chargeStart", now());
            p.addProperty("orderId", orderId);
            order.addProperty("status", 0);
        } else {
            order.addProperty("status", 2);
        }
        ORDERS.put(orderId, order);
        return ok(orderId);
    }

    private String stopCharge(JsonObject u, JsonObject p) {
        if (p.get("status").getAsInt() != 3) {
            return fail("充电桩未在充电");
        }
        String orderId = p.get("orderId").getAsString();
        long start = p.get("chargeStart").getAsLong();
        long minutes = (now() - start) / 60000L;
        p.addProperty("status", 2);
        JsonObject order = ORDERS.get(orderId);
        order.addProperty("status", 1);
        JsonObject record = new JsonObject();
        record.addProperty("connectorId", p.get("connectorId").getAsString());
        record.addProperty("orderId", orderId);
        record.addProperty("startTime", format(start));
        record.addProperty("minutes", minutes);
        record.addProperty("power", Math.round(p.get("powerKw").getAsDouble() * minutes / 60.0 * 100) / 100.0);
        RECORDS.add(record);
        addMessage(u, "充电完成", "本次充电" + minutes + "分钟");
        return ok(orderId);
    }

    /** An order the app read from the user's 7 kW pile over Bluetooth, filed as a record of that pile. */
    private String uploadOfflineOrder(JsonObject u, JsonObject order) {
        JsonObject pile = own7kw(u);
        if (pile == null || order == null) {
            return fail("未查询到此桩");
        }
        JsonObject record = new JsonObject();
        record.addProperty("connectorId", pile.get("equipmentId").getAsString());
        record.addProperty("orderId", "O" + now() + RECORDS.size());
        record.addProperty("startTime", order.get("startTime").getAsString());
        record.addProperty("minutes", order.get("time").getAsLong());
        record.addProperty("power", order.get("electricQuantity").getAsInt() / 100.0);
        RECORDS.add(record);
        return ok(new JsonObject());
    }

    private String orderStatus(String orderId) {
        JsonObject order = orderId == null ? null : ORDERS.get(orderId);
        if (order == null) {
            return fail("订单不存在");
        }
        JsonObject s = new JsonObject();
        s.addProperty("status", order.get("status").getAsInt());
        return ok(s);
    }

    private JsonObject about(JsonObject p) {
        JsonObject a = new JsonObject();
        a.addProperty("name", p.get("name").getAsString());
        a.addProperty("connectorId", p.has("connectorId") ? p.get("connectorId").getAsString() : p.get("equipmentId").getAsString());
        a.addProperty("unBundlingMobile", p.has("unBundlingMobile") ? p.get("unBundlingMobile").getAsString() : "");
        return a;
    }

    /**
     * searchTime is a month ("2026-3" or "2026-03") or a year ("2026"); pages count from 1.
     */
    private JsonObject records(BackendServer.Request r, JsonObject p) {
        String id = p.has("connectorId") ? p.get("connectorId").getAsString() : p.get("equipmentId").getAsString();
        String search = r.param("searchTime") == null ? "" : r.param("searchTime").trim();
        String[] parts = search.split("-");
        String prefix = parts[0];
        if (parts.length > 1 && !parts[1].isEmpty()) {
            prefix += "-" + (parts[1].length() == 1 ? "0" + parts[1] : parts[1]);
        }
        List<JsonObject> found = new ArrayList<>();
        double totalPower = 0;
        long totalMinutes = 0;
        for (JsonObject rec : RECORDS) {
            if (id.equals(rec.get("connectorId").getAsString()) && rec.get("startTime").getAsString().startsWith(prefix)) {
                found.add(rec);
                totalPower += rec.get("power").getAsDouble();
                totalMinutes += rec.get("minutes").getAsLong();
            }
        }
        int size = DATA.get("pageSize").getAsInt();
        int pages = Math.max(1, (found.size() + size - 1) / size);
        int current = Math.max(1, Math.min(parseInt(r.param("current"), 1), pages));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
            JsonObject rec = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("orderId", rec.get("orderId").getAsString());
            item.addProperty("startTime", rec.get("startTime").getAsString());
            item.addProperty("endTime", format(parseTime(rec.get("startTime").getAsString()) + rec.get("minutes").getAsLong() * 60000L));
            item.addProperty("chargeTimeStr", rec.get("minutes").getAsLong() + "分钟");
            item.addProperty("power", String.format(Locale.US, "%.2f", rec.get("power").getAsDouble()));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("pages", pages);
        page.add("records", list);
        JsonObject model = new JsonObject();
        model.addProperty("totalPower", String.format(Locale.US, "%.2f", totalPower));
        model.addProperty("totalChargeTimeStr", (totalMinutes / 60) + "小时" + (totalMinutes % 60) + "分钟");
        model.add("orderPage", page);
        return model;
    }

    // ---- messages -------------------------------------------------------------------------

    private List<JsonObject> userMessages(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : MESSAGES) {
            if (mobile(u).equals(m.get("mobile").getAsString())) {
                list.add(m);
            }
        }
        return list;
    }

    private int unread(JsonObject u) {
        int n = 0;
        for (JsonObject m : userMessages(u)) {
            if (m.get("readState").getAsInt() != 1) {
                n++;
            }
        }
        return n;
    }

    private void addMessage(JsonObject u, String title, String info) {
        JsonObject m = new JsonObject();
        m.addProperty("mobile", mobile(u));
        m.addProperty("id", "m" + UUID.randomUUID().toString().substring(0, 8));
        m.addProperty("title", title);
        m.addProperty("msgInfo", info);
        m.addProperty("createTime", format(now()));
        m.addProperty("readState", 0);
        MESSAGES.add(m);
    }

    /** Newest first, filtered by the year in searchTime. */
    private JsonObject messages(BackendServer.Request r, JsonObject u) {
        String year = r.param("searchTime") == null ? "" : r.param("searchTime");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : userMessages(u)) {
            if (m.get("createTime").getAsString().startsWith(year)) {
                found.add(0, m);
            }
        }
        int size = DATA.get("pageSize").getAsInt();
        int pages = Math.max(1, (found.size() + size - 1) / size);
        int current = Math.max(1, Math.min(parseInt(r.param("current"), 1), pages));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
            JsonObject item = found.get(i).deepCopy();
            item.remove("mobile");
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("pages", pages);
        page.add("records", list);
        return page;
    }

    private String newsDetail(JsonObject u, String id) {
        for (JsonObject m : userMessages(u)) {
            if (m.get("id").getAsString().equals(id)) {
                m.addProperty("readState", 1);
                JsonObject item = m.deepCopy();
                item.remove("mobile");
                return ok(item);
            }
        }
        return fail("消息不存在");
    }

    // ---- plug and play --------------------------------------------------------------------

    private JsonArray plugPlayList(JsonObject u, JsonObject p) {
        JsonArray list = new JsonArray();
        String id = p.has("connectorId") ? p.get("connectorId").getAsString() : p.get("equipmentId").getAsString();
        for (JsonElement e : u.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("connectorId", id);
            v.addProperty("connectorName", p.get("name").getAsString());
            list.add(v);
        }
        return list;
    }

    private String plugAndPlay(JsonObject u, JsonObject p, BackendServer.Request r) {
        String vehicleId = r.param("userVehicleId");
        for (JsonElement e : u.getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsString().equals(vehicleId)) {
                v.addProperty("isOpen", parseInt(r.param("type"), 0) == 1 ? 1 : 0);
                return ok(new JsonObject());
            }
        }
        return fail("车辆不存在");
    }

    // ---- 7 kW pile over the network --------------------------------------------------------

    private JsonObject pileStatus7kw(JsonObject u, JsonObject p) {
        JsonObject m = pileUser(u);
        boolean charging = p.get("chargeStatus").getAsInt() == 1;
        long minutes = charging ? (now() - p.get("chargeStart").getAsLong()) / 60000L : 0;
        m.addProperty("equipmentId", p.get("equipmentId").getAsString());
        m.addProperty("pwd", p.get("loginPwd").getAsString());
        m.addProperty("chargeStatus", charging ? "1" : "0");
        m.addProperty("workStatus", charging ? 2 : 1);
        m.addProperty("interfaceStatus", charging ? 2 : 1);
        m.addProperty("doorStatus", p.get("doorStatus").getAsInt());
        m.addProperty("pileStatusLight", p.get("pileStatusLight").getAsInt());
        m.addProperty("chargingTime", String.valueOf(minutes));
        m.addProperty("thisElectricity", String.format(Locale.US, "%.2f", 7.0 * minutes / 60.0));
        m.addProperty("thisPower", charging ? "7.0" : "0.0");
        m.addProperty("chargeDischargeVoltage", "220");
        m.addProperty("chargeDischargeElectricCurrent", charging ? "32" : "0");
        JsonObject res = RESERVATIONS.get(mobile(u));
        m.add("reservationInfo", res == null ? noReservation() : res);
        JsonObject ex = new JsonObject();
        ex.addProperty("exception", false);
        m.add("chargingExceptionInfo", ex);
        return m;
    }

    private JsonObject noReservation() {
        JsonObject res = new JsonObject();
        res.addProperty("isReservation", 0);
        return res;
    }

    private String reservation(BackendServer.Request r, JsonObject u) {
        if ("DELETE".equals(r.method)) {
            RESERVATIONS.remove(mobile(u));
            return ok(new JsonObject());
        }
        JsonObject res = RESERVATIONS.get(mobile(u));
        return ok(res == null ? noReservation() : res);
    }

    private String statusLight(JsonObject u, String equipmentId, String status) {
        JsonObject p = PILES_7KW.get(equipmentId);
        if (p == null || !usable7kw(u, p)) {
            return fail("未查询到此桩");
        }
        JsonObject m = new JsonObject();
        m.addProperty("lastStatus", p.get("pileStatusLight").getAsInt());
        int to = parseInt(status, 0);
        p.addProperty("pileStatusLight", to);
        m.addProperty("modifyStatus", to);
        return ok(m);
    }

    private String selfTest(JsonObject u, String id, boolean start) {
        JsonObject p = PILES_7KW.get(id);
        if (p == null || !usable7kw(u, p)) {
            return fail("未查询到此桩");
        }
        if (start) {
            p.addProperty("checked", now());
            return ok("");
        }
        JsonObject t = new JsonObject();
        boolean charging = p.get("chargeStatus").getAsInt() == 1;
        t.addProperty("workType", charging ? "充电中" : "空闲");
        t.addProperty("gunStatus", charging ? "已连接" : "未连接");
        t.addProperty("pilePowerBankConnectionStatus", "正常");
        t.addProperty("doorStatus", p.get("doorStatus").getAsInt() == 0 ? "打开" : "关闭");
        t.addProperty("statusLight", p.get("pileStatusLight").getAsInt() == 0 ? "开" : "关");
        t.addProperty("powerConfig", "7kW");
        t.addProperty("signalLevel", "良好");
        t.addProperty("imsi", "46000" + id.substring(Math.max(0, id.length() - 10)));
        t.addProperty("softVersion", "V1.0");
        return ok(t);
    }

    // ---- helpers --------------------------------------------------------------------------

    static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
