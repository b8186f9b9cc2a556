/*
 * Checks the launch flow on a fresh install and on a later launch. Each test starts the splash
 * screen, lets time pass with settle, and checks which activity the splash opens. On the first run
 * the flow goes from the splash to a guide with five pages, and the guide's start button leads
 * into a main screen with five tabs. On a later run the "isGuide" setting is false, so the splash
 * opens the main screen directly.
 */
package com.zalviren.kuxing.module.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.common.ui.StartActivity;
import com.zalviren.kuxing.module.common.ui.StartGuideActivity;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.utils.Settings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppCase {

    @Test
    public void firstRunShowsTheGuideThenHome() throws Exception {
        Activity splash = start(StartActivity.class);
        settle(1000);
        // After 1000 ms nothing has been opened yet. The guide opens only after the further 2500
        // ms, 3500 ms in all.
        assertNull("the splash waits 3 s", next(splash));
        assertNotNull("the splash asks for its launch picture", api.last("home", "lunch_adv"));
        settle(2500);
        Activity guide = open(splash);
        assertTrue(guide instanceof StartGuideActivity);
        assertEquals(5, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The start button is dragged twice, but only one intent may come of it. The second
        // next(guide) returning null shows that the repeated drag did not open home again.
        drag(guide.findViewById(R.id.btn_start));
        drag(guide.findViewById(R.id.btn_start));
        Intent intent = next(guide);
        assertNull("a longer drag opens home once", next(guide));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Activity home = start(MainActivity.class, intent);
        assertEquals(5, ((RadioGroup) home.findViewById(R.id.rgTabBar)).getChildCount());
    }

    @Test
    public void laterRunGoesStraightHome() throws Exception {
        // With "isGuide" false the splash skips the guide, so after the same 3500 ms its next
        // activity is MainActivity.
        Settings.setBoolean("isGuide", false);
        Activity splash = start(StartActivity.class);
        settle(3500);
        assertTrue(open(splash) instanceof MainActivity);
    }
}
