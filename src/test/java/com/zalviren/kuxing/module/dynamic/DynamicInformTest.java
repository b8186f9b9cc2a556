/*
 * Tests the report screen, which is opened through UIHelper.go2DynamicInform with an id and a
 * type. The inform helper waits until the reasons grid has an adapter. Reporting a post stores a
 * dynamic_reports entry holding the chosen reason's id, the member and the typed text. Reporting a
 * service stores a goods_reports entry holding the reason's text instead. An unknown service
 * leaves the screen open and shows the server's error as a toast.
 */
package com.zalviren.kuxing.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.ui.DynamicInform;
import com.zalviren.kuxing.utils.ui.UIHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicInformTest extends DynamicCase {

    /** The report screen as UIHelper.go2DynamicInform opens it, its reasons loaded. */
    private Activity inform(String id, String type) throws InterruptedException {
        UIHelper.go2DynamicInform(context, id, type);
        // The intent UIHelper started is taken from the application's shadow and used to create
        // the activity, so the screen gets the same id and type extras.
        Intent intent = shadowOf((android.app.Application) context).getNextStartedActivity();
        Activity inform = start(DynamicInform.class, intent);
        GridView reasons = inform.findViewById(R.id.gallery_list);
        settleUntil(() -> reasons.getAdapter() != null);
        return inform;
    }

    private static void choose(Activity inform, int reason) throws InterruptedException {
        GridView reasons = inform.findViewById(R.id.gallery_list);
        // The adapter builds the row view for the given position and its choose button is clicked.
        // The 100 ms settle lets the selection reach the submit button's state.
        reasons.getAdapter().getView(reason, null, reasons).findViewById(R.id.btn_choose).performClick();
        settle(100);
    }

    @Test
    public void aPostIsReportedWithTheChosenReason() throws Exception {
        signIn("1002");
        Activity inform = inform("5001", "dynamic");
        GridView reasons = inform.findViewById(R.id.gallery_list);
        assertEquals(3, reasons.getAdapter().getCount());
        // Submit stays disabled until a reason is chosen. Choosing position 1 in this seed yields
        // reason_id "2".
        assertFalse("no reason chosen yet", inform.findViewById(R.id.btn_submit).isEnabled());
        choose(inform, 1);
        assertTrue(inform.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) inform.findViewById(R.id.edt_inform_content)).setText("发广告");
        inform.findViewById(R.id.btn_submit).performClick();
        settleUntil(inform::isFinishing);
        assertTrue(inform.isFinishing());
        JsonObject report = api.state.getAsJsonArray("dynamic_reports").get(0).getAsJsonObject();
        assertEquals("5001", report.get("dynamic_id").getAsString());
        assertEquals("2", report.get("reason_id").getAsString());
        assertEquals("1002", report.get("member_id").getAsString());
        assertEquals("发广告", report.get("report_info").getAsString());
    }

    @Test
    public void aServiceIsReportedByTheReasonText() throws Exception {
        signIn("1002");
        // Service 9999 is not in the stub state, so the server answers 服务不存在 and the screen does
        // not finish. Service 2001 then succeeds, and position 0's text 色情低俗 is stored as
        // report_subject.
        Activity unknown = inform("9999", "service");
        choose(unknown, 0);
        unknown.findViewById(R.id.btn_submit).performClick();
        settle(500);
        assertEquals("服务不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());

        Activity inform = inform("2001", "service");
        choose(inform, 0);
        inform.findViewById(R.id.btn_submit).performClick();
        settleUntil(inform::isFinishing);
        JsonObject report = api.state.getAsJsonArray("goods_reports").get(0).getAsJsonObject();
        assertEquals("2001", report.get("goods_id").getAsString());
        assertEquals("色情低俗", report.get("report_subject").getAsString());
    }
}
