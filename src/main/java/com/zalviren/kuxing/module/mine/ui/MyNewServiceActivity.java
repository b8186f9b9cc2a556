/*
 * Shows a tree of service categories loaded from the server, lets the user tick entries, and
 * returns the ticked names and ids. initData posts the request and flattens each category into a
 * root point, a synthetic "全部" point and its children. updateData indexes these points in pointMap
 * and sorts pointList in place into tree order. TreeAdapter receives both collections and handles
 * taps, and a ChangeTotleEvent from the bus updates the count label. On confirm, the ticked
 * entries are joined into slash- and comma-separated strings and either passed to
 * UIHelper.go2NewService or posted as a TypeSelectEvent, depending on the launch type.
 */
package com.zalviren.kuxing.module.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.mine.entity.ServerTypeBean;
import com.zalviren.kuxing.module.mine.event.TypeSelectEvent;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.GsonUtils;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.multilevellist.ChangeTotleEvent;
import com.zalviren.kuxing.weiget.multilevellist.TreeAdapter;
import com.zalviren.kuxing.weiget.multilevellist.TreePoint;
import com.zalviren.kuxing.weiget.multilevellist.TreeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNewServiceActivity extends AppCompatActivity {
    private ListView listView; //当前显示的数据列表
    /**
     * Handed to TreeAdapter in init and afterwards only cleared, filled and sorted in place;
     * assigning a new list here would leave the adapter showing a stale one.
     */
    private List<TreePoint> pointList = new ArrayList<>(); //所有的数据的列表
    private TreeAdapter adapter;
    /**
     * The same map instance the adapter receives; it is keyed by TreePoint ID, so points with
     * equal IDs overwrite each other and only the last one stays.
     */
    private HashMap<String,TreePoint> pointMap=new HashMap<>();//保存所有的节点与其id的映射关系
    private EditText et_filter;
    private ImageView back;
    private TextView select_count;
    private TextView type_ensure;
    /**
     * Replaced by the server's category list on each successful load and read only inside that
     * callback.
     */
    private List<ServerTypeBean.ClassListBean> typeList=new ArrayList<>();
    /**
     * Launch mode from the intent extra "type", default 0: 0 opens the new-service screen with the
     * result, and any other value posts the result on EventBus.
     */
    private int type;

    /**
     * Delivered on the main thread, so the label can be set directly to the total carried by the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeTotleEvent event){
        select_count.setText(event.totle+"");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up views, and addListener needs the listView
        // that init assigns.
        setContentView();
        EventBus.getDefault().register(this);
        init();
        addListener();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering events to, and keeping a reference to, the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setContentView() {
        setContentView(R.layout.activity_my_service);
    }

    public void init() {
        adapter = new TreeAdapter(this, pointList,pointMap);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        et_filter= (EditText) findViewById(R.id.et_filter);
        back= (ImageView) findViewById(R.id.server_filter_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select_count= (TextView) findViewById(R.id.service_type_select_count);
        type_ensure= (TextView) findViewById(R.id.service_type_ensure);
        type_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each ticked point adds one name followed by "/" and one id followed by ","; a
                // ticked "全部" point stands for its whole parent, so the parent's name and id are
                // used instead.
                StringBuilder names=new StringBuilder();
                StringBuilder ids=new StringBuilder();
                for (int i = 0; i < pointList.size(); i++) {
                    TreePoint point=pointList.get(i);
                    if(point.isSelected()){
                        if(point.getNNAME().equals("全部")){
                            names.append(point.getPARENTNAME()).append("/");
                            ids.append(point.getPARENTID()).append(",");
                        }else {
                            names.append(point.getNNAME()).append("/");
                            ids.append(point.getID()).append(",");
                        }

                    }
                }
                // Example: ticking "全部" under parent 12 named A, then a later child with id 7
                // named B, gives "A/B" and "12,7" once substring cuts off the trailing separator.
                // With nothing ticked both builders are empty, so the toast is shown and the
                // screen stays open.
                if(type==0){
                    if(names.length()>0){
                        UIHelper.go2NewService(MyNewServiceActivity.this,names.toString().substring(0,names.length()-1),ids.toString().substring(0,ids.length()-1));
                        finish();
                    }else {
                        ToastUtils.showToast(MyNewServiceActivity.this,"请至少选择一项服务类型");
                    }
                }else {
                    if(names.length()>0){
                        EventBus.getDefault().post(new TypeSelectEvent(names.toString().substring(0,names.length()-1),ids.toString().substring(0,ids.length()-1)));
                        finish();
                    }else {
                        ToastUtils.showToast(MyNewServiceActivity.this,"请至少选择一项服务类型");
                    }
                }
            }
        });
        // Read before any click can reach the confirm handler, because clicks are only dispatched
        // after onCreate returns.
        type=getIntent().getIntExtra("type",0);
        initData();
    }

    private void initData() {
        // Emptied before the request so a repeated load does not append a second copy of every
        // point.
        pointList.clear();
        HashMap<String,String> params=new HashMap<>();
        NetworkManager.INSTANCE.post(Apis.serverTypeList, params, new NetworkManager.OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The payload sits under the "datas" key and is parsed as ServerTypeBean; its
                // class_list holds the top-level categories.
                String datas= GsonUtils.getStringFromJSON(result,"datas");
                ServerTypeBean bean= GsonUtils.jsonToBean(datas,ServerTypeBean.class);
                typeList = bean.getClass_list();
                for (int i = 0; i < typeList.size(); i++) {
                    ServerTypeBean.ClassListBean mainBean = typeList.get(i);
                    // Categories with a valid child list get a root point, the "全部" point and one
                    // point per child with display order j + 1; otherwise only the root and "全部"
                    // are added. Root points pass "0" where child points pass their category's
                    // gc_id, and they use the loop index as display order, so the roots keep the
                    // server's order.
                    if(ValidateUtils.isValidate(mainBean.getChild_class_list())){
                        pointList.add(new TreePoint(mainBean.getGc_id()+"", mainBean.getGc_name(), "0", "0", i,mainBean.getGc_name()));
                        List<ServerTypeBean.ClassListBean.ChildClassListBean> childList = mainBean.getChild_class_list();
                        // The synthetic "全部" child gets the negated parent id, e.g. parent 12 gives "-12",
                        // and display order 0, so it sorts before the real children numbered from
                        // 1. Integer.valueOf throws if gc_id is not numeric.
                        pointList.add(new TreePoint((-Integer.valueOf(mainBean.getGc_id()))+"", "全部", mainBean.getGc_id(), "1", 0,mainBean.getGc_name()));
                        for (int j = 0; j < childList.size(); j++) {
                            pointList.add(new TreePoint(childList.get(j).getGc_id() + "", childList.get(j).getGc_name(), mainBean.getGc_id(), "1", j + 1,mainBean.getGc_name()));
                        }
                    }else {
                        pointList.add(new TreePoint(mainBean.getGc_id()+"", mainBean.getGc_name(), "0", "0", i,mainBean.getGc_name()));
                        pointList.add(new TreePoint((-Integer.valueOf(mainBean.getGc_id()))+"", "全部", mainBean.getGc_id(), "1", 0,mainBean.getGc_name()));
                    }
                }
                //随机打乱列表顺序,然后在updateData()中进行重新排序
                Collections.shuffle(pointList);
                updateData();
            }

            @Override
            public void onError(String msg, Exception e) {
                // On failure the list stays empty and only the error message is shown.
                ToastUtils.showToast(MyNewServiceActivity.this, msg);
            }
        });
    }

    public void addListener() {

        //给ListView添加元素点击监听,交给Adapter处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter handles the tap by position alone; this activity keeps no selection
                // state of its own beyond the points themselves.
                adapter.onItemClick(position);
            }
        });


    }


    /**
     * Indexes every point by ID, then sorts pointList in place and notifies the adapter. The map
     * must be complete before sorting, because the comparator looks up parents and levels in it.
     */
    private void updateData() {
        //将列表里面的节点按ID组成map结构
        for (TreePoint treePoint : pointList) {
            pointMap.put(treePoint.getID(), treePoint);
        }
        //遍历所有节点,判断节点的层级.按照层级由高到低排列.
        Collections.sort(pointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint o1, TreePoint o2) {
                // Both levels are recomputed from pointMap on every comparison.
                int o1Level = TreeUtils.getLevel(o1, pointMap);
                int o2Level = TreeUtils.getLevel(o2, pointMap);
                int result;
                //如果两者的层级是否相等,判断是否是同胞关系.如果同胞的话,根据排序号排列.不是同胞的话根据两了节点的父节点的关系去做比较.
                if (o1Level == o2Level) {


                    //如果两者的层级是否相等,判断是否是同胞关系,如果是同胞的话,根据排序号排列.

                    if (o1.getPARENTID().equals(o2.getPARENTID())) {
                        // Example: under parent 12, "全部" has ID -12 and order 0, and a child with
                        // ID 7 has order 1, so "全部" sorts first.
                        if (o1.getDISPLAY_ORDER() > o2.getDISPLAY_ORDER()) {
                            result = 1;
                        } else {
                            result = -1;
                        }
                    } else {
                        // The recursion climbs parent links through pointMap until the two points
                        // meet either on one level with a shared parent or in a direct
                        // parent-child link.
                        TreePoint o1Point = TreeUtils.getTreePoint(o1.getPARENTID(), pointMap);
                        TreePoint o2Point = TreeUtils.getTreePoint(o2.getPARENTID(), pointMap);
                        result = compare(o1Point, o2Point);
                    }


                } else {
                    //如果不是同层级节点,判断两者是否是亲子关系,如果不是亲子关系就将对应层级比较高的节点和较低的节点的父节点比较.如果是亲子关系的话较高的节点要在上面.
                    if (o1Level > o2Level) {
                        if (o1.getPARENTID().equals(o2.getID())) {
                            result = 1;
                        } else {
                            TreePoint o1Point = TreeUtils.getTreePoint(o1.getPARENTID(), pointMap);
                            // Example: a child of root 12 against root 15 has a parent that is not
                            // 15, so it is replaced by root 12; root 12 and root 15 share the
                            // parent "0" and are ordered by display order.
                            result = compare(o1Point, o2);
                        }
                    } else {
                        if (o2.getPARENTID().equals(o1.getID())) {
                            result = -1;
                        } else {
                            TreePoint o2Point = TreeUtils.getTreePoint(o2.getPARENTID(), pointMap);
                            result = compare(o1, o2Point);
                        }
                    }

                }
                return result;

            }
        });

        // The adapter holds this same pointList, so notifying it is enough to show the newly
        // sorted order.
        adapter.notifyDataSetChanged();


    }
}
