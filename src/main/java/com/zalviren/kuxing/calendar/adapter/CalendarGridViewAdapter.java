/*
 * Binds a month grid of calendar cells, each showing a day number and three slot labels, from a
 * list of CalendarDate cells and a list of server schedule entries, and installs the click
 * handlers that the owning CalendarViewFragment calls for taps. The stored int "schedule_type"
 * picks the branch taken for both binding and clicks. Types 0, 2 and 5 display entries or stored
 * selections. Type 1 adds or removes rest days through network posts and mirrors them in the
 * grid's checked state. Type 3 applies same-day time cutoffs and stored pre-selections. Click
 * handlers fill the shared slot maps keyed 1 to 3, attach them to the clicked CalendarDate and
 * then pass the cell on to the fragment's OnDateClickListener.
 */
package com.zalviren.kuxing.calendar.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.im.chatim.util.DateFormatUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.calendar.data.CalendarDate;
import com.zalviren.kuxing.calendar.data.ScheduleListBean;
import com.zalviren.kuxing.calendar.fragment.CalendarViewFragment;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.server.entity.AddScheduleBean;
import com.zalviren.kuxing.module.server.ui.BrowseScheduleActivity;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.Settings;
import com.zalviren.kuxing.utils.SharedPreferencesUtils;
import com.zalviren.kuxing.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CalendarGridViewAdapter extends BaseAdapter {
    /**
     * Used to resolve colours and to show toasts, including from the network callbacks.
     */
    Context context;
    /**
     * Replaced in the constructor by the caller's list reference, so getCount and getView read the
     * caller's list directly.
     */
    private List<CalendarDate> mListData = new ArrayList<>();
    private List<AddScheduleBean>addScheduleList = new ArrayList<AddScheduleBean>();
    /**
     * Overwritten at the start of every getView call with the cell being bound. After that, it is
     * read only to build the restMap key, so it holds whichever cell was bound most recently.
     */
    private CalendarDate mCalendarDate;
    /**
     * Static, so one set is shared by every adapter instance. This class only adds to it: the
     * position of each type-1 cell that has a matching schedule entry.
     */
    public static Set<Integer> restDaySelectList = new HashSet<>();
    /**
     * Set to 1 before each scan of beanList and raised to 2 once an entry matches the bound day.
     */
    private int index;
    /**
     * Each entry's schedule_date is split on "-" as year, month and day. is_rest "1" marks a rest
     * day and "0" a working one, and schedule_code "1", "2" or "3" selects the morning, afternoon
     * or night slot.
     */
    private List<ScheduleListBean> beanList;
    private boolean isChoiceModelSingle;
    /**
     * The grid given at construction. The type-1 network callbacks and the binding code change
     * checked state on this grid, not on the grid passed into a click.
     */
    GridView gridView;
    private CalendarViewFragment fragment;
    /**
     * One map instance, keyed by slot number 1 to 3, is cleared or overwritten by each click and
     * handed to the clicked CalendarDate. Every clicked date therefore receives the same object.
     */
    private HashMap<Integer, String> itemDataMap = new HashMap<>();
    /**
     * Slot number to schedule id, filled the same way as itemDataMap. An empty string means no
     * entry was found for that slot.
     */
    private HashMap<Integer,String>itemScheduleIdMap = new HashMap<>();
    /**
     * Keyed by year and month concatenated with no separator: year 2024 and month 11 give
     * "202411". Every value is the shared static restDaySelectList.
     */
    private HashMap<String,Set<Integer>> restMap = new HashMap<>();
    private Handler handler = new Handler();

    /**
     * Stores each argument as given; no list is copied. The fragment is needed so that getView can
     * register its click and cancel handlers on it.
     */
    public CalendarGridViewAdapter(CalendarViewFragment fragment, Context context, GridView gridView, List<CalendarDate> mListData, List<ScheduleListBean> beanList, boolean isChoiceModelSingle) {
        this.context = context;
        this.gridView = gridView;
        this.mListData = mListData;
        this.beanList = beanList;
        this.fragment = fragment;
        this.isChoiceModelSingle = isChoiceModelSingle;
    }

    /**
     * Returns the same list the adapter binds from, so changes made through it show on the next
     * notify or relayout.
     */
    public List<CalendarDate> getListData() {
        return mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    /**
     * Returns the position boxed as an Integer, not the CalendarDate, so callers must index
     * getListData themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Runs for every cell each time the grid lays out. On every call it reads the clock and the
     * preferences, and it registers fresh click (and, for type 1, cancel) handlers on the
     * fragment. A click is therefore handled with the values captured by the most recent bind. The
     * later branches only overwrite labels, colours and touch handling, so their order decides
     * which text wins.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Stored in the shared field, because the type-1 branch later builds the restMap key from
        // it.
        mCalendarDate = mListData.get(position);
        final int calendarYear = mCalendarDate.getSolar().solarYear;
        final int calendarMonth = mCalendarDate.getSolar().solarMonth;
        final ViewHolder viewHolder;
        // Views are recycled. A recycled view has its touch listener cleared and its slots
        // restored to their inflated text, visibility and colours before the branches below run.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the GridView adds the returned view itself; attaching
            // here would add it twice.
            convertView = inflater.inflate(R.layout.item_calendar, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag is what lets both the recycled-view path and holderAt get the holder back
            // without repeating findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            convertView.setOnTouchListener(null);
            viewHolder.resetSlots();
        }
        //本月以外的日期不显示
        if(mListData.get(position).isInThisMonth()) {
            // The in-month and out-of-month branches both set the day colour and the visibility of
            // the day and schedule views on every bind. That is why resetSlots does not need to
            // restore these views.
            viewHolder.tv_day.setTextColor(Color.parseColor("#000000"));
            viewHolder.tv_day.setVisibility(View.VISIBLE);
            viewHolder.schedule_layout.setVisibility(View.VISIBLE);
        }else {
            // Out-of-month cells are hidden but still pass through the branches below, so they can
            // still receive checked state and a blocking touch listener.
            viewHolder.tv_day.setTextColor(Color.parseColor("#ff0000"));
            viewHolder.tv_day.setVisibility(View.INVISIBLE);
            viewHolder.schedule_layout.setVisibility(View.INVISIBLE);
        }
        // The day of month of the bound cell. Schedule entries are matched against it by their day
        // field only.
        final int day = mCalendarDate.getSolar().solarDay;
        viewHolder.tv_day.setText(day+"");

        long curTime = System.currentTimeMillis();
        Date curDate = new Date(curTime);
        // The pattern gives five numeric fields joined by "-", so a single split yields year,
        // month, day, hour and minute. For month 3, day 3 at 09:05 the string ends "-3-03-09-05",
        // which parses to 3, 3, 9 and 5, because parseInt ignores the leading zeros. The device's
        // default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-dd-HH-mm");
        String format1 = format.format(curDate);
        final int curYear = Integer.parseInt(format1.split("-")[0]);
        final int curMonth = Integer.parseInt(format1.split("-")[1]);
        final int curDay = Integer.parseInt(format1.split("-")[2]);
        final int curHour = Integer.parseInt(format1.split("-")[3]);
        final int curMinute = Integer.parseInt(format1.split("-")[4]);
        // Defaults to 0 when nothing is stored. Values 0, 2 and 5 share the next branch; 1 and 3
        // have their own branches; any other value only gets the divider handling at the end.
        final int schedule_type = Settings.getInt("schedule_type",0);
        if(schedule_type==0||schedule_type==2||schedule_type==5){
            // Each string is expected as "year-month-day-code", with code "1" to "3" naming a
            // slot. Null when nothing is stored. It is read once per bind and captured by the
            // click handler below, so a click sees the set as it was at the last bind.
            final Set<String> service_select_schedule =SharedPreferencesUtils.getSet("service_select_schedule",null);
            // The handler receives the clicked cell and its grid from the fragment. It reads only
            // captured values and the adapter's fields, not this bind's views.
            fragment.setOnCalendarItemClickListener(new CalendarViewFragment.OnCalendarItemClickListener() {
                @Override
                public void onCalendarItemClick(CalendarViewFragment.OnDateClickListener onCellClickListener, GridView mGridView, int position, CalendarDate calendarDate) {
                    // Every slot starts as "未预定" with an empty id, so slots without a matching
                    // entry still reach the listener with a value.
                    itemDataMap.clear();
                    itemScheduleIdMap.clear();
                    for (int i = 1; i <= 3; i++) {
                        itemDataMap.put(i,"未预定");
                        itemScheduleIdMap.put(i,"");
                    }
                    final int clickDay = calendarDate.getSolar().solarDay;
                    final int month = calendarDate.getSolar().solarMonth;
                    // For type 5, only labels are produced; setItemScheduleIdMap is not called, so
                    // the clicked date keeps whatever id map it already had.
                    if(schedule_type==5){
                        // Looks up the holder of the clicked cell's on-screen view, because the
                        // holder from this bind may belong to a different cell.
                        ViewHolder clickedHolder = holderAt(mGridView, position);
                        if(service_select_schedule!=null) {
                            for (String service_select_item : service_select_schedule) {
                                String year = service_select_item.split("-")[0];
                                String month1 = service_select_item.split("-")[1];
                                String clickyear = service_select_item.split("-")[2];
                                final String scheduleCode = service_select_item.split("-")[3];
                                // The year is compared with calendarYear of the cell bound when
                                // this handler was created. The month and day come from the
                                // clicked date.
                                if (Integer.parseInt(year) == calendarYear && Integer.parseInt(month1) == month && Integer.parseInt(clickyear) == clickDay) {
                                    // Each matched code writes "未预定" to the view and the map, the
                                    // same value the map already holds from the reset above.
                                    switch (scheduleCode) {
                                        case "1":
                                            clickedHolder.tv_morning.setText("未预定");
                                            itemDataMap.put(1,"未预定");
                                            break;
                                        case "2":
                                            clickedHolder.tv_afternoon.setText("未预定");
                                            itemDataMap.put(2,"未预定");
                                            break;
                                        case "3":
                                            clickedHolder.tv_night.setText("未预定");
                                            itemDataMap.put(3,"未预定");
                                            break;

                                    }
                                }
                            }
                        }
                        calendarDate.setItemDataMap(itemDataMap);
                        onCellClickListener.onDateClick(mGridView,position,calendarDate);
                    }else {
                        // Only the day field of each entry is compared. An entry for day 5 matches
                        // a click on any date whose day is 5, written as "5" or "05".
                        if (beanList != null && beanList.size() > 0) {
                            for (int i = 0; i < beanList.size(); i++) {
                                String clickYear = beanList.get(i).getSchedule_date().split("-")[2];
                                final String isRest = beanList.get(i).getIs_rest();
                                String scheduleId = beanList.get(i).getSchedule_id();
                                if (clickYear.equals(clickDay + "") || clickYear.equals("0" + clickDay)) {
                                    // A rest-day entry checks the clicked position and flags the
                                    // date before its slot is filled. The flag is only ever set to
                                    // true here.
                                    if ("1".equals(isRest)) {
                                        Log.e("CalendarAdapter", "day:" + day + ",isRest:" + isRest);
                                        mGridView.setItemChecked(position, true);
                                        calendarDate.setRestDay(true);
                                    }
                                    // A working entry puts its city in the slot, and a rest entry
                                    // puts "未预定". The id is stored either way. When several
                                    // entries name the same slot, the last one in the list wins.
                                    switch (beanList.get(i).getSchedule_code()) {
                                        case "1":
                                            final String is_rest = beanList.get(i).getIs_rest();
                                            if ("0".equals(is_rest)) {
                                                itemDataMap.put(1,beanList.get(i).getSchedule_city());
                                            } else {
                                                itemDataMap.put(1,"未预定");
                                            }
                                            itemScheduleIdMap.put(1,scheduleId);
                                            break;
                                        case "2":
                                            final String is_rest_noon = beanList.get(i).getIs_rest();
                                            if ("0".equals(is_rest_noon)) {
                                                itemDataMap.put(2,beanList.get(i).getSchedule_city());
                                            } else {
                                                itemDataMap.put(2,"未预定");
                                            }
                                            itemScheduleIdMap.put(2,scheduleId);
                                            break;
                                        case "3":
                                            final String is_rest_night = beanList.get(i).getIs_rest();
                                            if ("0".equals(is_rest_night)) {

                                                itemDataMap.put(3,beanList.get(i).getSchedule_city());
                                            } else {
                                                itemDataMap.put(3,"未预定");
                                            }
                                            itemScheduleIdMap.put(3,scheduleId);
                                            break;
                                    }
                                }
                            }
                        } else {
                            // Repeats the defaults already written by the reset loop, so a null or
                            // empty beanList yields three "未预定" slots with empty ids.
                            itemDataMap.put(1,"未预定");
                            itemDataMap.put(2,"未预定");
                            itemDataMap.put(3,"未预定");
                            itemScheduleIdMap.put(1,"");
                            itemScheduleIdMap.put(2,"");
                            itemScheduleIdMap.put(3,"");
                        }
                        // Both maps are attached before the fragment's listener runs, so that
                        // listener can read the slots from calendarDate.
                        calendarDate.setItemDataMap(itemDataMap);
                        calendarDate.setItemScheduleIdMap(itemScheduleIdMap);
                        onCellClickListener.onDateClick(mGridView,position,calendarDate);
                    }

                }
            });

            // For type 5, the bind only labels slots from the stored selections whose year, month
            // and day equal this cell's date. Entries in beanList are not shown.
            if(schedule_type==5){
                if(service_select_schedule!=null) {
                    for (String service_select_item : service_select_schedule) {
                        String year = service_select_item.split("-")[0];
                        String month1 = service_select_item.split("-")[1];
                        String clickyear = service_select_item.split("-")[2];
                        final String scheduleCode = service_select_item.split("-")[3];
                        // Each part is parsed with parseInt. Every stored string must have four
                        // numeric "-" separated parts, or the split or the parse throws during
                        // binding.
                        if (Integer.parseInt(year) == calendarYear && Integer.parseInt(month1) == calendarMonth && Integer.parseInt(clickyear) == day) {
                            switch (scheduleCode) {
                                case "1":
                                    viewHolder.tv_morning.setText("未预定");
                                    break;
                                case "2":
                                    viewHolder.tv_afternoon.setText("未预定");
                                    break;
                                case "3":
                                    viewHolder.tv_night.setText("未预定");
                                    break;
                            }
                        }
                    }
                }
            }else if(beanList!=null&&beanList.size()>0) {
                //处理过期排期
                if (calendarYear < curYear || calendarYear == curYear && calendarMonth < curMonth || calendarYear == curYear && calendarMonth == curMonth && day < curDay) {
                    // The condition relies on && binding tighter than ||. A date counts as past
                    // when its year is earlier, or it is in the same year with an earlier month,
                    // or the same month with an earlier day. Today itself is not past.
                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                    viewHolder.schedule_layout.setVisibility(View.INVISIBLE);
                    // Returning true consumes every touch, so the grid never sees a tap on a past
                    // cell. When the view is recycled, the listener is cleared in the recycle
                    // branch.
                    convertView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                index = 1;
                if (beanList != null && beanList.size() > 0) {
                    for (int i = 0; i < beanList.size(); i++) {
                        String clickYear = beanList.get(i).getSchedule_date().split("-")[2];
                        final String isRest = beanList.get(i).getIs_rest();
                        // Compared as strings, so an entry day stored as "05" or "5" both match
                        // day 5.
                        if (clickYear.equals("" + day) || clickYear.equals("0" + day)) {
                            // A rest entry hides the morning and night slots and labels the
                            // afternoon "休息日". The switch right after this can overwrite that
                            // label: a rest entry with code "2" ends with "未预定".
                            if ("1".equals(isRest)) {
                                viewHolder.tv_morning.setVisibility(View.INVISIBLE);
                                viewHolder.tv_afternoon.setText("休息日");
                                viewHolder.tv_night.setVisibility(View.INVISIBLE);
                            }
                            index = 2;
                            // A working entry shows its city in its slot, and a rest entry shows
                            // "未预定". An is_rest value other than "0" or "1" leaves the slot's
                            // reset text.
                            switch (beanList.get(i).getSchedule_code()) {
                                case "1":
                                    if ("1".equals(isRest)) {
                                        viewHolder.tv_morning.setText("未预定");
                                    } else if ("0".equals(isRest)) {
                                        viewHolder.tv_morning.setText(beanList.get(i).getSchedule_city());
                                    }
                                    break;
                                case "2":
                                    if ("1".equals(isRest)) {
                                        viewHolder.tv_afternoon.setText("未预定");
                                    } else if ("0".equals(isRest)) {
                                        viewHolder.tv_afternoon.setText(beanList.get(i).getSchedule_city());
                                    }
                                    break;
                                case "3":
                                    if ("1".equals(isRest)) {
                                        viewHolder.tv_night.setText("未预定");
                                    } else if ("0".equals(isRest)) {
                                        viewHolder.tv_night.setText(beanList.get(i).getSchedule_city());
                                    }
                                    break;
                            }
                        }
                    }
                }
                if(index==1&&schedule_type==0){
                }
            }else if(schedule_type==0){
                //处理过期排期
                if (calendarYear < curYear || calendarYear == curYear && calendarMonth < curMonth || calendarYear == curYear && calendarMonth == curMonth && day < curDay) {
                    // Type 0 with no entries still greys and blocks past dates, but leaves every
                    // slot at its inflated text.
                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                    viewHolder.schedule_layout.setVisibility(View.INVISIBLE);
                    convertView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }else if(schedule_type==2&&(calendarYear < curYear || calendarYear == curYear && calendarMonth < curMonth || calendarYear == curYear && calendarMonth == curMonth && day < curDay)){
                // Type 2 with no entries handles past dates the same way; future dates are left
                // untouched.
                viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                viewHolder.schedule_layout.setVisibility(View.INVISIBLE);
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }else if(schedule_type==1){
            // The handler the fragment calls when a checked cell is tapped again; it asks the
            // server to remove that day as a rest day.
            fragment.setOnCalendarItemCancelListener(new CalendarViewFragment.OnCalendarItemCancelListener() {
                @Override
                public void onCalendarItemCancel(CalendarViewFragment.OnDateClickListener onCellCancelListener, GridView mGridView, final int clickPosition, CalendarDate calendarDate) {
                    Log.e("CalendarAdapter","mGridView:"+mGridView+",grid:"+gridView);
                    final int year = calendarDate.getSolar().solarYear;
                    final int solarMonth = calendarDate.getSolar().solarMonth;
                    final int clickDay = calendarDate.getSolar().solarDay;
                    HashMap<String,String>restParams = new HashMap<>();
                    // Falls back to an empty string when no id is stored, and that empty value is
                    // still sent.
                    String goodId = SharedPreferencesUtils.getString("goodId","");
                    // The result is divided by 1000 using integer division before it is sent, so
                    // for example 86,400,000 becomes 86,400.
                    long restTime = DateFormatUtils.format(year, solarMonth, clickDay);
                    long reastTimes = restTime / 1000;
                    restParams.put("goods_id",goodId);
                    restParams.put("schedule_date",reastTimes+"");
                    // The callbacks act on the adapter's gridView, not on mGridView, and on
                    // the clicked position.
                    NetworkManager.INSTANCE.post(Apis.deleteRestDay, restParams, new NetworkManager.OnRequestCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.e("CalendarAdapter","减少休息日成功:"+data);
                            // On success the position is unchecked if it is still checked. The
                            // owner is then told which year and month changed so it can reload
                            // them.
                            if(gridView.isItemChecked(clickPosition)){
                                gridView.setItemChecked(clickPosition,false);
                            }
                            ToastUtils.showToast(context,"减少休息日成功");
                            if(cancelListener!=null){
                                cancelListener.onCancel(year,solarMonth);
                            }
                        }

                        @Override
                        public void onError(String error, Exception err) {
                            // On failure the position is checked again, so the cell goes back to
                            // showing as a rest day.
                            gridView.setItemChecked(clickPosition,true);
                            ToastUtils.showToast(context,error);
                        }
                    });
                }
            });
            // For type 1, a tap on an unchecked cell asks the server to add that day as a rest
            // day. It then fills the slot map for the fragment without waiting for the reply.
            fragment.setOnCalendarItemClickListener(new CalendarViewFragment.OnCalendarItemClickListener() {
                @Override
                public void onCalendarItemClick(CalendarViewFragment.OnDateClickListener onCellClickListener, GridView mGridView, final int clickPosition, CalendarDate calendarDate) {
                    final int year = calendarDate.getSolar().solarYear;
                    final int solarMonth = calendarDate.getSolar().solarMonth;
                    final int clickDay = calendarDate.getSolar().solarDay;
                    String goodId = SharedPreferencesUtils.getString("goodId","");
                    long restTime = DateFormatUtils.format(year, solarMonth, clickDay);
                    long reastTimes = restTime / 1000;
                    HashMap<String,String>restParams = new HashMap<>();
                    restParams.put("goods_id",goodId);
                    restParams.put("schedule_date",reastTimes+"");
                    Log.e("CalendarAdapter","restParams:"+restParams);
                    NetworkManager.INSTANCE.post(Apis.addRestDay, restParams, new NetworkManager.OnRequestCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Log.e("CalendarAdapter","rest-res--添加休息日:"+data);
                            // Checks the position only if it is not already checked, then notifies
                            // the owner through the same cancel listener used for removals.
                            if(!gridView.isItemChecked(clickPosition)){
                                gridView.setItemChecked(clickPosition, true);
                            }
                            ToastUtils.showToast(context,"添加休息日成功");
                            if(cancelListener!=null){
                                cancelListener.onCancel(year,solarMonth);
                            }
                        }

                        @Override
                        public void onError(String error, Exception err) {
                            Log.e("CalendarAdapter","rest-error:"+error);
                            // On failure the position is unchecked, undoing the selection for the
                            // rejected day.
                            gridView.setItemChecked(clickPosition, false);
                            ToastUtils.showToast(context,error);
                        }
                    });
                    // Runs right after the request is posted, without waiting for its result, and
                    // acts on the clicked cell's views.
                    ViewHolder clickedHolder = holderAt(mGridView, clickPosition);
                    // Only the morning view is hidden, and it happens before the server replies,
                    // on whichever view currently shows that position.
                    clickedHolder.tv_morning.setVisibility(View.INVISIBLE);
                   // Slots are reset to empty strings, not "未预定", and itemScheduleIdMap is left as
                   // the last click left it. A slot with no matching entry therefore reaches the
                   // listener as "".
                   for (int i = 1; i <=3 ; i++) {
                       itemDataMap.put(i,"");
                    }
                    if (beanList != null && beanList.size() > 0) {
                        for (int i = 0; i < beanList.size(); i++) {
                            String clickYear = beanList.get(i).getSchedule_date().split("-")[2];
                            if (clickYear.equals(clickDay + "") || clickYear.equals("0" + clickDay)) {
                                switch (beanList.get(i).getSchedule_code()) {
                                    case "1":
                                        final String is_rest = beanList.get(i).getIs_rest();
                                        if ("0".equals(is_rest)) {
                                            itemDataMap.put(1,beanList.get(i).getSchedule_city());

                                        } else {
                                            itemDataMap.put(1,"未预定");
                                        }
                                        break;
                                    case "2":
                                        final String is_rest_noon = beanList.get(i).getIs_rest();
                                        if ("0".equals(is_rest_noon)) {
                                            itemDataMap.put(2,beanList.get(i).getSchedule_city());
                                        } else {
                                            itemDataMap.put(2,"未预定");
                                        }
                                        break;
                                    case "3":
                                        final String is_rest_night = beanList.get(i).getIs_rest();
                                        if ("0".equals(is_rest_night)) {

                                            itemDataMap.put(3,beanList.get(i).getSchedule_city());
                                        } else {
                                            itemDataMap.put(3,"未预定");
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    // Only the label map is attached here; the id map is not passed on for type-1
                    // clicks.
                    calendarDate.setItemDataMap(itemDataMap);
                    onCellClickListener.onDateClick(mGridView,clickPosition,calendarDate);
                }
            });
            if(beanList!=null&&beanList.size()>0) {
                index = 1;
                if (beanList != null && beanList.size() > 0) {
                    for (int i = 0; i < beanList.size(); i++) {
                        String clickYear = beanList.get(i).getSchedule_date().split("-")[2];
                        final String isRest = beanList.get(i).getIs_rest();
                        if (clickYear.equals("" + day) || clickYear.equals("0" + day)) {
                            // The position is added for every matching entry, whether it is a rest
                            // day or not. The set therefore holds all positions with any entry,
                            // across every month bound.
                            restDaySelectList.add(position);
                            // The checked state follows is_rest. When a day has several entries,
                            // the last one in the list decides whether the cell ends up checked.
                            if ("0".equals(isRest)) {
                                gridView.setItemChecked(position, false);
                            } else {
                                gridView.setItemChecked(position, true);
                                viewHolder.tv_morning.setVisibility(View.INVISIBLE);
                                viewHolder.tv_night.setVisibility(View.INVISIBLE);
                                viewHolder.tv_afternoon.setText("休息日");
                            }
                            index = 2;
                            switch (beanList.get(i).getSchedule_code()) {
                                case "1":
                                    if ("1".equals(isRest)) {
                                        viewHolder.tv_morning.setText("未预定");
                                    } else if ("0".equals(isRest)) {
                                        viewHolder.tv_morning.setText(beanList.get(i).getSchedule_city());
                                    }
                                    break;
                                case "2":
                                    if ("1".equals(isRest)) {
                                        viewHolder.tv_afternoon.setText("未预定");
                                    } else if ("0".equals(isRest)) {
                                        viewHolder.tv_afternoon.setText(beanList.get(i).getSchedule_city());
                                    }
                                    break;
                                case "3":
                                    if ("1".equals(isRest)) {
                                        viewHolder.tv_night.setText("未预定");
                                    } else if ("0".equals(isRest)) {
                                        viewHolder.tv_night.setText(beanList.get(i).getSchedule_city());
                                    }
                                    break;
                            }
                        }
                    }
                }
                // Every month key points at the same shared set, so the stored positions are not
                // separated by month.
                restMap.put(""+mCalendarDate.getSolar().solarYear+mCalendarDate.getSolar().solarMonth,restDaySelectList);
                if(index==1){
                }
            }else{
                // With no entries, the cell is unchecked on every bind, clearing any checked state
                // left from an earlier month.
                gridView.setItemChecked(position, false);
            }

            //处理过期排期
            if (calendarYear < curYear || calendarYear == curYear && calendarMonth < curMonth || calendarYear == curYear && calendarMonth == curMonth && day < curDay) {
                // Runs after the entry handling, so a past rest day is greyed, blocked, hidden and
                // unchecked even if it was just checked above.
                viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                viewHolder.schedule_layout.setVisibility(View.INVISIBLE);
                gridView.setItemChecked(position, false);
            }
        }else if(schedule_type==3){
            // Captured once per bind for the binding code and the empty-list log. The click
            // handler reads the preference again so that it sees the current selections.
            final Set<String> preScheduleSelectSet =  SharedPreferencesUtils.getSet("pre_select_schedule",null);
            fragment.setOnCalendarItemClickListener(new CalendarViewFragment.OnCalendarItemClickListener() {
                @Override
                public void onCalendarItemClick(CalendarViewFragment.OnDateClickListener onCellClickListener, GridView mGridView, int position, CalendarDate calendarDate) {
                    final int year = calendarDate.getSolar().solarYear;
                    final int month = calendarDate.getSolar().solarMonth;
                    final int clickDay = calendarDate.getSolar().solarDay;
                    Set<String> pre_select_schedule = SharedPreferencesUtils.getSet("pre_select_schedule",null);
                    // Every slot starts as "未预定" with an empty id; the entry scan below then
                    // overwrites them.
                    itemDataMap.clear();
                    itemScheduleIdMap.clear();
                    for (int i = 1; i <=3; i++) {
                        itemDataMap.put(i,"未预定");
                        itemScheduleIdMap.put(i,"");
                    }
                    // Shadows the outer day and equals clickDay. In this handler it refers to the
                    // clicked date, not the bound one.
                    final int day = calendarDate.getSolar().solarDay;
                    Log.e("CalendarAdapter","执行..beanlist:"+beanList);
                    if(beanList!=null&&beanList.size()>0) {
                        for (int i = 0; i < beanList.size(); i++) {
                            String schedule_date = beanList.get(i).getSchedule_date();
                          final  int scheduleYear = Integer.parseInt(schedule_date.split("-")[0]);
                          final  int scheduleMonth = Integer.parseInt(schedule_date.split("-")[1]);
                          final  int scheduleDay = Integer.parseInt(schedule_date.split("-")[2]);
                            // Checked inside the loop, so a past click is rejected on the first
                            // entry: the position is unchecked, a toast is shown, and the fragment
                            // listener is never called. With a null or empty beanList, this
                            // rejection does not happen.
                            if (year < curYear || year== curYear && month < curMonth
                                    || year == curYear && month == curMonth && clickDay < curDay) {
                                mGridView.setItemChecked(position, false);
                                ToastUtils.showToast(context,"预约档期已过期");
                                return;
                            } else {

                                String clickYear = beanList.get(i).getSchedule_date().split("-")[2];
                                final String isRest = beanList.get(i).getIs_rest();
                                String scheduleId = beanList.get(i).getSchedule_id();
                                if (clickYear.equals("" + day) || clickYear.equals("0" + day)) {
                                    // A rest entry for the clicked day also ends the click before
                                    // any slot is filled or the listener is called.
                                    if ("1".equals(isRest)) {
                                        mGridView.setItemChecked(position,false);
                                        ToastUtils.showToast(context,"休息日");
                                        return;
                                    }
                                    switch (beanList.get(i).getSchedule_code()) {
                                        case "1":
                                            final String is_rest = beanList.get(i).getIs_rest();
                                            if ("0".equals(is_rest)) {
                                                itemDataMap.put(1,beanList.get(i).getSchedule_city());
                                            } else {
                                                itemDataMap.put(1,"未预定");
                                            }

                                            // Cutoffs are 06:00, 12:00 and 20:00, and they apply
                                            // only to the current day. At 06:00 exactly, the
                                            // morning slot is still open; at 06:01 or 07:00 it
                                            // becomes "已过期".
                                            if(scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay==curDay&&(curHour>6||curHour==6&&curMinute>0)){
                                                itemDataMap.put(1,"已过期");
                                            }
                                            // A stored pre-selection for this slot overrides both
                                            // the city and "已过期". Its year is matched against
                                            // calendarYear of the bound cell and its month against
                                            // this entry's month.
                                            if(pre_select_schedule!=null) {
                                                for (String pre_schedule_item : pre_select_schedule) {
                                                    String Pre_year = pre_schedule_item.split("-")[0];
                                                    String Pre_month = pre_schedule_item.split("-")[1];
                                                    String Pre_clickyear = pre_schedule_item.split("-")[2];
                                                    final String scheduleCode = pre_schedule_item.split("-")[3];
                                                    if (Integer.parseInt(Pre_year) == calendarYear && Integer.parseInt(Pre_month) == scheduleMonth && Integer.parseInt(Pre_clickyear) == day && "1".equals(scheduleCode)) {
                                                        itemDataMap.put(1,"取消预约");
                                                    }
                                                }
                                            }
                                            // The entry's id is recorded even when the label was
                                            // replaced by a cutoff or a pre-selection.
                                            itemScheduleIdMap.put(1,scheduleId);
                                            break;
                                        case "2":
                                            final String is_rest_noon = beanList.get(i).getIs_rest();
                                            if ("0".equals(is_rest_noon)) {
                                                itemDataMap.put(2,beanList.get(i).getSchedule_city());
                                            } else {
                                                itemDataMap.put(2,"未预定");
                                            }
                                            if(scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay==curDay&&(curHour>12||curHour==12&&curMinute>0)){
                                                itemDataMap.put(2,"已过期");
                                            }
                                            if(pre_select_schedule!=null) {
                                                for (String pre_schedule_item : pre_select_schedule) {
                                                    String Pre_year = pre_schedule_item.split("-")[0];
                                                    String Pre_month = pre_schedule_item.split("-")[1];
                                                    String Pre_clickyear = pre_schedule_item.split("-")[2];
                                                    final String scheduleCode = pre_schedule_item.split("-")[3];
                                                    if (Integer.parseInt(Pre_year) == calendarYear && Integer.parseInt(Pre_month) == scheduleMonth && Integer.parseInt(Pre_clickyear) == day && "2".equals(scheduleCode)) {
                                                        itemDataMap.put(2,"取消预约");
                                                    }
                                                }
                                            }
                                            itemScheduleIdMap.put(2,scheduleId);
                                            break;
                                        case "3":
                                            final String is_rest_night = beanList.get(i).getIs_rest();
                                            if ("0".equals(is_rest_night)) {
                                                itemDataMap.put(3,beanList.get(i).getSchedule_city());
                                            } else {
                                                itemDataMap.put(3,"未预定");
                                            }
                                            if(scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay==curDay&&(curHour>20||curHour==20&&curMinute>0)){
                                                itemDataMap.put(3,"已过期");
                                            }
                                            if(pre_select_schedule!=null) {
                                                for (String pre_schedule_item : pre_select_schedule) {
                                                    String Pre_year = pre_schedule_item.split("-")[0];
                                                    String Pre_month = pre_schedule_item.split("-")[1];
                                                    String Pre_clickyear = pre_schedule_item.split("-")[2];
                                                    final String scheduleCode = pre_schedule_item.split("-")[3];
                                                    if (Integer.parseInt(Pre_year) == calendarYear && Integer.parseInt(Pre_month) == scheduleMonth && Integer.parseInt(Pre_clickyear) == day && "3".equals(scheduleCode)) {
                                                        itemDataMap.put(3,"取消预约");
                                                    }
                                                }
                                            }
                                            itemScheduleIdMap.put(3,scheduleId);
                                            break;
                                    }
                                } else {
                                    // Entries for other days still apply today's cutoffs and the
                                    // stored pre-selections to the clicked date, once for each
                                    // entry that does not match. Their schedule ids belong to
                                    // other days, so the slots' ids are left as they are.
                                    if(year==curYear&&month==curMonth&&clickDay==curDay&&(curHour>6||curHour==6&&curMinute>0)){
                                        // These checks use the clicked date, so when today is
                                        // clicked, the cutoffs mark the slots even if no entry
                                        // names them.
                                        itemDataMap.put(1,"已过期");
                                    }
                                    if(year==curYear&&month==curMonth&&clickDay==curDay&&(curHour>12||curHour==12&&curMinute>0)){
                                        itemDataMap.put(2,"已过期");
                                    }
                                    if(year==curYear&&month==curMonth&&clickDay==curDay&&(curHour>20||curHour==20&&curMinute>0)){
                                        itemDataMap.put(3,"已过期");
                                    }
                                    if(pre_select_schedule!=null) {
                                        for (String pre_schedule_item : pre_select_schedule) {
                                            String Pre_year = pre_schedule_item.split("-")[0];
                                            String Pre_month = pre_schedule_item.split("-")[1];
                                            String Pre_clickyear = pre_schedule_item.split("-")[2];
                                            final String scheduleCode = pre_schedule_item.split("-")[3];
                                            // Here the stored month is compared with the month of
                                            // the non-matching entry. A pre-selection therefore
                                            // applies only when that entry is in the same month as
                                            // the selection.
                                            if (Integer.parseInt(Pre_year) == calendarYear && Integer.parseInt(Pre_month) == scheduleMonth && Integer.parseInt(Pre_clickyear) == day) {
                                                switch (scheduleCode) {
                                                    case "1":
                                                        itemDataMap.put(1,"取消预约");
                                                        break;
                                                    case "2":
                                                        itemDataMap.put(2,"取消预约");
                                                        break;
                                                    case "3":
                                                        itemDataMap.put(3,"取消预约");
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        Log.e("CalendarAdapter","点击。。。啊飒飒发顺丰preScheduleSelectSet："+preScheduleSelectSet);
                        // With no entries, only today's cutoffs and the stored pre-selections
                        // shape the labels. Every id stays empty.
                        if(year==curYear&&month==curMonth&&clickDay==curDay&&(curHour>6||curHour==6&&curMinute>0)){
                            itemDataMap.put(1,"已过期");
                        }
                        if(year==curYear&&month==curMonth&&clickDay==curDay&&(curHour>12||curHour==12&&curMinute>0)){
                            itemDataMap.put(2,"已过期");
                        }
                        if(year==curYear&&month==curMonth&&clickDay==curDay&&(curHour>20||curHour==20&&curMinute>0)){
                            itemDataMap.put(3,"已过期");
                        }
                        if(pre_select_schedule!=null) {
                            for (String pre_schedule_item : pre_select_schedule) {
                                String Pre_year = pre_schedule_item.split("-")[0];
                                String Pre_month = pre_schedule_item.split("-")[1];
                                String Pre_clickyear = pre_schedule_item.split("-")[2];
                                final String scheduleCode = pre_schedule_item.split("-")[3];
                                // Here, unlike the branches above, the selection is compared with
                                // the clicked year, month and day. The code chooses the slot.
                                if (Integer.parseInt(Pre_year) == year && Integer.parseInt(Pre_month) == month && Integer.parseInt(Pre_clickyear) == clickDay && "1".equals(scheduleCode)) {
                                    itemDataMap.put(1,"取消预约");
                                }else if(Integer.parseInt(Pre_year) == year && Integer.parseInt(Pre_month) == month && Integer.parseInt(Pre_clickyear) == clickDay && "2".equals(scheduleCode)){
                                    itemDataMap.put(2,"取消预约");
                                }else if(Integer.parseInt(Pre_year) == year && Integer.parseInt(Pre_month) == month && Integer.parseInt(Pre_clickyear) == clickDay && "3".equals(scheduleCode)) {
                                    itemDataMap.put(3, "取消预约");
                                }
                            }
                        }
                    }
                    // Both maps are attached before the listener runs, including the ids collected
                    // from matching entries.
                    calendarDate.setItemDataMap(itemDataMap);
                    calendarDate.setItemScheduleIdMap(itemScheduleIdMap);
                    onCellClickListener.onDateClick(mGridView,position,calendarDate);
                }
            });
            // For type 3 with entries, the bind labels each matching slot and then lets the stored
            // pre-selections override them.
            if (beanList!=null&&beanList.size()>0) {
                index = 1;
                for (int i = 0; i < beanList.size(); i++) {
                    String clickYear = beanList.get(i).getSchedule_date().split("-")[2];
                    String schedule_date = beanList.get(i).getSchedule_date();
                  final  int scheduleYear = Integer.parseInt(schedule_date.split("-")[0]);
                   final int scheduleMonth = Integer.parseInt(schedule_date.split("-")[1]);
                    final int scheduleDay = Integer.parseInt(schedule_date.split("-")[2]);
                    //休息日
                    final String isRest = beanList.get(i).getIs_rest();
                    if (clickYear.equals(day + "") || clickYear.equals("0" + day)) {
                        if ("1".equals(isRest)) {
                            viewHolder.tv_morning.setVisibility(View.INVISIBLE);
                            viewHolder.tv_night.setVisibility(View.INVISIBLE);
                            viewHolder.tv_afternoon.setText("休息日");
                        }
                        index = 2;
                        switch (beanList.get(i).getSchedule_code()) {
                            case "1":
                                // A past entry only greys the day number, and its slot keeps the
                                // reset text. Blocking touches for past dates happens in the
                                // non-matching branch below.
                                if (scheduleYear<curYear||scheduleYear==curYear&&scheduleMonth<curMonth || scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay<curDay) {
                                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                                } else {
                                    if ("1".equals(beanList.get(i).getIs_rest())) {
                                        viewHolder.tv_morning.setText("未预定");
                                    } else if ("0".equals(beanList.get(i).getIs_rest())) {
                                        viewHolder.tv_morning.setText(beanList.get(i).getSchedule_city());
                                    }
                                    // The same 06:00, 12:00 and 20:00 cutoffs as in the click
                                    // handler, applied to the bound cell for today's date.
                                    if(scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay==curDay&&(curHour>6||curHour==6&&curMinute>0)){
                                        viewHolder.tv_morning.setText("已过期");
                                    }
                                }
                                break;
                            case "2":
                                if (scheduleYear<curYear||scheduleYear==curYear&&scheduleMonth<curMonth || scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay<curDay) {
                                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                                } else {
                                    if ("1".equals(beanList.get(i).getIs_rest())) {
                                        viewHolder.tv_afternoon.setText("未预定");
                                    } else if ("0".equals(beanList.get(i).getIs_rest())) {
                                        viewHolder.tv_afternoon.setText(beanList.get(i).getSchedule_city());
                                    }
                                    if(scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay==curDay&&(curHour>12||curHour==12&&curMinute>0)){
                                        viewHolder.tv_afternoon.setText("已过期");
                                    }

                                }
                                break;
                            case "3":
                                if (scheduleYear<curYear||scheduleYear==curYear&&scheduleMonth<curMonth || scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay<curDay) {
                                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                                } else {
                                    if ("1".equals(beanList.get(i).getIs_rest())) {
                                        viewHolder.tv_night.setText("未预定");
                                    } else if ("0".equals(beanList.get(i).getIs_rest())) {
                                        viewHolder.tv_night.setText(beanList.get(i).getSchedule_city());
                                    }
                                    if(scheduleYear==curYear&&scheduleMonth==curMonth&&scheduleDay==curDay&&(curHour>20||curHour==20&&curMinute>0)){
                                        viewHolder.tv_night.setText("已过期");
                                    }

                                }
                                break;
                        }
                    } else {
                        //处理过期排期
                        if (calendarYear < curYear || calendarYear == curYear && calendarMonth < curMonth || calendarYear == curYear && calendarMonth == curMonth && day < curDay) {
                            // Runs once for each entry that does not match this day. Each run
                            // applies the same greying, blocking, hiding and unchecking to a past
                            // cell, so repeating it changes nothing further.
                            viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                            convertView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            viewHolder.schedule_layout.setVisibility(View.INVISIBLE);
                            gridView.setItemChecked(position, false);
                        }
                    }
                }
                if(index==1){
                }
                // Clears a static set held by another class on every bind of a type-3 cell that
                // has entries, so it is emptied whenever the grid relays out.
                BrowseScheduleActivity.idsSet.clear();
                // Runs after the entry loop, so "已选定" in deep red replaces a city, "未预定" or "已过期"
                // for a stored selection. resetSlots restores the colour when the view is
                // recycled.
                if(preScheduleSelectSet!=null) {
                    for (String pre_schedule_item : preScheduleSelectSet) {
                        String Pre_year = pre_schedule_item.split("-")[0];
                        String Pre_month = pre_schedule_item.split("-")[1];
                        String Pre_clickyear = pre_schedule_item.split("-")[2];
                        final String scheduleCode = pre_schedule_item.split("-")[3];
                        if (Integer.parseInt(Pre_year) == calendarYear && Integer.parseInt(Pre_month) == calendarMonth && Integer.parseInt(Pre_clickyear) == day) {
                            switch (scheduleCode) {
                                case "1":
                                    viewHolder.tv_morning.setText("已选定");
                                    viewHolder.tv_morning.setTextColor(context.getResources().getColor(R.color.deep_red));
                                    break;
                                case "2":
                                    viewHolder.tv_afternoon.setText("已选定");
                                    viewHolder.tv_afternoon.setTextColor(context.getResources().getColor(R.color.deep_red));
                                    break;
                                case "3":
                                    viewHolder.tv_night.setText("已选定");
                                    viewHolder.tv_night.setTextColor(context.getResources().getColor(R.color.deep_red));
                                    break;
                            }
                        }
                        }
                }
            } else {
                //处理过期排期
                if (calendarYear < curYear || calendarYear == curYear && calendarMonth < curMonth || calendarYear == curYear && calendarMonth == curMonth && day < curDay) {
                    // With no entries, a past cell is greyed, blocked, hidden and unchecked;
                    // future cells keep their inflated slot text unless the checks below change
                    // it.
                    Log.e("CalendarAdapter", "gghaahahshghgsad===");
                    viewHolder.tv_day.setTextColor(context.getResources().getColor(R.color.lightgray));
                    convertView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    viewHolder.schedule_layout.setVisibility(View.INVISIBLE);
                   gridView.setItemChecked(position,false);
                }
                // Today's cell gets the same hour cutoffs even with no entries, before the stored
                // selections get a chance to override them.
                if(calendarYear == curYear && calendarMonth == curMonth && day == curDay&&(curHour>6||curHour==6&&curMinute>0)){
                    viewHolder.tv_morning.setText("已过期");
                }
                if(calendarYear == curYear && calendarMonth == curMonth && day == curDay&&(curHour>12||curHour==12&&curMinute>0)){
                    viewHolder.tv_afternoon.setText("已过期");
                }
                if(calendarYear == curYear && calendarMonth == curMonth && day == curDay&&(curHour>20||curHour==20&&curMinute>0)){
                    viewHolder.tv_night.setText("已过期");
                }
                // Applied last, so a stored selection on today's date shows "已选定" even after a
                // cutoff has passed.
                if(preScheduleSelectSet!=null) {
                    for (String pre_schedule_item : preScheduleSelectSet) {
                        String Pre_year = pre_schedule_item.split("-")[0];
                        String Pre_month = pre_schedule_item.split("-")[1];
                        String Pre_clickyear = pre_schedule_item.split("-")[2];
                        final String scheduleCode = pre_schedule_item.split("-")[3];
                        if (Integer.parseInt(Pre_year) == calendarYear && Integer.parseInt(Pre_month) == calendarMonth && Integer.parseInt(Pre_clickyear) == day) {
                            switch (scheduleCode) {
                                case "1":
                                    viewHolder.tv_morning.setText("已选定");
                                    viewHolder.tv_morning.setTextColor(context.getResources().getColor(R.color.deep_red));
                                    break;
                                case "2":
                                    viewHolder.tv_afternoon.setText("已选定");
                                    viewHolder.tv_afternoon.setTextColor(context.getResources().getColor(R.color.deep_red));
                                    break;
                                case "3":
                                    viewHolder.tv_night.setText("已选定");
                                    viewHolder.tv_night.setTextColor(context.getResources().getColor(R.color.deep_red));
                                    break;
                            }
                        }
                    }
                }
            }
        }

        //最后一行单独设置距离底部的间距
        if (mListData.size() > 35) {
            // A list longer than 35 cells is taken as six rows of seven, with the last row at
            // positions 35 to 41; otherwise the last row starts at position 28. With 42 cells,
            // position 35 hides its divider and position 34 keeps it.
            if (position >= 35) {
                viewHolder.calendar_divider.setVisibility(View.GONE);
            } else {
                viewHolder.calendar_divider.setVisibility(View.VISIBLE);
            }
        } else {
            if (position >= 28) {
                viewHolder.calendar_divider.setVisibility(View.GONE);
            } else {
                viewHolder.calendar_divider.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * GridView children exist only for visible cells, so the child index is the position minus the
     * first visible position. getChildAt returns null for an index outside the visible range, and
     * this method then returns null.
     */
    private ViewHolder holderAt(GridView grid, int position) {
        View child = grid.getChildAt(position - grid.getFirstVisiblePosition());
        return child != null ? (ViewHolder) child.getTag() : null;
    }
    /**
     * Hiding sets GONE and also shrinks the layout params to 0 by 0. Showing restores match-parent
     * width and wrap-content height, not the earlier values. Calling setLayoutParams makes the
     * changed params take effect.
     */
    public void setVisibility(boolean isVisibility, LinearLayout layout) {
      ViewGroup.LayoutParams bottom_layoutParams = layout.getLayoutParams();

        if (isVisibility) {
            bottom_layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottom_layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            bottom_layoutParams.width = 0;
            bottom_layoutParams.height = 0;
        }
        layout.setLayoutParams(bottom_layoutParams);
    }
    /**
     * Holds the cell's views, plus the slot texts and colours captured right after inflation, so
     * that recycled cells can be put back to that state.
     */
    public static class ViewHolder {
        private TextView tv_day;
        private TextView tv_morning;
        private TextView tv_afternoon;
        private TextView tv_night;
        private LinearLayout schedule_layout;
        private View calendar_divider;
        /**
         * Captured in the constructor, which runs right after inflation and before any binding, so
         * these are the layout's own text and colours for the three slots.
         */
        private final CharSequence[] slotTexts;
        private final ColorStateList[] slotColors;

        public ViewHolder(View view) {
            this.tv_day = (TextView) view.findViewById(R.id.tv_day);
            this.tv_morning = (TextView) view.findViewById(R.id.morning_address);
            this.tv_afternoon = (TextView) view.findViewById(R.id.afternoon_address);
            this.tv_night = (TextView) view.findViewById(R.id.night_address);
            this.schedule_layout = (LinearLayout) view.findViewById(R.id.schedule_layout);
            this.calendar_divider = view.findViewById(R.id.calendar_divider);
            this.slotTexts = new CharSequence[]{tv_morning.getText(), tv_afternoon.getText(), tv_night.getText()};
            this.slotColors = new ColorStateList[]{tv_morning.getTextColors(), tv_afternoon.getTextColors(), tv_night.getTextColors()};
        }

        /**
         * Only the three slot views are restored. The day view, schedule layout and divider need
         * no reset because every bind sets them explicitly.
         */
        private void resetSlots() {
            TextView[] slots = {tv_morning, tv_afternoon, tv_night};
            for (int i = 0; i < slots.length; i++) {
                slots[i].setVisibility(View.VISIBLE);
                slots[i].setText(slotTexts[i]);
                slots[i].setTextColor(slotColors[i]);
            }
        }
    }
    /**
     * Null until set. Both type-1 network callbacks check for null and call it on success with the
     * clicked year and month.
     */
    OnCancelRestClickListener cancelListener;
    public void setOnCancelRestClickListener(OnCancelRestClickListener mCancelListener){
        this.cancelListener  = mCancelListener;
    }
    /**
     * Called after a rest day has been successfully added or removed, with the year and month of
     * the changed date.
     */
    public interface OnCancelRestClickListener{
        public void onCancel(int currentYear, int currentMonth);
    }
}
