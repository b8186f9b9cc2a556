package com.zalviren.kuxing.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of filter chips that is as tall as all its rows, so a filter section shows every chip inside the scrolling dialog.
 */
public class FlowGridView extends GridView {

    public FlowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
