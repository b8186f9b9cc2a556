package com.zalviren.kuxing.module.msg;

import com.hyphenate.chat.EMHub;
import com.hyphenate.chat.EMMessage;
import com.im.chatim.ChatManager.EasemobManager;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.util.GsonUtils;
import com.zalviren.kuxing.AppCase;
import com.zalviren.kuxing.module.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Base of the message tests: the IM relogin retries reset per test, the main screen signed in, a peer's message.
 */
public abstract class MsgCase extends AppCase {

    /** A test is a fresh process: the IM relogin retries (a static count) start from 0. */
    @Before
    public void freshRelogins() throws Exception {
        reloginCount()[0] = 0;
    }

    private static int[] reloginCount() throws Exception {
        Field f = EasemobManager.class.getDeclaredField("reLoginTime");
        f.setAccessible(true);
        return (int[]) f.get(null);
    }

    @After
    public void stopRelogins() throws Exception {
        // the relogin retries this test started stop with it
        reloginCount()[0] = 5;
    }

    /** 1001 signed in (IM too), the main screen open. */
    protected MainActivity home() throws Exception {
        signIn("1001");
        EMHub.awaitIdle();
        MainActivity main = start(MainActivity.class, null);
        settle(300);
        while (next(main) != null) {
            // the main screen's own requests (permissions) are not what the tests look at
        }
        return main;
    }

    /** A message of a peer reaches the IM client, with the ext JSON the peer's app sends. */
    protected void peerSends(String chatId, String uid, String name, int type, String content) throws Exception {
        ChatMessage m = new ChatMessage();
        m.setId(UUID.randomUUID().toString());
        m.setType(type);
        m.setContent(content);
        m.setUid(uid);
        m.setDisplay_name(name);
        m.setAvatar("");
        m.setCreate_time(System.currentTimeMillis());
        m.setEasemob_id("chat1001");
        m.setTo_uid("1001");
        EMMessage em = EMHub.textFrom(chatId, content == null ? "" : content);
        em.setAttribute("ext", GsonUtils.serializedToJson(m));
        EMHub.deliver(em);
        settle(200);
    }
}
