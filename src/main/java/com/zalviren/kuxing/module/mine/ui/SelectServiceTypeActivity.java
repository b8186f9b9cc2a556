/*
 * Lets the user tick several service categories from a server list and returns the choice.
 * initView fetches the list, fills statusMap with false for each position, and gives the map to
 * ServiceTypeAdapter; the adapter's onSelect callback recounts the true flags for the counter.
 * Confirm collects the ticked positions, joins their names with "/" and their ids with ",", then
 * opens the new-service page when type is 0 or posts a TypeSelectEvent otherwise, closing the
 * screen in both cases.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.mine.adapter.ServiceTypeAdapter;
import com.zalviren.kuxing.module.mine.entity.ServerTypeBean;
import com.zalviren.kuxing.module.mine.event.TypeSelectEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectServiceTypeActivity extends BaseActivity {

    @BindView(R.id.service_type_select_count)
    TextView selectCount;
    @BindView(R.id.service_type_container)
    ListView serviceTypeContainer;
    ServiceTypeAdapter adapter;
    private int type;
    List<ServerTypeBean.ClassListBean> selectList = new ArrayList<>();
    List<ServerTypeBean.ClassListBean> typeList = new ArrayList<>();
    /**
     * Keyed by list position 0..n-1 and shared with the adapter, so counts here read whatever
     * flags the adapter sets.
     */
    HashMap<Integer,Boolean> statusMap = new HashMap<>();

    @Override
    protected int getResultId() {
        return R.layout.activity_select_service_type;
    }

    @Override
    protected void initView() {

        // Any value other than 0 takes the event branch on confirm.
        type = getIntent().getIntExtra("type",0);//0新增1修改
        NetworkManager.INSTANCE.post(Apis.serverTypeList, new HashMap<>(), new NetworkManager.OnRequestCallBack<String>() {
             @Override
             public void onSuccess(String response) {
                 // The category list is nested under "datas", so that part is pulled out as a
                 // string before it is parsed into the bean.
                 String jsonString = GsonUtils.getStringFromJSON(response,"datas");
                 ServerTypeBean bean = GsonUtils.jsonToBean(jsonString,ServerTypeBean.class);
                 typeList = bean.getClass_list();
                 // Every position starts unticked. This makes the map size equal the list size,
                 // which the index loops over statusMap.size() rely on.
                 for (int i=0;i<typeList.size();i++){
                     statusMap.put(i,false);
                 }
                 adapter = new ServiceTypeAdapter(SelectServiceTypeActivity.this,typeList,statusMap);
                 serviceTypeContainer.setAdapter(adapter);
                 adapter.setOnTypeSelectListener(new ServiceTypeAdapter.OnTypeSelectListener() {
                     @Override
                     public void onSelect() {
                         // Recounts from scratch on every change instead of tracking a running
                         // total.
                         int count = 0;
                         for (int i=0;i<statusMap.size();i++){
                             if (statusMap.get(i)){
                                 count++;
                             }
                         }
                         // Concatenating with "" turns the count into a String, so setText does
                         // not treat the int as a resource id.
                         selectCount.setText(""+count);
                     }
                 });
             }

             @Override
             public void onError(String error, Exception e) {
                 ToastUtils.showToast(SelectServiceTypeActivity.this, error);
             }
         });
    }

    @Override
    protected void initListener() {

    }

    @Override
    @OnClick({R.id.service_type_back_layout, R.id.service_type_ensure})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.service_type_back_layout:
                finish();
                break;
            case R.id.service_type_ensure:
                StringBuilder sb = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                // Clearing first stops repeated confirm taps from piling up duplicates.
                selectList.clear();
                for (int i=0;i<statusMap.size();i++){
                    if (statusMap.get(i)){
                        selectList.add(typeList.get(i));
                    }
                }
                // The separator is skipped after the last item. For example, names A and B with
                // ids 3 and 7 give "A/B" and "3,7".
                for (int i=0;i<selectList.size();i++){
                    if (i==selectList.size()-1){
                        sb.append(selectList.get(i).getGc_name());
                        ids.append(selectList.get(i).getGc_id());
                    }else {
                        sb.append(selectList.get(i).getGc_name()).append("/");
                        ids.append(selectList.get(i).getGc_id()).append(",");
                    }
                }
                // With nothing ticked the name string is empty, so the user gets a toast and the
                // screen stays open.
                if (TextUtils.isEmpty(sb.toString())) {
                    ToastUtils.showToast(SelectServiceTypeActivity.this, "您还未选择");
                    return;
                }
                if (type == 0){
                    UIHelper.go2NewService(SelectServiceTypeActivity.this, sb.toString(), ids.toString());
                    finish();
                }else {
                    EventBus.getDefault().post(new TypeSelectEvent(sb.toString(), ids.toString()));
                    finish();
                }

                break;
        }
    }
}
