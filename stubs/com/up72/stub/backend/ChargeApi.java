// Stand-in for the public-pile charging part of the main API (pile scan analysis, the user's charge
// check, charge start/follow/stop, parking locks, saved plates): part of the backend stand-in. Piles,
// guns, prices and the seeded users' plates and orders come from data/charge.json; orders, plates and
// locks live in memory. The balance is the one on the account's user record (AccountApi).
// A started charge runs on with wall-clock time: energy = pile power x hours charged, cost = energy x
// (electricity + service price of the period the charge began in), until the app stops it.
package com.up72.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChargeApi implements BackendServer.Api {
    static final JsonObject DATA = BackendServer.data("charge.json");

    private static final int STARTING = 1;
    private static final int CHARGING = 0;
    private static final int STOPPING = 3;
    private static final int FINISHED = 2;
    private static final int FAILED = 4;

    static class Order {
        String id;
        String userId;
        JsonObject pile;
        JsonObject connector;
        String plate;
        int state = STARTING;
        String failMsg = "";
        long chargeStart;
        long chargeEnd;
        double startSoc = 20;
        double fixedKwh = -1;
        double fixedMoney = -1;
    }

    static class User {
        final List<String> plates = new ArrayList<>();
    }

    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    /** lock-down sequence -> connector id */
    private static final Map<String, String> LOCK_SEQS = new HashMap<>();
    /** connector id -> lock state ("1" up, "2" down) */
    private static final Map<String, String> LOCK_STATES = new HashMap<>();
    private static int nextOrder = 1;
    private static int nextSeq = 1;

    static {
        JsonObject users = DATA.getAsJsonObject("users");
        for (Map.Entry<String, JsonElement> e : users.entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            User user = new User();
            for (JsonElement p : u.getAsJsonArray("plates")) {
                user.plates.add(p.getAsString());
            }
            USERS.put(e.getKey(), user);
            if (u.has("unpaidOrder")) {
                JsonObject seed = u.getAsJsonObject("unpaidOrder");
                Order order = new Order();
                order.id = seed.get("id").getAsString();
                order.userId = e.getKey();
                order.connector = connector(seed.get("connector").getAsString());
                order.pile = pileOf(order.connector);
                order.state = FINISHED;
                order.fixedKwh = seed.get("kwh").getAsDouble();
                order.fixedMoney = seed.get("money").getAsDouble();
                ORDERS.put(order.id, order);
            }
        }
    }

    @Override
    public String handle(BackendServer.Request r) throws Exception {
        switch (r.path) {
            case "/app/pile/scanAnalysis":
                return scanAnalysis(r);
            case "/app/order/userChargeVerify":
                return userChargeVerify(r);
            case "/app/order/startCharge":
                return startCharge(r);
            case "/app/order/lockStatus":
                return lockStatus(r);
            case "/app/order/statusDetail":
                return statusDetail(r);
            case "/app/order/stopCharge":
                return stopCharge(r);
            case "/app/lock/down":
                return lockDown(r);
            case "/app/lock/state":
                return lockState(r);
            case "/app/carNumber/delete":
                return deleteCarNumber(r);
            default:
                return null;
        }
    }

    // ---- users ----

    /** The app user of the request's token: null for an unknown token, "" for the anonymous one. */
    private static String userId(BackendServer.Request r) {
        return AccountApi.TOKENS.get(r.token());
    }

    private static User user(String userId) {
        return USERS.computeIfAbsent(userId, id -> new User());
    }

    /** The balance on the user's account record. */
    private static double balance(String userId) {
        return AccountApi.byId(userId).get("balance").getAsDouble();
    }

    private static String notLoggedIn(String userId) {
        if (userId == null) {
            return BackendServer.fail(4000, "登录已失效，请重新登录");
        }
        if (userId.isEmpty()) {
            return BackendServer.fail(4000, "请先登录");
        }
        return null;
    }

    // ---- piles ----

    private static JsonArray piles() {
        return DATA.getAsJsonArray("piles");
    }

    private static JsonObject connector(String id) {
        for (JsonElement p : piles()) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("connectors")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject pileOf(JsonObject connector) {
        for (JsonElement p : piles()) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("connectors")) {
                if (c == connector) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    /** The active (starting, charging or stopping) order on a connector, or null. */
    private static Order activeOrder(JsonObject connector) {
        for (Order o : ORDERS.values()) {
            if (o.connector == connector && (o.state == STARTING || o.state == CHARGING || o.state == STOPPING)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject priceNow() {
        int second = LocalTime.now().toSecondOfDay();
        for (JsonElement e : DATA.getAsJsonArray("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (second >= p.get("startTime").getAsInt() && second < p.get("endTime").getAsInt()) {
                return p;
            }
        }
        return DATA.getAsJsonArray("prices").get(0).getAsJsonObject();
    }

    private static synchronized String scanAnalysis(BackendServer.Request r) {
        String userId = userId(r);
        String refused = notLoggedIn(userId);
        if (refused != null) {
            return refused;
        }
        String code = r.param("qrCode");
        String actionType = r.param("actionType");
        if (code == null || code.trim().isEmpty()) {
            return BackendServer.fail(3003, "桩编号为空");
        }
        code = code.trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : piles()) {
            JsonObject pile = e.getAsJsonObject();
            boolean match;
            if ("2".equals(actionType)) {
                // typed by hand: the pile number
                match = pile.get("equipmentId").getAsString().equals(code);
            } else {
                match = false;
                for (JsonElement q : pile.getAsJsonArray("qrCodes")) {
                    match |= q.getAsString().equals(code);
                }
            }
            if (match) {
                found.add(pile);
            }
        }
        if (found.isEmpty()) {
            return BackendServer.fail(3003, "未能识别的桩编号：" + code);
        }
        List<Object> result = new ArrayList<>();
        for (JsonObject pile : found) {
            if (flag(pile, "disabled")) {
                return BackendServer.fail(3002, "该充电桩暂停服务，请更换其它充电桩");
            }
            result.add(pileModel(pile, userId));
        }
        return BackendServer.ok(result);
    }

    private static Map<String, Object> pileModel(JsonObject pile, String userId) {
        User user = user(userId);
        JsonObject price = priceNow();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", pile.get("id").getAsString());
        m.put("stationId", pile.get("stationId").getAsString());
        m.put("stationName", pile.get("stationName").getAsString());
        m.put("address", pile.get("address").getAsString());
        m.put("equipmentId", pile.get("equipmentId").getAsString());
        m.put("equipmentName", pile.get("equipmentName").getAsString());
        m.put("equipmentType", pile.get("equipmentType").getAsInt());
        m.put("equipmentTypeStr", pile.get("equipmentTypeStr").getAsString());
        m.put("power", pile.get("power").getAsDouble());
        m.put("isDel", 0);
        m.put("balance", String.format(Locale.US, "%.2f", balance(userId)));
        m.put("electricityFees", price.get("electricityFees").getAsDouble() + price.get("serviceFees").getAsDouble());
        m.put("originalElectricityFees", price.get("originalElectricityFees").getAsDouble() + price.get("originalServiceFees").getAsDouble());
        m.put("serviceFees", price.get("serviceFees").getAsDouble());
        m.put("originalServiceFees", price.get("originalServiceFees").getAsDouble());
        m.put("costStrategyItemList", DATA.getAsJsonArray("prices"));
        JsonObject park = pile.getAsJsonObject("parkDiscount");
        Map<String, Object> parkInfo = new LinkedHashMap<>();
        parkInfo.put("support", park.get("support").getAsBoolean());
        parkInfo.put("functionOpen", park.get("functionOpen").getAsBoolean());
        parkInfo.put("tagMessageList", park.getAsJsonArray("tagMessageList"));
        parkInfo.put("useLicensePlateList", new ArrayList<>(user.plates));
        parkInfo.put("lastUseLicensePlate", user.plates.isEmpty() ? "" : user.plates.get(0));
        m.put("parkDiscountInfo", parkInfo);
        List<Object> connectors = new ArrayList<>();
        for (JsonElement e : pile.getAsJsonArray("connectors")) {
            JsonObject c = e.getAsJsonObject();
            Order active = activeOrder(c);
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("id", c.get("id").getAsString());
            cm.put("connectorId", c.get("connectorId").getAsString());
            cm.put("connectorName", c.get("connectorName").getAsString());
            cm.put("equipmentType", c.get("equipmentType").getAsString());
            cm.put("state", active != null ? "3" : flag(c, "plugged") ? "2" : "1");
            cm.put("stateStr", active != null ? "充电中" : flag(c, "plugged") ? "已插枪" : "空闲");
            // 0: the gun's parking space has a lock
            cm.put("connectorHasLock", flag(c, "hasLock") ? 0 : 1);
            String lockState = LOCK_STATES.getOrDefault(c.get("id").getAsString(), "1");
            cm.put("lockState", flag(c, "hasLock") ? lockState : "");
            cm.put("lockMsg", "");
            cm.put("lockMsgMobile", "");
            connectors.add(cm);
        }
        m.put("connectorList", connectors);
        return m;
    }

    // ---- orders ----

    /** The user's open order, as the app's charge check reports it. */
    private static synchronized String userChargeVerify(BackendServer.Request r) {
        String userId = userId(r);
        String refused = notLoggedIn(userId);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("status", 0);
        data.put("orderId", "");
        for (Order o : ORDERS.values()) {
            if (!o.userId.equals(userId)) {
                continue;
            }
            if (o.state == STARTING || o.state == CHARGING || o.state == STOPPING) {
                data.put("status", 2);
                data.put("orderId", o.id);
                break;
            }
            if (o.state == FINISHED) {
                data.put("status", 1);
                data.put("orderId", o.id);
            }
        }
        return BackendServer.ok(data);
    }

    private static synchronized String startCharge(BackendServer.Request r) {
        String userId = userId(r);
        String refused = notLoggedIn(userId);
        if (refused != null) {
            return refused;
        }
        User user = user(userId);
        for (Order o : ORDERS.values()) {
            if (o.userId.equals(userId) && o.state == FINISHED) {
                return BackendServer.fail(3002, "您有一笔充电订单未支付，请先支付");
            }
            if (o.userId.equals(userId) && (o.state == STARTING || o.state == CHARGING || o.state == STOPPING)) {
                return BackendServer.fail(3005, "您有正在进行的充电订单");
            }
        }
        if (balance(userId) < DATA.get("minBalance").getAsDouble()) {
            return BackendServer.fail(3001, "账户余额不足，请先充值");
        }
        JsonObject connector = connector(r.param("connectorId"));
        if (connector == null) {
            return BackendServer.fail(3006, "请选择充电枪");
        }
        JsonObject pile = pileOf(connector);
        if (flag(pile, "disabled")) {
            return BackendServer.fail(3002, "该充电桩暂停服务，请更换其它充电桩");
        }
        if (activeOrder(connector) != null) {
            return BackendServer.fail(3004, "该充电枪正在使用中");
        }
        String plate = r.param("plateNumber");
        if (plate != null && !plate.isEmpty()) {
            user.plates.remove(plate);
            user.plates.add(0, plate);
        }
        Order order = new Order();
        order.id = "O" + System.currentTimeMillis() + "-" + (nextOrder++);
        order.userId = userId;
        order.pile = pile;
        order.connector = connector;
        order.plate = plate;
        ORDERS.put(order.id, order);
        return BackendServer.ok(order.id);
    }

    private static Order ownOrder(BackendServer.Request r, String userId) {
        Order order = ORDERS.get(r.param("orderId"));
        return order != null && order.userId.equals(userId) ? order : null;
    }

    /**
     * The pile answers the start on the first status query: a gun that is not plugged in fails, a
     * pile that never answers keeps the order starting; else charging begins then.
     */
    private static void advance(Order order) {
        if (order.state != STARTING) {
            return;
        }
        if (!flag(order.connector, "answers")) {
            return;
        }
        if (!flag(order.connector, "plugged")) {
            order.state = FAILED;
            order.failMsg = "充电枪未插好，请插枪后重试";
            return;
        }
        order.state = CHARGING;
        order.chargeStart = System.currentTimeMillis();
    }

    private static synchronized String lockStatus(BackendServer.Request r) {
        String userId = userId(r);
        String refused = notLoggedIn(userId);
        if (refused != null) {
            return refused;
        }
        Order order = ownOrder(r, userId);
        if (order == null) {
            return BackendServer.fail(3007, "订单不存在");
        }
        advance(order);
        Map<String, Object> data = new HashMap<>();
        data.put("msg", order.failMsg);
        data.put("isConnectorLock", 0);
        if ("stopCharge".equals(r.param("type"))) {
            if (order.state == STOPPING) {
                // the pile confirms the stop and releases the gun
                order.state = FINISHED;
                AccountApi.byId(userId).addProperty("balance", balance(userId) - money(order));
            }
            data.put("status", order.state == FINISHED ? 2 : order.state == FAILED ? 4 : 0);
        } else {
            data.put("status", order.state == CHARGING ? 0 : order.state == FAILED ? 4 : order.state == STARTING ? 1 : 2);
        }
        return BackendServer.ok(data);
    }

    private static double hours(Order order) {
        if (order.chargeStart == 0) {
            return 0;
        }
        long end = order.chargeEnd != 0 ? order.chargeEnd : System.currentTimeMillis();
        return (end - order.chargeStart) / 3600000.0;
    }

    private static double kwh(Order order) {
        return order.fixedKwh >= 0 ? order.fixedKwh : order.pile.get("power").getAsDouble() * hours(order);
    }

    private static double money(Order order) {
        if (order.fixedMoney >= 0) {
            return order.fixedMoney;
        }
        JsonObject price = priceAt(order.chargeStart);
        return kwh(order) * (price.get("electricityFees").getAsDouble() + price.get("serviceFees").getAsDouble());
    }

    private static JsonObject priceAt(long millis) {
        if (millis == 0) {
            return priceNow();
        }
        int second = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalTime().toSecondOfDay();
        for (JsonElement e : DATA.getAsJsonArray("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (second >= p.get("startTime").getAsInt() && second < p.get("endTime").getAsInt()) {
                return p;
            }
        }
        return priceNow();
    }

    private static synchronized String statusDetail(BackendServer.Request r) {
        String userId = userId(r);
        String refused = notLoggedIn(userId);
        if (refused != null) {
            return refused;
        }
        Order order = ownOrder(r, userId);
        if (order == null) {
            return BackendServer.fail(3007, "订单不存在");
        }
        advance(order);
        double kwh = kwh(order);
        long seconds = (long) (hours(order) * 3600);
        double power = order.pile.get("power").getAsDouble();
        double voltage = order.pile.get("voltage").getAsDouble();
        boolean charging = order.state == CHARGING || order.state == STOPPING;
        Map<String, Object> data = new HashMap<>();
        data.put("stationName", order.pile.get("stationName").getAsString());
        data.put("connectorId", order.connector.get("connectorId").getAsString());
        data.put("totalPower", String.format(Locale.US, "%.2f", kwh));
        data.put("chargeTimeFormat", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        data.put("totalMoney", String.format(Locale.US, "%.2f", money(order)));
        data.put("voltageV", charging ? String.format(Locale.US, "%.0f", voltage) : "0");
        data.put("currentA", charging ? String.format(Locale.US, "%.1f", power * 1000 / voltage) : "0");
        // a 75 kWh battery that began at 20 %
        data.put("soc", order.chargeStart == 0 ? "" : String.format(Locale.US, "%d%%", (int) Math.min(100, order.startSoc + kwh / 75 * 100)));
        data.put("identCode", order.id.substring(Math.max(0, order.id.length() - 4)));
        data.put("status", charging || order.state == STARTING ? "0" : String.valueOf(order.state));
        return BackendServer.ok(data);
    }

    private static synchronized String stopCharge(BackendServer.Request r) {
        String userId = userId(r);
        String refused = notLoggedIn(userId);
        if (refused != null) {
            return refused;
        }
        Order order = ownOrder(r, userId);
        if (order == null) {
            return BackendServer.fail(3007, "订单不存在");
        }
        advance(order);
        if (order.state != CHARGING) {
            return BackendServer.fail(3008, "订单不在充电中");
        }
        order.state = STOPPING;
        order.chargeEnd = System.currentTimeMillis();
        return BackendServer.ok(null);
    }

    // ---- parking locks ----

    private static synchronized String lockDown(BackendServer.Request r) {
        String refused = notLoggedIn(userId(r));
        if (refused != null) {
            return refused;
        }
        JsonObject connector = connector(r.param("connectorId"));
        if (connector == null || !flag(connector, "hasLock")) {
            return BackendServer.fail(3009, "该车位没有地锁");
        }
        String id = connector.get("id").getAsString();
        if ("2".equals(LOCK_STATES.get(id))) {
            return BackendServer.fail(3010, "地锁已降下");
        }
        String seq = "L" + (nextSeq++);
        LOCK_SEQS.put(seq, id);
        return BackendServer.ok(seq);
    }

    /** The lock answers on the first query: down (1), or failed (2) for a faulty lock. */
    private static synchronized String lockState(BackendServer.Request r) {
        String refused = notLoggedIn(userId(r));
        if (refused != null) {
            return refused;
        }
        String id = LOCK_SEQS.get(r.param("seq"));
        if (id == null) {
            return BackendServer.fail(3011, "降锁记录不存在");
        }
        Map<String, Object> data = new HashMap<>();
        if (flag(connector(id), "lockFault")) {
            data.put("succStatSeq", 2);
        } else {
            LOCK_STATES.put(id, "2");
            data.put("succStatSeq", 1);
        }
        return BackendServer.ok(data);
    }

    // ---- plates ----

    private static synchronized String deleteCarNumber(BackendServer.Request r) {
        String userId = userId(r);
        String refused = notLoggedIn(userId);
        if (refused != null) {
            return refused;
        }
        String plate = r.param("carNumber");
        if (!user(userId).plates.remove(plate)) {
            return BackendServer.fail(3012, "没有该车牌记录");
        }
        return BackendServer.ok(null);
    }
}
