package com.zalviren.kuxing.module.galley.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for a RecyclerView placed inside a scrolling parent: with a wrap_content
 * height it measures and lays out every row, so the grid takes its full height and the parent
 * does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // The enclosing scroll view scrolls; the grid itself is always laid out in full.
        return false;
    }
}
