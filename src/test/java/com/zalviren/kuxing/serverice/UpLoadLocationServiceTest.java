/*
 * Tests for MainActivity's tracking of a seller's paid orders. A GPS position is set and repeated
 * through gps(), which also drives the app's timers. The app saves the member's own position,
 * stores the paid orders as a JSON map in Settings under up_location_order_ids, and starts
 * UpLoadLocationService, which each test creates and starts by hand. Each upload then adds a fix
 * under its order in api.state's order_locations. Stop pushes sent through JPushHub remove orders
 * one at a time; the service stops itself once none are left or once the server no longer accepts
 * the session.
 */
package com.zalviren.kuxing.serverice;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.utils.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tracking of paid orders: the seller's position uploaded for each by UpLoadLocationService. */
public class UpLoadLocationServiceTest extends AppCase {

    private static String stopPush(String orderId, String pushId) {
        // The ids are put into the JSON without escaping, so they must not contain quotes.
        return "{\"action\":\"system_stop_upload_location\",\"order_id\":\"" + orderId + "\",\"push_id\":\"" + pushId + "\"}";
    }

    /**
     * Null until devicePosition runs; while it is null, gps() only lets time pass.
     */
    private Location position;

    /** The device knows its position (GPS) and the app may read it. */
    private void devicePosition(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted and the GPS provider enabled before the location is built,
        // so the app can read it as soon as it asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        position.setAccuracy(5);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Settles for the given time (at most 5 s wall) or until the condition holds, the GPS reporting every 100 ms. */
    private void gps(long ms, BooleanSupplier until) throws InterruptedException {
        // Each round costs 100 ms of the budget, so 12000 ms allows up to 120 rounds. The
        // condition is checked before each round, and every fix is stamped with the current wall
        // time and elapsed time.
        for (long t = 0; t < ms && !until.getAsBoolean(); t += 100) {
            if (position != null) {
                position.setTime(System.currentTimeMillis());
                position.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locationManager()).simulateLocation(position);
            }
            settle(100);
        }
    }

    private Map<String, String> savedOrders() {
        // Gson returns null for an empty string, so this must only be called once the orders have
        // been saved.
        return new Gson().fromJson(Settings.getString("up_location_order_ids", ""), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    private int fixes(String orderId) {
        JsonObject all = api.state.getAsJsonObject("order_locations");
        // An order that has never been uploaded counts 0 fixes.
        return all.has(orderId) ? all.getAsJsonArray(orderId).size() : 0;
    }

    private JsonObject lastFix(String orderId) {
        // Expects at least one fix for the order; otherwise the list or the index -1 fails.
        JsonArray list = api.state.getAsJsonObject("order_locations").getAsJsonArray(orderId);
        return list.get(list.size() - 1).getAsJsonObject();
    }

    /** Starts the service the app asked for, as the system would. */
    private static UpLoadLocationService startService() {
        Intent intent = uploadServiceStarted();
        assertNotNull("the upload service was started", intent);
        // Creates the service and delivers one start command (flags 0, start id 1), as the system
        // would.
        return Robolectric.buildService(UpLoadLocationService.class, intent).create().startCommand(0, 1).get();
    }

    /** The upload service the app started last (the location client starts its own service too), or null. */
    private static Intent uploadServiceStarted() {
        // Consumes the started-service queue up to and including the first upload-service intent,
        // and skips the location client's own service on the way.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(UpLoadLocationService.class.getName())) return i;
        }
        return null;
    }

    @Test
    public void paidOrdersArePositionedEverySixSecondsUntilTheStopPush() throws Exception {
        devicePosition(30.5, 114.3);
        signIn("1001");
        start(MainActivity.class);
        // the own position (the location client's, which shifts GPS into its map datum by a few hundred metres)
        gps(20000, () -> api.last("member_user", "edit_member_info") != null);
        settle(200);
        // A tolerance of 0.01 degrees, about 1.1 km of latitude, absorbs the datum shift.
        assertEquals(30.5, member("1001").get("latitude").getAsDouble(), 0.01);
        assertEquals(114.3, member("1001").get("longitude").getAsDouble(), 0.01);
        // the seller's two paid orders are saved and tracked
        settleUntil(() -> !Settings.getString("up_location_order_ids", "").isEmpty());
        // Seller 1001 has two paid orders, 3001 and 3002.
        assertEquals(new HashSet<>(Arrays.asList("3001", "3002")), savedOrders().keySet());
        UpLoadLocationService service = startService();
        gps(12000, () -> fixes("3001") > 0 && fixes("3002") > 0);
        assertEquals(30.5, lastFix("3002").get("latitude").getAsDouble(), 0.01);
        assertEquals(114.3, lastFix("3002").get("longitude").getAsDouble(), 0.01);
        int done = fixes("3002");
        // A second, later fix for 3002 shows the uploads repeat and are not a one-off.
        gps(12000, () -> fixes("3002") > done);
        // the stop push for one order ends its uploads, the other goes on
        JPushHub.deliverMessage(context, "停止上传", stopPush("3001", "p1"));
        settle(200);
        assertEquals(Collections.singleton("3002"), savedOrders().keySet());
        int stopped = fixes("3001");
        int going = fixes("3002");
        gps(12000, () -> fixes("3002") > going);
        // 3001's count stays frozen while 3002's keeps growing.
        assertEquals(stopped, fixes("3001"));
        // with no order left the service ends at its next round
        JPushHub.deliverMessage(context, "停止上传", stopPush("3002", "p2"));
        // The last stop push empties the map, so the next round stops the service.
        gps(12000, () -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void trackingStartsOnceTheUserGrantsTheLocation() throws Exception {
        signIn("1001");
        Activity main = start(MainActivity.class);
        settleUntil(() -> !Settings.getString("up_location_order_ids", "").isEmpty());
        settle(300);
        // Without the permission the app asks for fine location and starts no upload service.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(uploadServiceStarted());
        devicePosition(30.5, 114.3);
        // The grant reaches the activity through a direct call to its callback, as the system
        // would deliver it.
        main.onRequestPermissionsResult(5, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        startService();
        gps(12000, () -> fixes("3001") > 0);
        assertTrue(fixes("3001") > 0);
    }

    @Test
    public void noTrackingForABuyerAndNoneOnceTheSessionEnds() throws Exception {
        devicePosition(30.5, 114.3);
        signIn("1002");
        Activity main = start(MainActivity.class);
        settleUntil(() -> api.last("member_order", "getOrderPayed") != null);
        settle(500);
        // For buyer 1002 the paid-order request is made, but nothing is saved and no service is
        // started.
        assertEquals("", Settings.getString("up_location_order_ids", ""));
        assertNull(uploadServiceStarted());
        // The buyer's screen is closed before the seller signs in, so only one main screen runs.
        main.finish();

        signIn("1001");
        start(MainActivity.class);
        settleUntil(() -> !Settings.getString("up_location_order_ids", "").isEmpty());
        UpLoadLocationService service = startService();
        // the session ends on the server: the next upload is answered 请登录
        member("1001").addProperty("key", "expired");
        gps(12000, () -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The key is changed before the first GPS round, so no upload is ever accepted and 3001
        // has no fixes.
        assertEquals(0, fixes("3001"));
    }
}
