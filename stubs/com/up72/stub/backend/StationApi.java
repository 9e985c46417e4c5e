// Stand-in for the charging-station part of the app's main backend API (a server that commands
// charging piles; see shared/DESIGN.md). Every answer is computed from the request and in-memory
// state seeded from data/stations.json: stations and their piles, prices, operators, tags,
// comments and appointments (each kept for the user of the Access-Token that booked it); the map's
// notices are posts of FindApi. The
// station sync pages through the stations changed after a cursor, as DBNetManagr expects.
package com.up72.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the station, price, tag, search, comment, pile and appointment paths by switching on the
 * request path in handle: results are wrapped with BackendServer.ok, an ApiError becomes
 * BackendServer.fail with its code, and an unmatched path returns null. Station data is parsed
 * once in the constructor, from the classpath resource or else the file under stubs/. Ids not in
 * the loaded list are looked up through RouteApi.asStation. Appointments live only in an in-memory
 * list with a running counter for ids, and handle is synchronized so that booking, cancelling and
 * reading them run one request at a time.
 */
public class StationApi implements BackendServer.Api {
    /** Records per sync page. */
    static final int SYNC_PAGE_SIZE = 5;
    /** Appointment list page size. */
    static final int APPOINTMENT_PAGE_SIZE = 10;
    /** Code of an appointment refused because the plate already holds one. */
    static final int CODE_APPOINTMENT_REFUSED = 4001;

    private final JsonObject data;
    private final List<JsonObject> stations = new ArrayList<>();
    private final List<JsonObject> appointments = new ArrayList<>();
    private int appointmentSeq;

    /** Thrown for a request the state cannot answer; carries the envelope code and message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public StationApi() {
        data = load();
        for (JsonElement one : data.getAsJsonArray("stations")) {
            stations.add(one.getAsJsonObject());
        }
    }

    private static JsonObject load() {
        String resource = "com/up72/stub/backend/data/stations.json";
        try {
            InputStream in = StationApi.class.getClassLoader().getResourceAsStream(resource);
            if (in == null) {
                in = new FileInputStream(new File("stubs/" + resource));
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("station data not found: " + resource, e);
        }
    }

    @Override
    public synchronized String handle(BackendServer.Request r) {
        try {
            switch (r.path) {
                case "/app/station/sync":
                    return BackendServer.ok(syncStationList(r.param("stationId"), r.param("updateTime")));
                case "/app/station/delIds":
                    return BackendServer.ok(delStationIds(r.param("delTime")));
                case "/app/station/info":
                    return BackendServer.ok(chargeStationInfo(r.param("ids")));
                case "/app/station/condition":
                    return BackendServer.ok(conditionStationInfo());
                case "/app/station/customIcons":
                    return BackendServer.ok(listCustomStationIcon());
                case "/app/station/idsByTag":
                    return BackendServer.ok(listStationIdByTag(r.param("tag")));
                case "/app/map/banners":
                    return BackendServer.ok(mapBanners());
                case "/app/filter/companyList":
                    return BackendServer.ok(filterCompanyList());
                case "/app/filter/searchConditionConfig":
                    return BackendServer.ok(filterSearchConditionConfig());
                case "/app/station/search":
                    return BackendServer.ok(searchStationList(new String(r.body, StandardCharsets.UTF_8)));
                case "/app/station/detail":
                    return BackendServer.ok(chargeStationDetail(r.param("stationId"), r.param("lat"), r.param("lon")));
                case "/app/station/siteGuide":
                    return BackendServer.ok(siteGuide(r.param("id")));
                case "/app/station/costList":
                    return BackendServer.ok(stationCostList(r.param("id")));
                case "/app/station/pileList":
                    return BackendServer.ok(stationPileList(r.param("stationId"), AccountApi.TOKENS.get(r.token())));
                case "/app/comment/tags":
                    return BackendServer.ok(commentTagList());
                case "/app/comment/list":
                    return BackendServer.ok(commentList(r.param("stationId"), r.param("tags")));
                case "/app/appointment/verify":
                    return BackendServer.ok(verifyAppointment(r.param("connectorId")));
                case "/app/appointment/config":
                    return BackendServer.ok(appointmentConfig(userOf(r)));
                case "/app/appointment/charge":
                    return BackendServer.ok(appointmentCharge(userOf(r), new String(r.body, StandardCharsets.UTF_8)));
                case "/app/appointment/cancel":
                    cancelAppointment(userOf(r), r.param("id"));
                    return BackendServer.ok(null);
                case "/app/appointment/detail":
                    return BackendServer.ok(appointmentDetail(userOf(r), r.param("id")));
                case "/app/appointment/list":
                    return BackendServer.ok(appointmentList(userOf(r), Integer.parseInt(r.param("pageNum"))));
                default:
                    return null;
            }
        } catch (ApiError e) {
            return BackendServer.fail(e.code, e.getMessage());
        }
    }

    // ---- stations --------------------------------------------------------------------------------

    JsonObject station(String id) {
        for (JsonObject one : stations) {
            if (one.get("id").getAsString().equals(id)) return one;
        }
        // The stations along planned routes live in the route data.
        return RouteApi.asStation(id);
    }

    private JsonObject requireStation(String id) {
        JsonObject one = station(id);
        if (one == null) throw new ApiError(500, "充电站不存在");
        return one;
    }

    private static int count(JsonObject station, boolean fast, boolean freeOnly) {
        int n = 0;
        for (JsonElement e : station.getAsJsonArray("piles")) {
            JsonObject pile = e.getAsJsonObject();
            if (pile.get("fast").getAsBoolean() != fast) continue;
            if (freeOnly && pile.get("status").getAsInt() != 1) continue;
            n++;
        }
        return n;
    }

    /** getSyncStationList: stations changed after (updateTime, stationId), one page at a time. */
    public JsonObject syncStationList(String stationId, String updateTime) {
        List<JsonObject> changed = new ArrayList<>();
        for (JsonObject one : stations) {
            int byTime = one.get("updateTime").getAsString().compareTo(updateTime);
            if (byTime > 0 || (byTime == 0 && one.get("id").getAsString().compareTo(stationId) > 0)) {
                changed.add(one);
            }
        }
        changed.sort(Comparator.comparing((JsonObject o) -> o.get("updateTime").getAsString())
                .thenComparing(o -> o.get("id").getAsString()));
        JsonArray records = new JsonArray();
        String lastId = stationId;
        String lastTime = updateTime;
        for (JsonObject one : changed.subList(0, Math.min(SYNC_PAGE_SIZE, changed.size()))) {
            JsonObject r = new JsonObject();
            r.addProperty("id", one.get("id").getAsString());
            r.addProperty("name", one.get("name").getAsString());
            r.addProperty("address", one.get("address").getAsString());
            r.addProperty("area", one.get("area").getAsString());
            r.addProperty("parentArea", one.get("parentArea").getAsString());
            r.addProperty("createTime", one.get("updateTime").getAsString());
            r.addProperty("telephone", one.get("telephone").getAsString());
            r.addProperty("operator", one.get("operator").getAsString());
            r.addProperty("operatorName", one.get("operatorName").getAsString());
            r.addProperty("fastChargingPileCount", count(one, true, false));
            r.addProperty("slowChargingPileCount", count(one, false, false));
            r.addProperty("latitude", one.get("latitude").getAsString());
            r.addProperty("longitude", one.get("longitude").getAsString());
            r.addProperty("powerMax", one.get("powerMax").getAsString());
            r.addProperty("powerMin", one.get("powerMin").getAsString());
            r.addProperty("voltageMax", one.get("voltageMax").getAsString());
            r.addProperty("voltageMin", one.get("voltageMin").getAsString());
            // as the TEXT column IS_NONE_INDUCTIVE holds it
            r.addProperty("isNoneInductive", one.get("isNoneInductive").getAsString());
            records.add(r);
            lastId = one.get("id").getAsString();
            lastTime = one.get("updateTime").getAsString();
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", changed.size());
        page.add("records", records);
        JsonObject result = new JsonObject();
        result.addProperty("stationId", lastId);
        result.addProperty("updateTime", lastTime);
        result.add("stationIPage", page);
        return result;
    }

    /** getDelStationIds: stations deleted after the time, and the newest deletion time. */
    public JsonObject delStationIds(String delTime) {
        JsonArray ids = new JsonArray();
        String newest = delTime;
        for (JsonElement e : data.getAsJsonArray("deletedStations")) {
            JsonObject one = e.getAsJsonObject();
            String time = one.get("delTime").getAsString();
            if (time.compareTo(delTime) > 0) {
                ids.add(one.get("id").getAsString());
                if (time.compareTo(newest) > 0) newest = time;
            }
        }
        JsonObject result = new JsonObject();
        result.add("delStationIds", ids);
        result.addProperty("searchDelTime", newest);
        return result;
    }

    // ---- prices ----------------------------------------------------------------------------------

    private static int minuteOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    private double factor(JsonObject station) {
        JsonObject factors = data.getAsJsonObject("priceFactor");
        String op = station.get("operator").getAsString();
        return factors.has(op) ? factors.get(op).getAsDouble() : 1d;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String clock(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** getStationCostList: the station's price segments, the current one marked now. */
    public JsonArray stationCostList(String stationId) {
        JsonObject station = requireStation(stationId);
        double f = factor(station);
        int now = minuteOfDay();
        String[] typeNames = {"尖", "峰", "平", "谷"};
        JsonArray result = new JsonArray();
        int i = 0;
        for (JsonElement e : data.getAsJsonArray("prices")) {
            JsonObject seg = e.getAsJsonObject();
            int start = seg.get("startTime").getAsInt();
            int end = seg.get("endTime").getAsInt();
            double elec = seg.get("electricityFees").getAsDouble() * f;
            double service = seg.get("serviceFees").getAsDouble() * f;
            boolean current = now >= start && now < end;
            JsonObject p = new JsonObject();
            p.addProperty("id", stationId + "-P" + (++i));
            p.addProperty("costStrategyId", stationId + "-C");
            p.addProperty("startTime", start);
            p.addProperty("endTime", end);
            p.addProperty("type", seg.get("type").getAsInt());
            p.addProperty("typeStr", typeNames[seg.get("type").getAsInt()]);
            p.addProperty("now", current);
            p.addProperty("isNow", current ? 1 : 0);
            p.addProperty("electricityFees", Double.parseDouble(money(elec)));
            p.addProperty("serviceFees", Double.parseDouble(money(service)));
            p.addProperty("electricityFeesStr", money(elec));
            p.addProperty("serviceFeesStr", money(service));
            p.addProperty("totalCostStr", money(elec + service));
            p.addProperty("timeRegion", clock(start) + "-" + clock(end));
            result.add(p);
        }
        return result;
    }

    /** Price per kWh (electricity plus service) of the segment running now. */
    double currentPrice(JsonObject station) {
        int now = minuteOfDay();
        for (JsonElement e : data.getAsJsonArray("prices")) {
            JsonObject seg = e.getAsJsonObject();
            if (now >= seg.get("startTime").getAsInt() && now < seg.get("endTime").getAsInt()) {
                return (seg.get("electricityFees").getAsDouble() + seg.get("serviceFees").getAsDouble()) * factor(station);
            }
        }
        return 0d;
    }

    private List<String> tagNames(String stationId) {
        List<String> names = new ArrayList<>();
        JsonObject classNames = data.getAsJsonObject("classNames");
        for (JsonElement e : data.getAsJsonArray("classTags")) {
            JsonObject tag = e.getAsJsonObject();
            if (contains(tag.getAsJsonArray("stationIdList"), stationId)) {
                names.add(classNames.get(tag.get("tagTypeKey").getAsString()).getAsString());
            }
        }
        for (JsonElement e : data.getAsJsonArray("propertyTags")) {
            JsonObject tag = e.getAsJsonObject();
            if (contains(tag.getAsJsonArray("stationIds"), stationId)) {
                names.add(tag.get("name").getAsString());
            }
        }
        return names;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    /** postChargeStationInfo: live counts, current price and tags per requested station id. */
    public JsonObject chargeStationInfo(String idsCsv) {
        JsonObject result = new JsonObject();
        if (idsCsv == null) return result;
        for (String id : idsCsv.split(",")) {
            JsonObject station = station(id.trim());
            if (station == null) continue;
            JsonObject info = new JsonObject();
            info.addProperty("fastChargingPileCount", count(station, true, false));
            info.addProperty("slowChargingPileCount", count(station, false, false));
            info.addProperty("fastChargingPileNotBusyCount", count(station, true, true));
            info.addProperty("slowChargingPileNotBusyCount", count(station, false, true));
            info.addProperty("charging8Total", money(currentPrice(station)));
            info.add("tags", new Gson().toJsonTree(tagNames(id.trim())));
            result.add(id.trim(), info);
        }
        return result;
    }

    // ---- tags, filters, banners ------------------------------------------------------------------

    public JsonArray conditionStationInfo() {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("propertyTags")) {
            JsonObject tag = e.getAsJsonObject();
            JsonObject one = new JsonObject();
            one.addProperty("tagKey", tag.get("tagKey").getAsString());
            one.add("stationIds", tag.getAsJsonArray("stationIds").deepCopy());
            result.add(one);
        }
        return result;
    }

    public JsonArray listCustomStationIcon() {
        return data.getAsJsonArray("classTags").deepCopy();
    }

    /** getListStationIdByTag: ids of the stations carrying the tag (RECOMMEND or a tag key). */
    public JsonArray listStationIdByTag(String tag) {
        if ("RECOMMEND".equals(tag)) return data.getAsJsonArray("recommend").deepCopy();
        for (JsonElement e : data.getAsJsonArray("classTags")) {
            if (e.getAsJsonObject().get("tagTypeKey").getAsString().equals(tag)) {
                return e.getAsJsonObject().getAsJsonArray("stationIdList").deepCopy();
            }
        }
        for (JsonElement e : data.getAsJsonArray("propertyTags")) {
            if (e.getAsJsonObject().get("tagKey").getAsString().equals(tag)) {
                return e.getAsJsonObject().getAsJsonArray("stationIds").deepCopy();
            }
        }
        return new JsonArray();
    }

    /** The map tab's notices: posts of the find part, each opening its page. */
    public List<Map<String, Object>> mapBanners() {
        return FindApi.mapNotices();
    }

    public JsonArray filterCompanyList() {
        return data.getAsJsonArray("operators").deepCopy();
    }

    /** getFilterSearchConditionConfig: the class keys and the property keys, as two groups. */
    public JsonArray filterSearchConditionConfig() {
        JsonArray result = new JsonArray();
        JsonObject classGroup = new JsonObject();
        classGroup.addProperty("conditionName", "场站等级");
        JsonArray classItems = new JsonArray();
        JsonObject classNames = data.getAsJsonObject("classNames");
        for (JsonElement e : data.getAsJsonArray("classTags")) {
            String key = e.getAsJsonObject().get("tagTypeKey").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            item.addProperty("name", classNames.get(key).getAsString());
            classItems.add(item);
        }
        classGroup.add("itemList", classItems);
        result.add(classGroup);
        JsonObject propertyGroup = new JsonObject();
        propertyGroup.addProperty("conditionName", "场站特性");
        JsonArray propertyItems = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("propertyTags")) {
            JsonObject item = new JsonObject();
            item.addProperty("key", e.getAsJsonObject().get("tagKey").getAsString());
            item.addProperty("name", e.getAsJsonObject().get("name").getAsString());
            propertyItems.add(item);
        }
        propertyGroup.add("itemList", propertyItems);
        result.add(propertyGroup);
        return result;
    }

    /** getSiteGuideById: the station's guide HTML. */
    public String siteGuide(String stationId) {
        return requireStation(stationId).get("siteGuide").getAsString();
    }

    // ---- search ----------------------------------------------------------------------------------

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378.137;
        double a = Math.toRadians(lat1);
        double b = Math.toRadians(lat2);
        double dLat = b - a;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a) * Math.cos(b) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * postSearchStationList: stations whose name, address or operator contains the keyword, with
     * their distance from the given point; sortType 1 nearest first, otherwise cheapest first.
     */
    public JsonArray searchStationList(String body) {
        JsonObject query = JsonParser.parseString(body).getAsJsonObject();
        String keyword = query.has("keyword") ? query.get("keyword").getAsString().trim() : "";
        double lat = Double.parseDouble(query.get("latitude").getAsString());
        double lng = Double.parseDouble(query.get("longitude").getAsString());
        String sortType = query.has("sortType") ? query.get("sortType").getAsString() : "1";
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject one : stations) {
                if (one.get("name").getAsString().contains(keyword) || one.get("address").getAsString().contains(keyword)
                        || one.get("operatorName").getAsString().contains(keyword)) {
                    JsonObject s = new JsonObject();
                    double km = distanceKm(lat, lng, one.get("latitude").getAsDouble(), one.get("longitude").getAsDouble());
                    s.addProperty("id", one.get("id").getAsString());
                    s.addProperty("stationName", one.get("name").getAsString());
                    s.addProperty("operatorName", one.get("operatorName").getAsString());
                    s.addProperty("address", one.get("address").getAsString());
                    s.addProperty("electricityFeeBigDecimal", money(currentPrice(one)));
                    s.addProperty("distanceStr", String.format(Locale.US, "%.2f", km));
                    s.addProperty("distance", km);
                    s.addProperty("fastCnt", count(one, true, false));
                    s.addProperty("fastFreeCnt", count(one, true, true));
                    s.addProperty("slowCnt", count(one, false, false));
                    s.addProperty("slowFreeCnt", count(one, false, true));
                    s.add("characterTypeArr", new Gson().toJsonTree(tagNames(one.get("id").getAsString())));
                    s.addProperty("stationLatGcj02", one.get("latitude").getAsDouble());
                    s.addProperty("stationLngGcj02", one.get("longitude").getAsDouble());
                    found.add(s);
                }
            }
        }
        if ("1".equals(sortType)) {
            found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        } else {
            found.sort(Comparator.comparingDouble(o -> Double.parseDouble(o.get("electricityFeeBigDecimal").getAsString())));
        }
        JsonArray result = new JsonArray();
        for (JsonObject one : found) result.add(one);
        return result;
    }

    /** getChargeStationDetail: the station with its piles, prices and distance from the point. */
    public JsonObject chargeStationDetail(String stationId, String lat, String lon) {
        JsonObject one = requireStation(stationId);
        double sLat = one.get("latitude").getAsDouble();
        double sLng = one.get("longitude").getAsDouble();
        double km = distanceKm(parse(lat), parse(lon), sLat, sLng);
        JsonObject d = new JsonObject();
        d.addProperty("id", stationId);
        d.addProperty("name", one.get("name").getAsString());
        d.addProperty("stationName", one.get("name").getAsString());
        d.addProperty("address", one.get("address").getAsString());
        d.addProperty("busineHours", one.get("busineHours").getAsString());
        d.addProperty("parkFee", one.get("parkFee").getAsString());
        d.addProperty("siteGuide", one.get("siteGuide").getAsString());
        d.addProperty("pictures", one.get("pictures").getAsString());
        d.addProperty("operatorId", one.get("operator").getAsString());
        d.addProperty("isAppointmentCharge", 1);
        d.addProperty("distance", Math.round(km * 1000));
        d.addProperty("distanceStr", String.format(Locale.US, "%.2f", km));
        d.addProperty("fastCnt", count(one, true, false));
        d.addProperty("fastFreeCnt", count(one, true, true));
        d.addProperty("slowCnt", count(one, false, false));
        d.addProperty("slowFreeCnt", count(one, false, true));
        d.addProperty("freeCnt", count(one, true, true) + count(one, false, true));
        d.addProperty("chargingCnt", count(one, true, false) + count(one, false, false) - count(one, true, true) - count(one, false, true));
        d.addProperty("electricityFeeBigDecimal", money(currentPrice(one)));
        d.addProperty("powerMax", one.get("powerMax").getAsDouble());
        d.addProperty("powerMin", one.get("powerMin").getAsDouble());
        d.addProperty("stationLatGcj02", sLat);
        d.addProperty("stationLngGcj02", sLng);
        d.add("tags", new Gson().toJsonTree(tagNames(stationId)));
        d.add("characterTypeArr", new Gson().toJsonTree(tagNames(stationId)));
        return d;
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0d;
        }
    }

    // ---- comments --------------------------------------------------------------------------------

    public JsonArray commentTagList() {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("commentTags")) {
            JsonObject one = e.getAsJsonObject().deepCopy();
            one.addProperty("status", false);
            result.add(one);
        }
        return result;
    }

    /** getCommentList: the station's comments that carry every selected tag code. */
    public JsonArray commentList(String stationId, String tagCsv) {
        List<String> wanted = new ArrayList<>();
        if (tagCsv != null) {
            for (String t : tagCsv.split(",")) if (!t.trim().isEmpty()) wanted.add(t.trim());
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject one = e.getAsJsonObject();
            if (!one.get("stationId").getAsString().equals(stationId)) continue;
            boolean all = true;
            for (String t : wanted) all &= contains(one.getAsJsonArray("tags"), t);
            if (all) result.add(one.deepCopy());
        }
        return result;
    }

    // ---- piles and appointments ------------------------------------------------------------------

    /** The app user of the request's token; 4000 for an unknown or anonymous token. */
    private static String userOf(BackendServer.Request r) {
        String userId = AccountApi.TOKENS.get(r.token());
        if (userId == null || userId.isEmpty()) throw new ApiError(4000, "请先登录");
        return userId;
    }

    private JsonObject[] connector(String connectorId) {
        for (JsonObject one : stations) {
            for (JsonElement e : one.getAsJsonArray("piles")) {
                if (e.getAsJsonObject().get("connectorId").getAsString().equals(connectorId)) {
                    return new JsonObject[]{one, e.getAsJsonObject()};
                }
            }
        }
        throw new ApiError(500, "充电枪不存在");
    }

    private JsonObject activeAppointmentOf(String connectorId) {
        for (JsonObject a : appointments) {
            if (a.get("status").getAsInt() == 1 && a.get("connectorId").getAsString().equals(connectorId)) return a;
        }
        return null;
    }

    private static String statusStr(int status) {
        switch (status) {
            case 1: return "空闲";
            case 2: return "已插枪";
            case 3: return "充电中";
            default: return "离线";
        }
    }

    /** getStationPileList: the station's connectors with their state and appointment state. */
    public JsonArray stationPileList(String stationId, String userId) {
        JsonObject station = requireStation(stationId);
        JsonArray result = new JsonArray();
        for (JsonElement e : station.getAsJsonArray("piles")) {
            JsonObject pile = e.getAsJsonObject();
            int status = pile.get("status").getAsInt();
            JsonObject booked = activeAppointmentOf(pile.get("connectorId").getAsString());
            JsonObject appointment = booked != null && booked.get("userId").getAsString().equals(userId) ? booked : null;
            JsonObject p = new JsonObject();
            p.addProperty("operatorStationPileConnectorId", pile.get("connectorId").getAsString());
            p.addProperty("status", booked != null ? 5 : status);
            p.addProperty("statusStr", booked != null ? "已预约" : statusStr(status));
            p.addProperty("statusCircleColor", status == 1 ? "#1DB576" : "#FF8400");
            p.addProperty("statusFontColor", status == 1 ? "#1DB576" : "#FF8400");
            p.addProperty("pileNo", pile.get("pileNo").getAsString());
            p.addProperty("pileType", pile.get("fast").getAsBoolean() ? "直流快充" : "交流慢充");
            p.addProperty("pileModel", pile.get("fast").getAsBoolean() ? "DC" : "AC");
            p.addProperty("showSoc", status == 3);
            p.addProperty("actualSoc", status == 3 ? "60" : "--");
            p.addProperty("actualCurrentA", "0");
            p.addProperty("actualVoltageV", "0");
            p.addProperty("voltageUpperLimits", station.get("voltageMax").getAsInt());
            p.addProperty("voltageLowerLimits", station.get("voltageMin").getAsInt());
            p.addProperty("curRent", pile.get("fast").getAsBoolean() ? 250 : 32);
            p.addProperty("power", pile.get("fast").getAsBoolean() ? station.get("powerMax").getAsDouble() : 7d);
            p.addProperty("stationHasArcfoxDevice", "OP4".equals(station.get("operator").getAsString()) ? 1 : 0);
            p.addProperty("arcfoxSpotExpirationDate", "");
            // 2 = can be booked (free pile), 3 = booked by this user, 1 = not bookable
            int appointmentStatus = appointment != null ? 3 : (status == 1 && booked == null ? 2 : 1);
            p.addProperty("appointmentChargeStatus", appointmentStatus);
            p.addProperty("appointmentChargeDetail", appointment != null ? appointment.get("appointmentChargeTime").getAsString() : "");
            p.addProperty("isJumpToDetail", appointment != null ? 1 : 0);
            p.addProperty("appointmentChargeId", appointment != null ? appointment.get("appointmentChargeId").getAsString() : "");
            result.add(p);
        }
        return result;
    }

    /** verifyAppointment: status 1 when the connector is free and not booked, else the reason. */
    public JsonObject verifyAppointment(String connectorId) {
        JsonObject[] found = connector(connectorId);
        JsonObject result = new JsonObject();
        if (activeAppointmentOf(connectorId) != null) {
            result.addProperty("status", 0);
            result.addProperty("error", "该充电枪已被预约");
        } else if (found[1].get("status").getAsInt() != 1) {
            result.addProperty("status", 0);
            result.addProperty("error", "该充电枪正在使用中，暂不可预约");
        } else {
            result.addProperty("status", 1);
            result.addProperty("error", "");
        }
        return result;
    }

    public JsonObject appointmentConfig(String userId) {
        JsonObject result = new JsonObject();
        result.add("appointmentChargeConfig", data.getAsJsonArray("appointmentConfig").deepCopy());
        String carNumber = data.get("defaultCarNumber").getAsString();
        List<JsonObject> own = appointmentsOf(userId);
        if (!own.isEmpty()) {
            carNumber = own.get(own.size() - 1).get("carNumber").getAsString();
        }
        result.addProperty("carNumber", carNumber);
        return result;
    }

    /** appointmentCharge: books the connector for the plate; 4001 when refused. */
    public String appointmentCharge(String userId, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String carNumber = request.get("carNumber").getAsString();
        String connectorId = request.get("connectorId").getAsString();
        JsonObject[] found = connector(connectorId);
        for (JsonObject a : appointments) {
            if (a.get("status").getAsInt() == 1 && a.get("carNumber").getAsString().equals(carNumber)) {
                throw new ApiError(CODE_APPOINTMENT_REFUSED, "该车牌已有进行中的预约");
            }
        }
        if (activeAppointmentOf(connectorId) != null || found[1].get("status").getAsInt() != 1) {
            throw new ApiError(CODE_APPOINTMENT_REFUSED, "该充电枪暂不可预约");
        }
        JsonObject a = new JsonObject();
        String id = "A" + (++appointmentSeq);
        a.addProperty("appointmentChargeId", id);
        a.addProperty("userId", userId);
        a.addProperty("connectorId", connectorId);
        a.addProperty("carNumber", carNumber);
        a.addProperty("stationId", found[0].get("id").getAsString());
        a.addProperty("stationName", found[0].get("name").getAsString());
        a.addProperty("appointmentChargeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        a.addProperty("status", 1);
        appointments.add(a);
        return id;
    }

    private List<JsonObject> appointmentsOf(String userId) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject a : appointments) {
            if (a.get("userId").getAsString().equals(userId)) own.add(a);
        }
        return own;
    }

    private JsonObject appointment(String userId, String id) {
        for (JsonObject a : appointmentsOf(userId)) {
            if (a.get("appointmentChargeId").getAsString().equals(id)) return a;
        }
        throw new ApiError(500, "预约不存在");
    }

    public JsonObject appointmentDetail(String userId, String id) {
        JsonObject a = appointment(userId, id);
        JsonObject[] found = connector(a.get("connectorId").getAsString());
        JsonObject d = new JsonObject();
        d.addProperty("appointmentChargeId", id);
        d.addProperty("carNumber", a.get("carNumber").getAsString());
        d.addProperty("connectorId", a.get("connectorId").getAsString());
        d.addProperty("connectorNumber", found[1].get("pileNo").getAsString());
        d.addProperty("connectorStatus", a.get("status").getAsInt());
        d.addProperty("connectorStatusStr", statusText(a.get("status").getAsInt()));
        d.addProperty("connectorType", found[1].get("fast").getAsBoolean() ? "直流" : "交流");
        d.addProperty("pileType", found[1].get("fast").getAsBoolean() ? "快充" : "慢充");
        d.addProperty("platformStationName", found[0].get("name").getAsString());
        d.addProperty("voltageLimits", found[0].get("voltageMin").getAsInt() + "V-" + found[0].get("voltageMax").getAsInt() + "V");
        return d;
    }

    private static String statusText(int status) {
        switch (status) {
            case 1: return "预约中";
            case 2: return "已取消";
            default: return "已完成";
        }
    }

    /** cancelAppointmentCharge: only an appointment still in progress can be cancelled. */
    public void cancelAppointment(String userId, String id) {
        JsonObject a = appointment(userId, id);
        if (a.get("status").getAsInt() != 1) throw new ApiError(500, "预约已结束，无法取消");
        a.addProperty("status", 2);
    }

    /** getAppointmentList: the user's appointments, newest first, pages from 1. */
    public JsonObject appointmentList(String userId, int page) {
        List<JsonObject> newestFirst = appointmentsOf(userId);
        java.util.Collections.reverse(newestFirst);
        int from = (Math.max(1, page) - 1) * APPOINTMENT_PAGE_SIZE;
        JsonArray records = new JsonArray();
        for (int i = from; i < Math.min(newestFirst.size(), from + APPOINTMENT_PAGE_SIZE); i++) {
            JsonObject a = newestFirst.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("appointmentChargeId", a.get("appointmentChargeId").getAsString());
            r.addProperty("stationName", a.get("stationName").getAsString());
            r.addProperty("appointmentChargeTime", a.get("appointmentChargeTime").getAsString());
            r.addProperty("status", a.get("status").getAsInt());
            r.addProperty("statusStr", statusText(a.get("status").getAsInt()));
            records.add(r);
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("total", newestFirst.size());
        result.addProperty("current", Math.max(1, page));
        result.addProperty("size", APPOINTMENT_PAGE_SIZE);
        return result;
    }

}
