// Stand-in for the find part of the main API (forum classifications, banners, paged post lists,
// post details and the posts the map tab shows as notices): part of the backend stand-in. The classifications and posts are seeded from
// data/find.json; lists, pages and details are computed from them per request.
package com.up72.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindApi implements BackendServer.Api {
    static final JsonObject DATA = BackendServer.data("find.json");
    /** The fields a list entry or banner carries; a detail adds the content. */
    private static final String[] SUMMARY = {"bbsId", "addUserId", "addUserName", "addUserImg",
            "bbsDescribe", "issueTime", "showImg"};

    @Override
    public String handle(BackendServer.Request r) throws Exception {
        switch (r.path) {
            case "/app/find/classification":
            case "/app/find/banner":
            case "/app/find/forumList":
            case "/app/find/forumDetail":
                break;
            default:
                return null;
        }
        if (!AccountApi.TOKENS.containsKey(r.token())) {
            return BackendServer.fail(4000, "token invalid");
        }
        switch (r.path) {
            case "/app/find/classification":
                return BackendServer.ok(DATA.getAsJsonArray("classifications"));
            case "/app/find/banner":
                return banner(r);
            case "/app/find/forumList":
                return forumList(r);
            default:
                return forumDetail(r);
        }
    }

    private String banner(BackendServer.Request r) {
        String id = r.param("id");
        if (!hasClassification(id)) {
            return BackendServer.fail(400, "no such classification: " + id);
        }
        List<Map<String, Object>> banners = new ArrayList<>();
        for (JsonObject post : posts(id)) {
            if (post.get("banner").getAsBoolean()) {
                banners.add(summary(post));
            }
        }
        return BackendServer.ok(banners);
    }

    /** The posts the map tab shows as its notices. */
    static List<Map<String, Object>> mapNotices() {
        List<Map<String, Object>> notices = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().has("mapNotice")) {
                notices.add(summary(e.getAsJsonObject()));
            }
        }
        return notices;
    }

    /** One page of a classification's posts; a page past the end has an empty records list. */
    private String forumList(BackendServer.Request r) {
        String id = r.param("id");
        if (!hasClassification(id)) {
            return BackendServer.fail(400, "no such classification: " + id);
        }
        int pageNum = Integer.parseInt(r.param("pageNum"));
        if (pageNum < 1) {
            return BackendServer.fail(400, "pageNum must be 1 or more");
        }
        int size = DATA.get("pageSize").getAsInt();
        List<JsonObject> posts = posts(id);
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (pageNum - 1) * size; i < Math.min(posts.size(), pageNum * size); i++) {
            records.add(summary(posts.get(i)));
        }
        Map<String, Object> page = new HashMap<>();
        page.put("current", pageNum);
        page.put("size", size);
        page.put("total", posts.size());
        page.put("pages", (posts.size() + size - 1) / size);
        page.put("records", records);
        return BackendServer.ok(page);
    }

    private String forumDetail(BackendServer.Request r) {
        String id = r.param("id");
        for (JsonElement e : DATA.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("bbsId").getAsString().equals(id)) {
                Map<String, Object> detail = summary(post);
                detail.put("content", post.get("content").getAsString());
                return BackendServer.ok(detail);
            }
        }
        return BackendServer.fail(404, "no such post: " + id);
    }

    private static boolean hasClassification(String id) {
        for (JsonElement e : DATA.getAsJsonArray("classifications")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> posts(String classificationId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("categoryId").getAsString().equals(classificationId)) {
                posts.add(e.getAsJsonObject());
            }
        }
        return posts;
    }

    private static Map<String, Object> summary(JsonObject post) {
        Map<String, Object> map = new HashMap<>();
        for (String field : SUMMARY) {
            map.put(field, post.get(field).getAsString());
        }
        return map;
    }
}
