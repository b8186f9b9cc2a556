/*
 * Drives BrowseScheduleActivity through the modes the tests open it in: 0, 2, 4 and 5 through
 * UIHelper, 3 through the web bridge, and 1 from the edit panel. The tests always work on next
 * month, so every day in view lies ahead. Before each test, one schedule of goods 2001 is seeded
 * on day 5 and day 6 is marked as a rest day. The day helpers find that month's
 * CalendarViewFragment, tap grid cells and read slot texts. Results are checked against cell
 * texts, dialogs, toasts, the requests in api.calls and the server's stored state.
 */
package com.zalviren.kuxing.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.im.chatim.util.DateFormatUtils;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.calendar.fragment.CalendarViewFragment;
import com.zalviren.kuxing.html.JsToBrowser;
import com.zalviren.kuxing.module.server.event.ScheduleSelectFinishEvent;
import com.zalviren.kuxing.module.server.ui.BrowseScheduleActivity;
import com.zalviren.kuxing.utils.ui.UIHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service calendar in its modes, on the month after the current one (all its days lie ahead). */
public class ScheduleCalendarTest extends AppCase {

    /**
     * Calendar year of next month, set before each test.
     */
    private int year;
    /**
     * One-based month number; every date helper builds on year and month.
     */
    private int month;

    @Before
    public void nextMonth() {
        Calendar c = Calendar.getInstance();
        // Rolls the year over as well: from December, month becomes 1 and year goes up by one.
        c.add(Calendar.MONTH, 1);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        JsonArray schedules = new JsonArray();
        // Schedule 5101 on day 5 with code "1". The tests later read it from the morning slot as
        // 北京市.
        schedules.add(slot("5101", 5, "1", "101", "北京市"));
        api.state.add("schedules", schedules);
        // rest_days maps a goods id to "yyyy-MM-dd" strings; the screen shows such a day as 休息日 in
        // the afternoon slot.
        JsonObject rest = new JsonObject();
        JsonArray days = new JsonArray();
        days.add(date(6));
        rest.add("2001", days);
        api.state.add("rest_days", rest);
    }

    @Test
    public void providerAddsAndRemovesSlotsWithACity() throws Exception {
        // Signs in before opening, so the screen acts for member 1001.
        signIn("1001");
        BrowseScheduleActivity screen = open(2);
        assertEquals("增减档期", text(screen, R.id.schedule_title));
        assertEquals("北京市", slotText(screen, 5, R.id.morning_address));
        assertEquals("休息日", slotText(screen, 6, R.id.afternoon_address));
        // The list request must carry next month's number, its year and goods 2001.
        assertTrue("the month's schedule is asked for", listAskedFor(month));

        // Day 8 has no slots, so its sheet offers 休息 to mark the day as rest.
        click(screen, 8);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("休息", ((TextView) sheet.findViewById(R.id.dialog_edit_reset)).getText().toString());
        sheet.findViewById(R.id.ll_afternoon_plus).performClick();
        settle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Sets the first NumberPicker to 2. According to the asserts below, this sends city_id 201
        // and the cell shows 上海市.
        pickers(picker.getWindow().getDecorView()).get(0).setValue(2);
        picker.findViewById(R.id.btn_ok).performClick();
        // The add request and the list reload answer asynchronously, so the test waits on the cell
        // text.
        settleUntil(() -> "上海市".equals(slotText(screen, 8, R.id.afternoon_address)));
        assertEquals("上海市", slotText(screen, 8, R.id.afternoon_address));
        assertEquals("增加档期成功", ShadowToast.getTextOfLatestToast());
        // The request sends the date as epoch seconds, not the yyyy-MM-dd form the server stores,
        // and code 2 for the afternoon slot that was tapped.
        assertEquals(String.valueOf(epoch(8)), api.last("schedule", "schedule_add").params.get("schedule_date"));
        assertEquals("2", api.last("schedule", "schedule_add").params.get("schedule_code"));
        assertEquals("201", api.last("schedule", "schedule_add").params.get("city_id"));

        // Day 5 holds the seeded slot. Its minus row opens a confirm dialog, and confirming
        // deletes by schedule_id.
        click(screen, 5);
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("北京市", ((TextView) sheet.findViewById(R.id.dialog_edit_city_morning)).getText().toString());
        sheet.findViewById(R.id.ll_monring_plus).performClick();
        settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure).performClick();
        settleUntil(() -> !"北京市".equals(slotText(screen, 5, R.id.morning_address)));
        assertEquals("5101", api.last("schedule", "schedule_del").params.get("schedule_id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // One schedule was seeded, one added and one deleted, which leaves one.
        assertEquals(1, api.state.getAsJsonArray("schedules").size());
    }

    @Test
    public void providerSheetMarksADayAsRestAndBack() throws Exception {
        signIn("1001");
        BrowseScheduleActivity screen = open(2);
        // Day 9 has no slots.
        click(screen, 9);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView reset = sheet.findViewById(R.id.dialog_edit_reset);
        reset.performClick();
        settleUntil(() -> "休息日".equals(slotText(screen, 9, R.id.afternoon_address)));
        // The sheet stays open; its button switches to 取消休息 and the morning add row is hidden.
        assertEquals("取消休息", reset.getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_monring_plus).getVisibility());
        assertTrue(restDays().contains(date(9)));
        reset.performClick();
        // The second tap removes the rest day. The test waits on server state first, because the
        // cell redraw can come later.
        settleUntil(() -> !restDays().contains(date(9)));
        assertEquals("休息", reset.getText().toString());
        settleUntil(() -> !"休息日".equals(slotText(screen, 9, R.id.afternoon_address)));
        assertFalse("休息日".equals(slotText(screen, 9, R.id.afternoon_address)));
    }

    @Test
    public void restDayModeFromTheEditPanelTogglesRestDays() throws Exception {
        signIn("1001");
        BrowseScheduleActivity panel = open(4);
        assertEquals("编辑档期表", text(panel, R.id.schedule_title));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.schedule_bottom_layout).getVisibility());
        // In mode 4 this button starts a new screen with modify_type 1 instead of switching in
        // place. The test builds that screen from the started intent.
        panel.findViewById(R.id.modify_rest_day).performClick();
        Intent restIntent = shadowOf(panel).getNextStartedActivity();
        assertEquals(1, restIntent.getIntExtra("modify_type", -1));
        BrowseScheduleActivity screen = showNextMonth(start(BrowseScheduleActivity.class, restIntent));
        assertEquals("增减休息日", text(screen, R.id.schedule_title));
        // Rest days show as checked grid items in this mode.
        assertTrue("a rest day shows checked", grid(screen).isItemChecked(pos(6)));

        click(screen, 10);
        click(screen, 11);
        // Two taps add days 10 and 11; together with seeded day 6 that makes 3.
        settleUntil(() -> restDays().size() == 3);
        assertTrue(restDays().contains(date(10)) && restDays().contains(date(11)));
        assertEquals("添加休息日成功", ShadowToast.getTextOfLatestToast());
        click(screen, 6);
        settleUntil(() -> !restDays().contains(date(6)));
        assertEquals("减少休息日成功", ShadowToast.getTextOfLatestToast());
        // The checked state of the grid updates after the server answers, so the test waits on the
        // grid as well.
        settleUntil(() -> !grid(screen).isItemChecked(pos(6)));
        assertFalse(grid(screen).isItemChecked(pos(6)));
        assertEquals("休息日", slotText(screen, 10, R.id.afternoon_address));
    }

    @Test
    public void buyerPicksFreeSlotsAcrossDaysAndOrdersThem() throws Exception {
        api.state.add("rest_days", new JsonObject()); // the month's list ends with a slot of day 5
        signIn("1002");
        // A plain Activity hosts JsToBrowser, so go2Schedule starts the calendar the way a web
        // page would.
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new JsToBrowser(web, null, null).go2Schedule("2001", "1001");
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("modify_type", -1));
        BrowseScheduleActivity screen = showNextMonth(start(BrowseScheduleActivity.class, intent));
        assertEquals("本月可预约档期", text(screen, R.id.schedule_title));

        click(screen, 5);
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView morning = menu.findViewById(R.id.morning_menu);
        // Day 5's morning is booked, so that entry is shown with its city and disabled. The
        // afternoon is then picked instead.
        assertEquals(month + "/5 上午（已被预定 | 北京市）", morning.getText().toString());
        assertFalse(morning.isEnabled());
        menu.findViewById(R.id.afternoon_menu).performClick();
        settle(100);
        menu.dismiss();

        // Adds day 12's night as a second pick.
        click(screen, 12);
        ShadowDialog.getLatestDialog().findViewById(R.id.night_menu).performClick();
        settleUntil(() -> "已选定".equals(slotText(screen, 12, R.id.night_address)));
        // The counter shows the number of picked slots: day 5 afternoon plus day 12 night gives 2.
        assertEquals("确定预约2个档期", text(screen, R.id.pre_ensure));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.appointment_bottom_layout).getVisibility());
        assertEquals("已选定", slotText(screen, 5, R.id.afternoon_address));

        screen.findViewById(R.id.pre_ensure).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        Uri url = Uri.parse(order.getStringExtra("web_url"));
        assertTrue(url.getPath().endsWith("mak_order_first.html"));
        assertEquals("2001", url.getQueryParameter("goods_id"));
        assertEquals("key1002", url.getQueryParameter("key"));
        // The parameter may arrive raw or URL-encoded, so it is decoded only when it does not
        // already start with "[".
        String schedules = url.getQueryParameter("schedules");
        JsonArray chosen = new JsonParser().parse(schedules.startsWith("[") ? schedules
                : URLDecoder.decode(schedules, "UTF-8")).getAsJsonArray();
        List<String> got = new ArrayList<>();
        for (JsonElement e : chosen) {
            got.add(e.getAsJsonObject().get("schedule_date").getAsString() + "/" + e.getAsJsonObject().get("schedule_code").getAsString());
        }
        assertEquals(2, got.size());
        // Each pick is reported as epoch seconds and slot code: 2 for afternoon, 3 for night.
        assertTrue(got.toString(), got.contains(epoch(5) + "/2") && got.contains(epoch(12) + "/3"));

        // Tapping day 12's night again unpicks it, so idsSet then reflects only day 5's afternoon
        // pick.
        click(screen, 12);
        ShadowDialog.getLatestDialog().findViewById(R.id.night_menu).performClick();
        assertEquals("a picked slot with no schedule of its own has no id", Collections.singleton(""), BrowseScheduleActivity.idsSet);
    }

    @Test
    public void onlyABuyerMayPickSlots() throws Exception {
        // Member 1001 in the buyer view only gets the refusal toast, and the order bar stays
        // hidden.
        signIn("1001");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new JsToBrowser(web, null, null).go2Schedule("2001", "1001");
        BrowseScheduleActivity screen = showNextMonth(start(BrowseScheduleActivity.class, shadowOf(web).getNextStartedActivity()));
        click(screen, 12);
        ShadowDialog.getLatestDialog().findViewById(R.id.morning_menu).performClick();
        settle(100);
        assertEquals("只有雇主身份才可以下单", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.appointment_bottom_layout).getVisibility());
    }

    @Test
    public void bookingViewShowsADaysSlotsInASheet() throws Exception {
        // Mode 0 without anyone signed in, which only shows each day's slots.
        BrowseScheduleActivity screen = open(0);
        click(screen, 5);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's date has no zero padding, for example "3/5" for day 5 of March.
        assertEquals(month + "/5", ((TextView) sheet.findViewById(R.id.dialog_schedule_date_morning)).getText().toString());
        assertEquals("北京市", ((TextView) sheet.findViewById(R.id.dialog_schedule_city_morning)).getText().toString());
        assertEquals("未预定", ((TextView) sheet.findViewById(R.id.dialog_schedule_city_night)).getText().toString());
        sheet.dismiss();
        // In this mode the button switches the same screen to the edit panel in place.
        screen.findViewById(R.id.calendar_btn).performClick();
        settle(100);
        assertEquals("编辑档期表", text(screen, R.id.schedule_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.schedule_bottom_layout).getVisibility());
        // Going back one month from next month lands on the current month, titled as
        // "<year>年<month>月".
        screen.findViewById(R.id.previous_month).performClick();
        settle(300);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(screen, R.id.tv_date));
    }

    @Test
    public void newServiceSlotsArePickedLocallyAndReportedOnLeaving() throws Exception {
        signIn("1001");
        // Registered on the default bus before the screen opens, so the event posted when leaving
        // is counted.
        Finished finished = new Finished();
        EventBus.getDefault().register(finished);
        try {
            BrowseScheduleActivity screen = open(5);
            click(screen, 9);
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_monring_plus).performClick();
            // In mode 5 a pick is only stored locally. The slot shows 未预定, the preference set
            // gains "<year>-<month>-9-1" with no padding, and no schedule_add call is made.
            settleUntil(() -> "未预定".equals(slotText(screen, 9, R.id.morning_address)));
            assertTrue(com.zalviren.kuxing.utils.SharedPreferencesUtils.getSet("service_select_schedule", null)
                    .contains(year + "-" + month + "-9-1"));
            assertEquals(0, calls("schedule_add"));
            // Leaving posts ScheduleSelectFinishEvent once, shows a toast and finishes the screen.
            screen.findViewById(R.id.schedule_search_back).performClick();
            assertEquals(1, finished.count);
            assertEquals("档期选择完成", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        } finally {
            // Unregistered in finally, so the subscriber does not outlive a failing assertion.
            EventBus.getDefault().unregister(finished);
        }
    }

    // --- helpers ---

    public static class Finished {
        int count;

        @Subscribe
        public void on(ScheduleSelectFinishEvent event) {
            count++;
        }
    }

    /** Opens the calendar in this mode with the intent UIHelper builds, on the next month. */
    private BrowseScheduleActivity open(int mode) throws InterruptedException {
        // UIHelper starts the screen from the application context, so its intent is read from the
        // application's shadow and not from an activity.
        UIHelper.go2BrowseSchedule(context, mode, "2001");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return showNextMonth(start(BrowseScheduleActivity.class, intent));
    }

    private BrowseScheduleActivity showNextMonth(BrowseScheduleActivity screen) throws InterruptedException {
        // Settles first so the opening month's page exists before next_month is tapped. The settle
        // after the wait lets requests still in flight answer.
        settle(300);
        screen.findViewById(R.id.next_month).performClick();
        settleUntil(() -> (year + "年" + month + "月").equals(text(screen, R.id.tv_date)) && loaded(screen));
        settle(200);
        return screen;
    }

    private boolean loaded(BrowseScheduleActivity screen) {
        GridView grid = grid(screen);
        // True once the page's grid has cells and at least one schedule_list call has been
        // recorded in this test.
        return grid != null && grid.getChildCount() > 0 && calls("schedule_list") > 0;
    }

    private int calls(String op) {
        int n = 0;
        synchronized (api.calls) {
            for (com.zalviren.kuxing.stub.ApiServer.Call c : api.calls) if (c.op.equals(op)) n++;
        }
        return n;
    }

    private boolean listAskedFor(int m) {
        synchronized (api.calls) {
            for (com.zalviren.kuxing.stub.ApiServer.Call c : api.calls) {
                // The month is sent unpadded, so it is compared with String.valueOf of the number.
                if (c.op.equals("schedule_list") && c.params.get("month").equals(String.valueOf(m))
                        && c.params.get("year").equals(String.valueOf(year)) && "2001".equals(c.params.get("goods_id"))) return true;
            }
        }
        return false;
    }

    private GridView grid(FragmentActivity screen) {
        Fragment f = find(screen.getSupportFragmentManager());
        // Null until the page fragment and its view exist, which lets the wait conditions simply
        // stay false.
        return f == null || f.getView() == null ? null : (GridView) f.getView().findViewById(R.id.gv_calendar);
    }

    private Fragment find(FragmentManager fm) {
        // Searches depth-first through child fragment managers and matches only the page whose
        // arguments give this year and month, so pages for other months are skipped.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof CalendarViewFragment && f.getArguments().getInt("year") == year
                    && f.getArguments().getInt("month") == month) return f;
            Fragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Grid position of the day (the grid starts on the Sunday on or before the 1st). */
    private int pos(int day) {
        Calendar c = Calendar.getInstance();
        // Clears all fields so only the date set next counts.
        c.clear();
        c.set(year, month - 1, 1);
        // Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, so day 1 sits at
        // position 3 and day 5 at position 7.
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
    }

    private View cell(FragmentActivity screen, int day) {
        GridView grid = grid(screen);
        // The GridView only holds children for rows it has laid out, so the index is relative to
        // the first visible position. The result can be null.
        return grid.getChildAt(pos(day) - grid.getFirstVisiblePosition());
    }

    private String slotText(FragmentActivity screen, int day, int slotId) {
        View cell = cell(screen, day);
        // Returns null when the cell is not laid out.
        return cell == null ? null : ((TextView) cell.findViewById(slotId)).getText().toString();
    }

    private void click(FragmentActivity screen, int day) throws InterruptedException {
        GridView grid = grid(screen);
        // Passes the grid position as both the position and the id, as the screen's item listener
        // receives them.
        grid.performItemClick(cell(screen, day), pos(day), pos(day));
        // Settles so that the dialog opened by the tap is shown before the caller reads it.
        settle(300);
    }

    private static List<NumberPicker> pickers(View root) {
        List<NumberPicker> out = new ArrayList<>();
        if (root instanceof NumberPicker) {
            out.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            // Depth-first in child order, so get(0) is the first picker in the layout.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(pickers(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    private String date(int day) {
        // Zero-padded, as the server stores dates: month 3, day 6 gives "<year>-03-06".
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    private long epoch(int day) {
        // Divided by 1000 to get seconds, the unit the add and order requests carry.
        return DateFormatUtils.format(year, month, day) / 1000;
    }

    private JsonObject slot(String id, int day, String code, String cityId, String city) {
        JsonObject s = new JsonObject();
        s.addProperty("schedule_id", id);
        s.addProperty("goods_id", "2001");
        s.addProperty("schedule_date", date(day));
        s.addProperty("schedule_code", code);
        s.addProperty("city_id", cityId);
        s.addProperty("schedule_city", city);
        return s;
    }

    private List<String> restDays() {
        List<String> out = new ArrayList<>();
        // Reads goods 2001's current rest days from the server's live state.
        for (JsonElement e : api.state.getAsJsonObject("rest_days").getAsJsonArray("2001")) out.add(e.getAsString());
        return out;
    }
}
