/*
 * Shows statement groups, each with selectable options, and hands the user's choices back through
 * EventBus. initView fetches the statement list, fills titleList and allList in step, builds the
 * adapter and expands every group. The ensure button demands a checked option in every group, then
 * closes the screen and posts a CooperateDescEvent with resultList and descBeanList.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.mine.adapter.CooperationDescExpandListAdapter;
import com.zalviren.kuxing.module.mine.entity.CooperateDescEvent;
import com.zalviren.kuxing.module.mine.entity.CooperationDescBean;
import com.zalviren.kuxing.module.mine.entity.DescBean;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CooperationDescActivity extends BaseActivity {


    @BindView(R.id.cooperate_desc_expandable_view)
    ExpandableListView expandableListView;
    private CooperationDescExpandListAdapter adapter;
    /**
     * titleList and allList are parallel: onClick reads titleList.get(i) for the group at
     * allList.get(i), so both must be filled together and in the same order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<CooperationDescBean.StatementListBean> allList = new ArrayList<>();
    private List<String> resultList = new ArrayList<>();
    private List<DescBean> descBeanList = new ArrayList<>();

    @Override
    protected int getResultId() {
        return R.layout.activity_cooperation_desc;
    }

    @Override
    protected void initView() {
        NetworkManager.INSTANCE.post(Apis.cooperateDescList, new HashMap<>(), new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The payload sits under the "datas" key; it is decoded into CooperationDescBean
                // and its statement_list becomes the groups.
                String datas = GsonUtils.getStringFromJSON(response, "datas");
                CooperationDescBean cooperationDescBean = GsonUtils.jsonToBean(datas, CooperationDescBean.class);
                List<CooperationDescBean.StatementListBean> list = cooperationDescBean.getStatement_list();

                for (int i = 0; i < list.size(); i++) {
                    CooperationDescBean.StatementListBean statementListBean = list.get(i);
                    titleList.add(statementListBean.getName());
                    allList.add(statementListBean);
                }

                adapter = new CooperationDescExpandListAdapter(CooperationDescActivity.this, titleList, allList);
                // Hides the default group arrow; groups are all expanded below and group clicks
                // are swallowed in initListener, so they never collapse.
                expandableListView.setGroupIndicator(null);
                expandableListView.setAdapter(adapter);
                //默认展开
                for (int i = 0; i < allList.size(); i++) {
                    expandableListView.expandGroup(i);
                }
            }

            @Override
            public void onError(String error, Exception e) {
                ToastUtils.showToast(CooperationDescActivity.this, "加载失败");
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return true; // 表示拦截结点点击，使结点点击事件不响应
        });
    }

    @Override
    @OnClick({R.id.cooperate_desc_back, R.id.cooperate_desc_ensure})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.cooperate_desc_back:
                finish();
                break;
            case R.id.cooperate_desc_ensure:
                // Cleared first so a second press after a failed check does not keep lines from
                // the earlier pass.
                resultList.clear();
                descBeanList.clear();

                for (int i = 0; i < allList.size(); i++) {
                    boolean flag = false;

                    DescBean descBean = new DescBean();

                    // Each checked option adds its own line to resultList, but the same DescBean
                    // is overwritten on each hit, so with two checked options in one group it ends
                    // up holding the later one's pid and statement_id.
                    for (int j = 0; j < allList.get(i).getSon_list().size(); j++) {
                        if (allList.get(i).getSon_list().get(j).isCheck()) {
                            flag = true;
                            resultList.add(titleList.get(i) + " : " + allList.get(i).getSon_list().get(j).getName());

                            descBean.setPid(allList.get(i).getSon_list().get(j).getPid());
                            descBean.setStatement_id(allList.get(i).getSon_list().get(j).getStatement_id());
                        }
                    }

                    // Added before the check below, so when a group has no checked option the
                    // method returns with both lists partly filled and nothing is posted.
                    descBeanList.add(descBean);
                    if (!flag) {
                        ToastUtils.showToast(this, "每个类型都需要选择");
                        return;
                    }
                }

                finish();

                // The event holds these same field lists, not copies.
                EventBus.getDefault().post(new CooperateDescEvent(resultList, descBeanList));

                break;
        }
    }
}
