/*
 * Lets the user pick an area and then one of its cities from two side-by-side lists, then posts
 * the choice on the default EventBus and closes. initView loads the area data from the cache or,
 * when it is absent, from the network. hanlderArea flattens that data into three parallel lists,
 * and init wires the left list, whose taps rebuild the right list. Single-choice state lives in
 * two index-to-boolean maps shared with the adapters and the confirm handler.
 */
package com.zalviren.kuxing.module.server.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.entity.CityListBean;
import com.zalviren.kuxing.module.server.adapter.LeftAdapter;
import com.zalviren.kuxing.module.server.adapter.RightAdapter;
import com.zalviren.kuxing.module.server.event.CitySelectResultEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CitySelectActivity extends BaseActivity {

    /**
     * The same key is used both to read and to store the cached city list, so changing it in only
     * one place breaks the cache hit.
     */
    private static final String CACHE_KEY_AREA = "";
    List<String> cityData;
    @BindView(R.id.left_list_view)
    ListView leftListView;
    @BindView(R.id.right_list_view)
    ListView rightListView;
    @BindView(R.id.select_ensure)
    TextView selectEnsure;
    /**
     * Set only by a left-list tap; the confirm button ignores clicks until then.
     */
    boolean isSelected;
    LeftAdapter leftAdapter;
    /**
     * Holds area names; cityList and idsList hold that area's city names and area ids at the same
     * index, and all three grow together in hanlderArea.
     */
    private List<String> leftList = new ArrayList<>();
    List<List<String>> list = new ArrayList<>();
    int leftPosition = 0;
    /**
     * Maps each list's row index to a checked flag, kept with exactly one true entry, and is
     * shared with that list's adapter through its constructor.
     */
    Map<Integer, Boolean> leftCheckMap = new HashMap<>();
    Map<Integer, Boolean> rightCheckMap = new HashMap<>();
    List<List<String>> cityList = new ArrayList<>();
    List<List<String>> idsList = new ArrayList<>();
    private String cityId;
    private CityListBean cityListBean;
    /**
     * Taken from the launching intent, with a default of 0, and returned unchanged in the result
     * event.
     */
    private int position;

    @Override
    protected int getResultId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        position = getIntent().getIntExtra("position", 0);
        cityListBean = (CityListBean) KXApplication.cacheHelper.getAsSerializable(CACHE_KEY_AREA);
        // A cached bean skips the request; otherwise initArea fetches the data and fills the lists
        // only once the response arrives.
        if (cityListBean == null) {
            initArea();
        } else {
            hanlderArea(cityListBean);
            init();
        }

    }

    private void initArea() {
        HashMap<String, String> params = new HashMap<>();
        // Posts with no parameters. Only a parsed response with code 200 is cached and shown; on
        // any other code or on an error, the lists stay empty.
        NetworkManager.INSTANCE.post(Apis.getCityList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                cityListBean = GsonUtils.jsonToBean(s, CityListBean.class);
                if (cityListBean != null && cityListBean.getCode() == 200) {
                    KXApplication.cacheHelper.put(CACHE_KEY_AREA, cityListBean);
                    hanlderArea(cityListBean);
                    init();
                }
            }

            @Override
            public void onError(String error, Exception e) {

            }
        });
    }

    /**
     * Builds the three parallel lists from the area list. Every city in the first area gets the
     * fixed label 全国 in place of its name but keeps its own id. An exception is printed and ends
     * the build, and the areas already added remain.
     */
    private void hanlderArea(CityListBean cityListBean) {
        if (cityListBean.getDatas() != null) {
            try {
                for (int i = 0; i < cityListBean.getDatas().getArea_list().size(); i++) {
                    List<String> cityName = new ArrayList<>();
                    List<String> cityId = new ArrayList<>();
                    for (int c = 0; c < cityListBean.getDatas().getArea_list().get(i).getItems().size(); c++) {
                        List<CityListBean.DatasBean.AreaListBean.ItemsBean> items = cityListBean.getDatas().getArea_list().get(i).getItems();
                        cityId.add(items.get(c).getArea_id());
                        if (i == 0) {
                            cityName.add("全国");
                        } else {
                            cityName.add(cityListBean.getDatas().getArea_list().get(i).getItems().get(c).getArea_name());
                        }
                    }
                    // The area is added only after all its cities, so a failure inside the inner
                    // loop leaves no half-built area.
                    String area_name = cityListBean.getDatas().getArea_list().get(i).getArea_name();
                    leftList.add(area_name);
                    cityList.add(cityName);
                    idsList.add(cityId);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void init() {
        for (int i = 0; i < leftList.size(); i++) {
            if (i == 0) {
                leftCheckMap.put(i, true);
            } else {
                leftCheckMap.put(i, false);
            }
        }
        leftAdapter = new LeftAdapter(CitySelectActivity.this, leftList, leftCheckMap);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isSelected = true;
                selectEnsure.setBackgroundColor(getResources().getColor(R.color.black));
                selectEnsure.setTextColor(getResources().getColor(R.color.white));
                // Keys run from 0 to size-1 because the map was filled by index, so this marks
                // only the tapped row.
                for (int i = 0; i < leftCheckMap.size(); i++) {
                    if (i == position) {
                        leftCheckMap.put(position, true);
                    } else {
                        leftCheckMap.put(i, false);
                    }
                }
                leftAdapter.notifyDataSetChanged();
                leftPosition = position;
                cityData = cityList.get(position);
                rightCheckMap.clear();
                for (int i = 0; i < cityData.size(); i++) {
                    if (i == 0) {
                        rightCheckMap.put(i, true);
                    } else {
                        rightCheckMap.put(i, false);
                    }
                }
                // A fresh adapter and listener are made on each left tap; the listener closes over
                // this adapter, so it refreshes the list currently shown, with the first city
                // preselected.
                RightAdapter rightAdapter = new RightAdapter(CitySelectActivity.this, cityData, rightCheckMap);
                rightListView.setAdapter(rightAdapter);
                rightListView.setOnItemClickListener((parent1, view1, position1, id1) -> {
                    for (int i = 0; i < rightCheckMap.size(); i++) {
                        if (i == position1) {
                            rightCheckMap.put(position1, true);
                        } else {
                            rightCheckMap.put(i, false);
                        }
                    }
                    rightAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * On confirm, builds the area name, three spaces, the city name, a "-" and that city's id; for
     * example area A and city B with id 12 give "A   B-12". The text and the intent position are
     * posted, then the activity closes.
     */
    @Override
    @OnClick({R.id.select_ensure})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_ensure://点击确定

                List<String> idList = null;
                if (isSelected) {
                    StringBuilder sb = new StringBuilder();
                    // isSelected implies a left tap, which leaves exactly one true entry, so
                    // idList is set before the city loop reads it.
                    for (int i = 0; i < leftCheckMap.size(); i++) {
                        if (leftCheckMap.get(i)) {
                            sb.append(leftList.get(i) + "   ");
                            idList = idsList.get(i);
                        }

                    }
                    // Reads the id at the same index as the checked city, which relies on cityList
                    // and idsList being parallel.
                    for (int i = 0; i < rightCheckMap.size(); i++) {
                        if (rightCheckMap.get(i)) {
                            sb.append(cityData.get(i));
                            cityId = idList.get(i);
                            sb.append("-" + cityId);
                        }

                    }
                    CitySelectResultEvent event = new CitySelectResultEvent(sb.toString(), position);
                    EventBus.getDefault().post(event);
                    finish();
                }
                break;
        }
    }

}
