/*
 * Shows a filter page for services with three rows of choices (service type, price, star rating)
 * plus a city choice, and posts the picks as one FilterSelectResultEvent. initView reads the
 * source tab from the intent and requests the service types. Only when they arrive does init build
 * the rows, so confirming does nothing until then. Each row keeps an Integer-to-Boolean map of
 * checked positions, with the first position checked by default; the confirm handler reads these
 * maps and the reset handler restores them. The city arrives through an EventBus event while the
 * activity is registered, between onCreate and onDestroy.
 */
package com.zalviren.kuxing.module.server.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.server.adapter.FilterGridAdapter;
import com.zalviren.kuxing.module.server.adapter.NewFilterGridAdapter;
import com.zalviren.kuxing.module.server.adapter.StarGridAdapter;
import com.zalviren.kuxing.module.server.entity.ServerTypeBean;
import com.zalviren.kuxing.module.server.event.CitySelectResultEvent;
import com.zalviren.kuxing.module.server.event.FilterSelectResultEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.FlowGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务筛选页面
 */
public class ServerFilterActivity extends BaseActivity {
    /**
     * Shows the chosen city name; set by the city event and put back to "全国" on reset.
     */
    @BindView(R.id.city_result)
    TextView cityResult;
    @BindView(R.id.content_llt)
    LinearLayout contentLlt;

    /**
     * Labels of the service row: entry 0 is the catch-all label and entries 1 onward are the
     * fetched type names. It stays null until the request succeeds.
     */
    private String[] serverTypeArr;//服务类型数据源
    private String[] priceArr = {"不限", "小于2K", "2K-5K", "5K-10K", "10K-20K", "20K-40K", "40K-70K", "70K以上"};//价格数据源
    /**
     * The position in this array is what gets posted as the star value, with 0 for the first
     * label.
     */
    private String[] starArr = {"不限", "以上", "以上", "以上", "以上"};//评星数据源
    private FilterGridAdapter serverGridAdapter;
    private NewFilterGridAdapter priceGridAdapter;
    private StarGridAdapter starGridAdapter;
    /**
     * Reassigned for each row in init, so afterwards it refers only to the star row's grid.
     */
    private FlowGridView gridView;
    /**
     * The maps start empty and are replaced in init with one key per label. Confirm expects
     * exactly one true value in each of the three maps.
     */
    private HashMap<Integer, Boolean> serverCheckedMap = new HashMap<>(); //服务类型选中状态集合
    private HashMap<Integer, Boolean> priceCheckedMap = new HashMap<>(); //价格选中状态集合
    private HashMap<Integer, Boolean> starCheckedMap = new HashMap<>(); //星评选中状态集合
    /**
     * Filled on confirm in row order, so with one checked entry per row it holds the service,
     * price and star positions at indexes 0, 1 and 2.
     */
    private List<Integer> selectList = new ArrayList<>(); //记录筛选项选中结果
    /**
     * Passed back unchanged in the result event; it is 0 when the intent has no "type" extra.
     */
    private int selectedPagetype; //记录来自哪个tab
    private EventBus bus;
    /**
     * "0" is the value for no city chosen, and resetSelect sets it back to that.
     */
    private String cityId = "0";
    private List<ServerTypeBean> serverTypeBeanList;
    /**
     * Set only on confirm, from the service adapter, and stays null if that has not happened.
     */
    private String gc_id;
    /**
     * Guards confirm so the event is posted at most once, even if the button is tapped again
     * before the page closes.
     */
    private boolean isFirst = true;

    /**
     * Expects the result as name and id joined by "-". For example, "Name-12" shows "Name" and
     * sets cityId to "12".
     */
    @Subscribe
    public void onEventMainThread(final CitySelectResultEvent result) {
        String[] s = result.getResult().split("-");
        String cityName = s[0];
        cityId = s[1];
        cityResult.setText(cityName);
    }

    @Override
    protected int getResultId() {
        return R.layout.activity_server_filter;
    }

    @Override
    protected void initView() {
        // 加载服务类型后再添加三个筛选项
        selectedPagetype = getIntent().getIntExtra("type", 0); //来自哪个tab
        // The request is asynchronous, and the rows are added later from its success callback.
        initServerType();
    }

    /**
     * Appends the three rows to contentLlt in the order service, price, star; nothing here removes
     * rows added earlier.
     */
    public void init(){
        for (int i = 0; i < 3; i++) {
            View filterItemView = View.inflate(this, R.layout.filter_item_layout, null);
            TextView title_tv = (TextView) filterItemView.findViewById(R.id.title_tv);
            gridView = (FlowGridView) filterItemView.findViewById(R.id.grid_view);

            // 根据每个筛选项，显示不同的筛选内容
            switch (i) {
                case 0:
                    title_tv.setText("服务类型");
                    // Each row gets a fresh map sized to its labels with only position 0 true. For
                    // three fetched types this gives {0:true, 1:false, 2:false, 3:false}.
                    serverCheckedMap = new HashMap<>();
                    // 设置全部选项默认勾选
                    for (int j = 0; j < serverTypeArr.length; j++) {
                        serverCheckedMap.put(j, false);
                        if (j == 0) {
                            serverCheckedMap.put(j, true);
                        }
                    }
                    // The service adapter also gets the bean list, whose positions match
                    // serverTypeArr because of the entry prepended in initServerType.
                    serverGridAdapter = new FilterGridAdapter(this, serverTypeArr, serverCheckedMap,serverTypeBeanList);
                    gridView.setAdapter(serverGridAdapter);
                    break;
                case 1:
                    title_tv.setText("价格");
                    priceCheckedMap = new HashMap<>();
                    // 设置全部默认勾选
                    for (int j = 0; j < priceArr.length; j++) {
                        priceCheckedMap.put(j, false);
                        if (j == 0) {
                            priceCheckedMap.put(j, true);
                        }
                    }
                    priceGridAdapter = new NewFilterGridAdapter(this, priceArr, priceCheckedMap);
                    gridView.setAdapter(priceGridAdapter);
                    break;
                case 2:
                    title_tv.setText("评星");
                    starCheckedMap = new HashMap<>();
                    // 设置全部默认勾选
                    for (int j = 0; j < starArr.length; j++) {
                        starCheckedMap.put(j, false);
                        if (j == 0) {
                            starCheckedMap.put(j, true);
                        }
                    }
                    starGridAdapter = new StarGridAdapter(this, starArr, starCheckedMap);
                    gridView.setAdapter(starGridAdapter);
                    break;
            }

            // 每个筛选项目添加到筛选layout中显示
            contentLlt.addView(filterItemView);
        }
    }

    //服务类型
    private void initServerType() {
        // Posts with an empty parameter map and reads the response JSON at datas.class_list as a
        // list of ServerTypeBean.
        NetworkManager.INSTANCE.post(Apis.getServerType, new HashMap<>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                serverTypeBeanList = GsonUtils.jsonToBeanList_2(GsonUtils.getStringFromJSON(response, "datas", "class_list"), new TypeToken<List<ServerTypeBean>>() {
                }.getType());
                // One slot more than the types, for the leading label. Three types give length 4:
                // index 0 holds the catch-all label and indexes 1 to 3 hold the names in response
                // order.
                serverTypeArr = new String[serverTypeBeanList.size() + 1];
                for (int i = 1; i <= serverTypeBeanList.size(); i++) {
                    serverTypeArr[0] = "全部";
                    serverTypeArr[i] = serverTypeBeanList.get(i - 1).getGc_name();
                }
                // A bean with gc_id "0" is put first so the bean list lines up with serverTypeArr,
                // where position 0 means all types.
                ServerTypeBean serverTypeBean = new ServerTypeBean();
                serverTypeBean.setGc_id("0");
                serverTypeBeanList.add(0, serverTypeBean);
                // The rows are built only after the types arrive, because the service row needs
                // serverTypeArr. A failed request leaves the page without filter rows and says why.
                init();
            }

            @Override
            public void onError(String msg, Exception e) {
                // A server message is shown as a toast; without one, the base class's generic
                // request-error handling runs instead.
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                } else {
                    requestError();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.server_filter_back, R.id.filter_reset, R.id.filter_ensure, R.id.city_select_layout})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.server_filter_back:
                finish();
                break;
            //重置
            case R.id.filter_reset:
                resetSelect();
                break;
            //确定
            case R.id.filter_ensure:
                // 获取各个筛选项选中的位置
                if (serverGridAdapter == null) {
                    // Types are not loaded yet, so there are no rows to read and nothing is
                    // posted.
                    break;
                }
                selectList.clear();
                // Loops run over keys 0 to size-1, which matches how init filled the maps. gc_id
                // is only taken when some service position is checked.
                for (int i = 0; i < serverCheckedMap.size(); i++) {
                    if (serverCheckedMap.get(i)) {
                        selectList.add(i);
                        if (serverTypeBeanList != null) {
                            // 服务类型取自适配器 (a sub-category picked in the type's dialog included).
                            gc_id = serverGridAdapter.gc_id;
                        }
                    }
                }
                for (int i = 0; i < priceCheckedMap.size(); i++) {
                    if (priceCheckedMap.get(i)) {
                        selectList.add(i);
                    }
                }
                for (int i = 0; i < starCheckedMap.size(); i++) {
                    if (starCheckedMap.get(i)) {
                        selectList.add(i);
                    }
                }

                // 根据选中的位置，读取实际的示例字符串
                String s = serverTypeArr[selectList.get(0)];
                // Positions 0 to 2 of selectList are the service, price and star picks. Only the
                // two open-ended price labels are rewritten; the others are sent as shown, so
                // position 2 sends "2K-5K".
                String price = priceArr[selectList.get(1)];
                if ("小于2K".equals(price)) {
                    price = "<2K";
                }
                if ("70K以上".equals(price)) {
                    price = ">70K";
                }

                // The star value is the checked position itself, which is 0 when the first label
                // is checked.
                int star = selectList.get(2);
                // 发送选择结果给不同的fragment
                if(isFirst) {
                    EventBus.getDefault().post(new FilterSelectResultEvent(cityId, gc_id, price, star, selectedPagetype));
                    finish();
                    isFirst = false;
                }

                break;
            case R.id.city_select_layout:
                UIHelper.go2ServerCitySelect(this, 0);
        }
    }


    // 重置所有的筛选项
    private void resetSelect() {
        // 重置所有筛选总状态
        for (int i = 0; i < serverCheckedMap.size(); i++) {
            // The maps are changed in place, not replaced. Before the types arrive they are still
            // empty, so these loops do nothing.
            serverCheckedMap.put(i, false);
            if (i == 0) {
                serverCheckedMap.put(i, true);
            }
        }
        for (int i = 0; i < priceCheckedMap.size(); i++) {
            priceCheckedMap.put(i, false);
            if (i == 0) {
                priceCheckedMap.put(i, true);
            }
        }
        for (int i = 0; i < starCheckedMap.size(); i++) {
            starCheckedMap.put(i, false);
            if (i == 0) {
                starCheckedMap.put(i, true);
            }
        }

        // 当前城市区域
        cityResult.setText("全国");
        // The city goes back to the nationwide default with id "0", even when the rows are not
        // built yet.
        cityId = "0";
        if (serverGridAdapter == null) {
            return;
        }
        // Clears the service adapter's gc_id as well, so a following confirm sends "0" when the
        // first service position is checked.
        serverGridAdapter.gc_id = "0";

        // 刷新筛选项显示
        serverGridAdapter.notifyDataSetChanged();
        priceGridAdapter.notifyDataSetChanged();
        starGridAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件的订阅
        bus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy, so city events are received only in
        // between.
        bus.register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bus is null only if onCreate did not reach the registration.
        if (bus != null) {
            bus.unregister(this);
        }
    }
}
