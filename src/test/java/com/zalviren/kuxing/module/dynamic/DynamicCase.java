package com.zalviren.kuxing.module.dynamic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.module.dynamic.ui.DynamicManager;

/**
 * Base of the posts tests: helpers for the posts tab and its rows.
 */
public abstract class DynamicCase extends AppCase {

    /** The posts tab of the main screen. */
    protected static DynamicManager tab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicManager) return (DynamicManager) f;
        }
        throw new AssertionError("no posts tab");
    }

    /** A child page of the posts tab (AllFragment, MyAttenFragment) of the main screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        for (Fragment child : tab(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) return (T) child;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

}
