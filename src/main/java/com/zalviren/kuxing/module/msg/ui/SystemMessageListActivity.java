/*
 * Lists the current user's system notifications from Realm on a titled screen with a back button,
 * newest first. The rows are NewMessageBean entries whose action is neither "order" nor "fans" and
 * whose currentLoginUserId matches the logged-in user. initView sets up the adapter and its click
 * handlers and registers for SystemMessageEvent. initData, and every such event, reloads the list.
 * Tapping a row marks it read and opens a web page chosen by its action or title; long-pressing
 * asks for confirmation, then deletes it. When the screen stops, it posts SystemMessageEvent
 * itself so that subscribers can refresh their read state.
 */
package com.zalviren.kuxing.module.msg.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.base.BaseActivity;
import com.zalviren.kuxing.module.msg.adapter.SystemMessageListAdapter;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.module.msg.event.SystemMessageEvent;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SystemMessageListAdapter mAdapter;

    @BindView(R.id.imgbtn_goback)
    ImageView imgbtnGoback;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.empty_rlt)
    RelativeLayout empty_rlt;

    private List<NewMessageBean> allDatas = new ArrayList<NewMessageBean>();

    @Override
    protected int getResultId() {
        return R.layout.fragment_new_fans_list;
    }

    @Override
    protected void initView() {
        // The registration here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        imgbtnGoback.setVisibility(View.VISIBLE);
        txtTitle.setText("系统消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SystemMessageListAdapter(this);
        mAdapter.setOnItemClickListener((position, messageBean) -> {
            // The read flag is written in a transaction before navigating, so the row counts as
            // read even when no page opens.
            RealmUtil.getInstance().beginTransaction();
            messageBean.setIs_has_read(1);
            RealmUtil.getInstance().copyToRealm(messageBean);
            RealmUtil.getInstance().commitTransaction();
            // Picks the target page. "system_skip_url" opens the message's own url, but only when
            // that url passes validation. "system_about_me" opens the personal page with the user
            // id as both member_id and user_id. Messages with that fixed title open the
            // announcement page with rule=1. Any other message is only marked read.
            if (messageBean.getAction().equals("system_skip_url")) {
                if (ValidateUtils.isValidate(messageBean.getUrl())) {
                    UIHelper.go2WebViewPageActivity(this, messageBean.getUrl(), "消息详情");
                }
            } else if (messageBean.getAction().equals("system_about_me")) {
                UIHelper.go2WebViewPageActivity(this, Apis.userPersonal + "?key=" + UserUtils.getUserKey(this) + "&member_id=" + UserUtils.getUserId(this) + "&user_id=" + UserUtils.getUserId(this));
            } else if ("匹配通告".equals(messageBean.getTitle())) {
                UIHelper.go2WebViewPageActivity(this,  Apis.serveAnnouncement + "?key=" + UserUtils.getUserKey(this)+"&rule="+1);
            }
        });
        mAdapter.setOnItemLongClickListener((position, bean) -> {
            DialogHelp.showDefaultDialog(this, "", "确定删除该记录吗？", "确定", "取消", new DialogHelp.DialogImpl() {
                @Override
                public void onOk() {
                    delete(bean);
                }

                @Override
                public void onCancel() {
                }
            });
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posting on stop lets other subscribers refresh unread state after the user leaves. This
        // activity is still registered at that point, so it reloads too.
        EventBus.getDefault().post(new SystemMessageEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemMessageEvent messageEvent) {
        loadData();
    }

    private void loadData() {
        // The two notEqualTo filters drop order and fans messages. Everything else for this user
        // is kept, newest push_time first.
        RealmResults<NewMessageBean> msgs = RealmUtil.getInstance().where(NewMessageBean.class).notEqualTo("action", "order").notEqualTo("action", "fans").equalTo("currentLoginUserId", UserUtils.getUserId(this)).findAllSorted("push_time", Sort.DESCENDING);
        if (ValidateUtils.isValidate(msgs)) {
            mAdapter.setmDatas(msgs);
            empty_rlt.setVisibility(View.GONE);
        } else {
            // This branch only shows the empty view; it does not replace the adapter's data.
            empty_rlt.setVisibility(View.VISIBLE);
        }
        // Redraws the list after the data or the empty-state change.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the back-button click to this activity's layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.imgbtn_goback})
    public void onViewClicked() {
        // The back button simply closes the screen, and onStop then posts the refresh event.
        finish();
    }

    /**
     * Deletes the row inside executeTransaction, then reloads and confirms with a toast.
     * deleteFromRealm requires messageBean to be a managed Realm object.
     */
    public void delete(NewMessageBean messageBean) {

        Realm realm = RealmUtil.getInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                messageBean.deleteFromRealm();
                loadData();
                ToastUtils.showToast(SystemMessageListActivity.this, "删除成功");
            }
        });

    }
}
