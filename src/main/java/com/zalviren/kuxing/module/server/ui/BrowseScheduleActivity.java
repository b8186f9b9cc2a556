/*
 * Hosts a month-calendar pager fragment and lets users view, pick or edit the three daily service
 * slots (morning, afternoon, night, coded 1, 2 and 3) of one goods item, in a mode chosen by the
 * "modify_type" intent extra. Fragment callbacks such as onDateClick, onDateCancel and
 * onPageChange store the clicked date, its per-slot texts and schedule ids in fields, and later
 * dialog and click handlers read those fields. A slot must therefore be clicked on the calendar
 * before its plus, delete or booking actions run. Local picks are kept in SharedPreferences string
 * sets as "year-month-day-slot" keys, changes are announced through EventBus events, and server
 * changes go through NetworkManager posts.
 */
package com.zalviren.kuxing.module.server.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.im.chatim.util.DateFormatUtils;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.Settings;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.calendar.data.CalendarDate;
import com.zalviren.kuxing.calendar.data.ScheduleListBean;
import com.zalviren.kuxing.calendar.event.MonthSwitchEvent;
import com.zalviren.kuxing.calendar.fragment.CalendarViewFragment;
import com.zalviren.kuxing.calendar.fragment.CalendarViewPagerFragment;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.entity.CityListBean;
import com.zalviren.kuxing.module.mine.entity.ScheduleDateBean;
import com.zalviren.kuxing.module.mine.ui.NewServiceActivity;
import com.zalviren.kuxing.module.server.entity.AddScheduleBean;
import com.zalviren.kuxing.module.server.event.AddScheduleEvent;
import com.zalviren.kuxing.module.server.event.DeleteScheduleEvent;
import com.zalviren.kuxing.module.server.event.PreScheduleSelectEvent;
import com.zalviren.kuxing.module.server.event.ResetEvent;
import com.zalviren.kuxing.module.server.event.ScheduleSelectFinishEvent;
import com.zalviren.kuxing.module.server.event.ServiceScheduleSelectEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DialogUtil;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.SharedPreferencesUtils;
import com.zalviren.kuxing.utils.StringUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the listener for page changes, date clicks and date cancels from the calendar fragments.
 * It also serves as the click listener for the slot buttons it inflates in the edit dialog.
 */
public class BrowseScheduleActivity extends BaseActivity implements CalendarViewPagerFragment.OnPageChangeListener,
        CalendarViewFragment.OnDateClickListener,CalendarViewFragment.OnDateCancelListener {

    @BindView(R.id.ads_text)
    TextView adsText;
    @BindView(R.id.pre_ensure)
    TextView preEnsure;
    @BindView(R.id.schedule_title)
    TextView scheduleTitle;
    @BindView(R.id.appointment_bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.schedule_bottom_layout)
    RelativeLayout scheduleBottomLayout;
    @BindView(R.id.calendar_btn)
    ImageView calendarBtn;
    @BindView(R.id.ads_layout)
    RelativeLayout adsLayout;
    /**
     * Not bound by annotation; looked up in initView. It shows the heading "year年month月", with the
     * day appended only in single-choice mode.
     */
    private TextView tv_date;
    private CalendarDate calendarDate;
    /**
     * Passed to CalendarViewPagerFragment.newInstance when the fragment is created. Modes 0 and 5
     * set it to true and mode 1 sets it to false; modes 2, 3 and 4 keep the default true.
     */
    private boolean isChoiceModelSingle = true;
    /**
     * Dates clicked in multi-select mode. onDateCancel removes entries from it and onPageChange
     * empties it, so it only holds dates of the month on screen.
     */
    private List<CalendarDate> mListDate = new ArrayList<CalendarDate>();
    private String city_id;
    private String goods_id;
    private OptionsPickerView customOptions;
    /**
     * Second-level picker data with one inner list of city names per area group, kept
     * index-parallel to the area list handed to the picker.
     */
    List<List<String>> cityList = new ArrayList<>();

    /**
     * Slot texts of the last clicked date keyed 1 to 3. An empty value means the slot is not
     * scheduled, and "未预定" means it is scheduled but open.
     */
    private HashMap<Integer, String> mItemDataMap;
    /**
     * Slot code (1 to 3) of the last plus click. It is read later by the picker's select listener
     * when it calls requestAddSchedule.
     */
    private int tag = 0;
    /**
     * Slot code of the last booking-menu click in mode 3. alertCancelDialog switches on it.
     */
    private int cancelTag = 0;
    private List<AddScheduleBean> beanList = new ArrayList<>();
    private int modify_type;
    /**
     * Number of slots picked for booking in mode 3. It is shown on the pre_ensure button, and that
     * bottom bar is hidden whenever the count is 0.
     */
    private int appointmentCount = 0;
    private List<List<ScheduleListBean>> preMonthList = new ArrayList<>();
    private List<List<ScheduleListBean>> monthList = new ArrayList<>();
    private String userRole;
    /**
     * year, month and day come from the last clicked date and stay 0 until the first click, which
     * is what onBackPressed tests.
     */
    private int year;
    private int month;
    private int day;
    private List<ScheduleDateBean> preScheduleDateList = new ArrayList<>();
    /**
     * Both sets are reloaded from SharedPreferences before each change, so these fields are mostly
     * working copies of the stored sets.
     */
    private Set<String> serviceSelectSet =new HashSet<>();
    private Set<String> preScheduleSelectSet =new HashSet<>();
    private ImageView ivMorningPlus;
    private ImageView ivAfternoonPlus;
    private ImageView ivNightPlus;
    /**
     * Server schedule ids of the last clicked date, keyed by slot code 1 to 3. Booking and server
     * delete use them.
     */
    private HashMap<Integer, String> itemScheduleIdMap;
    private String member_id;
    private String user_id;

    private int morningIndex = 0;
    private int afternoonIndex = 0;
    private int nightIndex = 0;
    /**
     * Edit dialog of modes 2 and 5, recreated on each date click. The slot plus handlers and the
     * delete dialogs dismiss it.
     */
    private BottomDialog mBottomDialog;
    /**
     * True while the edit panel with the rest-day and schedule buttons is shown. Mode 4 starts
     * with it open, calendar_btn toggles it, and back collapses it before leaving.
     */
    private boolean isOpen;
    private Dialog iosDialog;
    /**
     * Rest state of the date in the open edit dialog. It is set when the dialog is built and
     * flipped by reset only after the server call succeeds.
     */
    private boolean isReset = false;

    /**
     * Static and shared beyond this instance. It collects schedule ids of slots picked in mode 3
     * and is not cleared in this class.
     */
    public static Set<String> idsSet = new HashSet<>();
    private Calendar calendar;
    private String mArea_name;
    /**
     * DateFormatUtils.format for the last clicked date divided by 1000. It is computed in
     * onDateClick and sent as schedule_date when the picker confirms a city.
     */
    private long addScheduleDateMillis;

    @Override
    protected int getResultId() {
        return R.layout.activity_schedule_browse;
    }

    @Override
    protected void onResume() {
        super.onResume();
        calendar = Calendar.getInstance();
        // Restores the heading from the values onPageChange and onBackPressed store. Before either
        // has stored anything, both default to 0.
        int year = Settings.getInt("year", 0);
        int month = Settings.getInt("month", 0);
        tv_date.setText(year + "年" + month + "月");
        LogCatUtil.e("devtag", "执行--year:" + year + ",month:" + month);

    }

    @Override
    protected void initView() {
        // Registered under a fixed key; onDestroy removes the same key.
        KXApplication.addActivity("BrowseScheduleActivity",this);
        // Both selection sets start empty for each opening: the loaded sets are cleared in memory
        // here, and nothing is written back at this point.
        serviceSelectSet = SharedPreferencesUtils.getSet("service_select_schedule",null);
        preScheduleSelectSet = SharedPreferencesUtils.getSet("pre_select_schedule",null);
        if (serviceSelectSet !=null){
            serviceSelectSet.clear();
        }
        if (preScheduleSelectSet !=null){
            preScheduleSelectSet.clear();
        }

        // Uses the cached area list when present. Otherwise initArea fetches it, caches it and
        // then calls handleArea, so the city picker can be ready later than the rest of the
        // screen.
        CityListBean data = (CityListBean) KXApplication.cacheHelper.getAsSerializable("cache_area_page");
        if (data !=null){
            //城市名的集合
            handleArea(data);
        }else{
            //初始化地区数据
            initArea();
        }

        tv_date = (TextView) findViewById(R.id.tv_date);
        Intent intent = getIntent();
        // A missing extra gives 0, the booking view. The branches below also store the mode under
        // "schedule_type", except in mode 4.
        modify_type = intent.getIntExtra("modify_type", 0);
        goods_id = intent.getStringExtra("goods_id");
        member_id = intent.getStringExtra("member_id");
        user_id = intent.getStringExtra("user_id");

        userRole = UserUtils.getUserRole(this);
        // Written to preferences as well; reset reads the value back as "goodId" when it cancels a
        // rest day.
        SharedPreferencesUtils.putString("goodId",goods_id);
        SharedPreferencesUtils.putString("member_id",member_id);
        SharedPreferencesUtils.putString("user_id",user_id);
        if (modify_type == 0) {
            //用户态: 预约页面
            SharedPreferencesUtils.putInt("schedule_type",0);
            isChoiceModelSingle = true;
            adsLayout.setVisibility(View.GONE);
            calendarBtn.setVisibility(View.VISIBLE);
            initFragment();
        } else if (modify_type == 1) {
            //服务者态:增减休息日
            SharedPreferencesUtils.putInt("schedule_type",1);
            isChoiceModelSingle = false;
            scheduleTitle.setText("增减休息日");
            adsLayout.setVisibility(View.GONE);
            calendarBtn.setVisibility(View.GONE);
            initFragment();
        } else if (modify_type == 2) {
            //服务者态:增减档期
            SharedPreferencesUtils.putInt("schedule_type",2);
            scheduleTitle.setText("增减档期");
            adsLayout.setVisibility(View.VISIBLE);
            calendarBtn.setVisibility(View.GONE);
            initFragment();
        } else if (modify_type == 3) {
            //用户态:本月可预约档期
            adsText.setText("档期表使用说明");
            SharedPreferencesUtils.putInt("schedule_type",3);
            calendarBtn.setVisibility(View.GONE);
            scheduleTitle.setText("本月可预约档期");
            // desc_times counts how often the instructions banner was closed with close_image. The
            // banner keeps appearing until it has been closed twice.
            int times = SharedPreferencesUtils.getInt("desc_times", 0);
            if (times < 2) {
                adsLayout.setVisibility(View.VISIBLE);
            } else {
                adsLayout.setVisibility(View.GONE);
            }
            scheduleBottomLayout.setVisibility(View.GONE);
            initFragment();
        } else if (modify_type == 4) {
            scheduleTitle.setText("编辑档期表");
            adsText.setText("档期表编辑说明");
            int desc_times = SharedPreferencesUtils.getInt("desc_times", 0);
            if (desc_times < 2) {
                adsLayout.setVisibility(View.VISIBLE);
            } else {
                adsLayout.setVisibility(View.GONE);
            }
            scheduleBottomLayout.setVisibility(View.VISIBLE);
            calendarBtn.setVisibility(View.GONE);
            // Mode 4 opens with the edit panel already expanded, and it is the only branch that
            // does not write "schedule_type".
            isOpen = true;
            initFragment();
        }else if (modify_type == 5){
            SharedPreferencesUtils.putInt("schedule_type",5);
            scheduleTitle.setText("编辑档期表");
            isChoiceModelSingle = true;

            scheduleBottomLayout.setVisibility(View.GONE);
            calendarBtn.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
            initFragment();
        }

    }

    /**
     * Builds cityList and the shared province list from the area data. Each group adds one name
     * list to cityList; the first group contributes "全国" repeated once per item instead of its
     * real names. The first group is added to provinceBeanList and then removed, so
     * provinceBeanList index i matches cityList index i+1. For example, three groups give cityList
     * sizes 3 and provinceBeanList size 2. Exceptions thrown while building are printed and
     * skipped, and the picker is still built afterwards.
     */
    private void handleArea(CityListBean data) {
        if (data.getDatas() != null) {
            try {
                NewServiceActivity.provinceBeanList.clear();
                //省份集合
                for (int i = 0; i < data.getDatas().getArea_list().size(); i++) {
                    //市的集合
                    List<String> cityName = new ArrayList<>();
                    for (int c = 0; c < data.getDatas().getArea_list().get(i).getItems().size(); c++) {
                        //市的名称
                        if (i == 0) {
                            //全国
                            cityName.add("全国");
                        } else {
                            String cityNames = data.getDatas().getArea_list().get(i).getItems().get(c).getArea_name();
                            cityName.add(cityNames);
                        }
                    }
                    // provinceBeanList is a static list shared with NewServiceActivity; this
                    // method clears it and then appends the current batch.
                    NewServiceActivity.provinceBeanList.add(data.getDatas().getArea_list().get(i));
                    cityList.add(cityName);
                }
                // Drops the first group after the loop, so the shared list holds only the real
                // provinces.
                NewServiceActivity.provinceBeanList.remove(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The picker receives the full area list, including the first group, so its option indices
        // line up with cityList.
        initCustomOptionPicker(data.getDatas().getArea_list());
    }

    /**
     * Builds the two-level city picker. When a city is picked, city_id and mArea_name are set from
     * the chosen group and item, and an add-schedule request is sent right away. That request uses
     * the date timestamp from the last onDateClick and the slot tag from the last plus click.
     */
    private void initCustomOptionPicker(final List<CityListBean.DatasBean.AreaListBean> data) {
        customOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                city_id = data.get(options1).getItems().get(option2).getArea_id();
                mArea_name = data.get(options1).getItems().get(option2).getArea_name();
                requestAddSchedule(addScheduleDateMillis, tag);

            }
        }).setLayoutRes(R.layout.view_pickerview_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView btnOk = (TextView) v.findViewById(R.id.btn_ok);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the picker's current positions to the select listener above, which
                        // starts the add request.
                        customOptions.returnData(btnOk);

                    }
                });
            }
        }).setContentTextSize(18)
                .setDividerColor(R.color.colord6d6d6).build();
        // Links the picker to the area list and the parallel cityList built in handleArea.
        customOptions.setPicker(data, cityList);
    }
    /**
     * Fetches the area list with no parameters. Only a response whose code is 200 is cached and
     * processed; errors are ignored. In that case customOptions stays null and the plus handlers
     * skip showing the picker.
     */
    private void initArea() {
        HashMap<String, String> params = new HashMap<String, String>();
        NetworkManager.INSTANCE.post(Apis.getCityList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                //获取省市
                CityListBean data = GsonUtils.jsonToBean(s, CityListBean.class);
                if (data != null) {
                    if (data.getCode() == 200) {
                        KXApplication.cacheHelper.put("cache_area_page", data);
                        //城市名的集合
                        handleArea(data);
                    }

                }
            }

            @Override
            public void onError(String error, Exception e) {

            }
        });
    }

    //初始化Fragment内容
    private void initFragment() {
        // Replaces any fragment already in fl_content, so it is safe to call more than once. The
        // pager reads isChoiceModelSingle only at creation, so the flag must be set before this
        // call.
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        Fragment fragment = CalendarViewPagerFragment.newInstance(isChoiceModelSingle);
        tx.replace(R.id.fl_content, fragment);
        tx.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDateCancel(CalendarDate calendarDate) {
          // Removes the first list entry with the same day of month, then stops. The stop matters
          // because removal shifts the indexes while the loop bound stays fixed. Only the day is
          // compared; this is enough because the list is emptied on every page change.
          int year = calendarDate.getSolar().solarYear;
          int month = calendarDate.getSolar().solarMonth;
         int count = mListDate.size();
        for (int i = 0; i < count; i++) {
            CalendarDate date = mListDate.get(i);
            if (date.getSolar().solarDay == calendarDate.getSolar().solarDay){
                mListDate.remove(i);
                break;
            }
        }

        tv_date.setText(year + "年" + month + "月");
    }

    @Override
    public void onDateClick(final GridView gridView, final int position, final CalendarDate calendarDate) {
        // Keeps the date's slot texts and schedule ids in fields. The dialog built below and the
        // later plus, booking and delete handlers all read them.
        mItemDataMap = calendarDate.getItemDataMap();
        Log.e("devtag", "mItemDataMap:" + mItemDataMap);
        Log.e("devtag", "mItemIdMap:" + calendarDate.getItemScheduleIdMap());
        itemScheduleIdMap = calendarDate.getItemScheduleIdMap();

        this.calendarDate = calendarDate;
        year = calendarDate.getSolar().solarYear;
        month = calendarDate.getSolar().solarMonth;
        day = calendarDate.getSolar().solarDay;

        // Saved for the city picker: if the user adds a slot, this value becomes schedule_date in
        // requestAddSchedule.
        addScheduleDateMillis = DateFormatUtils.format(year,month,day) / 1000;
        LogCatUtil.e("devtag","year:"+year+",month:"+month+",day:"+day+",addScheduleDateMillis:"+addScheduleDateMillis);

        // Single-choice mode adds the day to the heading; multi-select mode records the date and
        // shows only the month.
        if (isChoiceModelSingle) {
            tv_date.setText(year + "年" + month + "月" + day);
        } else {
            mListDate.add(calendarDate);
            tv_date.setText(year + "年" + month + "月");
        }
        // Mode 0 shows a read-only sheet listing the city of each scheduled slot and hides the
        // rows of empty slots.
        if (modify_type == 0) {
            final BottomDialog bottomDialog = new BottomDialog(this);
            View view = View.inflate(this, R.layout.bottom_dialog, null);
            //上下午分割线
            View morningLine = (View) view.findViewById(R.id.morning_line);
            View afternoonLine = (View) view.findViewById(R.id.afternoon_line);
            //上午
            TextView tvMorningDate = (TextView) view.findViewById(R.id.dialog_schedule_date_morning);
            TextView tvCityMorning = (TextView) view.findViewById(R.id.dialog_schedule_city_morning);
            LinearLayout morning_layout = (LinearLayout) view.findViewById(R.id.morning_layout);
            //下午
            TextView tvAfternoonDate = (TextView) view.findViewById(R.id.dialog_schedule_date_afternoon);
            TextView tvCityAfternoon = (TextView) view.findViewById(R.id.dialog_schedule_city_afternoon);
            LinearLayout afternoon_layout = (LinearLayout) view.findViewById(R.id.afternoon_layout);
            //晚上
            TextView tvNightDate = (TextView) view.findViewById(R.id.dialog_schedule_date_night);
            TextView tvCityNight = (TextView) view.findViewById(R.id.dialog_schedule_city_night);
            LinearLayout night_layout = (LinearLayout) view.findViewById(R.id.night_layout);

            tvMorningDate.setText(month + "/" + day);
            tvAfternoonDate.setText(month + "/" + day);
            tvNightDate.setText(month + "/" + day);
            // A divider is drawn only when a visible row follows it. The morning line shows if
            // afternoon or night has text; the afternoon line shows only if night has text. For
            // example, with morning and night set, the morning line shows and the afternoon row is
            // hidden.
            if (TextUtils.isEmpty(mItemDataMap.get(1))) {
                morning_layout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(mItemDataMap.get(2)) && TextUtils.isEmpty(mItemDataMap.get(3))) {
                    morningLine.setVisibility(View.GONE);
                } else {
                    morningLine.setVisibility(View.VISIBLE);
                }
                tvCityMorning.setText(mItemDataMap.get(1));
            }

            if (TextUtils.isEmpty(mItemDataMap.get(2))) {
                afternoon_layout.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(mItemDataMap.get(3))) {
                    afternoonLine.setVisibility(View.VISIBLE);
                } else {
                    afternoonLine.setVisibility(View.GONE);
                }

                tvCityAfternoon.setText(mItemDataMap.get(2));
            }
            if (TextUtils.isEmpty(mItemDataMap.get(3))) {
                night_layout.setVisibility(View.GONE);
            } else {
                tvCityNight.setText(mItemDataMap.get(3));

            }
            bottomDialog.setView(view);
            // Each dialog here unchecks the clicked grid cell when it closes, so the cell does not
            // stay selected.
            bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    gridView.setItemChecked(position, false);
                }
            });
            bottomDialog.show();

        }
        if (modify_type == 1) {
        }
//编辑档期表
        if (modify_type == 2 || modify_type ==5) {
            mBottomDialog = new BottomDialog(this);
            View view = View.inflate(this, R.layout.bottom_dialog_modify_schedule2, null);
            final TextView dialog_edit_reset = (TextView) view.findViewById(R.id.dialog_edit_reset);

            TextView cityMorning = (TextView) view.findViewById(R.id.dialog_edit_city_morning);
            TextView cityAfternoon = (TextView) view.findViewById(R.id.dialog_edit_city_afternoon);
            TextView cityNight = (TextView) view.findViewById(R.id.dialog_edit_city_night);

            final LinearLayout ll_monring_plus = (LinearLayout) view.findViewById(R.id.ll_monring_plus);
            final LinearLayout ll_afternoon_plus = (LinearLayout) view.findViewById(R.id.ll_afternoon_plus);
            final LinearLayout ll_night_plus = (LinearLayout) view.findViewById(R.id.ll_night_plus);

            ivMorningPlus = (ImageView) view.findViewById(R.id.morning_plus);
            ivAfternoonPlus = (ImageView) view.findViewById(R.id.afternoon_plus);
            ivNightPlus = (ImageView) view.findViewById(R.id.night_plus);

            // onClick repeats this same empty-or-"未预定" test to decide between adding and deleting,
            // so the icon and the action always agree.
            if (TextUtils.isEmpty(mItemDataMap.get(1)) || "未预定".equals(mItemDataMap.get(1))){
                ivMorningPlus.setImageResource(R.mipmap.add_icon);
            }else{
                cityMorning.setText(mItemDataMap.get(1));
                ivMorningPlus.setImageResource(R.mipmap.delete_icon);
            }

            if (TextUtils.isEmpty(mItemDataMap.get(2)) || "未预定".equals(mItemDataMap.get(2))){
                ivAfternoonPlus.setImageResource(R.mipmap.add_icon);
            }else{
                cityAfternoon.setText(mItemDataMap.get(2));
                ivAfternoonPlus.setImageResource(R.mipmap.delete_icon);
            }

            if (TextUtils.isEmpty(mItemDataMap.get(3)) || "未预定".equals(mItemDataMap.get(3))){
                ivNightPlus.setImageResource(R.mipmap.add_icon);
            }else{
                cityNight.setText(mItemDataMap.get(3));
                ivNightPlus.setImageResource(R.mipmap.delete_icon);
            }

            //休息日隐藏三个档期的加减按钮,否则显示
            if (calendarDate.isRestDay()){
                ll_monring_plus.setVisibility(View.GONE);
                ll_afternoon_plus.setVisibility(View.GONE);
                ll_night_plus.setVisibility(View.GONE);
                dialog_edit_reset.setText("取消休息");
                isReset = true;
            }else{
                ll_monring_plus.setVisibility(View.VISIBLE);
                ll_afternoon_plus.setVisibility(View.VISIBLE);
                ll_night_plus.setVisibility(View.VISIBLE);
                dialog_edit_reset.setText("休息");
                isReset = false;

            }

            //上午加减号点击事件
            ll_monring_plus.setOnClickListener(this);
            //下午加减号点击事件
            ll_afternoon_plus.setOnClickListener(this);
            //晚上加减号点击事件
            ll_night_plus.setOnClickListener(this);

            //休息按钮的点击事件
            dialog_edit_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row views so reset can flip their visibility after the server
                    // answers, and the position for the ResetEvent.
                    reset(calendarDate,ll_monring_plus,ll_afternoon_plus,ll_night_plus,dialog_edit_reset,position);
                }
            });

            mBottomDialog.setView(view);
            mBottomDialog.show();
            mBottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    gridView.setItemChecked(position, false);
                }
            });

        }
        // Mode 3 is the booking sheet. Each slot's label and enabled state come from its text, and
        // the label text later decides what a menu click does.
        if (modify_type == 3) {
            //预约档期表
            if (appointmentCount == 0) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            View view = View.inflate(this, R.layout.dialog_bottom_sheet, null);
            final TextView menu1 = (TextView) view.findViewById(R.id.morning_menu);
            final TextView menu2 = (TextView) view.findViewById(R.id.afternoon_menu);
            final TextView menu3 = (TextView) view.findViewById(R.id.night_menu);

            final String morningText;
            final String afternoonText;
            final String nightText;


            //判断上午档期的状态,未排班Or没排休息日Or空
            if (TextUtils.isEmpty(mItemDataMap.get(1))) {
                //不可预定
                morningText = month + "/" + day + " 上午（未安排）";
                menu1.setAlpha(0.3f);
                menu1.setEnabled(false);

            } else if ("未预定".equals(mItemDataMap.get(1))) {
                //未预定
                morningText = month + "/" + day + " 上午（6:00-12:00）";
                // When the viewer's member_id equals user_id, or the role is "1", the open item is
                // dimmed. Otherwise it is shown at full strength and enabled.
                if (member_id.equals(user_id) || "1".equals(userRole)) {
                    menu1.setAlpha(0.3f);
                } else {
                    menu1.setAlpha(0.8f);
                    menu1.setEnabled(true);
                }

            } else if ("取消预约".equals(mItemDataMap.get(1))) {
                //取消预约
                morningText = month + "/" + day + " 上午（取消预约）";
                if (member_id.equals(user_id) || "1".equals(userRole)) {
                    menu1.setAlpha(0.3f);
                } else {
                    menu1.setAlpha(0.8f);
                    menu1.setEnabled(true);
                }

            } else if ("已过期".equals(mItemDataMap.get(1))){
                //已过期
                morningText = month+"/"+day+" 上午（ "+mItemDataMap.get(1)+" ）";
                menu1.setAlpha(0.3f);
                menu1.setEnabled(false);
            }else {
                //已预订
                morningText =month+"/"+day+" 上午（已被预定 | "+mItemDataMap.get(1)+"）";
                menu1.setAlpha(0.3f);
                menu1.setEnabled(false);
            }

            //判断下午档期的状态
            if (TextUtils.isEmpty(mItemDataMap.get(2))) {

                afternoonText = month + "/" + day + " 下午（未安排）";
                menu2.setAlpha(0.3f);
                menu2.setEnabled(false);
            } else if ("未预定".equals(mItemDataMap.get(2))) {
                //未预定
                afternoonText =month+"/"+day+" 下午（12:00-20:00）";
                if (member_id.equals(user_id) || "1".equals(userRole)) {
                    menu2.setAlpha(0.3f);
                } else {
                    menu2.setAlpha(0.8f);
                    menu2.setEnabled(true);
                }
            } else if ("取消预约".equals(mItemDataMap.get(2))) {
                //取消预约
                afternoonText =month+"/"+day+" 下午（取消预约）";
                if (member_id.equals(user_id) || "1".equals(userRole)) {
                    menu2.setAlpha(0.3f);
                } else {
                    menu2.setAlpha(0.8f);
                    menu2.setEnabled(true);
                }
            } else if ("已过期".equals(mItemDataMap.get(2))){
                //已过期
                afternoonText = month+"/"+day+" 下午（ "+mItemDataMap.get(2)+" ）";
                menu2.setAlpha(0.3f);
                menu2.setEnabled(false);

            }else {
                //已预订
                afternoonText = month+"/"+day+" 下午（已被预定 | "+mItemDataMap.get(2)+"）";
                menu2.setAlpha(0.3f);
                menu2.setEnabled(false);
            }
            //判断晚上档期的状态
            if (TextUtils.isEmpty(mItemDataMap.get(3))) {
                nightText =month+"/"+day+" 晚上（未安排）";
                menu3.setAlpha(0.3f);
                menu3.setEnabled(false);
            } else if ("未预定".equals(mItemDataMap.get(3))) {
                //未预定
                nightText = month+"/"+day+" 晚上（20:00-02:00）";
                if (member_id.equals(user_id) || "1".equals(userRole)) {
                    menu3.setAlpha(0.3f);
                } else {
                    menu3.setAlpha(0.8f);
                    menu3.setEnabled(true);
                }

            } else if ("取消预约".equals(mItemDataMap.get(3))) {
                nightText = month+"/"+day+" 晚上（取消预约）";
                if (member_id.equals(user_id) || "1".equals(userRole)) {
                    menu3.setAlpha(0.3f);
                } else {
                    menu3.setAlpha(0.8f);
                    menu3.setEnabled(true);
                }

            } else if ("已过期".equals(mItemDataMap.get(3))){
                //已过期
                nightText = month+"/"+day+" 晚上（ "+mItemDataMap.get(3)+" ）";
                menu3.setAlpha(0.3f);
                menu3.setEnabled(false);
            }else {
                //已预订
                nightText = month+"/"+day+" 晚上（已被预定 | "+mItemDataMap.get(3)+" ）";
                menu3.setAlpha(0.3f);
                menu3.setEnabled(false);
            }

            // Each menu callback saves the slot for booking, or confirms a cancel. The branch is
            // chosen by matching text inside the label built above.
            iosDialog = DialogUtil.showBottomMenu(this,view, morningText, afternoonText, nightText, new DialogUtil.BottomDialogImpl() {
                @Override
                public void onMenu1() {
                    Log.e("devtag", "userRole:" + userRole);
                    // Only role "2" may book. Any other role gets a toast and nothing is recorded.
                    if (!userRole.equals("2")) {
                        ToastUtils.showToast(BrowseScheduleActivity.this, "只有雇主身份才可以下单");
                    } else {
                        cancelTag = 1;
                        // The schedule id is added before the cancel check, so it stays in idsSet
                        // even when the user then cancels.
                        idsSet.add(itemScheduleIdMap.get(1));
                        preScheduleSelectSet = SharedPreferencesUtils.getSet("pre_select_schedule",null);
                        if (preScheduleSelectSet ==null){
                            preScheduleSelectSet = new HashSet<>();
                        }
                        // The key is the date plus the slot code; a morning key ends in "-1". The
                        // same format is parsed back in the pre_ensure case.
                        String selectDate = year+"-"+month+"-"+day+"-"+1;
                        preScheduleSelectSet.add(selectDate);
                        // A cancellable slot goes to the confirm dialog, which removes the key
                        // from its own freshly loaded set. Any other slot has the set saved and
                        // PreScheduleSelectEvent posted.
                        if (morningText.contains("取消预约")) {
                            alertCancelDialog(cancelTag,selectDate);
                        } else {
                            SharedPreferencesUtils.putSet("pre_select_schedule",preScheduleSelectSet);
                            EventBus.getDefault().post(new PreScheduleSelectEvent());
                            // Only the open-slot label contains "6:00", so only an open morning
                            // slot is counted and then disabled to stop a double count.
                            if (morningText.contains("6:00")) {
                                appointmentCount++;
                                bottomLayout.setVisibility(View.VISIBLE);
                                preEnsure.setText("确定预约" + appointmentCount + "个档期");
                                menu1.setAlpha(0.3f);
                                menu1.setEnabled(false);
                            }
                        }
                    }

                }

                @Override
                public void onMenu2() {
                    if (!userRole.equals("2")) {
                        ToastUtils.showToast(BrowseScheduleActivity.this, "只有雇主身份才可以下单");
                    } else {
                        cancelTag = 2;
                        idsSet.add(itemScheduleIdMap.get(2));
                        preScheduleSelectSet = SharedPreferencesUtils.getSet("pre_select_schedule",null);
                        if (preScheduleSelectSet ==null){
                            preScheduleSelectSet = new HashSet<>();
                        }
                        String selectDate = year+"-"+month+"-"+day+"-"+2;
                        preScheduleSelectSet.add(selectDate);
                        if (afternoonText.contains("取消预约")) {
                            alertCancelDialog(cancelTag,selectDate);
                        } else {
                            SharedPreferencesUtils.putSet("pre_select_schedule",preScheduleSelectSet);
                            EventBus.getDefault().post(new PreScheduleSelectEvent());
                        }
                        // After a cancel request the count is only redisplayed here.
                        // alertCancelDialog does the decrement, and only when the user confirms.
                        if (afternoonText.contains("取消预约")) {
                            if (appointmentCount <= 0) {
                                appointmentCount = 0;
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                preEnsure.setText("确定预约" + appointmentCount + "个档期");
                            }
                        } else if (afternoonText.contains("12:00")) {
                            appointmentCount++;
                            bottomLayout.setVisibility(View.VISIBLE);
                            preEnsure.setText("确定预约" + appointmentCount + "个档期");
                            menu2.setAlpha(0.3f);
                            menu2.setEnabled(false);
                        }
                    }

                }

                @Override
                public void onMenu3() {
                    if (!userRole.equals("2")) {
                        ToastUtils.showToast(BrowseScheduleActivity.this, "只有雇主身份才可以下单");
                    } else {
                        cancelTag = 3;

                        idsSet.add(itemScheduleIdMap.get(3));
                        preScheduleSelectSet = SharedPreferencesUtils.getSet("pre_select_schedule",null);
                        if (preScheduleSelectSet ==null){
                            preScheduleSelectSet = new HashSet<>();
                        }
                        String selectDate = year+"-"+month+"-"+day+"-"+3;
                        preScheduleSelectSet.add(selectDate);
                        if (nightText.contains("取消预约")) {
                            alertCancelDialog(cancelTag,selectDate);

                        } else {
                            SharedPreferencesUtils.putSet("pre_select_schedule",preScheduleSelectSet);
                            EventBus.getDefault().post(new PreScheduleSelectEvent());
                        }
                        if (nightText.contains("取消预约")) {
                            if (appointmentCount <= 0) {
                                appointmentCount = 0;
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                preEnsure.setText("确定预约" + appointmentCount + "个档期");
                            }
                        } else if (nightText.contains("20:00")) {
                            appointmentCount++;
                            bottomLayout.setVisibility(View.VISIBLE);
                            preEnsure.setText("确定预约" + appointmentCount + "个档期");
                            menu3.setAlpha(0.3f);
                            menu3.setEnabled(false);
                        }
                    }

                }
            });
            iosDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    gridView.setItemChecked(position, false);

                }
            });
        }
    }

    /**
     * Toggles the rest day of the edited date on the server, choosing the path from isReset. The
     * add path sends the goods_id field; the cancel path sends "goodId" from preferences, which
     * initView stored from the same extra. On success the slot rows and the button label are
     * flipped, a ResetEvent is posted, and then isReset flips. Server errors leave isReset
     * unchanged.
     */
    private void reset(final CalendarDate calendarDate, final LinearLayout ll_morning_Plus, final LinearLayout ll_afternoon_Plus, final LinearLayout ll_night_Plus, final TextView textView, final int selectPos) {

        if (!isReset) {
            //设置休息日
            int year = calendarDate.getSolar().solarYear;
            int month = calendarDate.getSolar().solarMonth;
            int day = calendarDate.getSolar().solarDay;
            // Same timestamp rule as onDateClick: DateFormatUtils.format of the date divided by
            // 1000.
            long scheduleDateMillis = DateFormatUtils.format(year, month, day) / 1000;
            HashMap<String, String> restParams = new HashMap<String, String>();
            restParams.put("goods_id", goods_id);
            restParams.put("schedule_date", scheduleDateMillis + "");
            Log.e("devtag", "restParams:" + restParams);
            NetworkManager.INSTANCE.post(Apis.addRestDay, restParams, new NetworkManager.OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String res) {
                    Log.e("devtag", "rest-res--添加休息日:" + res);
                    ll_morning_Plus.setVisibility(View.GONE);
                    ll_afternoon_Plus.setVisibility(View.GONE);
                    ll_night_Plus.setVisibility(View.GONE);
                    textView.setText("取消休息");
                    // The event carries isReset before the flip (false here). The flip follows
                    // right after, so a second tap takes the cancel path.
                    EventBus.getDefault().post(new ResetEvent(selectPos,isReset));
                    isReset = true;
                }

                @Override
                public void onError(String error, Exception e) {
                    Log.e("devtag", "rest-error:" + error);
                    // On failure the event carries true, the same rest value that a successful
                    // cancel would send.
                    EventBus.getDefault().post(new ResetEvent(selectPos,true));
                    ToastUtils.showToast(BrowseScheduleActivity.this, error);

                }
            });
        } else {
            //取消休息
            int year = calendarDate.getSolar().solarYear;
            int month = calendarDate.getSolar().solarMonth;
            int day = calendarDate.getSolar().solarDay;
            HashMap<String, String> params = new HashMap<String, String>();
            String goodId = SharedPreferencesUtils.getString("goodId","");
            long dateTimeMillis = DateFormatUtils.format(year, month, day) / 1000;
            params.put("goods_id", goodId);
            params.put("schedule_date", dateTimeMillis + "");
            NetworkManager.INSTANCE.post(Apis.deleteRestDay, params, new NetworkManager.OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String res) {
                    Log.e("devtag", "减少休息日成功:" + res);
                    ll_morning_Plus.setVisibility(View.VISIBLE);
                    ll_afternoon_Plus.setVisibility(View.VISIBLE);
                    ll_night_Plus.setVisibility(View.VISIBLE);
                    textView.setText("休息");
                    // The event carries the pre-flip value true, and isReset then becomes false.
                    EventBus.getDefault().post(new ResetEvent(selectPos,isReset));
                    isReset = false;

                }

                @Override
                public void onError(String error, Exception e) {
                    // On failure the event carries false, the same value a successful add sends.
                    EventBus.getDefault().post(new ResetEvent(selectPos,false));
                    ToastUtils.showToast(BrowseScheduleActivity.this, error);
                }
            });
        }





    }

    /**
     * FragmentPager 滑动改变月份数字
     *
     * @param year
     * @param month
     */
    @Override
    public void onPageChange(int year, int month) {
        tv_date.setText(year + "年" + month + "月");
        Settings.setInt("year",year);
        Settings.setInt("month", month);
        mListDate.clear();
    }

    /**
     * Joins dates as "year-month-day" with a space after each, so the result ends in a space; an
     * empty list gives an empty string.
     */
    private static String listToString(List<CalendarDate> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (CalendarDate date : list) {
            stringBuffer.append(date.getSolar().solarYear + "-" + date.getSolar().solarMonth + "-" + date.getSolar().solarDay).append(" ");

        }
        return stringBuffer.toString();
    }


    /**
     * super.onClick runs first for every id; the base class may handle shared ids.
     */
    @OnClick({R.id.schedule_search_back, R.id.previous_month, R.id.next_month, R.id.calendar_btn, R.id.pre_ensure, R.id.modify_rest_day, R.id.modify_schedule_day, R.id.ads_layout, R.id.close_image})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.schedule_search_back:
                // In mode 5 the back button announces that selection is finished. The chain below
                // then closes in mode 4, collapses an open edit panel, or closes otherwise.
                if (modify_type ==5){
                    if (serviceSelectSet !=null){
                        ToastUtils.showToast(this,"档期选择完成");
                    }
                    EventBus.getDefault().post(new ScheduleSelectFinishEvent());
                }
                if (modify_type ==4){
                    finish();
                }else if (isOpen){
                        scheduleTitle.setText("档期表");
                        scheduleBottomLayout.setVisibility(View.GONE);
                        isOpen = false;
                        calendarBtn.setVisibility(View.VISIBLE);
                        adsLayout.setVisibility(View.GONE);
                }else{
                    finish();
                }

                break;
            case R.id.calendar_btn:
                // Opening the panel hides calendar_btn itself. The banner follows the desc_times
                // rule, so after two closes it stays hidden.
                if (!isOpen) {
                    scheduleTitle.setText("编辑档期表");
                    int desc_times = SharedPreferencesUtils.getInt("desc_times", 0);
                    if (desc_times < 2) {
                        adsLayout.setVisibility(View.VISIBLE);
                    } else {
                        adsLayout.setVisibility(View.GONE);
                    }
                    scheduleBottomLayout.setVisibility(View.VISIBLE);
                    calendarBtn.setVisibility(View.GONE);
                    isOpen = true;
                } else {
                    scheduleTitle.setText("档期表");
                    scheduleBottomLayout.setVisibility(View.GONE);
                    isOpen = false;
                }
                break;

            //上个月
            case R.id.previous_month:
                // The month switch is only posted as an event, 1 for previous and 2 for next. The
                // heading updates when onPageChange is called back.
                EventBus.getDefault().post(new MonthSwitchEvent(1));
                break;
            case R.id.next_month:
                EventBus.getDefault().post(new MonthSwitchEvent(2));
                break;
            //增减休息日
            case R.id.modify_rest_day:
                // Opens the schedule screen in mode 1 for rest days, or mode 2 below for slots,
                // with the same goods_id.
                UIHelper.go2BrowseSchedule(this, 1,goods_id);
                break;
            //增减档期
            case R.id.modify_schedule_day:
                UIHelper.go2BrowseSchedule(this, 2,goods_id);
                break;
            //预约确认
            case R.id.pre_ensure:
                // Turns each "year-month-day-slot" key into a ScheduleDateBean of timestamp and
                // slot code. For example, a key ending "-2" gives code "2". The list is then
                // serialized to JSON, encoded with StringUtils.encode, and sent with the user key
                // and goods_id to the order web page. The loop reads the field's current set,
                // which the booking menu handlers reload.
                preScheduleDateList.clear();
                for (String schedule_string : preScheduleSelectSet) {
                    int year = Integer.parseInt(schedule_string.split("-")[0]);
                    int month = Integer.parseInt(schedule_string.split("-")[1]);
                    int day = Integer.parseInt(schedule_string.split("-")[2]);
                    String code = schedule_string.split("-")[3];
                    long schedule_date = DateFormatUtils.format(year, month, day) / 1000;
                    ScheduleDateBean dateBean = new ScheduleDateBean(schedule_date + "", code);
                    preScheduleDateList.add(dateBean);
                }
                Log.e("devtag", "preScheduleDateList:" + GsonUtils.serializedToJson(preScheduleDateList));
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("key", UserUtils.getUserKey(this));
                params.put("goods_id", goods_id);
                String encodeResult = StringUtils.encode(GsonUtils.serializedToJson(preScheduleDateList));
                params.put("schedules", encodeResult);
                Log.e("devtag", "params: goods_id=" + goods_id + ", schedules=" + encodeResult);
                UIHelper.go2TencentWebViewPageActivity(this,IPConfig.BASE_HOST+"/wap/tmpl/mak_order_first.html",params);
                break;
            case R.id.ads_layout:
                if ("1".equals(userRole)) {
                    UIHelper.go2WebViewPageActivity(this, Apis.scheduleEditServerDesc);
                } else {
                    UIHelper.go2WebViewPageActivity(this, Apis.scheduleEditDesc);
                }
                break;
            case R.id.close_image:
                // Each close adds one to desc_times; from the second close on, the instructions
                // banner stays hidden in modes 3 and 4 and on calendar_btn.
                int desc_times = SharedPreferencesUtils.getInt("desc_times", 0);
                desc_times++;
                SharedPreferencesUtils.putInt("desc_times", desc_times);
                adsLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_monring_plus:
                // tag records the slot code so the picker's later select listener adds the right
                // slot.
                tag = 1;
                String morningDate = year+"-"+month+"-"+day+"-"+1;
                //弹窗,选择城市
                if (!TextUtils.isEmpty(mItemDataMap.get(1)) && !"未预定".equals(mItemDataMap.get(1))) {
                //已排班
                    if (modify_type ==5){//挑选档期界面的减号
                        alertLocalDeleteDialog(tag,morningDate);
                    }else{//正常订单中编辑档期表界面的减号
                        alertDeleteDialog(tag);
                    }
                } else {
                    // The edit dialog closes before the picker opens. Mode 5 only records the key
                    // and posts ServiceScheduleSelectEvent; other modes open the city picker,
                    // whose choice triggers requestAddSchedule. If the area list never loaded,
                    // customOptions is null and nothing opens.
                    beanList.clear();
                    mBottomDialog.dismiss();
                    if (modify_type ==5){
                        serviceSelectSet = SharedPreferencesUtils.getSet("service_select_schedule",null);
                        if (serviceSelectSet ==null){
                            serviceSelectSet = new HashSet<>();
                        }
                        serviceSelectSet.add(morningDate);
                        SharedPreferencesUtils.putSet("service_select_schedule",serviceSelectSet);
                        EventBus.getDefault().post(new ServiceScheduleSelectEvent());
                    }else{
                        if (customOptions !=null){
                            if (!customOptions.isShowing()){
                                customOptions.show();
                            }
                        }
                    }

                }

                break;
            // Same flow as the morning case with slot code 2.
            case R.id.ll_afternoon_plus:
                tag = 2;
                String afternoonDate = year+"-"+month+"-"+day+"-"+2;
                //弹窗,选择城市
                if (!TextUtils.isEmpty(mItemDataMap.get(2)) && !"未预定".equals(mItemDataMap.get(2))) {
                    //已排班
                    if (modify_type ==5){
                        alertLocalDeleteDialog(tag,afternoonDate);
                    }else{
                        alertDeleteDialog(tag);
                    }
                } else {
                    beanList.clear();
                    mBottomDialog.dismiss();
                    if (modify_type ==5){
                        serviceSelectSet = SharedPreferencesUtils.getSet("service_select_schedule",null);
                        if (serviceSelectSet ==null){
                            serviceSelectSet = new HashSet<>();
                        }
                        serviceSelectSet.add(afternoonDate);
                        SharedPreferencesUtils.putSet("service_select_schedule",serviceSelectSet);
                        EventBus.getDefault().post(new ServiceScheduleSelectEvent());
                    }else{
                        if (customOptions !=null){
                            if (!customOptions.isShowing()){
                                customOptions.show();
                            }
                        }
                    }
                }

                break;
            // Same flow as the morning case with slot code 3.
            case R.id.ll_night_plus:
                tag = 3;
                String nightDate = year+"-"+month+"-"+day+"-"+3;
                //弹窗,选择城市
                if (!TextUtils.isEmpty(mItemDataMap.get(3)) && !"未预定".equals(mItemDataMap.get(3))) {
                    //已排班
                    if (modify_type ==5){
                        alertLocalDeleteDialog(tag,nightDate);
                    }else{
                        alertDeleteDialog(tag);
                    }

                } else {

                    beanList.clear();
                    mBottomDialog.dismiss();
                    if (modify_type ==5){
                        serviceSelectSet = SharedPreferencesUtils.getSet("service_select_schedule",null);
                        if (serviceSelectSet ==null){
                            serviceSelectSet = new HashSet<>();
                        }
                        serviceSelectSet.add(nightDate);
                        SharedPreferencesUtils.putSet("service_select_schedule",serviceSelectSet);
                        EventBus.getDefault().post(new ServiceScheduleSelectEvent());
                    }else{
                        if (customOptions !=null){
                            if (!customOptions.isShowing()){
                                customOptions.show();
                            }
                        }
                    }
                }

                break;
        }
    }
//用户态下,删除预约的档期
    private void alertCancelDialog(final int cancelTag, final String selectDate) {
        // Reloads the stored booking set when the dialog is built, so removal works on that loaded
        // set rather than on the field.
        final Set<String> preScheduleSelectSet = SharedPreferencesUtils.getSet("pre_select_schedule",null);

        DialogUtil.showKuXingStyleDialog(this, "确定取消该档期吗?", new DialogUtil.DialogImpl() {
            @Override
            public void onOk(Dialog dialog) {
                // The three cases run the same steps; cancelTag only selects which case runs.
                // DeleteScheduleEvent carries the year and month of the last clicked date.
                switch (cancelTag) {
                    case 1:
                        preScheduleSelectSet.remove(selectDate);


                        EventBus.getDefault().post(new DeleteScheduleEvent(year,month));

                        ToastUtils.showToast(BrowseScheduleActivity.this, "操作成功");

                        break;
                    case 2:
                        preScheduleSelectSet.remove(selectDate);

                        EventBus.getDefault().post(new DeleteScheduleEvent(year,month));

                        ToastUtils.showToast(BrowseScheduleActivity.this, "操作成功");

                        break;

                    case 3:
                        preScheduleSelectSet.remove(selectDate);

                        EventBus.getDefault().post(new DeleteScheduleEvent(year,month));

                        ToastUtils.showToast(BrowseScheduleActivity.this, "操作成功");

                        break;

                    default:
                        break;
                }
                dialog.dismiss();
                // Both the confirm dialog and the booking sheet close, so the sheet is rebuilt
                // with fresh state on the next date click.
                iosDialog.dismiss();
                // The count is clamped at 0 so the bar hides instead of showing a negative count.
                // For example, a count of 1 becomes 0 and the bar hides; a count of 3 becomes 2.
                appointmentCount--;

                if (appointmentCount <= 0) {
                    appointmentCount = 0;
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    preEnsure.setText("确定预约" + appointmentCount + "个档期");
                }

            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Local delete for mode 5. It removes the key from the freshly loaded service set, posts
     * DeleteScheduleEvent for the last clicked month, and closes both dialogs.
     */
    private void alertLocalDeleteDialog(final int tag, final String date) {
        final Set<String> serviceSelectSet = SharedPreferencesUtils.getSet("service_select_schedule",null);

        DialogUtil.showKuXingStyleDialog(this, "确定删除该档期吗?", new DialogUtil.DialogImpl() {
            @Override
            public void onOk(Dialog dialog) {
                switch (tag) {
                    case 1:
                        serviceSelectSet.remove(date);
                        EventBus.getDefault().post(new DeleteScheduleEvent(year,month));
                        ToastUtils.showToast(BrowseScheduleActivity.this, "删除成功");

                        break;
                    case 2:
                        serviceSelectSet.remove(date);

                        EventBus.getDefault().post(new DeleteScheduleEvent(year,month));

                        ToastUtils.showToast(BrowseScheduleActivity.this, "删除成功");

                        break;

                    case 3:
                        serviceSelectSet.remove(date);

                        EventBus.getDefault().post(new DeleteScheduleEvent(year,month));

                        ToastUtils.showToast(BrowseScheduleActivity.this, "删除成功");

                        break;

                    default:
                        break;
                }
                dialog.dismiss();
                mBottomDialog.dismiss();

            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();

            }
        });

    }




    /**
     * Deletes the slot on the server using the schedule id stored for tag in itemScheduleIdMap.
     * Success is judged only by datas.state_schedule_del being 1. Any other reply shows nothing
     * and leaves both dialogs open; a network error only shows a toast.
     */
    private void alertDeleteDialog(final int tag) {

        DialogUtil.showKuXingStyleDialog(this, "确定删除该档期吗?", new DialogUtil.DialogImpl() {
            @Override
            public void onOk(final Dialog dialog) {
                //删除档期
                HashMap<String, String> params = new HashMap<>();
                params.put("schedule_id", itemScheduleIdMap.get(tag));
                NetworkManager.INSTANCE.post(Apis.deleteSchedule, params, new NetworkManager.OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (GsonUtils.getIntFromJSON(s, "datas", "state_schedule_del") == 1) {
                            ToastUtils.showToast(BrowseScheduleActivity.this, "删除成功");
                            EventBus.getDefault().post(new DeleteScheduleEvent(year,month));
                            dialog.dismiss();
                            mBottomDialog.dismiss();

                        }
                    }

                    @Override
                    public void onError(String error, Exception e) {
                        ToastUtils.showToast(BrowseScheduleActivity.this, error);

                    }
                });
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Sends the new slot with city_id from the picker and goods_id from the intent. A reply with
     * datas equal to 1 posts AddScheduleEvent for the last clicked month; any other reply is
     * silent.
     */
    private void requestAddSchedule(long addScheduleDateMillis, final int tag) {

        LogCatUtil.e("devtag","year:"+year+",month:"+month);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goods_id);
        params.put("city_id", city_id);
        final AddScheduleBean bean = new AddScheduleBean(addScheduleDateMillis + "", tag);
        // The date goes through AddScheduleBean and back. It was built from a long, so parseLong
        // gets a numeric string.
        params.put("schedule_date", "" + Long.parseLong(bean.getSchedule_date()));
        // The slot code sent is the tag from the plus click: 1 morning, 2 afternoon, 3 night.
        params.put("schedule_code", bean.getSchedule_code() + "");
        Log.e("devtag", "params:" + params);
        NetworkManager.INSTANCE.post(Apis.addSchedule, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                Log.e("devtag", "res--增加档期:" + res);
                LogCatUtil.e("devtag", "schedule--bean:" + bean);
                if (GsonUtils.getIntFromJSON(res, "datas") == 1) {
                    EventBus.getDefault().post(new AddScheduleEvent(year,month));
                    ToastUtils.showToast(BrowseScheduleActivity.this, "增加档期成功");

                }
            }

            @Override
            public void onError(String error, Exception e) {
                ToastUtils.showToast(BrowseScheduleActivity.this, error);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // After a date click, that date's month is stored for the next onResume. With no click
        // yet, the stored month is shown instead.
        if (year != 0 && month !=0){
            tv_date.setText(year+"年"+month+"月");
            Settings.setInt("year", year);
            Settings.setInt("month", month);
        }else{
            year = Settings.getInt("year", 0);
            month = Settings.getInt("month", 0);
            tv_date.setText(year+"年"+month+"月");

        }
        // The order matches the back button: mode 5 announces the finish and closes, mode 4
        // closes, an open edit panel collapses, and the screen closes otherwise.
        if (modify_type ==5){
            EventBus.getDefault().post(new ScheduleSelectFinishEvent());
            if (serviceSelectSet !=null){
                ToastUtils.showToast(this,"档期选择完成");
            }
            super.onBackPressed();

        }
        else if (modify_type ==4){
            super.onBackPressed();
        }
        else if (isOpen) {
            scheduleTitle.setText("档期表");
            scheduleBottomLayout.setVisibility(View.GONE);
            isOpen = false;
            calendarBtn.setVisibility(View.VISIBLE);
            adsLayout.setVisibility(View.GONE);
        }else{
            // Only this final path resets "schedule_type" to 0 before leaving.
            SharedPreferencesUtils.putInt("schedule_type",0);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that initView registered under the same key, if it is still present.
        if (KXApplication.mapActivitys.containsKey("BrowseScheduleActivity")){
            KXApplication.removeActivity("BrowseScheduleActivity");
        }
    }
}
