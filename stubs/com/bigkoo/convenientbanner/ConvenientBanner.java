// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.ConvenientBanner): a ViewPager of
// pages made by the creator's Holders, one per data item, with a row of page indicator dots;
// startTurning(ms) pages forward every ms (wrapping to the first page) until stopTurning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private int[] pageIndicatorId;
    private long autoTurningTime;
    private boolean turning;

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (turning && datas.size() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size(), true);
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        frame.addView(viewPager, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(HORIZONTAL);
        int margin = dp2px(10);
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorLp.setMargins(margin, margin, margin, margin);
        frame.addView(indicatorContainer, indicatorLp);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /** Shows one page per data item, each from a Holder made by holderCreator. */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        viewPager.setAdapter(new BannerPagerAdapter());
        if (pageIndicatorId != null) {
            setPageIndicator(pageIndicatorId);
        }
        return this;
    }

    /** Dots under the pages: page_indicatorId[0] unselected, page_indicatorId[1] selected. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.pageIndicatorId = page_indicatorId;
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            int pad = dp2px(3);
            dot.setPadding(pad, 0, pad, 0);
            indicators.add(dot);
            indicatorContainer.addView(dot);
        }
        updateIndicators(viewPager.getCurrentItem());
        return this;
    }

    /**
     * The align argument is ignored and the dots always stay bottom-centred. The library honours
     * the alignment given, and its PageIndicatorAlign also has left and right values, which this
     * stub's enum lacks.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorContainer.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorContainer.setLayoutParams(lp);
        return this;
    }

    /** Pages forward every autoTurningTime milliseconds. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        if (turning) {
            stopTurning();
        }
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    private void updateIndicators(int position) {
        if (pageIndicatorId == null || pageIndicatorId.length < 2) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == position ? pageIndicatorId[1] : pageIndicatorId[0]);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is just the data size, so swiping stops at the first and last pages.
            // The library's default looping pager lets the user swipe past either end.
            return datas.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
