/*
 * Shows the logged-in user's order notifications, stored in Realm, as a list with the newest
 * first. The list reloads when the view is built, when the page becomes visible, and on
 * login-state or order-message events. Each reload asks Realm for NewMessageBean rows whose action
 * is "order" and whose currentLoginUserId matches the current user. It passes them to the adapter
 * and switches an empty-state view. Tapping a row marks it read and may open the order detail web
 * page; long-pressing asks before deleting the row. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroyView, so events are handled only while its view exists.
 */
package com.zalviren.kuxing.module.msg.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.main.event.MainMessageUpdateEvent;
import com.zalviren.kuxing.module.msg.adapter.OrderMessageListAdapter;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.module.msg.event.OrderMessageEvent;
import com.zalviren.kuxing.module.setting.event.LoginStateChangeEvent;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMessageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private OrderMessageListAdapter mAdapter;
    Unbinder unbinder;

    @BindView(R.id.empty_rlt)
    RelativeLayout empty_rlt;

    private List<NewMessageBean> allDatas = new ArrayList<NewMessageBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_message, container, false);
        // Binding has to happen before initView, which uses recyclerView and empty_rlt.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can run before onCreateView, while the bound views are still null, so
        // loading waits until initView does its own first load.
        if (isVisibleToUser && recyclerView != null) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderMessageEvent event) {
        loadData();
    }

    private void loadData() {
        if (recyclerView != null) {
            if (UserUtils.isLogin(getActivity())) {
                // The filters keep only this user's order messages. Sorting push_time DESCENDING
                // puts the latest push at position 0.
                RealmResults<NewMessageBean> messageEntities = RealmUtil.getInstance().where(NewMessageBean.class).equalTo("action", "order").equalTo("currentLoginUserId", UserUtils.getUserId(getActivity())).findAllSorted("push_time", Sort.DESCENDING);
                if (ValidateUtils.isValidate(messageEntities)) {
                    mAdapter.setmDatas(messageEntities);
                    empty_rlt.setVisibility(View.GONE);
                } else {
                    mAdapter.setmDatas(new ArrayList<NewMessageBean>());
                    empty_rlt.setVisibility(View.VISIBLE);
                }
            } else {
                mAdapter.setmDatas(new ArrayList<NewMessageBean>());
            }
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before loadData, because loadData calls mAdapter.setmDatas.
        mAdapter = new OrderMessageListAdapter(getActivity());
        loadData();
        mAdapter.setOnItemClickListener((position, messageBean) -> {
            // The read flag is set inside a write transaction, and copyToRealm writes the changed
            // bean back to Realm.
            RealmUtil.getInstance().beginTransaction();
            messageBean.setIs_has_read(1);
            RealmUtil.getInstance().copyToRealm(messageBean);
            RealmUtil.getInstance().commitTransaction();
            // Lets other screens recount unread messages after this one changes.
            EventBus.getDefault().post(new MainMessageUpdateEvent());
            // Only type "0" messages whose title is not that fixed literal open the order detail
            // page, with the user key and order_id as parameters; other messages are only marked
            // read.
            if ("0".equals(messageBean.getType()) && !"奖励明细".equals(messageBean.getTitle())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("key", UserUtils.getUserKey(getActivity()));
                params.put("order_id", messageBean.getOrder_id());
                UIHelper.go2WebViewPageActivity(getActivity(), Apis.order_detail, params);
            }
        });
        mAdapter.setOnItemLongClickListener(new OrderMessageListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, NewMessageBean bean) {
                // The deletion runs only when the confirm button is pressed; cancelling does
                // nothing.
                DialogHelp.showDefaultDialog(getActivity(), "", "确定删除该记录吗？", "确定", "取消", new DialogHelp.DialogImpl() {
                    @Override
                    public void onOk() {
                        delete(bean);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Deletes the row inside executeTransaction, then reloads the list and shows a toast.
     * deleteFromRealm needs messageBean to be a managed Realm object.
     */
    public void delete(NewMessageBean messageBean) {

        Realm realm = RealmUtil.getInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                messageBean.deleteFromRealm();
                loadData();
                ToastUtils.showToast(getActivity(), "删除成功");
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view references. Unregistering stops event delivery once the view
        // is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
