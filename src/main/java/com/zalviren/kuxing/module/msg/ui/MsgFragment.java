/*
 * Builds the messages screen by hand from one layout. The chat list lives in this fragment, while
 * order and fan messages are child fragments held in containers that showTab hides or shows. The
 * chat list comes from the ChatSession store, and the unread counts come from Realm rows of
 * NewMessageBean plus the IM helper. Data is reloaded on onResume, on a visible hint and on
 * EventBus events. The subscription exists only between onCreateView and onDestroyView, and a null
 * chatRecyclerView means there is no view to update.
 */
package com.zalviren.kuxing.module.msg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.chatim.ChatManager.EasemobUtil;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.bean.ChatSession;
import com.im.chatim.event.NewMessageEvent;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.helper.RealmUtil;
import com.zalviren.kuxing.module.base.BaseFragment;
import com.zalviren.kuxing.module.main.event.MainMessageUpdateEvent;
import com.zalviren.kuxing.module.msg.adapter.ChatMsgAdapter;
import com.zalviren.kuxing.module.msg.entity.NewMessageBean;
import com.zalviren.kuxing.module.msg.event.FansMessageEvent;
import com.zalviren.kuxing.module.msg.event.OrderMessageEvent;
import com.zalviren.kuxing.module.msg.event.SystemMessageEvent;
import com.zalviren.kuxing.module.setting.event.LoginStateChangeEvent;
import com.zalviren.kuxing.utils.DialogHelp;
import com.zalviren.kuxing.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Messages tab of the main screen. Three tabs: the logged-in user's chat sessions (newest first,
 * a tap clears the unread count and opens the chat, a long press deletes the session), order
 * messages (OrderMessageFragment) and new fans (NewFansListFragment); above them the entry to the
 * system messages. A red dot marks each part that has something unread.
 */
public class MsgFragment extends BaseFragment {
    /**
     * Tab indices stored in mCurrentTab and compared in showTab; each one picks the container to
     * show.
     */
    private static final int TAB_CHAT = 0;
    private static final int TAB_ORDER = 1;
    private static final int TAB_FANS = 2;
    /**
     * Tags let a recreated view find the child fragments that the child FragmentManager already
     * holds, so they are not added twice.
     */
    private static final String TAG_ORDER = "order_message";
    private static final String TAG_FANS = "new_fans";

    private TextView chatTabTv;
    private TextView orderTabTv;
    private TextView fansTabTv;
    private ImageView chatDotIv;
    private ImageView orderDotIv;
    private ImageView fansDotIv;
    private ImageView systemDotIv;
    private View chatListRlt;
    private View chatEmptyTv;
    private View orderContainer;
    private View fansContainer;
    private RecyclerView chatRecyclerView;

    private ChatMsgAdapter mChatMsgAdapter;
    private OrderMessageFragment mOrderFragment;
    private NewFansListFragment mFansFragment;
    /**
     * Because this is a fragment field, it outlives the view, so a recreated view reopens the last
     * tab shown.
     */
    private int mCurrentTab = TAB_CHAT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        chatTabTv = view.findViewById(R.id.chat_tab_tv);
        orderTabTv = view.findViewById(R.id.order_tab_tv);
        fansTabTv = view.findViewById(R.id.fans_tab_tv);
        chatDotIv = view.findViewById(R.id.chat_dot_iv);
        orderDotIv = view.findViewById(R.id.order_dot_iv);
        fansDotIv = view.findViewById(R.id.fans_dot_iv);
        systemDotIv = view.findViewById(R.id.system_dot_iv);
        chatListRlt = view.findViewById(R.id.chat_list_rlt);
        chatEmptyTv = view.findViewById(R.id.chat_empty_tv);
        orderContainer = view.findViewById(R.id.order_container);
        fansContainer = view.findViewById(R.id.fans_container);
        chatRecyclerView = view.findViewById(R.id.chat_recycler_view);

        view.findViewById(R.id.chat_tab_rlt).setOnClickListener(v -> showTab(TAB_CHAT));
        view.findViewById(R.id.order_tab_rlt).setOnClickListener(v -> showTab(TAB_ORDER));
        view.findViewById(R.id.fans_tab_rlt).setOnClickListener(v -> showTab(TAB_FANS));
        view.findViewById(R.id.system_msg_rlt).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), SystemMessageListActivity.class)));

        chatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatMsgAdapter = new ChatMsgAdapter(getActivity());
        mChatMsgAdapter.setOnItemClickListener((position, chatMessage, chatSession) -> {
            // Opening the chat reads its messages: the unread count goes back to 0.
            ChatSession.update(chatSession.getSessionId());
            chatSession.setNotReadCount(0);
            // This fragment receives the event too and recounts its red dots before the chat
            // opens.
            EventBus.getDefault().post(new MainMessageUpdateEvent());
            AppChatActivity.startActivity(getActivity(), chatSession.getUid(), chatSession.getSessionId(),
                    chatSession.getAvatar(), chatSession.getName());
        });
        mChatMsgAdapter.setOnItemLongClickListener((position, chatMessage, chatSession) ->
                DialogHelp.showDefaultDialog(getActivity(), "", "确定删除该会话吗？", "确定", "取消", new DialogHelp.DialogImpl() {
                    @Override
                    public void onOk() {
                        // Removes the session and then all of its messages, reloads the list so
                        // the row disappears, and posts an event so the dots are recounted.
                        ChatSession.deleteSession(chatSession.getSessionId());
                        ChatMessage.deleteAllBySessionId(chatSession.getSessionId());
                        loadData();
                        EventBus.getDefault().post(new MainMessageUpdateEvent());
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
        chatRecyclerView.setAdapter(mChatMsgAdapter);

        mOrderFragment = (OrderMessageFragment) getChildFragmentManager().findFragmentByTag(TAG_ORDER);
        mFansFragment = (NewFansListFragment) getChildFragmentManager().findFragmentByTag(TAG_FANS);
        // If either tagged child is missing, new instances of both are added in one transaction;
        // commit() is asynchronous, so they attach after this method returns.
        if (mOrderFragment == null || mFansFragment == null) {
            mOrderFragment = new OrderMessageFragment();
            mFansFragment = new NewFansListFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.order_container, mOrderFragment, TAG_ORDER)
                    .add(R.id.fans_container, mFansFragment, TAG_FANS)
                    .commit();
        }
        // Registered here and unregistered in onDestroyView, so events only arrive while the views
        // exist.
        EventBus.getDefault().register(this);
        // Must come after the child fragments are assigned, because showTab calls into them for
        // the order and fans tabs.
        showTab(mCurrentTab);
        loadData();
        return view;
    }

    private void showTab(int tab) {
        mCurrentTab = tab;
        chatTabTv.setSelected(tab == TAB_CHAT);
        orderTabTv.setSelected(tab == TAB_ORDER);
        fansTabTv.setSelected(tab == TAB_FANS);
        chatListRlt.setVisibility(tab == TAB_CHAT ? View.VISIBLE : View.GONE);
        orderContainer.setVisibility(tab == TAB_ORDER ? View.VISIBLE : View.GONE);
        fansContainer.setVisibility(tab == TAB_FANS ? View.VISIBLE : View.GONE);
        // The list fragments reload when they become visible.
        if (tab == TAB_ORDER) {
            mOrderFragment.setUserVisibleHint(true);
        } else if (tab == TAB_FANS) {
            mFansFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips hints delivered before onCreateView or after onDestroyView.
        if (isVisibleToUser && chatRecyclerView != null) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // chatRecyclerView is nulled in onDestroyView, so events or hints that arrive with no view
        // return here.
        if (chatRecyclerView == null) return;
        List<ChatSession> sessions = null;
        // A logged-out user keeps sessions as null.
        if (UserUtils.isLogin(getActivity())) {
            sessions = ChatSession.getAllByLoginUserId(UserUtils.getUserId(getActivity()));
        }
        if (ValidateUtils.isValidate(sessions)) {
            mChatMsgAdapter.setData(sessions);
            chatEmptyTv.setVisibility(View.GONE);
        } else {
            // Otherwise the adapter gets a fresh empty list and the empty-state view is shown.
            mChatMsgAdapter.setData(new ArrayList<ChatSession>());
            chatEmptyTv.setVisibility(View.VISIBLE);
        }
        // The dots are recounted on every reload so they match the list just shown.
        updateRedDots();
    }

    private void updateRedDots() {
        // Without a login, every count stays 0 and every dot is hidden.
        String userId = UserUtils.isLogin(getActivity()) ? UserUtils.getUserId(getActivity()) : null;
        long orderUnread = 0;
        long fansUnread = 0;
        long systemUnread = 0;
        int chatUnread = 0;
        if (userId != null) {
            // An is_has_read value of 0 marks a row unread, and currentLoginUserId limits the
            // count to the current user's rows.
            orderUnread = RealmUtil.getInstance().where(NewMessageBean.class).equalTo("is_has_read", 0)
                    .equalTo("currentLoginUserId", userId).equalTo("action", "order").count();
            fansUnread = RealmUtil.getInstance().where(NewMessageBean.class).equalTo("is_has_read", 0)
                    .equalTo("currentLoginUserId", userId).equalTo("action", "fans").count();
            // System means any unread row whose action is neither order nor fans. Example: unread
            // rows with actions order, order and notice give order 2, fans 0 and system 1, so the
            // order and system dots show and the fans dot is hidden.
            systemUnread = RealmUtil.getInstance().where(NewMessageBean.class).equalTo("is_has_read", 0)
                    .equalTo("currentLoginUserId", userId).notEqualTo("action", "order").notEqualTo("action", "fans").count();
            // The chat count comes from EasemobUtil, not from the Realm rows.
            chatUnread = EasemobUtil.INSTANCE.getAllUnread();
        }
        chatDotIv.setVisibility(chatUnread > 0 ? View.VISIBLE : View.GONE);
        orderDotIv.setVisibility(orderUnread > 0 ? View.VISIBLE : View.GONE);
        fansDotIv.setVisibility(fansUnread > 0 ? View.VISIBLE : View.GONE);
        systemDotIv.setVisibility(systemUnread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * New chat messages and login changes can alter the sessions, so they reload the list; the
     * events further down only recount the dots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewMessageEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageUpdateEvent event) {
        updateRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemMessageEvent event) {
        updateRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderMessageEvent event) {
        updateRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FansMessageEvent event) {
        updateRedDots();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the list view is what loadData and setUserVisibleHint check before touching
        // views.
        EventBus.getDefault().unregister(this);
        chatRecyclerView = null;
    }
}
