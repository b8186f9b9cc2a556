// Stand-in for the app's web API: the act/op answers of the mine tab (profile, flow statistics, favourites, scan, pay password) and my services, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zalviren.kuxing.stub.ApiServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MineApi {

    private MineApi() {
    }

    static void register(ApiServer api) {
        // ---- mine tab ----
        api.on("member_user", "check_attestation", (a, call) -> {
            JsonObject one = perMember(a, "identities", id(a.member(call)));
            return one != null ? one : pair("state", "0", "is_person", "0");
        });
        api.on("wallet", "check_credit_support", (a, call) -> {
            JsonObject one = perMember(a, "credits", id(a.member(call)));
            return one != null ? one : pair("is_credit_support", "0", "is_person", "0");
        });
        api.on("wallet", "check_paypwd", (a, call) -> {
            JsonObject datas = new JsonObject();
            datas.addProperty("state", a.state.getAsJsonObject("pay_passwords").has(id(a.member(call))));
            return datas;
        });
        api.on("wallet", "add_paypwd", (a, call) -> {
            String me = id(a.member(call));
            String pwd = call.params.get("paypwd");
            if (pwd == null || pwd.trim().isEmpty()) throw new ApiError("请输入支付密码");
            a.state.getAsJsonObject("pay_passwords").addProperty(me, pwd);
            return new JsonPrimitive("设置成功");
        });
        // people who visited / follow me, newest first
        api.on("member_user", "get_personal_visitor", (a, call) ->
                people(a, call, "member_visitors", id(a.member(call)), "member_id", "visitor_id", "v_addtime", "data"));
        api.on("member_user", "get_favorites_member", (a, call) ->
                people(a, call, "member_fans", id(a.member(call)), "member_id", "fan_id", "fav_time", "data"));
        // who browsed / favoured / ordered / shared one of my services
        api.on("member_user", "goods_browse_member", (a, call) ->
                people(a, call, "goods_browses", ownGoods(a, call), "goods_id", "member_id", "browsetime", "goods_growse_list"));
        api.on("member_user", "goods_favorites_member", (a, call) ->
                people(a, call, "goods_favorites", ownGoods(a, call), "goods_id", "member_id", "fav_time", "goods_favorites_list"));
        api.on("member_user", "goods_orders_member", (a, call) ->
                people(a, call, "goods_order_members", ownGoods(a, call), "goods_id", "member_id", "add_time", "orders_list"));
        api.on("member_user", "goods_share_member", (a, call) ->
                people(a, call, "goods_shares", ownGoods(a, call), "goods_id", "member_id", "share_time", "share_list"));
        // the services I favoured, newest first
        api.on("member_favorites", "fav_goods_list", (a, call) -> {
            String me = id(a.member(call));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : newestFirst(a.state.getAsJsonArray("goods_favorites"), "fav_time")) {
                JsonObject g = goods(a, str(f, "goods_id"));
                if (!me.equals(str(f, "member_id")) || g == null) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"goods_id", "goods_name", "gc_name", "evaluation_goods_star",
                        "server_location_city", "goods_price", "seller_member_name", "store_cwl", "store_cws", "is_credit_support"}) {
                    row.addProperty(k, str(g, k));
                }
                row.addProperty("album_main", url(a, str(g, "album_main")));
                row.addProperty("fav_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                        .format(new Date(f.get("fav_time").getAsLong() * 1000L)));
                rows.add(row);
            }
            JsonObject datas = new JsonObject();
            datas.add("fav_goods_list", page(rows, call));
            return datas;
        });
        // an order's QR code scanned by its seller
        api.on("member_order", "validate_qrc", (a, call) -> {
            String me = id(a.member(call));
            for (JsonElement e : a.state.getAsJsonArray("order_qrcodes")) {
                JsonObject q = e.getAsJsonObject();
                if (!str(q, "order_id").equals(call.params.get("order_id"))
                        || !str(q, "qr_code_id").equals(call.params.get("qr_code_id"))) continue;
                if (!me.equals(str(q, "seller_id"))) throw new ApiError("不是您的订单");
                if (q.get("used").getAsBoolean()) throw new ApiError("二维码已使用");
                q.addProperty("used", true);
                return new JsonPrimitive("验证成功");
            }
            throw new ApiError("二维码无效");
        });

        // ---- my services ----
        api.on("seller_goods", "goods_list", (a, call) -> {
            String me = id(a.member(call));
            String state = call.params.get("state");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : newestFirst(a.state.getAsJsonArray("goods"), "goods_addtime")) {
                if (!me.equals(str(g, "seller_id")) || !str(g, "state").equals(state)) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"goods_id", "goods_name", "gc_names", "grade_star", "server_location_city", "goods_price"}) {
                    row.addProperty(k, str(g, k));
                }
                row.addProperty("album_main", url(a, str(g, "album_main")));
                rows.add(row);
            }
            JsonObject datas = new JsonObject();
            datas.add("goods_list", page(rows, call));
            return datas;
        });
        api.on("seller_goods", "goods_unshow", (a, call) -> {
            own(a, call).addProperty("state", "0");
            return new JsonPrimitive("下架成功");
        });
        api.on("seller_goods", "goods_drop", (a, call) -> {
            a.state.getAsJsonArray("goods").remove(own(a, call));
            return new JsonPrimitive("删除成功");
        });
        // seller_goods/class_list (the service types, state "service_types") is answered by ServerApi
        api.on("seller_goods", "platform_coop_state_list", (a, call) -> {
            JsonObject datas = new JsonObject();
            datas.add("statement_list", a.state.getAsJsonArray("coop_statements"));
            return datas;
        });
        api.on("common", "activity_Ongoing", (a, call) -> activities(a, ""));
        api.on("seller_goods", "goods_pic_upload", (a, call) -> {
            a.member(call);
            JsonObject datas = new JsonObject();
            datas.addProperty("file_path", a.fileUrl(store(a, call, "goods_pic", "goods_pic_", ".jpg")));
            return datas;
        });
        api.on("member_index", "video_upload", (a, call) -> {
            a.member(call);
            JsonObject datas = new JsonObject();
            datas.addProperty("scr", a.fileUrl(store(a, call, "member_pic", "video_", ".mp4")));
            return datas;
        });
        // the edit page: a service with its names resolved
        api.on("seller_goods", "goods_detail", (a, call) -> {
            JsonObject g = own(a, call);
            JsonObject d = new JsonObject();
            d.add("goods_class_list", g.get("goods_class_list"));
            for (String k : new String[]{"goods_name", "goods_serve_count", "goods_body", "goods_flow_content",
                    "goods_price", "goods_promotion_price", "red_packet"}) {
                d.addProperty(k, str(g, k));
            }
            d.add("goods_server_location_city_info", pair("goods_server_location_city_id", str(g, "goods_server_location_city_id"),
                    "goods_server_location_city_name", str(g, "server_location_city")));
            d.add("non_serve_province_list", g.get("non_serve_province_list"));
            d.add("activity_list", activities(a, str(g, "activity_ids")));
            d.add("goods_cooperation_statements_list", g.get("goods_cooperation_statements_list"));
            JsonArray album = new JsonArray();
            for (JsonElement p : g.getAsJsonArray("album_all")) album.add(url(a, p.getAsString()));
            d.add("album_all", album);
            JsonArray videos = new JsonArray();
            for (JsonElement v : g.getAsJsonArray("video_all")) {
                videos.add(pair("title", str(v.getAsJsonObject(), "title"), "url", url(a, str(v.getAsJsonObject(), "url"))));
            }
            d.add("video_all", videos);
            return d;
        });
        // publish a new service or save an edited one; a draft is kept off sale
        api.on("seller_goods", "goods_add", (a, call) -> {
            JsonObject me = a.member(call);
            String goodsId = call.params.get("goods_id");
            JsonObject g;
            if (goodsId == null || goodsId.isEmpty()) {
                g = newGoods(a, me);
            } else {
                g = own(a, call);
            }
            String classIds = call.params.get("goods_class_ids");
            if (classIds == null || classIds.isEmpty()) throw new ApiError("请选择服务类型");
            if (empty(call, "goods_name")) throw new ApiError("请输入服务标题");
            if (empty(call, "goods_price")) throw new ApiError("请输入价格");
            if (empty(call, "goods_cooperation_statements_list")) throw new ApiError("请选择合作说明");
            JsonArray classes = new JsonArray();
            List<String> names = new ArrayList<>();
            for (String cid : classIds.split(",")) {
                String name = className(a.state.getAsJsonArray("service_types"), cid);
                if (name == null) throw new ApiError("服务类型不存在");
                classes.add(pair("goods_class_id", cid, "goods_class_name", name));
                names.add(name);
            }
            g.add("goods_class_list", classes);
            String gcNames = String.join("/", names);
            g.addProperty("gc_names", gcNames);
            g.addProperty("gc_name", gcNames);
            g.addProperty("goods_class_name", gcNames);
            for (String k : new String[]{"goods_name", "goods_serve_count", "goods_body", "goods_flow_content", "goods_price", "member_sex"}) {
                g.addProperty(k, param(call, k));
            }
            g.addProperty("goods_promotion_price", empty(call, "goods_promotion_price") ? param(call, "goods_price")
                    : param(call, "goods_promotion_price"));
            g.addProperty("red_packet", param(call, "red_packet"));
            String cityId = param(call, "goods_server_location_city_id");
            g.addProperty("goods_server_location_city_id", cityId);
            JsonObject city = area(a, cityId, true);
            g.addProperty("server_location_city", city == null ? "" : str(city, "area_name"));
            JsonArray provinces = new JsonArray();
            for (String pid : param(call, "non_serve_province_ids").split(",")) {
                JsonObject p = area(a, pid, false);
                if (p != null) provinces.add(pair("non_serve_province_id", pid, "non_serve_province_name", str(p, "area_name")));
            }
            g.add("non_serve_province_list", provinces);
            JsonArray statements = new JsonArray();
            for (JsonElement e : new JsonParser().parse(param(call, "goods_cooperation_statements_list")).getAsJsonArray()) {
                String pid = str(e.getAsJsonObject(), "pid");
                String sid = str(e.getAsJsonObject(), "statement_id");
                String text = statement(a, pid, sid);
                if (text == null) throw new ApiError("合作说明不存在");
                JsonObject s = pair("pid", pid, "statement_id", sid);
                s.addProperty("statement", text);
                statements.add(s);
            }
            g.add("goods_cooperation_statements_list", statements);
            g.addProperty("activity_ids", param(call, "activity_ids"));
            JsonArray album = new JsonArray();
            for (String p : param(call, "album_all").split(",")) {
                if (!p.trim().isEmpty()) album.add(stored(a, p.trim()));
            }
            g.add("album_all", album);
            g.addProperty("album_main", album.size() > 0 ? album.get(0).getAsString() : "");
            JsonArray videos = new JsonArray();
            if (!empty(call, "video_all")) {
                for (JsonElement e : new JsonParser().parse(param(call, "video_all")).getAsJsonArray()) {
                    JsonObject v = e.getAsJsonObject();
                    videos.add(pair("title", str(v, "title"), "url", stored(a, str(v, "url"))));
                }
            }
            g.add("video_all", videos);
            String draft = "1".equals(call.params.get("is_draft")) ? "1" : "0";
            g.addProperty("is_draft", draft);
            g.addProperty("state", "1".equals(draft) ? "0" : "1");
            return new JsonPrimitive("1".equals(draft) ? "保存成功" : "发布成功");
        });
    }

    // ---- helpers ----

    private static JsonObject newGoods(ApiServer a, JsonObject me) {
        int max = 2000;
        for (JsonElement e : a.state.getAsJsonArray("goods")) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "goods_id")));
        }
        JsonObject g = new JsonObject();
        g.addProperty("goods_id", String.valueOf(max + 1));
        g.addProperty("seller_id", id(me));
        g.addProperty("seller_member_name", str(me, "member_name"));
        JsonObject credit = perMember(a, "credits", id(me));
        g.addProperty("is_credit_support", credit == null ? "0" : str(credit, "is_credit_support"));
        for (String k : new String[]{"evaluation_goods_star", "grade_star", "store_cwl", "store_cws", "stat_count"}) {
            g.addProperty(k, "0");
        }
        g.addProperty("goods_addtime", String.valueOf(System.currentTimeMillis() / 1000));
        g.addProperty("page_view", 0);
        g.addProperty("collect_count", 0);
        g.addProperty("is_recommend", "0");
        g.addProperty("is_vip", "0");
        a.state.getAsJsonArray("goods").add(g);
        return g;
    }

    /** The caller's own service named by the goods_id param. */
    private static JsonObject own(ApiServer a, ApiServer.Call call) {
        String me = id(a.member(call));
        JsonObject g = goods(a, call.params.get("goods_id"));
        if (g == null || !me.equals(str(g, "seller_id"))) throw new ApiError("服务不存在");
        return g;
    }

    private static String ownGoods(ApiServer a, ApiServer.Call call) {
        return str(own(a, call), "goods_id");
    }

    private static JsonObject goods(ApiServer a, String goodsId) {
        for (JsonElement e : a.state.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(goodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The members recorded in list with field key == value, joined with their profile, a page of them. */
    private static JsonObject people(ApiServer a, ApiServer.Call call, String list, String value, String key,
                                     String memberField, String timeField, String listName) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : newestFirst(a.state.getAsJsonArray(list), timeField)) {
            if (!value.equals(str(r, key))) continue;
            JsonObject m = member(a, str(r, memberField));
            if (m == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("member_id", str(m, "member_id"));
            row.addProperty("member_name", str(m, "member_name"));
            row.addProperty("member_avatar", str(m, "member_avatar").isEmpty() ? "" : url(a, str(m, "member_avatar")));
            row.addProperty("member_introduction", str(m, "member_introduction"));
            row.add(timeField, r.get(timeField));
            rows.add(row);
        }
        JsonObject datas = new JsonObject();
        datas.add(listName, page(rows, call));
        return datas;
    }

    private static JsonArray page(List<JsonObject> rows, ApiServer.Call call) {
        int size = Integer.parseInt(param(call, "size").isEmpty() ? "10" : param(call, "size"));
        int cur = Integer.parseInt(param(call, "curpage").isEmpty() ? "1" : param(call, "curpage"));
        JsonArray out = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(rows.size(), cur * size); i++) out.add(rows.get(i));
        return out;
    }

    /** Newest first by a time field (numbers or sortable text). */
    private static List<JsonObject> newestFirst(JsonArray array, String timeField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        list.sort((x, y) -> {
            String tx = str(x, timeField), ty = str(y, timeField);
            if (tx.length() != ty.length()) return ty.length() - tx.length();
            return ty.compareTo(tx);
        });
        return list;
    }

    /** The ongoing activities, joined = 1 for those in the comma list. */
    private static JsonArray activities(ApiServer a, String joinedIds) {
        List<String> joined = java.util.Arrays.asList(joinedIds.split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : a.state.getAsJsonArray("service_activities")) {
            JsonObject act = e.getAsJsonObject().deepCopy();
            act.addProperty("joined", joined.contains(str(act, "activity_id")) ? 1 : 0);
            out.add(act);
        }
        return out;
    }

    private static String className(JsonArray types, String id) {
        for (JsonElement e : types) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "gc_id").equals(id)) return str(c, "gc_name");
            if (c.has("child_class_list")) {
                String child = className(c.getAsJsonArray("child_class_list"), id);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** "group : item" of a cooperation statement. */
    private static String statement(ApiServer a, String pid, String sid) {
        for (JsonElement e : a.state.getAsJsonArray("coop_statements")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("son_list")) {
                JsonObject son = s.getAsJsonObject();
                if (str(son, "pid").equals(pid) && str(son, "statement_id").equals(sid)) {
                    return str(e.getAsJsonObject(), "name") + " : " + str(son, "name");
                }
            }
        }
        return null;
    }

    /** A province (city false) or a city (city true) of the area lists in the state. */
    private static JsonObject area(ApiServer a, String id, boolean city) {
        for (String key : new String[]{"area_list", "areas"}) {
            if (!a.state.has(key)) continue;
            for (JsonElement e : a.state.getAsJsonArray(key)) {
                JsonObject p = e.getAsJsonObject();
                if (!city && str(p, "area_id").equals(id)) return p;
                if (city && p.has("items")) {
                    for (JsonElement c : p.getAsJsonArray("items")) {
                        if (str(c.getAsJsonObject(), "area_id").equals(id)) return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Stores the uploaded file of the param under a new name. */
    private static String store(ApiServer a, ApiServer.Call call, String param, String prefix, String ext) {
        byte[] file = call.files.get(param);
        if (file == null || file.length == 0) throw new ApiError("请选择文件");
        int n = 1;
        while (a.files.containsKey(prefix + n + ext)) n++;
        a.files.put(prefix + n + ext, file);
        return prefix + n + ext;
    }

    /** A served file's URL back to its stored name; other values as they are. */
    private static String stored(ApiServer a, String value) {
        String base = a.fileUrl("");
        return value.startsWith(base) ? value.substring(base.length()) : value;
    }

    /** A stored file name as its URL; a full URL as it is. */
    private static String url(ApiServer a, String value) {
        return value.isEmpty() || value.contains("://") ? value : a.fileUrl(value);
    }

    private static JsonObject member(ApiServer a, String memberId) {
        for (JsonElement e : a.state.getAsJsonArray("members")) {
            if (str(e.getAsJsonObject(), "member_id").equals(memberId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject perMember(ApiServer a, String key, String memberId) {
        JsonObject all = a.state.getAsJsonObject(key);
        return all.has(memberId) ? all.getAsJsonObject(memberId) : null;
    }

    private static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    private static String id(JsonObject member) {
        return str(member, "member_id");
    }

    private static boolean empty(ApiServer.Call call, String k) {
        return param(call, k).trim().isEmpty();
    }

    private static String param(ApiServer.Call call, String k) {
        String v = call.params.get(k);
        return v == null ? "" : v;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
