package com.zalviren.kuxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.zalviren.kuxing.module.login.entity.LoginBean;
import com.zalviren.kuxing.stub.ApiServer;
import com.zalviren.kuxing.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the API stand-in started before the application (its port comes from the build's
 * kuxing.host) and reset to its seed before each test; a fresh EventBus per test and the screens a test built
 * destroyed after it (else screens of earlier tests, still registered, answer this test's events too); helpers
 * to run the main looper while network answers arrive, to open the screen an activity started, to sign a
 * seeded member in as the login screen does, and to give the device a position fix.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    static {
        ApiServer.start();
    }

    private static final List<ActivityController<?>> built = new ArrayList<>();

    protected ApiServer api;
    protected Context context;

    @Before
    public void startApi() throws ReflectiveOperationException {
        api = ApiServer.start();
        api.reset();
        context = RuntimeEnvironment.getApplication();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void destroyScreens() throws InterruptedException {
        settle(200);
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                built.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        built.clear();
    }

    /** Runs the main looper for the given time (the app's clock), letting the network answers in between. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            awaitNetwork();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        awaitNetwork();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Settles until the condition holds (at most 15 s of wall time), then lets the requests still in flight answer,
     * so that what the screen shows next does not depend on which of two answers came first.
     */
    public static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            awaitNetwork();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        awaitNetwork();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (at most 5 s) until OkGo's requests in flight are answered: their callbacks then wait on the looper. */
    static void awaitNetwork() throws InterruptedException {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        Thread.sleep(5);
        for (int i = 0; i < 500 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        built.add(controller);
        return controller.setup().get();
    }

    /** The intent the activity started last, or null. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from) throws ClassNotFoundException {
        Intent next = next(from);
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** A finger put on the view, moved a little and lifted. */
    public static void drag(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 30, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 30, 10, 0));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view, which must be enabled, and settles. */
    public static void click(Activity a, int id) throws InterruptedException {
        assertTrue(a.getResources().getResourceEntryName(id) + " enabled", a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
        settle(100);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view of the adapter position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** The device's GPS reports this position (now and for the next requests). */
    protected void fix(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Settles while the device keeps reporting this position, until the condition holds (at most 10 s of wall time). */
    protected void settleWithFix(double latitude, double longitude, java.util.function.BooleanSupplier condition)
            throws InterruptedException {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            fix(latitude, longitude);
            settle(500);
        }
    }

    /** The seeded member with this id. */
    public JsonObject member(String memberId) {
        for (JsonElement m : api.state.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("member_id").getAsString().equals(memberId)) return m.getAsJsonObject();
        }
        throw new AssertionError("no member " + memberId);
    }

    /** Signs the seeded member in through UserUtils.login, with the login answer the API gives (read by Gson). */
    public void signIn(String memberId) throws InterruptedException {
        JsonObject m = member(memberId);
        JsonObject datas = new JsonObject();
        datas.add("key", m.get("key"));
        datas.add("userid", m.get("member_id"));
        datas.add("username", m.get("member_name"));
        for (String f : new String[]{"member_avatar", "chat_id", "chat_password", "member_push_id", "role"}) datas.add(f, m.get(f));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("datas", datas);
        LoginBean bean = new Gson().fromJson(answer, LoginBean.class);
        UserUtils.login(context, bean);
        settle(300);
    }
}
