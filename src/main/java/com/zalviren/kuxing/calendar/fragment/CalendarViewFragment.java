package com.zalviren.kuxing.calendar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.calendar.adapter.CalendarGridViewAdapter;
import com.zalviren.kuxing.calendar.data.CalendarDate;
import com.zalviren.kuxing.calendar.data.ScheduleListBean;
import com.zalviren.kuxing.calendar.data.Solar;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.server.event.AddScheduleEvent;
import com.zalviren.kuxing.module.server.event.DeleteScheduleEvent;
import com.zalviren.kuxing.module.server.event.PreScheduleSelectEvent;
import com.zalviren.kuxing.module.server.event.ResetEvent;
import com.zalviren.kuxing.module.server.event.ServiceScheduleSelectEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One month page of the schedule calendar: a 7-column grid (Sunday first) of 35 or 42 cells drawn
 * by CalendarGridViewAdapter, with the month's schedule of the goods stored under "goodId". The
 * adapter installs the click and cancel handlers for the current schedule_type; a tap on a day
 * of this month goes to the click handler, an uncheck in multi-select mode to the cancel handler,
 * both with the host activity as the date listener. The schedule is fetched again when a slot or
 * a rest day changes, and the grid redrawn when a local pick changes.
 */
public class CalendarViewFragment extends Fragment {

    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String CHOICE_MODE_SINGLE = "choice_mode_single";

    private int year;
    private int month;
    private boolean isChoiceModelSingle;
    private GridView gridView;
    private List<CalendarDate> dateList = new ArrayList<>();
    private List<ScheduleListBean> scheduleList;
    private CalendarGridViewAdapter adapter;
    private boolean isDestroyView;

    private OnCalendarItemClickListener onCalendarItemClickListener;
    private OnCalendarItemCancelListener onCalendarItemCancelListener;

    /**
     * @param month 1-based
     */
    public static CalendarViewFragment newInstance(int year, int month, boolean isChoiceModelSingle) {
        CalendarViewFragment fragment = new CalendarViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(YEAR, year);
        bundle.putInt(MONTH, month);
        bundle.putBoolean(CHOICE_MODE_SINGLE, isChoiceModelSingle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            year = args.getInt(YEAR);
            month = args.getInt(MONTH);
            isChoiceModelSingle = args.getBoolean(CHOICE_MODE_SINGLE, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_view, container, false);
        isDestroyView = false;
        gridView = (GridView) view.findViewById(R.id.gv_calendar);
        gridView.setChoiceMode(isChoiceModelSingle ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        gridView.setOnItemClickListener((parent, itemView, position, id) -> onItemClick(position));
        dateList = buildMonth(year, month);
        showGrid();
        EventBus.getDefault().register(this);
        loadSchedule();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyView = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cells from the Sunday on or before the 1st; 35 cells, or 42 when the month needs a sixth row.
     */
    private static List<CalendarDate> buildMonth(int year, int month) {
        List<CalendarDate> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int count = offset + daysInMonth > 35 ? 42 : 35;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        for (int i = 0; i < count; i++) {
            int cellYear = calendar.get(Calendar.YEAR);
            int cellMonth = calendar.get(Calendar.MONTH) + 1;
            int cellDay = calendar.get(Calendar.DAY_OF_MONTH);
            list.add(new CalendarDate(new Solar(cellYear, cellMonth, cellDay), cellYear == year && cellMonth == month));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private void showGrid() {
        adapter = new CalendarGridViewAdapter(this, getActivity(), gridView, dateList, scheduleList, isChoiceModelSingle);
        // a rest day added or removed (schedule_type 1) redraws the month from the server
        adapter.setOnCancelRestClickListener((changedYear, changedMonth) -> loadSchedule());
        gridView.setAdapter(adapter);
    }

    /**
     * Asks for the month's schedule of the goods (pref "goodId"); without a goods id there is none.
     */
    private void loadSchedule() {
        String goodsId = SharedPreferencesUtils.getString("goodId", "");
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("year", String.valueOf(year));
        params.put("month", String.valueOf(month));
        NetworkManager.INSTANCE.post(Apis.getScheduleList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (isDestroyView) {
                    return;
                }
                String data = GsonUtils.getStringFromJSON(response, "datas", "schedule_list");
                scheduleList = GsonUtils.jsonToBeanList_2(data, new TypeToken<List<ScheduleListBean>>() {
                }.getType());
                gridView.clearChoices();
                showGrid();
            }

            @Override
            public void onError(String error, Exception e) {
            }
        });
    }

    private void onItemClick(int position) {
        CalendarDate date = dateList.get(position);
        if (!date.isInThisMonth()) {
            gridView.setItemChecked(position, false);
            return;
        }
        OnDateClickListener dateClickListener = getActivity() instanceof OnDateClickListener
                ? (OnDateClickListener) getActivity() : null;
        if (dateClickListener == null) {
            return;
        }
        if (isChoiceModelSingle || gridView.isItemChecked(position)) {
            if (onCalendarItemClickListener != null) {
                onCalendarItemClickListener.onCalendarItemClick(dateClickListener, gridView, position, date);
            }
        } else {
            if (onCalendarItemCancelListener != null) {
                onCalendarItemCancelListener.onCalendarItemCancel(dateClickListener, gridView, position, date);
            }
            if (getActivity() instanceof OnDateCancelListener) {
                ((OnDateCancelListener) getActivity()).onDateCancel(date);
            }
        }
    }

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener listener) {
        this.onCalendarItemClickListener = listener;
    }

    public void setOnCalendarItemCancelListener(OnCalendarItemCancelListener listener) {
        this.onCalendarItemCancelListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddScheduleEvent event) {
        if (event.getYear() == year && event.getMonth() == month) {
            loadSchedule();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteScheduleEvent event) {
        if (event.getYear() == year && event.getMonth() == month) {
            loadSchedule();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetEvent event) {
        loadSchedule();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreScheduleSelectEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceScheduleSelectEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Told the date a click resolved (slot texts and ids filled in); the host activity.
     */
    public interface OnDateClickListener {
        void onDateClick(GridView gridView, int position, CalendarDate date);
    }

    /**
     * Told the date unchecked in multi-select mode; the host activity.
     */
    public interface OnDateCancelListener {
        void onDateCancel(CalendarDate date);
    }

    /**
     * Click handler the grid adapter installs for the current schedule_type.
     */
    public interface OnCalendarItemClickListener {
        void onCalendarItemClick(OnDateClickListener onCellClickListener, GridView gridView, int position, CalendarDate calendarDate);
    }

    /**
     * Cancel (uncheck) handler the grid adapter installs in multi-select mode.
     */
    public interface OnCalendarItemCancelListener {
        void onCalendarItemCancel(OnDateClickListener onCellCancelListener, GridView gridView, int position, CalendarDate calendarDate);
    }
}
