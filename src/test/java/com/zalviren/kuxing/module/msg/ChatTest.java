/*
 * Drives the messaging screens end to end, with member 1001 as the local user and peers simulated
 * through EMHub. Tests sign in through home, have peers deliver messages through peerSends, open
 * AppChatActivity through the chat helper, and then check three things: the rows of the chat's
 * message list, the messages EMHub recorded as sent to a chat id, and the ChatMessage history
 * stored for that chat. The send helper and the tests wait in a fixed order (settle,
 * EMHub.awaitIdle, settle) so that asynchronous IM sends and their UI callbacks have landed before
 * any assertion runs.
 */
package com.zalviren.kuxing.module.msg;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMError;
import com.hyphenate.chat.EMHub;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.im.chatim.ChatManager.EasemobUtil;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.bean.ChatSession;
import com.im.chatim.ui.ShowImageActivity;
import com.im.chatim.util.GsonUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.common.ui.MapActivity;
import com.zalviren.kuxing.module.main.ui.MainActivity;
import com.zalviren.kuxing.module.msg.ui.AppChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.im.chatim.ui.voiceRecorder.EaseVoiceRecorder;
import com.im.chatim.ui.voiceRecorder.RecorderVoiceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab and the chat with a member (1001 chats with 1002, chat ids chat1001 / chat1002). */
public class ChatTest extends MsgCase {

    /**
     * Starts the chat with 1002 as buyer. A null goodsId passes only uid, chat id and an empty
     * string. A goodsId also passes a service name and picture, and
     * openedFromAServiceTheChatSendsTheServiceCard relies on that to make the chat send a service
     * card without any user action.
     */
    private AppChatActivity chat(MainActivity main, String goodsId) throws Exception {
        if (goodsId == null) AppChatActivity.startActivity(main, "1002", "chat1002", "", "buyer");
        else AppChatActivity.startActivity(main, "1002", "chat1002", "", "buyer", goodsId, "保洁服务", "pic.png");
        AppChatActivity chat = open(main);
        settle(300);
        return chat;
    }

    private static ListView rows(Activity chat) {
        return chat.findViewById(R.id.messageListView);
    }

    /**
     * Adapter items are ChatMessage, ordered oldest first. In
     * textAndEmojiGoThroughTheImAndThePeerAnswerAppears, row 1 is the peer's later answer.
     */
    private static ChatMessage row(Activity chat, int i) {
        return (ChatMessage) rows(chat).getAdapter().getItem(i);
    }

    /**
     * Returns a new list filtered from everything EMHub recorded as sent. Calling equals on chatId
     * means a message with a null recipient simply does not match. An empty result means nothing
     * went to that chat.
     */
    private static List<EMMessage> sentTo(String chatId) {
        List<EMMessage> out = new ArrayList<>();
        for (EMMessage m : EMHub.getSentMessages()) if (chatId.equals(m.getTo())) out.add(m);
        return out;
    }

    /**
     * Types the text and presses send, then waits in a fixed order. The first settle lets the
     * click hand the message to the IM, awaitIdle waits for the hub to finish, and the second
     * settle lets progress updates and list refreshes reach the UI. An empty string still runs the
     * whole wait, which the empty-message check needs.
     */
    private void send(Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.chatInputEditText)).setText(text);
        chat.findViewById(R.id.sendTv).performClick();
        settle(300);
        EMHub.awaitIdle();
        settle(200);
    }

    @Test
    public void messagesTabListsSessionsWithUnreadAndOpensTheChat() throws Exception {
        MainActivity main = home();
        peerSends("chat1002", "1002", "buyer", ChatMessage.TYPE_TEXT, "在吗");
        peerSends("chat1003", "1003", "carol", ChatMessage.TYPE_IMAGE, null);
        peerSends("chat1003", "1003", "carol", ChatMessage.TYPE_TEXT, "你好");
        // One unread message from chat1002 plus an image and a text from chat1003 makes 3.
        assertEquals(3, EasemobUtil.INSTANCE.getAllUnread());
        assertEquals(View.VISIBLE, main.findViewById(R.id.redDotIv).getVisibility());
        main.findViewById(R.id.rbTabLord).performClick();
        settle(200);
        RecyclerView list = main.findViewById(R.id.chat_recycler_view);
        // The three messages come from two chat ids, so the list has two sessions. The session
        // with the latest message comes first.
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.getChildAt(0);
        assertEquals("carol", ((TextView) newest.findViewById(R.id.user_name_tv)).getText().toString());
        // The session shows its last message, "你好", not the earlier image.
        assertEquals("你好", ((TextView) newest.findViewById(R.id.message_desc_tv)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.point_iv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chat_dot_iv).getVisibility());
        View older = list.getChildAt(1);
        assertEquals("在吗", ((TextView) older.findViewById(R.id.message_desc_tv)).getText().toString());

        older.performClick();
        settle(200);
        // Opening the chat1002 session clears its single unread message, so the total goes from 3
        // to 2.
        assertEquals(0, ChatSession.getSession("chat1002").getNotReadCount());
        assertEquals(2, EasemobUtil.INSTANCE.getAllUnread());
        AppChatActivity chat = open(main);
        settle(300);
        assertEquals("1002", chat.getIntent().getStringExtra("uid"));
        assertEquals("buyer", ((TextView) chat.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("history from the local store", 1, rows(chat).getAdapter().getCount());
        assertEquals("在吗", row(chat, 0).getContent());
    }

    @Test
    public void textAndEmojiGoThroughTheImAndThePeerAnswerAppears() throws Exception {
        MainActivity main = home();
        AppChatActivity chat = chat(main, null);
        // Sending empty input only raises a toast, and nothing reaches the IM.
        send(chat, "");
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertTrue(sentTo("chat1002").isEmpty());

        chat.findViewById(R.id.emoji_llt).performClick();
        settle(400);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.actionLayout).getVisibility());
        GridView page = (GridView) ((android.view.ViewGroup) chat.findViewById(R.id.emojiViewPager)).getChildAt(0);
        // Picks the first emoji of the first emoji page. The test does not depend on which
        // character that is, only that the input is no longer empty.
        page.performItemClick(null, 0, 0);
        EditText input = chat.findViewById(R.id.chatInputEditText);
        String emoji = input.getText().toString();
        assertFalse(emoji.isEmpty());
        send(chat, "你好" + emoji);

        List<EMMessage> sent = sentTo("chat1002");
        assertEquals(1, sent.size());
        assertEquals("你好" + emoji, ((EMTextMessageBody) sent.get(0).getBody()).getMessage());
        // The IM message carries the app's own ChatMessage as JSON in the "ext" attribute, and
        // that is where sender and recipient uids are read.
        ChatMessage ext = GsonUtils.jsonToBean(sent.get(0).getStringAttribute("ext", null), ChatMessage.class);
        assertEquals("1001", ext.getUid());
        assertEquals("1002", ext.getTo_uid());
        assertEquals(1, rows(chat).getAdapter().getCount());
        assertEquals(ChatMessage.progress_complete, ChatMessage.getAll("chat1002").get(0).getProgress());
        // Besides the IM send, the message is logged to the server, keyed by the chat id under
        // t_id.
        assertEquals("chat1002", api.last("connect", "chat_log").params.get("t_id"));
        assertEquals("", input.getText().toString());

        peerSends("chat1002", "1002", "buyer", ChatMessage.TYPE_TEXT, "收到");
        assertEquals(2, rows(chat).getAdapter().getCount());
        assertEquals("收到", row(chat, 1).getContent());
        // Because the chat is open, the incoming answer is counted as read at once instead of
        // raising the unread count.
        assertEquals("the open chat reads it", 0, ChatSession.getSession("chat1002").getNotReadCount());
        settle(3200);
        assertEquals("chat1002", api.last("connect", "edit_chat_type").params.get("f_id"));
        // Two chat_reads entries accumulate: one from showing the history when the chat opened and
        // one from the peer's answer.
        assertEquals("on showing the history and on the answer", 2, api.state.getAsJsonArray("chat_reads").size());
    }

    @Test
    public void aFailedMessageIsResentByATap() throws Exception {
        MainActivity main = home();
        AppChatActivity chat = chat(main, null);
        // With the hub offline the send cannot succeed. settleUntil keeps settling until the
        // stored message is marked failed, and only then is the fail mark on the row checked.
        EMHub.setOnline(false);
        send(chat, "喂");
        settleUntil(() -> ChatMessage.getAll("chat1002").get(0).getProgress() == ChatMessage.progress_fail);
        View item = rows(chat).getChildAt(0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.messageFail).getVisibility());
        assertTrue(sentTo("chat1002").isEmpty());

        EMHub.setOnline(true);
        // Tapping the status area of a failed row resends the same message. After that the hub has
        // one sent message and the status area is hidden.
        item.findViewById(R.id.statusLayout).performClick();
        settle(200);
        EMHub.awaitIdle();
        settle(200);
        assertEquals(1, sentTo("chat1002").size());
        assertEquals(ChatMessage.progress_complete, ChatMessage.getAll("chat1002").get(0).getProgress());
        assertEquals(View.GONE, rows(chat).getChildAt(0).findViewById(R.id.statusLayout).getVisibility());

        // refused by the IM while logged in to it: failed all the same, and a tap sends it again
        EMHub.failNextSend(EMError.MESSAGE_INVALID, "refused");
        send(chat, "再喂");
        // The second message sits at index 1 of the history. After its retry the hub has recorded
        // 2 sends in total: the first message's successful retry and this one.
        settleUntil(() -> ChatMessage.getAll("chat1002").get(1).getProgress() == ChatMessage.progress_fail);
        assertEquals(ChatMessage.progress_fail, ChatMessage.getAll("chat1002").get(1).getProgress());
        assertEquals(View.VISIBLE, rows(chat).getChildAt(1).findViewById(R.id.messageFail).getVisibility());
        rows(chat).getChildAt(1).findViewById(R.id.statusLayout).performClick();
        settle(200);
        EMHub.awaitIdle();
        settle(200);
        assertEquals(2, sentTo("chat1002").size());
        assertEquals(ChatMessage.progress_complete, ChatMessage.getAll("chat1002").get(1).getProgress());
    }

    @Test
    public void aPictureFromThePickerIsSentAndOpensInTheViewer() throws Exception {
        MainActivity main = home();
        // Puts one picture into the public Pictures folder, so the picker lists exactly one
        // choice.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(new File("stubs/files/goods_1001_a.png").toPath(), new File(pictures, "photo.png").toPath());
        // An earlier image from the peer makes the own picture the second image row. The viewer's
        // index of 1 and its list of 2 depend on this.
        peerSends("chat1002", "1002", "buyer", ChatMessage.TYPE_IMAGE, null);
        AppChatActivity chat = chat(main, null);

        chat.findViewById(R.id.picture_llt).performClick();
        Intent pick = next(chat);
        assertEquals(PictureSelectorActivity.class.getName(), pick.getComponent().getClassName());
        PictureSelectorActivity picker = start(PictureSelectorActivity.class, pick);
        ListView choices = findList(picker.getWindow().getDecorView());
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        findText(picker.getWindow().getDecorView(), "确定(1/1)").performClick();
        // The picker's result is handed back to the chat by hand through the shadow, as the two
        // activities are started separately here.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle(300);
        EMHub.awaitIdle();
        settle(200);

        List<EMMessage> sent = sentTo("chat1002");
        assertEquals(1, sent.size());
        assertEquals(EMMessage.Type.IMAGE, sent.get(0).getType());
        assertEquals(2, rows(chat).getAdapter().getCount());
        ChatMessage mine = row(chat, 1);
        assertEquals(ChatMessage.TYPE_IMAGE, (int) mine.getType());
        assertTrue(new File(mine.getLocalUrl()).length() > 0);

        rows(chat).getChildAt(1).findViewById(R.id.session_content).performClick();
        settle(100);
        Intent viewer = shadowOf(chat).peekNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives every image of the chat in row order, plus the position of the
        // tapped row, so it opens on that image.
        assertEquals(1, viewer.getIntExtra("index", -1));
        ArrayList<String> imgs = viewer.getStringArrayListExtra("imgs");
        assertEquals(2, imgs.size());
        assertEquals(mine.getLocalUrl(), imgs.get(1));
        ShowImageActivity shown = open(chat);
        android.support.v4.view.ViewPager pager = shown.findViewById(R.id.hack_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aVoiceClipIsRecordedOnceTheMicrophoneIsAllowedAndSent() throws Exception {
        MainActivity main = home();
        AppChatActivity chat = chat(main, null);
        chat.findViewById(R.id.voice_llt).performClick();
        settle(100);
        assertEquals("asks for the microphone first", View.GONE, chat.findViewById(R.id.actionLayout).getVisibility());
        // The first tap on voice only asks for the microphone, so the action panel stays hidden.
        // Granting the permission and replaying the result is what shows the recorder.
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle(100);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.recorderVoiceViewLayout).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.actionLayout).getVisibility());

        RecorderVoiceView recorder = chat.findViewById(R.id.recorderVoiceViewLayout);
        View hold = recorder.findViewById(R.id.recorderButtonIv);
        touch(hold, MotionEvent.ACTION_DOWN);
        // the microphone produced nothing: no clip is sent
        touch(hold, MotionEvent.ACTION_UP);
        settle(300);
        // Releasing right after the first press leaves the recording without content. The chat
        // shows the recording-without-permission text and adds no row.
        assertEquals(context.getString(R.string.recording_without_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(chat).getAdapter().getCount());

        touch(hold, MotionEvent.ACTION_DOWN);
        // The recorder's private voiceRecorder field is read to learn the file path, and a few
        // bytes starting with an AMR header are written there so the clip is not empty.
        Field f = RecorderVoiceView.class.getDeclaredField("voiceRecorder");
        f.setAccessible(true);
        String clip = ((EaseVoiceRecorder) f.get(recorder)).getVoiceFilePath();
        Files.write(new File(clip).toPath(), "#!AMR\n0123456789".getBytes());
        // More than a second of real time passes between this press and its release. The earlier
        // press-and-release, with nothing in between, produced no row.
        Thread.sleep(1100);
        touch(hold, MotionEvent.ACTION_UP);
        settle(300);
        EMHub.awaitIdle();
        settle(200);
        List<EMMessage> sent = sentTo("chat1002");
        assertEquals(1, sent.size());
        assertEquals(EMMessage.Type.VOICE, sent.get(0).getType());
        ChatMessage voice = row(chat, 0);
        assertEquals(ChatMessage.TYPE_VOICE, (int) voice.getType());
        // The voice row points at the same file the recorder wrote.
        assertEquals(clip, voice.getLocalUrl());
        assertEquals(ChatMessage.progress_complete, ChatMessage.getAll("chat1002").get(0).getProgress());
    }

    /**
     * Builds a single touch event at (5, 5) with the current uptime as both down time and event
     * time. Each call creates its own event, so a press and a release carry separate timestamps.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    @Test
    public void openedFromAServiceTheChatSendsTheServiceCard() throws Exception {
        MainActivity main = home();
        // Only opening the chat with goods id 2001 is needed. No typing or tapping happens before
        // the card is checked as sent.
        AppChatActivity chat = chat(main, "2001");
        EMHub.awaitIdle();
        settle(200);
        List<EMMessage> sent = sentTo("chat1002");
        assertEquals(1, sent.size());
        ChatMessage card = GsonUtils.jsonToBean(sent.get(0).getStringAttribute("ext", null), ChatMessage.class);
        assertEquals(ChatMessage.TYPE_SERVICE, (int) card.getType());
        assertEquals("2001", card.getTarget_id());
        assertEquals("保洁服务", card.getTarget_name());
        View row = rows(chat).getChildAt(0);
        assertEquals("保洁服务", ((TextView) row.findViewById(R.id.session_content)).getText().toString());

        // Tapping the card row opens a web page. Its URL must name the service details page and
        // carry goods_id=2001.
        row.performClick();
        settle(100);
        String url = next(chat).getStringExtra("web_url");
        assertTrue(url, url.contains("/wap/tmpl/buyer_service_details.html") && url.contains("goods_id=2001"));
    }

    @Test
    public void sharingTheOwnLocationAsksFirstThenSendsTheShareAndOpensTheMap() throws Exception {
        MainActivity main = home();
        AppChatActivity chat = chat(main, null);
        chat.findViewById(R.id.location_llt).performClick();
        settle(100);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否开启位置共享", ask.getContentView().getText().toString());
        // Declining the prompt sends nothing and starts no activity.
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        settle(200);
        assertTrue(sentTo("chat1002").isEmpty());
        assertNull(next(chat));

        chat.findViewById(R.id.location_llt).performClick();
        settle(100);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle(200);
        EMHub.awaitIdle();
        settle(200);
        List<EMMessage> sent = sentTo("chat1002");
        assertEquals(1, sent.size());
        // Accepting the prompt sends one TYPE_LOCATION message, shows the sharing banner, stores
        // nothing in the history, and opens the map in own-sharing mode.
        assertEquals(ChatMessage.TYPE_LOCATION,
                (int) GsonUtils.jsonToBean(sent.get(0).getStringAttribute("ext", null), ChatMessage.class).getType());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.share_location_tv).getVisibility());
        assertTrue("not kept in the history", ChatMessage.getAll("chat1002").isEmpty());
        Intent map = next(chat);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails the check.
        assertTrue(map.getBooleanExtra("share_location", false));
        assertFalse(map.getBooleanExtra("show_them", true));
    }

    @Test
    public void thePeerSharingShowsTheBannerAndTheMapShowsThePeer() throws Exception {
        MainActivity main = home();
        AppChatActivity chat = chat(main, null);
        // A location message from the peer only shows the banner. It is neither stored nor counted
        // as unread.
        peerSends("chat1002", "1002", "buyer", ChatMessage.TYPE_LOCATION, "共享位置");
        TextView banner = chat.findViewById(R.id.share_location_tv);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("对方正在共享位置...", banner.getText().toString());
        assertTrue(ChatMessage.getAll("chat1002").isEmpty());
        assertEquals(0, EasemobUtil.INSTANCE.getAllUnread());

        banner.performClick();
        // The tap starts the map only after the peer's member info is fetched, so the test settles
        // until an activity has been started. It then checks that the fetch asked for member 1002.
        settleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertTrue(api.calls.stream().anyMatch(c -> c.op.equals("get_member_info") && "1002".equals(c.params.get("member_id"))));
        Intent map = next(chat);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertFalse(map.getBooleanExtra("share_location", true));
        assertTrue(map.getBooleanExtra("show_them", false));
        assertEquals("116.42", map.getStringExtra("longitude"));
        assertEquals("39.92", map.getStringExtra("latitude"));
    }

    /**
     * Depth-first search in child order that returns the first ListView found, or null if none is
     * found.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text. A partial
     * match is not enough, and null means no view matched.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
