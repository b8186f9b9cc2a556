// Stand-in for the app's web API: the act/op answers of the home page, the news lists and the main screen (unread pushes, paid orders, location upload), computed from ApiServer's state.
package com.zalviren.kuxing.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    static void register(ApiServer api) {
        api.on("common", "region_list", (a, call) -> {
            JsonArray datas = new JsonArray();
            for (JsonElement r : a.state.getAsJsonArray("regions")) {
                datas.add(pick(r.getAsJsonObject(), "region_id", "region_name"));
            }
            return datas;
        });
        api.on("home", "carousel_adv", (a, call) -> {
            JsonArray datas = new JsonArray();
            for (JsonElement b : a.state.getAsJsonArray("banners")) {
                JsonObject o = b.getAsJsonObject();
                JsonObject banner = new JsonObject();
                banner.addProperty("adv_pic", a.fileUrl(o.get("adv_pic").getAsString()));
                // a goods id, or a page of this host (seeded as its path)
                String link = o.get("adv_pic_url").getAsString();
                banner.addProperty("adv_pic_url", link.startsWith("/") ? a.host + link : link);
                datas.add(banner);
            }
            return datas;
        });
        // the region's services on sale, most viewed / most collected / recommended, ten each
        api.on("home", "top10", (a, call) -> {
            List<JsonObject> goods = goodsOf(a, call.params.get("region_id"));
            JsonObject datas = new JsonObject();
            datas.add("page_view_top10", top10(a, goods, "page_view"));
            datas.add("collect_count_top10", top10(a, goods, "collect_count"));
            List<JsonObject> recommended = new ArrayList<>();
            for (JsonObject g : goods) {
                if ("1".equals(str(g, "is_recommend"))) recommended.add(g);
            }
            datas.add("recommend_goods_top10", top10(a, recommended, null));
            return datas;
        });
        // the region's VIP services
        api.on("home", "goods_recommend", (a, call) -> {
            JsonArray datas = new JsonArray();
            for (JsonObject g : goodsOf(a, call.params.get("region_id"))) {
                if (!"1".equals(str(g, "is_vip"))) continue;
                JsonObject o = pick(g, "goods_id", "goods_name", "goods_class_name");
                o.addProperty("goods_image", a.fileUrl(str(g, "album_main")));
                datas.add(o);
            }
            return datas;
        });
        api.on("home", "article_class_cover_list", (a, call) -> {
            JsonArray datas = new JsonArray();
            for (JsonElement c : a.state.getAsJsonArray("article_classes")) {
                JsonObject o = c.getAsJsonObject();
                if (!str(o, "region_id").equals(call.params.get("region_id"))) continue;
                JsonObject cover = pick(o, "ac_id", "ac_name", "region_id");
                cover.addProperty("cover", a.fileUrl(str(o, "cover")));
                datas.add(cover);
            }
            return datas;
        });
        // the articles of a class in a region, newest first, paged by size/curpage
        api.on("article", "article_list", (a, call) -> {
            boolean known = false;
            for (JsonElement c : a.state.getAsJsonArray("article_classes")) {
                known |= str(c.getAsJsonObject(), "ac_id").equals(call.params.get("ac_id"));
            }
            if (!known) throw new ApiServer.ApiError("分类不存在");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : a.state.getAsJsonArray("articles")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "ac_id").equals(call.params.get("ac_id")) && str(o, "region_id").equals(call.params.get("region_id"))) {
                    found.add(o);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject o) -> o.get("article_time").getAsLong()).reversed());
            int size = Integer.parseInt(call.params.getOrDefault("size", "10"));
            int page = Integer.parseInt(call.params.getOrDefault("curpage", "1"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject o = found.get(i).deepCopy();
                o.addProperty("article_cover", a.fileUrl(str(o, "article_cover")));
                list.add(o);
            }
            JsonObject datas = new JsonObject();
            datas.add("article_list", list);
            return datas;
        });
        api.on("member_vip", "get_vip_info", (a, call) -> {
            String id = str(a.member(call), "member_id");
            JsonObject levels = a.state.getAsJsonObject("vip_levels");
            JsonObject datas = new JsonObject();
            datas.addProperty("vip_level", levels.has(id) ? levels.get(id).getAsInt() : 0);
            return datas;
        });
        api.on("member_user", "get_push_log", (a, call) -> {
            String id = str(a.member(call), "member_id");
            JsonObject logs = a.state.getAsJsonObject("push_logs");
            return logs.has(id) ? logs.get(id) : new JsonArray();
        });
        // the paid orders (state 20) the member serves, whose position is tracked
        api.on("member_order", "getOrderPayed", (a, call) -> {
            String id = str(a.member(call), "member_id");
            JsonArray datas = new JsonArray();
            for (JsonElement e : a.state.getAsJsonArray("paid_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "seller_id").equals(id) && "20".equals(str(o, "order_state"))) datas.add(pick(o, "order_id"));
            }
            return datas;
        });
        // stores each position the seller reports for a paid order
        api.on("member_order", "seller_location_upload", (a, call) -> {
            String id = str(a.member(call), "member_id");
            String orderId = call.params.get("order_id");
            JsonObject order = null;
            for (JsonElement e : a.state.getAsJsonArray("paid_orders")) {
                if (str(e.getAsJsonObject(), "order_id").equals(orderId)) order = e.getAsJsonObject();
            }
            if (order == null || !str(order, "seller_id").equals(id)) throw new ApiServer.ApiError("订单不存在");
            if (!"20".equals(str(order, "order_state"))) throw new ApiServer.ApiError("订单已结束");
            JsonObject fix = new JsonObject();
            fix.addProperty("latitude", call.params.get("latitude"));
            fix.addProperty("longitude", call.params.get("longitude"));
            JsonObject all = a.state.getAsJsonObject("order_locations");
            if (!all.has(orderId)) all.add(orderId, new JsonArray());
            all.getAsJsonArray(orderId).add(fix);
            return new JsonObject();
        });
    }

    /** The services on sale in the region (region "全国" has no city: all of them). */
    private static List<JsonObject> goodsOf(ApiServer a, String regionId) {
        String city = null;
        for (JsonElement r : a.state.getAsJsonArray("regions")) {
            if (str(r.getAsJsonObject(), "region_id").equals(regionId)) city = str(r.getAsJsonObject(), "city_id");
        }
        List<JsonObject> goods = new ArrayList<>();
        if (city == null) return goods;
        for (JsonElement e : a.state.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!"1".equals(str(g, "state")) || "1".equals(str(g, "is_draft"))) continue;
            if (city.isEmpty() || city.equals(str(g, "goods_server_location_city_id"))) goods.add(g);
        }
        return goods;
    }

    private static JsonArray top10(ApiServer a, List<JsonObject> goods, String by) {
        List<JsonObject> sorted = new ArrayList<>(goods);
        if (by != null) sorted.sort(Comparator.comparingLong((JsonObject g) -> g.get(by).getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, sorted.size()); i++) {
            JsonObject o = pick(sorted.get(i), "goods_id");
            o.addProperty("goods_image", a.fileUrl(str(sorted.get(i), "album_main")));
            list.add(o);
        }
        return list;
    }

    private static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.add(n, from.get(n));
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
