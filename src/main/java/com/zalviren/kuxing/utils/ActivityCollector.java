package com.zalviren.kuxing.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in and account screens, finished together once the flow is done.
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every collected screen still open and empties the list (screens never remove
     * themselves, so closed ones are skipped here).
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
