/*
 * Exercises the sign-in flows against the server state held in api. These cover phone and password
 * login, a wrong password, the password eye and guest entry, SMS registration through the role and
 * invite screens, password recovery, WeChat sign-in with and without a linked member, role change,
 * and a stale key. Tests type into fields and click, wait with settleUntil on a recorded request,
 * a toast or a finishing screen, then assert on UserUtils, the OkGo common key and member records.
 * SMS codes are read back from the sms_codes array. The class subscribes itself to EventBus only
 * in the role-change test, counting ChangeRoleEvent posts in roleEvents.
 */
package com.zalviren.kuxing.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMHub;
import com.lzy.okgo.OkGo;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.html.ui.WebViewPageActivity;
import com.zalviren.kuxing.module.login.ui.BindPhoneActivity;
import com.zalviren.kuxing.module.login.ui.ChangeRoleEvent;
import com.zalviren.kuxing.module.login.ui.FindPwdActivity;
import com.zalviren.kuxing.module.login.ui.LoginActivity;
import com.zalviren.kuxing.module.login.ui.RegisterActivity;
import com.zalviren.kuxing.module.login.ui.RegisterNextActivity;
import com.zalviren.kuxing.module.login.ui.RegisterTypeActivity;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushHub;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, find password, WeChat sign-in, change role. */
public class LoginTest extends AppCase {

    /**
     * Count of ChangeRoleEvent posts received while this instance is registered; it stays 0 in
     * every test that does not register.
     */
    private int roleEvents;

    /**
     * EventBus delivers ChangeRoleEvent here only after register(this) has been called on this
     * instance.
     */
    @Subscribe
    public void onRole(ChangeRoleEvent event) {
        roleEvents++;
    }

    /**
     * Runs after every test so a registered instance does not keep receiving events posted by
     * later tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** The code the stand-in texted to this phone for this type, as the phone shows it. */
    String smsCode(String phone, String type) {
        // Scans the whole array and keeps the last match, so if several codes went to the same
        // phone for the same type, the most recently added one is returned.
        String code = null;
        for (JsonElement e : api.state.getAsJsonArray("sms_codes")) {
            JsonObject sms = e.getAsJsonObject();
            if (sms.get("phone").getAsString().equals(phone) && sms.get("type").getAsString().equals(type)) {
                code = sms.get("code").getAsString();
            }
        }
        // Fails with a message naming the phone when nothing matched, instead of handing null to
        // the caller.
        assertNotNull("a code was sent to " + phone, code);
        return code;
    }

    /** Gets an SMS code through the screen's send button; the button counts down. */
    String sendCode(Activity a, String phone, String type) throws InterruptedException {
        type(a, R.id.edt_phone, phone);
        click(a, R.id.btn_verification);
        // Both conditions are needed before the checks below: the get_sms_captcha request must be
        // recorded and the button must have gone disabled.
        settleUntil(() -> api.last("connect", "get_sms_captcha") != null && !a.findViewById(R.id.btn_verification).isEnabled());
        // The type param names the purpose of the code; in this file 1 is used for registration, 3
        // for password recovery and 4 for binding a phone after WeChat sign-in.
        assertEquals(type, api.last("connect", "get_sms_captcha").params.get("type"));
        assertFalse("counting down", a.findViewById(R.id.btn_verification).isEnabled());
        // Retypes the same phone to check that editing the field does not re-enable the button
        // during the countdown.
        type(a, R.id.edt_phone, phone);
        assertFalse("a phone edit does not end the countdown", a.findViewById(R.id.btn_verification).isEnabled());
        return smsCode(phone, type);
    }

    /**
     * Screens launched through UIHelper with the application context are not started by an
     * activity, so their intent is taken from the application's started-activity queue.
     */
    static Intent opened() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Activity login = start(LoginActivity.class);
        type(login, R.id.edt_username, "13800000001");
        // Login stays disabled until both fields hold text; only the username is filled at this
        // point.
        assertFalse("an empty password keeps login off", login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edt_pwd, "pass1001");
        click(login, R.id.btn_login);
        // A successful login closes the screen, so finishing is the signal to check the stored
        // session.
        settleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        // The key for member 1001 is both saved on the device and set as OkGo's common key param,
        // which OkGo adds to later requests.
        assertEquals("key1001", UserUtils.getUserKey(context));
        assertEquals("1", UserUtils.getUserRole(context));
        assertEquals("key1001", OkGo.getInstance().getCommonParams().urlParamsMap.get("key").get(0));
        // awaitIdle is called before reading the chat user so pending chat login work has
        // completed.
        EMHub.awaitIdle();
        assertEquals("chat1001", EMClient.getInstance().getCurrentUser());
        // The push alias and registration id upload happen after login, so the test waits for
        // member 1001's registration id to reach the server state.
        settleUntil(() -> api.state.getAsJsonObject("registration_ids").has("1001"));
        assertEquals("push1001", JPushHub.getAlias());
        assertTrue("registration id uploaded", api.state.getAsJsonObject("registration_ids").has("1001"));
        settleUntil(() -> api.last("member_user", "get_push_log") != null);
        // The push log request must carry key1001, the key obtained by this login, not the one in
        // use before it.
        assertEquals("the push log goes with the new key", "key1001", api.last("member_user", "get_push_log").params.get("key"));
        // The extra half second checks that nothing later in the login sequence signs the user out
        // again.
        settle(500);
        assertTrue("still logged in", UserUtils.isLogin(context));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        Activity login = start(LoginActivity.class);
        type(login, R.id.edt_username, "13800000001");
        type(login, R.id.edt_pwd, "nope");
        click(login, R.id.btn_login);
        // The toast shows the error text returned by the server. The screen must stay open and
        // nothing must be stored as a login.
        settleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogin(context));
    }

    @Test
    public void passwordEyeAndLookAround() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        EditText pwd = login.findViewById(R.id.edt_pwd);
        // Each click on the eye swaps the field's transformation method: the first shows the
        // password, and the second hides it again.
        login.findViewById(R.id.btn_hide).performClick();
        settle(100);
        assertTrue("shown", pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.btn_hide).performClick();
        settle(100);
        assertTrue("hidden again", pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // With no one signed in, tv_register offers guest entry: it opens MainActivity and closes
        // the login screen.
        assertEquals("逛一逛", ((TextView) login.findViewById(R.id.tv_register)).getText().toString());
        login.findViewById(R.id.tv_register).performClick();
        settle(100);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerAsBuyerWithAPlace() throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, R.id.btn_register);
        Activity reg = open(login);
        assertTrue(reg instanceof RegisterActivity);
        // Requests a registration code, type 1, for a phone no seeded member uses.
        String code = sendCode(reg, "13900000009", "1");
        type(reg, R.id.edt_pwd, "newpass");
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(reg, R.id.edt_verification, "000000".equals(code) ? "111111" : "000000");
        click(reg, R.id.register);
        settleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("a wrong code is refused", "验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code must not move on to the role screen.
        assertNull(next(reg));
        type(reg, R.id.edt_verification, code);
        click(reg, R.id.register);
        settleUntil(reg::isFinishing);

        Activity roleScreen = open(reg);
        assertTrue(roleScreen instanceof RegisterTypeActivity);
        // The place choices come from get_places. The test waits for that request, then settles so
        // the reply is bound before the place dialog is opened.
        settleUntil(() -> api.last("common", "get_places") != null);
        settle(200);
        // find_server picks the role that the register call later sends as 2. Confirming without a
        // place shows the select_place toast and leaves the screen where it is.
        click(roleScreen, R.id.find_server);
        click(roleScreen, R.id.btn_ok);
        assertEquals("a buyer needs a place", context.getString(R.string.select_place), ShadowToast.getTextOfLatestToast());
        click(roleScreen, R.id.set_places_btn);
        AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
        // The place dialog has three entries. Picking item 1 makes the register call send place_id
        // 2.
        assertEquals(3, places.getListView().getAdapter().getCount());
        assertEquals("采购", places.getListView().getAdapter().getItem(1));
        shadowOf(places).clickOnItem(1);
        click(roleScreen, R.id.btn_ok);

        Activity invite = open(roleScreen);
        assertTrue(invite instanceof RegisterNextActivity);
        // On this path the invite screen's button offers to skip, so clicking it registers without
        // an invite code.
        assertEquals("跳过", ((TextView) invite.findViewById(R.id.btn_next)).getText().toString());
        click(invite, R.id.btn_next);
        settleUntil(invite::isFinishing);
        // Finishing registration closes the whole chain of screens: invite, role and login.
        assertTrue("register screens closed", invite.isFinishing() && roleScreen.isFinishing() && login.isFinishing());
        JsonObject call = new JsonObject();
        // Copies the recorded register params into a JsonObject so each can be read by name.
        api.last("connect", "sms_register").params.forEach(call::addProperty);
        assertEquals("2", call.get("role").getAsString());
        assertEquals("2", call.get("place_id").getAsString());
        assertEquals("newpass", call.get("password").getAsString());
        // The new phone is stored on member 1003, and that member's key is the one now saved on
        // the device.
        assertEquals("13900000009", member("1003").get("member_mobile").getAsString());
        assertEquals(member("1003").get("key").getAsString(), UserUtils.getUserKey(context));
        // After registration a web page opens whose web_url ends with newer_guard.html and the new
        // user key.
        Intent web = next(invite);
        assertEquals(WebViewPageActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("newer_guard.html?key=" + UserUtils.getUserKey(context)));
    }

    @Test
    public void providerMustGiveAnInviteCode() throws Exception {
        // a code already texted to the phone (as RegisterActivity would have asked)
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", "13900000008");
        sms.addProperty("type", "1");
        sms.addProperty("code", "246810");
        api.state.getAsJsonArray("sms_codes").add(sms);
        // UIHelper builds the intent from the application context; opened() takes it back so the
        // screen starts with those extras.
        UIHelper.go2RegisterNextActivity(context, "13900000008", "246810", "pw", "1", "");
        Activity invite = start(RegisterNextActivity.class, opened());
        // With the invite field empty the next button is disabled, unlike the buyer path where it
        // offers to skip.
        assertFalse(invite.findViewById(R.id.btn_next).isEnabled());
        type(invite, R.id.edt_invite, "WRONG");
        click(invite, R.id.btn_next);
        // An unknown invite code is refused with the server's toast, and the screen stays open for
        // another try.
        settleUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.edt_invite, "KX8888");
        click(invite, R.id.btn_next);
        settleUntil(invite::isFinishing);
        // A valid invite code registers member 1003 with role 1, both on the server and on the
        // device.
        assertEquals("1", member("1003").get("role").getAsString());
        assertEquals("1", UserUtils.getUserRole(context));
    }

    @Test
    public void findPasswordLogsIn() throws Exception {
        Activity login = start(LoginActivity.class);
        click(login, R.id.btn_seek_pwd);
        Activity find = open(login);
        assertTrue(find instanceof FindPwdActivity);
        // Recovery uses code type 3, and submits through the same register button id as the
        // register screen.
        String code = sendCode(find, "13800000002", "3");
        type(find, R.id.edt_verification, code);
        type(find, R.id.edt_pwd, "fresh2");
        click(find, R.id.register);
        settleUntil(find::isFinishing);
        // Recovery ends signed in as member 1002 with both screens closed, and stores the new
        // password exactly as typed.
        assertTrue(find.isFinishing() && login.isFinishing());
        assertEquals("fresh2", member("1002").get("member_passwd").getAsString());
        assertEquals("key1002", UserUtils.getUserKey(context));
    }

    @Test
    public void weChatSignInBindsAPhoneThenAsksForARole() throws Exception {
        // The WeChat account returned to the app has an openid that no member has been linked to
        // in this test.
        ShareSDK.initSDK(context);
        ShareSDKHub.setAccount("oWeChatNew", "小王", "");
        Activity login = start(LoginActivity.class);
        click(login, R.id.btn_shortcut_login);
        settleUntil(login::isFinishing);
        assertEquals("oWeChatNew", api.last("connect", "get_wx_info").params.get("openid"));
        // Without a matching member the login screen closes toward BindPhoneActivity, and no user
        // is stored until a phone is bound.
        Intent toBind = next(login);
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        assertFalse("not logged in before the phone is bound", UserUtils.isLogin(context));

        Activity bind = start(BindPhoneActivity.class, toBind);
        String code = sendCode(bind, "13900000007", "4");
        type(bind, R.id.edt_verification, code);
        click(bind, R.id.register);
        settleUntil(bind::isFinishing);
        assertEquals("13900000007", member("1003").get("member_mobile").getAsString());
        assertEquals(member("1003").get("key").getAsString(), UserUtils.getUserKey(context));

        // The member created by binding has no role yet, so the role screen follows.
        Activity roleScreen = open(bind);
        assertTrue("no role yet", roleScreen instanceof RegisterTypeActivity);
    }

    @Test
    public void weChatSignInOfABoundBuyer() throws Exception {
        // Links member 1002 to the openid before sign-in so the WeChat login matches an existing
        // buyer.
        member("1002").addProperty("wx_openid", "oBuyer");
        ShareSDK.initSDK(context);
        ShareSDKHub.setAccount("oBuyer", "buyer", "");
        Activity login = start(LoginActivity.class);
        click(login, R.id.btn_shortcut_login);
        settleUntil(login::isFinishing);
        assertEquals("key1002", UserUtils.getUserKey(context));
        // A linked member with a role goes straight in, and no bind or role screen is started.
        assertNull("neither bind nor role screen", next(login));
    }

    @Test
    public void changeRoleFromProviderToBuyer() throws Exception {
        // Registers so onRole counts events in this test only; the @After method unregisters.
        EventBus.getDefault().register(this);
        signIn("1001");
        // go2RegisterTypeActivity sets isChangeRole on the intent, which makes the role screen
        // edit the current member through edit_member_info instead of registering.
        UIHelper.go2RegisterTypeActivity(context);
        Intent intent = opened();
        assertTrue(intent.getBooleanExtra("isChangeRole", false));
        Activity roleScreen = start(RegisterTypeActivity.class, intent);
        settleUntil(() -> api.last("common", "get_places") != null);
        settle(200);
        click(roleScreen, R.id.find_server);
        click(roleScreen, R.id.set_places_btn);
        // Place item 2 is saved as place_id 3, just as item 1 became place_id 2 in the
        // registration test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(roleScreen, R.id.btn_ok);
        settleUntil(roleScreen::isFinishing);
        assertEquals("2", api.last("member_user", "edit_member_info").params.get("role"));
        assertEquals("2", member("1001").get("role").getAsString());
        assertEquals("3", member("1001").get("place_id").getAsString());
        // Exactly one ChangeRoleEvent must be posted for the change.
        assertEquals(1, roleEvents);
        // In change-role mode no invite or register screen follows.
        assertNull("no register step", next(roleScreen));
    }

    @Test
    public void anExpiredKeyOnAPostOffersTheLoginScreen() throws Exception {
        signIn("1001");
        // Replacing member 1001's key on the server makes the key stored on the device stale.
        member("1001").addProperty("key", "key-of-another-device");
        Activity feedback = start(com.zalviren.kuxing.module.setting.ui.FeedBackActivity.class);
        type(feedback, R.id.edt_feedback, "hello");
        click(feedback, R.id.sbmint);
        // The stale-key reply logs the device out and resets OkGo's common key to 123456. Guest
        // requests in these tests carry the same key.
        settleUntil(() -> !UserUtils.isLogin(context));
        assertFalse("logged out", UserUtils.isLogin(context));
        assertEquals("123456", OkGo.getInstance().getCommonParams().urlParamsMap.get("key").get(0));
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\u767b\u5f55\u51ed\u8bc1\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming the dialog starts LoginActivity from the feedback screen.
        dialog.findViewById(R.id.dialog_ensure).performClick();
        assertEquals(LoginActivity.class.getName(), next(feedback).getComponent().getClassName());
    }
}
