/*
 * Drives the map screen two ways, from a page script's call that carries a peer's coordinates and
 * directly with the sharing flag set, and checks which of the peer panel, share state and
 * own-position text show.
 */
package com.zalviren.kuxing.html;

import android.app.Activity;
import android.view.View;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.common.ui.MapActivity;
import com.zalviren.kuxing.utils.ui.UIHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map screen (UIHelper.go2Map): the own position, and the peer's when asked. */
public class MapTest extends WebCase {

    @Test
    public void mapShowsTheOwnPositionAndThePeersFromAPage() throws Exception {
        UIHelper.go2WebViewPageActivity(context, IPConfig.getWebIP() + "order_detail.html");
        Activity page = launched();
        fix(31.2, 121.5);  // location allowed
        // The peer's latitude is passed first and its longitude second; the panel prints longitude
        // 116.39 before latitude 39.91.
        js(page).go2Map("39.91", "116.39", "");
        Activity map = open(page);
        assertTrue(map instanceof MapActivity);
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_them).getVisibility());
        assertEquals("对方的位置\n经度：116.39\n纬度：39.91", text(map, R.id.tv_them_location));
        assertEquals(View.GONE, map.findViewById(R.id.tv_share_state).getVisibility());
        // Holds the fix until the own-position text is filled in; the pattern allows extra digits
        // and trailing lines.
        settleWithFix(31.2, 121.5, () -> text(map, R.id.tv_my_location).startsWith("我的位置"));
        assertTrue(text(map, R.id.tv_my_location), text(map, R.id.tv_my_location).matches("(?s)我的位置\n经度：121\\.5\\d*\n纬度：31\\.\\d+\n.*"));
    }

    @Test
    public void sharingMyPositionShowsNoPeer() throws Exception {
        fix(31.2, 121.5);
        UIHelper.go2Map(context, true);
        Activity map = launched();
        assertEquals(View.GONE, map.findViewById(R.id.ll_them).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_share_state).getVisibility());
    }
}
