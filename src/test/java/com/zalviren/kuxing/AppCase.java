package com.zalviren.kuxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.stub.ApiServer;
import com.zalviren.kuxing.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API stand-in started before the application (its port comes from the build's
 * kuxing.host) and reset to its seed before each test; helpers to run the main looper while network answers
 * arrive, to open the screen an activity started, and to sign a seeded member in as the login screen does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    static {
        ApiServer.start();
    }

    protected ApiServer api;
    protected Context context;

    @Before
    public void startApi() {
        api = ApiServer.start();
        api.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void idleLooper() throws InterruptedException {
        settle(200);
    }

    /** Runs the main looper for the given time (the app's clock), letting network answers in between. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Settles until the condition holds, at most 5 s of wall time. */
    public static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the activity started last, or null. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static Activity open(Activity from) throws ClassNotFoundException {
        Intent next = next(from);
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A finger put on the view, moved a little and lifted. */
    public static void drag(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 30, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 30, 10, 0));
    }

    /** The seeded member with this id. */
    public JsonObject member(String memberId) {
        for (JsonElement m : api.state.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("member_id").getAsString().equals(memberId)) return m.getAsJsonObject();
        }
        throw new AssertionError("no member " + memberId);
    }

    /** Signs the seeded member in through UserUtils.login, with the fields the login answer carries. */
    public void signIn(String memberId) throws InterruptedException {
        JsonObject m = member(memberId);
        LoginBean.DatasBean datas = new LoginBean.DatasBean();
        datas.setKey(m.get("key").getAsString());
        datas.setUserid(m.get("member_id").getAsString());
        datas.setUsername(m.get("member_name").getAsString());
        datas.setMember_avatar(m.get("member_avatar").getAsString());
        datas.setChat_id(m.get("chat_id").getAsString());
        datas.setChat_password(m.get("chat_password").getAsString());
        datas.setMember_push_id(m.get("member_push_id").getAsString());
        datas.setRole(m.get("role").getAsString());
        LoginBean bean = new LoginBean();
        bean.setCode(200);
        bean.setDatas(datas);
        UserUtils.login(context, bean);
        settle(300);
    }
}
