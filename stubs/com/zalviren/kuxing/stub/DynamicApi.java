// Stand-in for the app's web API: the act/op answers of the posts: feeds, likes, comments, publishing, reports, my posts and messages, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class DynamicApi {

    private DynamicApi() {
    }

    static void register(ApiServer api) {
        // all posts (or one member's with uid), newest first, optionally of one area
        api.on("dynamic", "lists", (a, call) -> {
            String uid = call.params.get("uid");
            String area = call.params.get("area_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : posts(a)) {
                if (uid != null && !uid.equals(str(post, "uid"))) continue;
                if (!inArea(a, post, area)) continue;
                found.add(post);
            }
            return page(a, call, found, viewer(a, call));
        });
        // posts of the members the caller follows
        api.on("dynamic", "my_favorites_lists", (a, call) -> {
            JsonObject me = a.member(call);
            JsonArray follows = a.state.getAsJsonObject("dynamic_follows").getAsJsonArray(str(me, "member_id"));
            String area = call.params.get("area_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : posts(a)) {
                if (follows == null || !follows.contains(post.get("uid"))) continue;
                if (!inArea(a, post, area)) continue;
                found.add(post);
            }
            return page(a, call, found, me);
        });
        api.on("dynamic", "detail", (a, call) -> item(a, post(a, call.params.get("id")), viewer(a, call)));
        api.on("dynamic", "add_action", (a, call) -> {
            JsonObject me = a.member(call);
            JsonObject post = post(a, call.params.get("id"));
            if (like(a, post, me) != null) throw new ApiServer.ApiError("已经赞过了");
            JsonObject like = new JsonObject();
            like.addProperty("post_id", str(post, "id"));
            like.addProperty("uid", str(me, "member_id"));
            like.addProperty("time", now());
            a.state.getAsJsonArray("dynamic_likes").add(like);
            return new JsonPrimitive("点赞成功");
        });
        api.on("dynamic", "delete_action", (a, call) -> {
            JsonObject like = like(a, post(a, call.params.get("id")), a.member(call));
            if (like == null) throw new ApiServer.ApiError("还没有赞过");
            a.state.getAsJsonArray("dynamic_likes").remove(like);
            return new JsonPrimitive("取消成功");
        });
        // the likers' heads of a post, newest first
        api.on("dynamic", "action_lists", (a, call) -> {
            String id = str(post(a, call.params.get("id")), "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject like : newestFirst(a.state.getAsJsonArray("dynamic_likes"))) {
                if (!id.equals(str(like, "post_id"))) continue;
                JsonObject head = new JsonObject();
                head.addProperty("uid", str(like, "uid"));
                head.addProperty("avatar", str(memberOf(a, str(like, "uid")), "member_avatar"));
                found.add(head);
            }
            return data(slice(call, found));
        });
        api.on("dynamic", "comment_lists", (a, call) -> {
            String id = str(post(a, call.params.get("id")), "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : newestFirst(a.state.getAsJsonArray("dynamic_comments"))) {
                if (!id.equals(str(c, "post_id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", str(c, "id"));
                row.addProperty("uid", str(c, "uid"));
                row.addProperty("display_name", str(memberOf(a, str(c, "uid")), "member_name"));
                row.addProperty("avatar", str(memberOf(a, str(c, "uid")), "member_avatar"));
                row.addProperty("content", str(c, "content"));
                row.addProperty("create_time", str(c, "time"));
                row.addProperty("date_diff", "");
                found.add(row);
            }
            return data(slice(call, found));
        });
        api.on("dynamic", "add_comment", (a, call) -> {
            JsonObject me = a.member(call);
            JsonObject post = post(a, call.params.get("id"));
            String content = call.params.get("content");
            if (content == null || content.trim().isEmpty()) throw new ApiServer.ApiError("评论内容不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(nextId(a.state.getAsJsonArray("dynamic_comments"), 6001)));
            c.addProperty("post_id", str(post, "id"));
            c.addProperty("uid", str(me, "member_id"));
            c.addProperty("content", content);
            c.addProperty("time", now());
            a.state.getAsJsonArray("dynamic_comments").add(c);
            return new JsonPrimitive("评论成功");
        });
        // one picture of a post to come: stored and named for the add call
        api.on("dynamic", "dynamic_pic_upload", (a, call) -> {
            JsonObject me = a.member(call);
            byte[] file = call.files.get("dynamic_pic");
            if (file == null || file.length == 0) throw new ApiServer.ApiError("请选择图片");
            if (!a.state.has("dynamic_uploads")) a.state.add("dynamic_uploads", new JsonArray());
            JsonArray uploads = a.state.getAsJsonArray("dynamic_uploads");
            String name = "dynamic_" + str(me, "member_id") + "_up" + (uploads.size() + 1) + ".jpg";
            a.files.put(name, file);
            uploads.add(name);
            JsonObject datas = new JsonObject();
            datas.addProperty("file_path", name);
            return datas;
        });
        api.on("dynamic", "add", (a, call) -> {
            JsonObject me = a.member(call);
            String description = call.params.get("description");
            if (description == null || description.trim().isEmpty()) throw new ApiServer.ApiError("动态描述不能为空");
            JsonArray pics = new JsonArray();
            String pic = call.params.get("pic");
            if (pic != null && !pic.isEmpty()) {
                for (String name : pic.split(",")) {
                    if (!a.files.containsKey(name)) throw new ApiServer.ApiError("图片不存在");
                    pics.add(name);
                }
            }
            if (pics.size() > 9) throw new ApiServer.ApiError("最多9张图片");
            JsonObject post = new JsonObject();
            post.addProperty("id", String.valueOf(nextId(a.state.getAsJsonArray("dynamic_posts"), 5001)));
            post.addProperty("uid", str(me, "member_id"));
            post.addProperty("description", description);
            post.add("pic", pics);
            post.addProperty("location", call.params.containsKey("location") ? call.params.get("location") : "");
            post.addProperty("area_id", areaOf(a, str(post, "location")));
            post.addProperty("create_time", now());
            a.state.getAsJsonArray("dynamic_posts").add(post);
            return new JsonPrimitive("发布成功");
        });
        api.on("dynamic", "delete", (a, call) -> {
            JsonObject me = a.member(call);
            JsonObject post = post(a, call.params.get("id"));
            if (!str(me, "member_id").equals(str(post, "uid"))) throw new ApiServer.ApiError("只能删除自己的动态");
            a.state.getAsJsonArray("dynamic_posts").remove(post);
            removeOf(a.state.getAsJsonArray("dynamic_likes"), str(post, "id"));
            removeOf(a.state.getAsJsonArray("dynamic_comments"), str(post, "id"));
            return new JsonPrimitive("删除成功");
        });
        // the likes and comments others gave to the caller's posts, newest first
        api.on("dynamic", "my_dynamic_action", (a, call) -> {
            String me = str(a.member(call), "member_id");
            JsonArray acts = new JsonArray();
            acts.addAll(a.state.getAsJsonArray("dynamic_likes"));
            acts.addAll(a.state.getAsJsonArray("dynamic_comments"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject act : newestFirst(acts)) {
                JsonObject post = findPost(a, str(act, "post_id"));
                if (post == null || !me.equals(str(post, "uid")) || me.equals(str(act, "uid"))) continue;
                JsonObject who = memberOf(a, str(act, "uid"));
                JsonObject row = new JsonObject();
                row.addProperty("member_avatar", str(who, "member_avatar"));
                row.addProperty("member_name", str(who, "member_name"));
                row.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(act.get("time").getAsLong() * 1000L)));
                row.addProperty("type", act.has("content") ? "1" : "2");
                row.addProperty("content", act.has("content") ? str(act, "content") : "");
                row.addProperty("pic", pics(a, post));
                row.addProperty("description", str(post, "description"));
                found.add(row);
            }
            return data(slice(call, found));
        });
        api.on("common", "report_reason", (a, call) -> a.state.getAsJsonArray("report_reasons"));
        api.on("dynamic", "dynamic_report", (a, call) -> {
            JsonObject me = a.member(call);
            JsonObject post = post(a, call.params.get("dynamic_id"));
            String reason = call.params.get("reason_id");
            if (reason(a, reason, "id") == null) throw new ApiServer.ApiError("请选择举报原因");
            JsonObject report = new JsonObject();
            report.addProperty("member_id", str(me, "member_id"));
            report.addProperty("dynamic_id", str(post, "id"));
            report.addProperty("reason_id", reason);
            report.addProperty("report_info", call.params.get("report_info"));
            a.state.getAsJsonArray("dynamic_reports").add(report);
            return new JsonPrimitive("举报成功");
        });
        // a service (goods) reported from its web page
        api.on("goods", "goods_report", (a, call) -> {
            JsonObject me = a.member(call);
            String goodsId = call.params.get("goods_id");
            boolean known = false;
            if (a.state.has("goods")) {
                for (JsonElement g : a.state.getAsJsonArray("goods")) known |= str(g.getAsJsonObject(), "goods_id").equals(goodsId);
            }
            if (!known) throw new ApiServer.ApiError("服务不存在");
            String subject = call.params.get("report_subject");
            if (reason(a, subject, "des") == null) throw new ApiServer.ApiError("请选择举报原因");
            JsonObject report = new JsonObject();
            report.addProperty("member_id", str(me, "member_id"));
            report.addProperty("goods_id", goodsId);
            report.addProperty("report_subject", subject);
            report.addProperty("report_content", call.params.get("report_content"));
            a.state.getAsJsonArray("goods_reports").add(report);
            return new JsonPrimitive("举报成功");
        });
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The signed-in caller, or null: the lists and the detail are open to guests too. */
    private static JsonObject viewer(ApiServer a, ApiServer.Call call) {
        try {
            return a.member(call);
        } catch (ApiServer.ApiError e) {
            return null;
        }
    }

    /** No filter, or the region "全国" (the whole country), takes every post; else the post's region must match. */
    private static boolean inArea(ApiServer a, JsonObject post, String area) {
        if (area == null || area.isEmpty() || area.equals(str(post, "area_id"))) return true;
        if (!a.state.has("regions")) return false;
        for (JsonElement r : a.state.getAsJsonArray("regions")) {
            JsonObject region = r.getAsJsonObject();
            if (str(region, "region_id").equals(area)) return "全国".equals(str(region, "region_name"));
        }
        return false;
    }

    /** The region (of the home page's list) whose name begins the post's city, e.g. "上海" for "上海市". */
    private static String areaOf(ApiServer a, String location) {
        if (a.state.has("regions") && !location.isEmpty()) {
            for (JsonElement r : a.state.getAsJsonArray("regions")) {
                if (location.startsWith(str(r.getAsJsonObject(), "region_name"))) return str(r.getAsJsonObject(), "region_id");
            }
        }
        return "";
    }

    private static JsonObject memberOf(ApiServer a, String id) {
        for (JsonElement m : a.state.getAsJsonArray("members")) {
            if (str(m.getAsJsonObject(), "member_id").equals(id)) return m.getAsJsonObject();
        }
        return new JsonObject();
    }

    /** Posts, newest first. */
    private static List<JsonObject> posts(ApiServer a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : a.state.getAsJsonArray("dynamic_posts")) list.add(p.getAsJsonObject());
        list.sort((x, y) -> Long.compare(y.get("create_time").getAsLong(), x.get("create_time").getAsLong()));
        return list;
    }

    private static List<JsonObject> newestFirst(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        list.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return list;
    }

    private static JsonObject findPost(ApiServer a, String id) {
        for (JsonElement p : a.state.getAsJsonArray("dynamic_posts")) {
            if (str(p.getAsJsonObject(), "id").equals(id)) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject post(ApiServer a, String id) {
        JsonObject post = findPost(a, id);
        if (post == null) throw new ApiServer.ApiError("动态不存在");
        return post;
    }

    private static JsonObject like(ApiServer a, JsonObject post, JsonObject member) {
        for (JsonElement l : a.state.getAsJsonArray("dynamic_likes")) {
            JsonObject like = l.getAsJsonObject();
            if (str(like, "post_id").equals(str(post, "id")) && str(like, "uid").equals(str(member, "member_id"))) return like;
        }
        return null;
    }

    private static JsonObject reason(ApiServer a, String value, String field) {
        for (JsonElement r : a.state.getAsJsonArray("report_reasons")) {
            if (str(r.getAsJsonObject(), field).equals(value)) return r.getAsJsonObject();
        }
        return null;
    }

    private static int nextId(JsonArray array, int first) {
        int max = first - 1;
        for (JsonElement e : array) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
        return max + 1;
    }

    private static void removeOf(JsonArray array, String postId) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (str(array.get(i).getAsJsonObject(), "post_id").equals(postId)) array.remove(i);
        }
    }

    /** The post's pictures as served URLs, comma-separated ("" for none). */
    private static String pics(ApiServer a, JsonObject post) {
        StringBuilder s = new StringBuilder();
        for (JsonElement name : post.getAsJsonArray("pic")) {
            if (s.length() > 0) s.append(',');
            s.append(a.fileUrl(name.getAsString()));
        }
        return s.toString();
    }

    /** One post as the feeds and the detail read it, seen by the viewer (null: a guest). */
    private static JsonObject item(ApiServer a, JsonObject post, JsonObject viewer) {
        String id = str(post, "id");
        String uid = str(post, "uid");
        JsonObject author = memberOf(a, uid);
        JsonObject profile = a.state.getAsJsonObject("dynamic_profiles").getAsJsonObject(uid);
        int likes = 0;
        boolean liked = false;
        for (JsonElement l : a.state.getAsJsonArray("dynamic_likes")) {
            if (!str(l.getAsJsonObject(), "post_id").equals(id)) continue;
            likes++;
            liked |= viewer != null && str(l.getAsJsonObject(), "uid").equals(str(viewer, "member_id"));
        }
        int comments = 0;
        boolean commented = false;
        for (JsonElement c : a.state.getAsJsonArray("dynamic_comments")) {
            if (!str(c.getAsJsonObject(), "post_id").equals(id)) continue;
            comments++;
            commented |= viewer != null && str(c.getAsJsonObject(), "uid").equals(str(viewer, "member_id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uid", uid);
        o.addProperty("display_name", str(author, "member_name"));
        o.addProperty("avatar", str(author, "member_avatar"));
        o.addProperty("sex", str(profile, "sex"));
        o.addProperty("age", str(profile, "age"));
        o.addProperty("vip_level", profile == null ? "0" : str(profile, "vip_level"));
        o.addProperty("description", str(post, "description"));
        o.addProperty("pic", pics(a, post));
        o.addProperty("location", str(post, "location"));
        o.addProperty("create_time", str(post, "create_time"));
        o.addProperty("date_diff", "");
        o.addProperty("like_count", String.valueOf(likes));
        o.addProperty("comment_count", String.valueOf(comments));
        o.addProperty("has_like", liked ? "1" : "0");
        o.addProperty("has_collect", commented ? "1" : "0");
        return o;
    }

    private static <T> List<T> slice(ApiServer.Call call, List<T> all) {
        int size = parse(call.params.get("size"), 10);
        int page = parse(call.params.get("curpage"), 1);
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject data(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        JsonObject datas = new JsonObject();
        datas.add("data", array);
        return datas;
    }

    private static JsonObject page(ApiServer a, ApiServer.Call call, List<JsonObject> posts, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : slice(call, posts)) rows.add(item(a, post, viewer));
        return data(rows);
    }
}
