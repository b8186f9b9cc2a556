// Stand-in for the app's web API: the act/op answers of log in, register, SMS codes, WeChat sign-in, roles, settings (personal info, phone, password, feedback), computed from ApiServer's state.
package com.zalviren.kuxing.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zalviren.kuxing.stub.ApiServer.ApiError;

import java.util.Calendar;
import java.util.Random;

final class AccountApi {

    /** The profile fields edit_member_info takes as they come. */
    private static final String[] EDITABLE = {"member_avatar", "member_sex", "member_birthday", "member_areaid",
            "member_introduction", "member_location", "member_name", "latitude", "longitude"};

    private static final Random random = new Random();

    private AccountApi() {
    }

    static void register(ApiServer api) {
        api.on("login", "index", (a, call) -> {
            JsonObject m = byMobileOrName(a, call.params.get("account"));
            if (m == null || !m.get("member_passwd").getAsString().equals(call.params.get("password"))) {
                throw new ApiError("账号或密码错误");
            }
            return loginDatas(m);
        });
        api.on("logout", "index", (a, call) -> {
            JsonObject m = a.member(call);
            m.addProperty("key", newKey(m));
            return new JsonPrimitive("1");
        });
        // SMS codes: type 1 register (phone not yet used), 3 find password (phone registered), 4 change / bind phone
        api.on("connect", "get_sms_captcha", (a, call) -> {
            String phone = phoneOf(call.params.get("phone"));
            String type = String.valueOf(call.params.get("type"));
            if ("1".equals(type) && byMobile(a, phone) != null) throw new ApiError("该手机号已注册");
            if ("3".equals(type) && byMobile(a, phone) == null) throw new ApiError("该手机号未注册");
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", phone);
            sms.addProperty("type", type);
            sms.addProperty("code", String.valueOf(100000 + random.nextInt(900000)));
            a.state.getAsJsonArray("sms_codes").add(sms);
            return new JsonPrimitive("发送成功");
        });
        api.on("connect", "check_sms_captcha", (a, call) -> {
            if (findCode(a, call.params.get("phone"), call.params.get("type"), call.params.get("captcha")) == null) {
                throw new ApiError("验证码错误");
            }
            return new JsonPrimitive("1");
        });
        api.on("connect", "sms_register", (a, call) -> {
            String phone = phoneOf(call.params.get("phone"));
            if (byMobile(a, phone) != null) throw new ApiError("该手机号已注册");
            String password = call.params.get("password");
            if (password == null || password.isEmpty()) throw new ApiError("请输入密码");
            String role = call.params.get("role");
            String placeId = call.params.get("place_id");
            if ("1".equals(role)) {
                if (!contains(a.state.getAsJsonArray("invite_codes"), call.params.get("invite_code"))) throw new ApiError("邀请码无效");
            } else if ("2".equals(role)) {
                if (place(a, placeId) == null) throw new ApiError("请选择职位");
            } else {
                throw new ApiError("请选择身份");
            }
            useCode(a, phone, "1", call.params.get("captcha"));
            JsonObject m = newMember(a, phone, phone, role);
            m.addProperty("member_passwd", password);
            m.addProperty("place_id", "2".equals(role) ? placeId : "");
            return loginDatas(m);
        });
        api.on("connect", "find_password", (a, call) -> {
            JsonObject m = byMobile(a, call.params.get("phone"));
            if (m == null) throw new ApiError("该手机号未注册");
            String password = call.params.get("password");
            if (password == null || password.isEmpty()) throw new ApiError("请输入密码");
            useCode(a, m.get("member_mobile").getAsString(), "3", call.params.get("captcha"));
            m.addProperty("member_passwd", password);
            return loginDatas(m);
        });
        // WeChat sign-in: the open id names the account; a new one gets a member without phone and role
        api.on("connect", "get_wx_info", (a, call) -> {
            String openid = call.params.get("openid");
            if (openid == null || openid.isEmpty() || call.params.get("access_token") == null
                    || call.params.get("access_token").isEmpty()) {
                throw new ApiError("微信授权失败");
            }
            JsonObject m = null;
            for (JsonElement e : a.state.getAsJsonArray("members")) {
                if (openid.equals(str(e.getAsJsonObject(), "wx_openid"))) m = e.getAsJsonObject();
            }
            if (m == null) {
                m = newMember(a, "", "微信用户", "");
                m.addProperty("wx_openid", openid);
            }
            return loginDatas(m);
        });
        api.on("member_user", "check_mobile_bind", (a, call) -> {
            JsonObject datas = new JsonObject();
            datas.addProperty("is_mobile_bind", str(a.member(call), "member_mobile").isEmpty() ? 0 : 1);
            return datas;
        });
        // change phone: step 1 proves the current phone, step 2 binds the new one (an account without phone skips step 1)
        api.on("member_user", "modify_mobile_step1", (a, call) -> {
            JsonObject m = a.member(call);
            if (!str(m, "member_mobile").equals(call.params.get("phone"))) return state(false, "请输入当前绑定的手机号");
            if (findCode(a, call.params.get("phone"), "4", call.params.get("captcha")) == null) return state(false, "验证码错误");
            useCode(a, call.params.get("phone"), "4", call.params.get("captcha"));
            a.state.getAsJsonObject("phone_checked").addProperty(m.get("member_id").getAsString(), true);
            return state(true, "验证成功");
        });
        api.on("member_user", "modify_mobile_step2", (a, call) -> {
            JsonObject m = a.member(call);
            String id = m.get("member_id").getAsString();
            String phone = call.params.get("phone_new");
            if (!str(m, "member_mobile").isEmpty() && !a.state.getAsJsonObject("phone_checked").has(id)) {
                return state(false, "请先验证原手机号");
            }
            JsonObject owner = byMobile(a, phone);
            if (owner != null && owner != m) return state(false, "该手机号已被绑定");
            if (findCode(a, phone, "4", call.params.get("captcha")) == null) return state(false, "验证码错误");
            useCode(a, phone, "4", call.params.get("captcha"));
            a.state.getAsJsonObject("phone_checked").remove(id);
            m.addProperty("member_mobile", phone);
            return state(true, "手机号绑定成功");
        });
        api.on("common", "get_places", (a, call) -> a.state.getAsJsonArray("places"));
        api.on("member_user", "get_member_info", (a, call) -> {
            JsonObject self = a.member(call);
            String id = call.params.get("member_id");
            JsonObject m = id == null || id.isEmpty() ? self : byId(a, id);
            if (m == null) throw new ApiError("用户不存在");
            JsonObject datas = new JsonObject();
            for (String f : new String[]{"member_id", "member_name", "member_avatar", "member_introduction",
                    "member_location", "member_areaid", "member_sex", "role", "latitude", "longitude"}) {
                // a member who has not chosen a role yet gets none
                if (!f.equals("role") || !str(m, f).isEmpty()) datas.addProperty(f, str(m, f));
            }
            datas.addProperty("member_age", age(str(m, "member_birthday")));
            return datas;
        });
        // profile fields as sent; a role change takes role and place_id (role 2 needs a place)
        api.on("member_user", "edit_member_info", (a, call) -> {
            JsonObject m = a.member(call);
            String role = call.params.get("role");
            if (role != null) {
                if (!"1".equals(role) && !"2".equals(role)) throw new ApiError("请选择身份");
                String placeId = call.params.get("place_id");
                if ("2".equals(role) && place(a, placeId) == null) throw new ApiError("请选择职位");
                m.addProperty("role", role);
                m.addProperty("place_id", "2".equals(role) ? placeId : "");
            }
            for (String f : EDITABLE) {
                if (call.params.containsKey(f)) m.addProperty(f, call.params.get(f));
            }
            return new JsonPrimitive("修改成功");
        });
        api.on("member_user", "member_pic_upload", (a, call) -> {
            JsonObject m = a.member(call);
            byte[] pic = call.files.get("member_pic");
            if (pic == null || pic.length == 0) throw new ApiError("请选择图片");
            String name = "avatar_" + m.get("member_id").getAsString() + "_" + a.files.size() + ".png";
            a.files.put(name, pic);
            JsonObject datas = new JsonObject();
            datas.addProperty("file_path", a.fileUrl(name));
            return datas;
        });
        api.on("member_user", "add_feedback", (a, call) -> {
            JsonObject m = a.member(call);
            String content = call.params.get("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError("请输入反馈内容");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("member_id", m.get("member_id").getAsString());
            feedback.addProperty("content", content);
            a.state.getAsJsonArray("feedbacks").add(feedback);
            return new JsonPrimitive("感谢您的反馈");
        });
        api.on("member_user", "upload_jpush_registration_id", (a, call) -> {
            JsonObject m = a.member(call);
            a.state.getAsJsonObject("registration_ids").addProperty(m.get("member_id").getAsString(),
                    String.valueOf(call.params.get("registration_id")));
            return new JsonPrimitive("1");
        });
    }

    private static JsonObject loginDatas(JsonObject m) {
        JsonObject datas = new JsonObject();
        datas.addProperty("key", m.get("key").getAsString());
        datas.addProperty("userid", m.get("member_id").getAsString());
        datas.addProperty("username", str(m, "member_name"));
        for (String f : new String[]{"member_avatar", "chat_id", "chat_password", "member_push_id", "role"}) {
            datas.addProperty(f, str(m, f));
        }
        return datas;
    }

    private static JsonObject newMember(ApiServer a, String phone, String name, String role) {
        int id = 1000;
        for (JsonElement e : a.state.getAsJsonArray("members")) {
            id = Math.max(id, Integer.parseInt(e.getAsJsonObject().get("member_id").getAsString()));
        }
        String mid = String.valueOf(id + 1);
        JsonObject m = new JsonObject();
        m.addProperty("member_id", mid);
        m.addProperty("member_name", name);
        m.addProperty("member_mobile", phone);
        m.addProperty("member_passwd", "");
        m.addProperty("key", newKey(m));
        m.addProperty("role", role);
        m.addProperty("member_avatar", "");
        m.addProperty("chat_id", "chat" + mid);
        m.addProperty("chat_password", "chat" + mid);
        m.addProperty("member_push_id", "push" + mid);
        a.state.getAsJsonArray("members").add(m);
        return m;
    }

    private static String newKey(JsonObject m) {
        return "key" + m.get("member_id").getAsString() + "x" + Integer.toHexString(random.nextInt());
    }

    private static String phoneOf(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError("手机号格式不正确");
        return phone;
    }

    private static JsonObject findCode(ApiServer a, String phone, String type, String code) {
        for (JsonElement e : a.state.getAsJsonArray("sms_codes")) {
            JsonObject sms = e.getAsJsonObject();
            if (str(sms, "phone").equals(phone) && str(sms, "type").equals(type) && str(sms, "code").equals(code)) return sms;
        }
        return null;
    }

    /** Takes the issued code (a code serves once), or refuses. */
    private static void useCode(ApiServer a, String phone, String type, String code) {
        JsonObject sms = findCode(a, phone, type, code);
        if (sms == null) throw new ApiError("验证码错误");
        a.state.getAsJsonArray("sms_codes").remove(sms);
    }

    private static JsonObject state(boolean ok, String msg) {
        JsonObject datas = new JsonObject();
        datas.addProperty("state", ok);
        datas.addProperty("msg", msg);
        return datas;
    }

    private static String age(String birthdaySeconds) {
        if (birthdaySeconds.isEmpty()) return "";
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(Long.parseLong(birthdaySeconds) * 1000);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return String.valueOf(age);
    }

    private static JsonObject byMobile(ApiServer a, String phone) {
        for (JsonElement e : a.state.getAsJsonArray("members")) {
            if (!str(e.getAsJsonObject(), "member_mobile").isEmpty() && str(e.getAsJsonObject(), "member_mobile").equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byMobileOrName(ApiServer a, String account) {
        JsonObject m = byMobile(a, account);
        if (m != null) return m;
        for (JsonElement e : a.state.getAsJsonArray("members")) {
            if (str(e.getAsJsonObject(), "member_name").equals(account)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject byId(ApiServer a, String id) {
        for (JsonElement e : a.state.getAsJsonArray("members")) {
            if (str(e.getAsJsonObject(), "member_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject place(ApiServer a, String placeId) {
        for (JsonElement e : a.state.getAsJsonArray("places")) {
            if (str(e.getAsJsonObject(), "place_id").equals(placeId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
