/*
 * Shows the current user's fans messages from Realm. The list is reloaded when the view is built,
 * when a visible hint arrives (MsgFragment sends one when its fans tab opens), and on login or
 * fans-message events. Marking a row read or deleting it posts MainMessageUpdateEvent, so
 * MsgFragment recounts its red dots. The EventBus subscription lasts from onCreateView to
 * onDestroyView, and a null recyclerView means there is no view.
 */
package com.zalviren.kuxing.module.msg.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.main.event.MainMessageUpdateEvent;
import com.zalviren.kuxing.module.msg.adapter.NewFansListAdapter;
import com.zalviren.kuxing.module.msg.adapter.OrderMessageListAdapter;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.module.msg.event.FansMessageEvent;
import com.zalviren.kuxing.module.setting.event.LoginStateChangeEvent;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The current user's new-fans messages (action "fans"), newest push_time first. A tap marks one
 * read and opens the fan's personal page; a long press deletes it.
 */
public class NewFansListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private View empty_rlt;
    private NewFansListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_fans_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        empty_rlt = view.findViewById(R.id.empty_rlt);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        txtTitle.setText("新粉丝");
        // Paired with the unregister in onDestroyView; events can only touch views while they
        // exist.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints sent before the view exists, or after it is destroyed, are ignored because
        // recyclerView is null then.
        if (isVisibleToUser && recyclerView != null) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FansMessageEvent event) {
        loadData();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewFansListAdapter(getActivity());
        mAdapter.setOnItemClickListener((position, messageBean) -> {
            // The read flag is written inside a transaction. With is_has_read at 1, the row no
            // longer matches MsgFragment's unread fans count.
            RealmUtil.getInstance().beginTransaction();
            messageBean.setIs_has_read(1);
            RealmUtil.getInstance().copyToRealm(messageBean);
            RealmUtil.getInstance().commitTransaction();
            EventBus.getDefault().post(new MainMessageUpdateEvent());
            // The personal page opens only when the fan's member id passes the check. Its URL is
            // Apis.userPersonal plus key, member_id and user_id query parameters.
            if (ValidateUtils.isValidate(messageBean.getFans_member_id())) {
                UIHelper.go2WebViewPageActivity(getActivity(), Apis.userPersonal + "?key=" + UserUtils.getUserKey(getActivity())
                        + "&member_id=" + messageBean.getFans_member_id() + "&user_id=" + UserUtils.getUserId(getActivity()));
            }
        });
        mAdapter.setOnItemLongClickListener(new OrderMessageListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, NewMessageBean bean) {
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
        // The first load happens here, after the adapter is attached, so an empty result can
        // already show the empty view.
        loadData();
    }

    private void loadData() {
        if (recyclerView == null) return;
        if (UserUtils.isLogin(getActivity())) {
            // Only rows with action "fans" for the current login id are listed, newest push_time
            // first.
            RealmResults<NewMessageBean> fans = RealmUtil.getInstance().where(NewMessageBean.class).equalTo("action", "fans")
                    .equalTo("currentLoginUserId", UserUtils.getUserId(getActivity())).findAllSorted("push_time", Sort.DESCENDING);
            if (ValidateUtils.isValidate(fans)) {
                mAdapter.setmDatas(fans);
                empty_rlt.setVisibility(View.GONE);
                return;
            }
        }
        // Reached when the user is logged out or no rows pass the check; the list is cleared and
        // the empty view shown.
        mAdapter.setmDatas(new ArrayList<NewMessageBean>());
        empty_rlt.setVisibility(View.VISIBLE);
    }

    public void delete(NewMessageBean messageBean) {
        // deleteFromRealm needs a write transaction; executeTransaction opens one and commits it.
        RealmUtil.getInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                messageBean.deleteFromRealm();
            }
        });
        // The list is rebuilt from a new query after the row is gone, and the posted event makes
        // MsgFragment recount its dots.
        loadData();
        EventBus.getDefault().post(new MainMessageUpdateEvent());
        ToastUtils.showToast(getActivity(), "删除成功");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulling recyclerView makes loadData return early until the view is created again.
        recyclerView = null;
    }
}
