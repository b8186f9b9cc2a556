// Stand-in for the app's web API: the act/op answers of the service search (provider lists, filter, cities, search) and the service schedules, computed from ApiServer's state.
package com.zalviren.kuxing.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ServerApi {

    /** The fields of a service that the provider lists and the search show (SellerMainBean). */
    private static final String[] LIST_FIELDS = {"goods_id", "goods_name", "gc_names", "evaluation_goods_star",
            "server_location_city", "goods_price", "goods_promotion_price", "goods_addtime", "seller_member_name",
            "store_cws", "stat_count", "seller_id", "is_credit_support"};

    private ServerApi() {
    }

    static void register(ApiServer api) {
        api.on("common", "area_list", (a, call) -> {
            JsonObject datas = new JsonObject();
            datas.add("area_list", a.state.get("area_list"));
            return datas;
        });
        api.on("seller_goods", "class_list", (a, call) -> {
            JsonObject datas = new JsonObject();
            datas.add("class_list", a.state.get("service_types"));
            return datas;
        });
        api.on("goods", "goods_list_filter", ServerApi::filterList);
        api.on("goods", "goods_list_search", (a, call) -> {
            String q = str(call.params.get("qstr"));
            return page(a, call, "goods_list", listed(a, g -> str(g, "goods_name").contains(q)
                    || str(g, "gc_names").contains(q) || str(g, "seller_member_name").contains(q)));
        });
        api.on("member_index", "member_list", (a, call) -> {
            String q = str(call.params.get("qstr"));
            List<JsonObject> people = new ArrayList<>();
            for (JsonElement e : a.state.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "member_name").contains(q)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("member_id", str(m, "member_id"));
                row.addProperty("member_name", str(m, "member_name"));
                row.addProperty("member_avatar", str(m, "member_avatar"));
                row.addProperty("member_introduction", str(m, "member_introduction"));
                people.add(row);
            }
            return page(a, call, "member_list", people);
        });
        api.on("schedule", "schedule_list", ServerApi::scheduleList);
        api.on("schedule", "schedule_add", (a, call) -> {
            String goodsId = ownGoods(a, call);
            String date = day(call);
            String code = str(call.params.get("schedule_code"));
            String cityId = call.params.get("city_id");
            if (!code.matches("[123]")) throw new ApiServer.ApiError("档期时段错误");
            JsonObject city = city(a, cityId);
            if (city == null) throw new ApiServer.ApiError("请选择城市");
            if (restDays(a, goodsId).contains(new JsonPrimitive(date))) throw new ApiServer.ApiError("休息日不能添加档期");
            for (JsonElement e : a.state.getAsJsonArray("schedules")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "goods_id").equals(goodsId) && str(s, "schedule_date").equals(date)
                        && str(s, "schedule_code").equals(code)) throw new ApiServer.ApiError("该档期已存在");
            }
            int next = 5001;
            for (JsonElement e : a.state.getAsJsonArray("schedules")) {
                next = Math.max(next, Integer.parseInt(str(e.getAsJsonObject(), "schedule_id")) + 1);
            }
            JsonObject s = new JsonObject();
            s.addProperty("schedule_id", String.valueOf(next));
            s.addProperty("goods_id", goodsId);
            s.addProperty("schedule_date", date);
            s.addProperty("schedule_code", code);
            s.addProperty("city_id", cityId);
            s.addProperty("schedule_city", str(city, "area_name"));
            a.state.getAsJsonArray("schedules").add(s);
            return new JsonPrimitive(1);
        });
        api.on("schedule", "schedule_del", (a, call) -> {
            JsonObject member = a.member(call);
            JsonArray all = a.state.getAsJsonArray("schedules");
            for (int i = 0; i < all.size(); i++) {
                JsonObject s = all.get(i).getAsJsonObject();
                if (!str(s, "schedule_id").equals(call.params.get("schedule_id"))) continue;
                if (!str(goods(a, str(s, "goods_id")), "seller_id").equals(str(member, "member_id"))) {
                    throw new ApiServer.ApiError("无权操作");
                }
                all.remove(i);
                JsonObject datas = new JsonObject();
                datas.addProperty("state_schedule_del", 1);
                return datas;
            }
            throw new ApiServer.ApiError("档期不存在");
        });
        api.on("schedule", "schedule_play_day_add", (a, call) -> {
            JsonArray rest = restDays(a, ownGoods(a, call));
            JsonPrimitive date = new JsonPrimitive(day(call));
            if (rest.contains(date)) throw new ApiServer.ApiError("已是休息日");
            rest.add(date);
            return new JsonPrimitive(1);
        });
        api.on("schedule", "schedule_play_day_del", (a, call) -> {
            JsonArray rest = restDays(a, ownGoods(a, call));
            if (!rest.remove(new JsonPrimitive(day(call)))) throw new ApiServer.ApiError("该日不是休息日");
            return new JsonPrimitive(1);
        });
    }

    /** Services on sale of the store kind asked for, narrowed by city, class (or its parent), price and stars. */
    private static JsonElement filterList(ApiServer a, ApiServer.Call call) {
        java.util.Map<String, String> p = call.params;
        String city = p.get("goods_server_city_id");
        String gc = p.get("goods_class_id");
        String price = p.get("goods_price_rang");
        String star = p.get("evaluation_good_star");
        List<JsonObject> list = listed(a, g -> str(g, "store_auth_type").equals(str(p.get("store_auth_type")))
                && (city == null || "0".equals(city) || city.equals(str(g, "goods_server_location_city_id")))
                && (gc == null || "0".equals(gc) || inClass(a, g, gc))
                && (price == null || inPrice(Double.parseDouble(str(g, "goods_price")), price))
                && (star == null || Double.parseDouble(str(g, "evaluation_goods_star")) >= Integer.parseInt(star)));
        Comparator<JsonObject> order = null;
        if ("1".equals(p.get("evaluation_good_order"))) {
            order = Comparator.comparingDouble(g -> Double.parseDouble(str(g, "evaluation_goods_star")));
        } else if ("1".equals(p.get("goods_addtime"))) {
            order = Comparator.comparingLong(g -> Long.parseLong(str(g, "goods_addtime")));
        } else if ("1".equals(p.get("goods_salenum"))) {
            order = Comparator.comparingInt(g -> Integer.parseInt(str(g, "stat_count")));
        } else if ("1".equals(p.get("order_time"))) {
            order = Comparator.comparing(g -> lastBooking(a, str(g, "goods_id")));
        }
        if (order != null) list.sort(order.reversed());
        return page(a, call, "goods_list", list);
    }

    /** The latest day (yyyy-mm-dd) the service is booked on, "" if it has no booking. */
    private static String lastBooking(ApiServer a, String goodsId) {
        String last = "";
        for (JsonElement e : a.state.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "goods_id").equals(goodsId) && str(s, "schedule_date").compareTo(last) > 0) last = str(s, "schedule_date");
        }
        return last;
    }

    /** "<2K", "2K-5K" .. ">70K" in thousands of yuan. */
    private static boolean inPrice(double price, String range) {
        String r = range.replace("K", "");
        if (r.startsWith("<")) return price < Double.parseDouble(r.substring(1)) * 1000;
        if (r.startsWith(">")) return price > Double.parseDouble(r.substring(1)) * 1000;
        String[] ends = r.split("-");
        return price >= Double.parseDouble(ends[0]) * 1000 && price <= Double.parseDouble(ends[1]) * 1000;
    }

    private static boolean inClass(ApiServer a, JsonObject goods, String gcId) {
        for (JsonElement c : goods.getAsJsonArray("goods_class_list")) {
            String id = str(c.getAsJsonObject(), "goods_class_id");
            if (id.equals(gcId)) return true;
            for (JsonElement t : a.state.getAsJsonArray("service_types")) {
                JsonObject type = t.getAsJsonObject();
                if (!str(type, "gc_id").equals(gcId) || !type.has("child_class_list")) continue;
                for (JsonElement child : type.getAsJsonArray("child_class_list")) {
                    if (str(child.getAsJsonObject(), "gc_id").equals(id)) return true;
                }
            }
        }
        return false;
    }

    /** Services on sale (state 1, not drafts) that match, as list rows. */
    private static List<JsonObject> listed(ApiServer a, Predicate<JsonObject> match) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : a.state.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!"1".equals(str(g, "state")) || "1".equals(str(g, "is_draft")) || !match.test(g)) continue;
            JsonObject row = new JsonObject();
            for (String f : LIST_FIELDS) row.addProperty(f, str(g, f));
            row.addProperty("album_main", str(g, "album_main").isEmpty() ? "" : a.fileUrl(str(g, "album_main")));
            rows.add(row);
        }
        return rows;
    }

    /** One page (curpage from 1, size) of the rows under the given key. */
    private static JsonElement page(ApiServer a, ApiServer.Call call, String key, List<JsonObject> rows) {
        int size = Integer.parseInt(call.params.getOrDefault("size", "10"));
        int from = (Integer.parseInt(call.params.getOrDefault("curpage", "1")) - 1) * size;
        JsonArray part = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) part.add(rows.get(i));
        JsonObject datas = new JsonObject();
        datas.add(key, part);
        return datas;
    }

    /**
     * The month's schedule of a service: a slot entry (schedule_code 1 morning, 2 afternoon, 3 night, is_rest "0",
     * the city) per arranged slot, and one entry (schedule_code "0", is_rest "1") per rest day instead of its slots.
     */
    private static JsonElement scheduleList(ApiServer a, ApiServer.Call call) {
        String goodsId = str(call.params.get("goods_id"));
        String prefix = String.format("%04d-%02d-", Integer.parseInt(call.params.get("year")),
                Integer.parseInt(call.params.get("month")));
        JsonArray rest = restDays(a, goodsId);
        JsonArray list = new JsonArray();
        for (JsonElement e : a.state.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "goods_id").equals(goodsId) || !str(s, "schedule_date").startsWith(prefix)
                    || rest.contains(s.get("schedule_date"))) continue;
            JsonObject row = new JsonObject();
            for (String f : new String[]{"schedule_id", "goods_id", "schedule_date", "schedule_code", "schedule_city"}) {
                row.addProperty(f, str(s, f));
            }
            row.addProperty("is_rest", "0");
            list.add(row);
        }
        for (JsonElement d : rest) {
            if (!d.getAsString().startsWith(prefix)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("schedule_id", "");
            row.addProperty("goods_id", goodsId);
            row.addProperty("schedule_date", d.getAsString());
            row.addProperty("schedule_code", "0");
            row.addProperty("is_rest", "1");
            row.addProperty("schedule_city", "");
            list.add(row);
        }
        JsonObject datas = new JsonObject();
        datas.add("schedule_list", list);
        return datas;
    }

    /** The goods_id of the call, which must be a service of the calling member. */
    private static String ownGoods(ApiServer a, ApiServer.Call call) {
        JsonObject member = a.member(call);
        JsonObject goods = goods(a, str(call.params.get("goods_id")));
        if (goods == null) throw new ApiServer.ApiError("服务不存在");
        if (!str(goods, "seller_id").equals(str(member, "member_id"))) throw new ApiServer.ApiError("无权操作");
        return str(goods, "goods_id");
    }

    /** schedule_date (epoch seconds of the day's start) as yyyy-MM-dd. */
    private static String day(ApiServer.Call call) {
        String s = call.params.get("schedule_date");
        if (s == null || !s.matches("\\d+")) throw new ApiServer.ApiError("日期错误");
        return Instant.ofEpochSecond(Long.parseLong(s)).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static JsonArray restDays(ApiServer a, String goodsId) {
        JsonObject all = a.state.getAsJsonObject("rest_days");
        if (!all.has(goodsId)) all.add(goodsId, new JsonArray());
        return all.getAsJsonArray(goodsId);
    }

    private static JsonObject goods(ApiServer a, String goodsId) {
        for (JsonElement e : a.state.getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "goods_id").equals(goodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject city(ApiServer a, String cityId) {
        for (JsonElement group : a.state.getAsJsonArray("area_list")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("items")) {
                if (str(item.getAsJsonObject(), "area_id").equals(cityId)) return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }
}
