/*
 * Lets the user pick several provinces and sends the choice back as a ProvinceSelectEvent on the
 * default EventBus. initView takes the province list from NewServiceActivity.provinceBeanList,
 * builds a name list for ProvinceAdapter and fills statusMap with false for each index. The
 * adapter receives the same statusMap instance. On confirm, the indices that are true are read
 * back in order and turned into a "/"-joined name string and a ","-joined id string, and the
 * activity then closes.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.dynamic.entity.CityListBean;
import com.zalviren.kuxing.module.mine.adapter.ProvinceAdapter;
import com.zalviren.kuxing.module.mine.event.ProvinceSelectEvent;
import com.zalviren.kuxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UnAcceptOrderProvinceActivity extends BaseActivity {
    @BindView(R.id.province_list_view)
    ListView provinceListView;
    /**
     * Maps each list index to its checked state; every index from 0 to size-1 gets an entry in
     * initView, which the confirm loop depends on.
     */
    private HashMap<Integer, Boolean> statusMap = new HashMap<>();
    private ProvinceAdapter adapter;
    private List<CityListBean.DatasBean.AreaListBean> provinceBeanList;
    List<CityListBean.DatasBean.AreaListBean> selectList = new ArrayList<>();
    /**
     * Names in the same order as provinceBeanList, so an adapter position, a statusMap key and a
     * provinceBeanList index all refer to the same province.
     */
    private List<String> provinceList = new ArrayList<>();

    @Override
    protected int getResultId() {
        return R.layout.activity_un_accept_order_province;
    }

    @Override
    protected void initView() {
        provinceBeanList = NewServiceActivity.provinceBeanList;
        for (int i = 0; i < provinceBeanList.size(); i++) {
            statusMap.put(i, false);
        }
        for (int i = 0; i < provinceBeanList.size(); i++) {
            provinceList.add(provinceBeanList.get(i).getArea_name());
        }
        adapter = new ProvinceAdapter(this, provinceList, statusMap);
        provinceListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.province_back, R.id.province_ensure})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.province_back:
                finish();
                break;
            case R.id.province_ensure:
                StringBuilder sb = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                // Cleared on each confirm, so pressing it again does not add the provinces a
                // second time.
                selectList.clear();
                for (int i = 0; i < statusMap.size(); i++) {
                    if (statusMap.get(i)) {
                        selectList.add(provinceBeanList.get(i));
                    }
                }
                for (int i = 0; i < selectList.size(); i++) {
                    // The last item gets no separator. Example: two checked provinces with ids 11
                    // and 12 give names "A/B" and ids "11,12".
                    if (i == selectList.size() - 1) {
                        sb.append(selectList.get(i).getArea_name());
                        ids.append(selectList.get(i).getArea_id());
                    } else {
                        sb.append(selectList.get(i).getArea_name()).append("/");
                        ids.append(selectList.get(i).getArea_id()).append(",");
                    }
                }
                // With nothing checked, the name string is empty, so a message is shown and the
                // screen stays open with no event posted.
                if (TextUtils.isEmpty(sb.toString())) {
                    ToastUtils.showToast(this, "您还未选择");
                    return;
                }
                EventBus.getDefault().post(new ProvinceSelectEvent(sb.toString(), ids.toString()));
                finish();
                break;
        }
    }
}
