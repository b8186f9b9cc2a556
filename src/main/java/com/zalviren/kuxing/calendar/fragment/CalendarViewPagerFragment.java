/*
 * Maps a fixed range of ViewPager pages onto calendar months and keeps the host activity told
 * which month is shown. Page MONTHS_AROUND is the month of creation, and every other page lies
 * that many months before or after it. monthIndex, yearOf and monthOf turn a page position into a
 * year and 1-based month, and both the page factory and the page listener use them. Pages change
 * by swiping or by MonthSwitchEvent posts, and each selection is reported through
 * OnPageChangeListener. The EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.zalviren.kuxing.calendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.calendar.event.MonthSwitchEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Month pager of the schedule calendar: one CalendarViewFragment per month, opened at the current
 * month, swiping or MonthSwitchEvent (1 previous, 2 next) changes the month. The host activity is
 * told the month shown first and after every change through OnPageChangeListener.
 */
public class CalendarViewPagerFragment extends Fragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String CHOICE_MODE_SINGLE = "choice_mode_single";
    /**
     * Months reachable on each side of the current month.
     */
    private static final int MONTHS_AROUND = 600;

    private boolean isChoiceModelSingle;
    private ViewPager viewPager;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Year and 1-based month of the page in the middle (the month of opening).
     */
    private int baseYear;
    private int baseMonth;

    public static Fragment newInstance(boolean isChoiceModelSingle) {
        CalendarViewPagerFragment fragment = new CalendarViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CHOICE_MODE_SINGLE, isChoiceModelSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, and month changes
        // are then not reported.
        if (context instanceof OnPageChangeListener) {
            onPageChangeListener = (OnPageChangeListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments bundle the field keeps false; a bundle without the key gives true.
            isChoiceModelSingle = getArguments().getBoolean(CHOICE_MODE_SINGLE, true);
        }
        // The base month is read fresh on each creation, so a recreated pager opens on the month
        // current at that time, and page MONTHS_AROUND always stands for it.
        Calendar calendar = Calendar.getInstance();
        baseYear = calendar.get(Calendar.YEAR);
        baseMonth = calendar.get(Calendar.MONTH) + 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.calendar_view_pager);
        // FragmentStatePagerAdapter keeps only nearby month fragments alive and saves the state of
        // the rest, which matters with this many pages; each page is rebuilt from its position
        // alone.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CalendarViewFragment.newInstance(yearOf(position), monthOf(position), isChoiceModelSingle);
            }

            @Override
            public int getCount() {
                // 600 months on each side plus the base month gives 1201 pages, positions 0 to
                // 1200.
                return MONTHS_AROUND * 2 + 1;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageChange(position);
            }
        });
        // Jumps to the middle page, the base month, without animation.
        viewPager.setCurrentItem(MONTHS_AROUND, false);
        // Reports the opening month to the host without waiting for a swipe.
        notifyPageChange(MONTHS_AROUND);
        // Registered after viewPager is set, because onEvent reads it; paired with the unregister
        // in onDestroyView, since EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private int monthIndex(int position) {
        // Counts months from year 0. With base month 1 of year Y, position MONTHS_AROUND - 1 gives
        // Y*12 - 1, which yearOf turns into Y - 1 and monthOf into 12, so year boundaries need no
        // special case.
        return baseYear * 12 + (baseMonth - 1) + position - MONTHS_AROUND;
    }

    private int yearOf(int position) {
        return monthIndex(position) / 12;
    }

    private int monthOf(int position) {
        return monthIndex(position) % 12 + 1;
    }

    private void notifyPageChange(int position) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChange(yearOf(position), monthOf(position));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MonthSwitchEvent event) {
        int current = viewPager.getCurrentItem();
        // Type 1 steps back and type 2 steps forward, each stopping at the first or last page; any
        // other type does nothing. setCurrentItem then fires onPageSelected, which reports the new
        // month.
        if (event.getType() == 1 && current > 0) {
            viewPager.setCurrentItem(current - 1);
        } else if (event.getType() == 2 && current < MONTHS_AROUND * 2) {
            viewPager.setCurrentItem(current + 1);
        }
    }

    /**
     * Implemented by the host activity; month is 1-based.
     */
    public interface OnPageChangeListener {
        void onPageChange(int year, int month);
    }
}
