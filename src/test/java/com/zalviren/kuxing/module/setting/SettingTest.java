/*
 * Robolectric tests for the settings area: the settings links, clearing the cache, logging out,
 * editing personal info with a new avatar, changing phone and password, feedback and the about
 * pages. Each test signs a member in (or leaves nobody signed in), starts an activity, drives it
 * with click and type, and waits with settle or settleUntil while the app's requests reach api.
 * Results are checked in three places: the intent the screen started, the latest toast or dialog,
 * and the records in api.state or member(...). The private helpers reach dialog views by label or
 * by position rather than by id.
 */
package com.zalviren.kuxing.module.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMHub;
import com.luck.picture.lib.PictureSelectorActivity;
import com.lzy.okgo.OkGo;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.html.ui.WebViewPageActivity;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.module.setting.ui.AboutActivity;
import com.zalviren.kuxing.module.setting.ui.ChangePhone1Activity;
import com.zalviren.kuxing.module.setting.ui.ChangePhone2Activity;
import com.zalviren.kuxing.module.setting.ui.ChangePwdActivity;
import com.zalviren.kuxing.module.setting.ui.FeedBackActivity;
import com.zalviren.kuxing.module.setting.ui.PersonInfoActivity;
import com.zalviren.kuxing.module.setting.ui.SettingActivity;
import com.zalviren.kuxing.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.jpush.android.api.JPushHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, personal info, phone, password, feedback, about, and logging out. */
public class SettingTest extends AppCase {

    /** The screen the click opened (its class name). */
    static String opens(Activity a, int id) throws InterruptedException {
        click(a, id);
        Intent i = next(a);
        // The click's intent is taken off the started-activity queue, so the next call sees only
        // later starts; null means the click started nothing, which lets a test assert that
        // nothing opened.
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Presses the positive button of the most recent dialog, which must be a MaterialDialog or the
     * cast throws, then settles 100 ms so the button's callback can run.
     */
    static void confirm() throws InterruptedException {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle(100);
    }

    /**
     * Returns the code the server generated for the phone, so the test types exactly what the
     * server will accept.
     */
    String sendCode(Activity a, String phone) throws InterruptedException {
        type(a, R.id.edt_phone, phone);
        // The count before the click is also the index of the new entry: with 2 codes stored, the
        // new one is read at index 2, and the wait ends once there are 3.
        int before = api.state.getAsJsonArray("sms_codes").size();
        click(a, R.id.btn_verification);
        settleUntil(() -> api.state.getAsJsonArray("sms_codes").size() > before);
        JsonObject sms = api.state.getAsJsonArray("sms_codes").get(before).getAsJsonObject();
        assertEquals(phone, sms.get("phone").getAsString());
        // The button stays disabled while its countdown runs, which shows the request was
        // accepted.
        assertFalse("counting down", a.findViewById(R.id.btn_verification).isEnabled());
        return sms.get("code").getAsString();
    }

    @Test
    public void settingsLinksOpenTheirPages() throws Exception {
        signIn("1001");
        Activity s = start(SettingActivity.class);
        // Each opens call consumes its own intent, so these four checks don't see each other's
        // screens.
        assertEquals(PersonInfoActivity.class.getName(), opens(s, R.id.btn_modifi_info));
        assertEquals(ChangePhone1Activity.class.getName(), opens(s, R.id.btn_modifi_phone));
        assertEquals(ChangePwdActivity.class.getName(), opens(s, R.id.btn_modifi_pwd));
        assertEquals(AboutActivity.class.getName(), opens(s, R.id.btn_about_app));
        click(s, R.id.btn_pay_pwd);
        Intent pay = next(s);
        assertEquals(WebViewPageActivity.class.getName(), pay.getComponent().getClassName());
        // The pay-password page carries the signed-in member's key in its URL, key1001 for member
        // 1001.
        assertTrue(pay.getStringExtra("web_url").endsWith("my_wallet_set.html?key=key1001"));
        click(s, R.id.no_disturbing);
        assertEquals("已开启免打扰", ShadowToast.getTextOfLatestToast());
        // The second click must come after the first: it turns off the setting the first click
        // turned on, so the toasts alternate.
        click(s, R.id.no_disturbing);
        assertEquals("已关闭免打扰", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountLinksNeedALogin() throws Exception {
        // Nobody is signed in here, so the logout button shows the login label.
        Activity s = start(SettingActivity.class);
        assertEquals(context.getString(R.string.btn_login), text(s, R.id.btn_login_out));
        assertEquals(LoginActivity.class.getName(), opens(s, R.id.btn_modifi_pwd));
        // Only one activity was started: the password link opened the login screen and not its own
        // page as well.
        assertNull("nothing else opened", next(s));
    }

    @Test
    public void clearCacheShowsTheSizeThenClears() throws Exception {
        // 3 × 1024 = 3072 bytes written before the screen starts, so the size it computes on
        // creation shows as 3.00KB.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "pic.cache"))) {
            out.write(new byte[3 * 1024]);
        }
        Activity s = start(SettingActivity.class);
        assertEquals("3.00KB", text(s, R.id.btn_clear_cache));
        click(s, R.id.btn_clear_cache);
        confirm();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The label set right after clearing is "0 KB", while a freshly started screen shows
        // "0KB"; that second value proves the files were deleted, not just the label changed.
        assertEquals("0 KB", text(s, R.id.btn_clear_cache));
        assertEquals("cleared for real", "0KB", text(start(SettingActivity.class), R.id.btn_clear_cache));
    }

    @Test
    public void logOutEndsTheSessionsAndOpensTheLogin() throws Exception {
        signIn("1001");
        // The chat login completes asynchronously, so the current chat user is read only after
        // EMHub.awaitIdle returns.
        EMHub.awaitIdle();
        assertEquals("chat1001", EMClient.getInstance().getCurrentUser());
        Activity s = start(SettingActivity.class);
        click(s, R.id.btn_login_out);
        confirm();
        settleUntil(s::isFinishing);
        assertNotNull(api.last("logout", "index"));
        assertFalse(UserUtils.isLogin(context));
        // After logout, the common "key" URL parameter no longer holds key1001; it holds "123456".
        assertEquals("123456", OkGo.getInstance().getCommonParams().urlParamsMap.get("key").get(0));
        EMHub.awaitIdle();
        assertNull("IM logged out", EMClient.getInstance().getCurrentUser());
        assertEquals("", JPushHub.getAlias());
        Activity login = open(s);
        assertTrue(login instanceof LoginActivity);
        // The login screen gets a full second to show a dialog; the check passes if there is no
        // dialog or if the latest one is hidden.
        settle(1000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse("no token dialog after a log out", shown != null && shown.isShowing());
    }

    @Test
    public void personalInfoLoadsEditsAndSaves() throws Exception {
        signIn("1001");
        // A 20×20 PNG named me.png in the public Pictures folder gives the picture picker a file
        // the test can select by name.
        File pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff2266aa);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonInfoActivity p = start(PersonInfoActivity.class);
        // The area text and the area_list request both have to arrive before the fields can be
        // read; the extra 200 ms lets the rest of loading finish.
        settleUntil(() -> text(p, R.id.tv_area).length() > 0 && api.last("common", "area_list") != null);
        settle(200);
        assertEquals("provider", text(p, R.id.edt_nickName));
        assertEquals("男", text(p, R.id.tv_sex));
        assertEquals("石家庄市", text(p, R.id.tv_area));
        assertEquals("十年工程经验", text(p, R.id.edt_signature));
        assertNotNull("the cities are cached", com.zalviren.kuxing.app.KXApplication.cacheHelper.getAsSerializable("cache_area_page"));

        type(p, R.id.edt_nickName, "老王");
        click(p, R.id.tv_sex);
        sheetItem("女");
        assertEquals("女", text(p, R.id.tv_sex));
        click(p, R.id.tv_age);
        ViewGroup time = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Breadth-first order makes index 0 the first NumberPicker in the time dialog; the next
        // line reaches its confirm control by position (the picker's grandparent, its first child,
        // then that child's second child), so a layout change breaks this path.
        NumberPicker year = find(time, NumberPicker.class, 0);
        year.setValue(2000);
        ((ViewGroup) ((ViewGroup) year.getParent().getParent()).getChildAt(0)).getChildAt(1).performClick();
        settle(100);
        click(p, R.id.tv_area);
        ViewGroup area = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Index 0 in the area dialog selects the first entry, and with it the first city of 北京,
        // which is 北京市.
        find(area, NumberPicker.class, 0).setValue(0);
        area.findViewById(R.id.btn_ok).performClick();
        assertEquals("first city of 北京", "北京市", text(p, R.id.tv_area));

        click(p, R.id.img_head);
        sheetItem("相册");
        Intent request = next(p);
        assertEquals(PictureSelectorActivity.class.getName(), request.getComponent().getClassName());
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class, 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row's string form starts with the file name and a newline, so only me.png is
            // clicked, however many pictures the device has.
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith("me.png\n")) list.performItemClick(null, i, i);
        }
        ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(1).performClick();
        // The picker was built as a separate activity, so its result code and intent are handed to
        // p by hand, as the system would do on return.
        shadowOf(p).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settleUntil(() -> api.last("member_user", "member_pic_upload") != null);
        settle(300);
        assertNotNull(api.last("member_user", "member_pic_upload").files.get("member_pic"));

        // Pressing back saves the edits; the member record is read only once p is finishing.
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settleUntil(p::isFinishing);
        JsonObject m = member("1001");
        assertEquals("老王", m.get("member_name").getAsString());
        // Choosing 女 is stored as member_sex "1", and 北京市 as area id 101.
        assertEquals("1", m.get("member_sex").getAsString());
        assertEquals("101", m.get("member_areaid").getAsString());
        assertEquals("北京市", m.get("member_location").getAsString());
        assertTrue(m.get("member_avatar").getAsString().contains("/files/avatar_1001_"));
        // The avatar URL's part after /files/ is a key in api.files, which proves the uploaded
        // picture was stored under that name.
        assertTrue(api.files.containsKey(m.get("member_avatar").getAsString().replaceAll(".*/files/", "")));

        PersonInfoActivity again = start(PersonInfoActivity.class);
        settleUntil(() -> text(again, R.id.edt_nickName).length() > 0);
        assertEquals("老王", text(again, R.id.edt_nickName));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("北京市", text(again, R.id.tv_area));
        // Only the birth year was changed, so the age depends on where the birthday falls in the
        // current year: in year Y it reads either Y − 2000 or one less.
        int age = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000;
        assertTrue(text(again, R.id.tv_age), text(again, R.id.tv_age).equals("" + age) || text(again, R.id.tv_age).equals("" + (age - 1)));
    }

    @Test
    public void savingTheNameKeepsTheBirthday() throws Exception {
        signIn("1002");
        // The birthday is read before the edit, so the check at the end shows a save that only
        // changes the name leaves it as it was.
        String birthday = member("1002").get("member_birthday").getAsString();
        PersonInfoActivity p = start(PersonInfoActivity.class);
        settleUntil(() -> text(p, R.id.edt_nickName).length() > 0);
        type(p, R.id.edt_nickName, "买家");
        // Leaving through the top back button also saves.
        click(p, R.id.imgbtn_goback);
        settleUntil(p::isFinishing);
        assertEquals("买家", member("1002").get("member_name").getAsString());
        assertEquals(birthday, member("1002").get("member_birthday").getAsString());
    }

    private static void sheetItem(String label) throws InterruptedException {
        // Looks up the label in the latest dialog; if the label is absent, find returns null and
        // the click throws.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(sheet, label).performClick();
        settle(100);
    }

    /**
     * Depth-first search, children in order; returns the first TextView whose whole text equals
     * the label, or null.
     */
    private static View find(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), label);
                if (v != null) return v;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, int skip) {
        java.util.List<View> all = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (type.isInstance(v)) all.add(v);
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        return (T) all.get(skip);
    }

    @Test
    public void changePhoneInTwoSteps() throws Exception {
        signIn("1001");
        Activity step1 = start(ChangePhone1Activity.class);
        String code = sendCode(step1, "13800000001");
        type(step1, R.id.edt_verification, code);
        click(step1, R.id.register);
        // The code is checked asynchronously, so the step-two intent appears only after the server
        // answers.
        settleUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Intent toStep2 = next(step1);
        assertEquals(ChangePhone2Activity.class.getName(), toStep2.getComponent().getClassName());
        // Step two is started with step one's intent, so whatever step one put in the extras
        // reaches it.
        Activity step2 = start(ChangePhone2Activity.class, toStep2);
        String code2 = sendCode(step2, "13911112222");
        // The wrong code is always different from the real one: 654321 if the real code is 123456,
        // otherwise 123456.
        type(step2, R.id.edt_verification, code2.equals("123456") ? "654321" : "123456");
        click(step2, R.id.register);
        settleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(step2.isFinishing());
        type(step2, R.id.edt_verification, code2);
        click(step2, R.id.register);
        settleUntil(step2::isFinishing);
        // Finishing step two also ends step one, so both screens close once the change is stored.
        assertTrue(step1.isFinishing());
        assertEquals("13911112222", member("1001").get("member_mobile").getAsString());
    }

    @Test
    public void changePasswordStoresTheNewOne() throws Exception {
        signIn("1002");
        Activity c = start(ChangePwdActivity.class);
        String code = sendCode(c, "13800000002");
        assertEquals("3", api.last("connect", "get_sms_captcha").params.get("type"));
        type(c, R.id.edt_verification, code);
        type(c, R.id.edt_pwd, "secret2");
        click(c, R.id.register);
        settleUntil(c::isFinishing);
        // The key is still key1002, so changing the password keeps the session.
        assertEquals("key1002", UserUtils.getUserKey(context));
        assertEquals("secret2", member("1002").get("member_passwd").getAsString());
    }

    @Test
    public void feedbackIsStored() throws Exception {
        signIn("1002");
        Activity f = start(FeedBackActivity.class);
        // The submit button starts disabled while the text is empty.
        assertFalse("an empty text cannot be sent", f.findViewById(R.id.sbmint).isEnabled());
        type(f, R.id.edt_feedback, "地图打不开");
        click(f, R.id.sbmint);
        settleUntil(f::isFinishing);
        // Index 0 means this test expects its feedback to be the first one in the state.
        JsonElement stored = api.state.getAsJsonArray("feedbacks").get(0);
        assertEquals("地图打不开", stored.getAsJsonObject().get("content").getAsString());
        assertEquals("1002", stored.getAsJsonObject().get("member_id").getAsString());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensItsPages() throws Exception {
        signIn("1002");
        Activity a = start(AboutActivity.class);
        // The ids are stored as strings so each pair fits into one String array; they are parsed
        // back before clicking.
        String[][] pages = {{"" + R.id.btn_agreement, "kuxing_service_agreement.html"},
                {"" + R.id.btn_rule, "kuxing_service_rules_for_buyer.html"},
                {"" + R.id.btn_chargeback, "kuxing_rules_of_refuse_order.html"},
                {"" + R.id.btn_guide, "set_new_user_guard.html"}};
        for (String[] page : pages) {
            click(a, Integer.parseInt(page[0]));
            Intent web = next(a);
            assertEquals(WebViewPageActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("web_url"), web.getStringExtra("web_url").endsWith(page[1]));
        }
        assertEquals(FeedBackActivity.class.getName(), opens(a, R.id.btn_feedback));
        // The member changes while the about page stays open, so the rule page's URL is chosen at
        // click time: member 1002 got the buyer rules above, and 1001 gets the seller rules.
        signIn("1001");
        click(a, R.id.btn_rule);
        assertTrue("a provider gets the seller rules", next(a).getStringExtra("web_url").endsWith("kuxing_service_rules_for_seller.html"));
    }
}
