// Part of the Hyphenate stand-in, no class of the real SDK: the in-process IM server. It runs on its own thread
// (where the SDK's callbacks come from), answers logins, takes sent messages (recorded for tests) and delivers a
// peer's messages to the logged-in client, as the Easemob server would.
//
// Test hooks:
//   EMHub.deliver(EMMessage.createReceiveMessage(...) with from/body/attributes)  - a peer's message arrives:
//       the listeners' onMessageReceived runs (on the hub thread;
//       deliver returns once they ran). While no one is logged in (or the hub is offline) it waits and is
//       delivered at the next login / when back online.
//   EMHub.textFrom(peer, text)          - builds such a text message (set attributes, then deliver it)
//   EMHub.getSentMessages()             - the messages the app sent, in order
//   EMHub.failNextSend(code, text)      - the next send fails with that error
//   EMHub.setOnline(false)              - server unreachable: isConnected() false, logins and sends fail
//   EMHub.awaitIdle()                   - waits until the hub thread has run everything queued so far
//   EMHub.reset()                       - back to the start state (also done by EMClient.init for a new app)
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class EMHub {
    private static final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EMHub");
            t.setDaemon(true);
            hubThread = t;
            return t;
        }
    });
    private static volatile Thread hubThread;

    private static volatile boolean online = true;
    private static final List<EMMessage> sent = Collections.synchronizedList(new ArrayList<EMMessage>());
    private static final List<EMMessage> pending = new ArrayList<>();
    private static volatile int nextSendError;
    private static volatile String nextSendErrorText;

    private EMHub() {
    }

    public static synchronized void reset() {
        online = true;
        sent.clear();
        pending.clear();
        nextSendError = 0;
    }

    static void post(Runnable task) {
        thread.execute(task);
    }

    /** Runs the task on the hub thread and waits for it (inline when already there). */
    private static void runAndWait(Runnable task) {
        if (Thread.currentThread() == hubThread) {
            task.run();
            return;
        }
        Future<?> future = thread.submit(task);
        try {
            future.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("EMHub: delivery did not finish", e);
        }
    }

    public static void awaitIdle() {
        runAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static boolean isOnline() {
        return online;
    }

    public static void setOnline(boolean isOnline) {
        boolean was = online;
        online = isOnline;
        if (was == isOnline || EMClient.getInstance().getCurrentUser() == null) return;
        runAndWait(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    deliverPending();
                }
            }
        });
    }

    public static void failNextSend(int errorCode, String errorText) {
        nextSendErrorText = errorText;
        nextSendError = errorCode;
    }

    public static List<EMMessage> getSentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** A text message from the peer to the logged-in user, not yet delivered. */
    public static EMMessage textFrom(String peer, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(peer);
        message.addBody(new EMTextMessageBody(text));
        return message;
    }

    /** A peer's message reaches the client (see the class comment). */
    public static void deliver(EMMessage message) {
        synchronized (EMHub.class) {
            pending.add(message);
        }
        runAndWait(new Runnable() {
            @Override
            public void run() {
                deliverPending();
            }
        });
    }

    /** On the hub thread: hands the waiting messages for the logged-in user to the client. */
    static void deliverPending() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null || !online) return;
        List<EMMessage> batch = new ArrayList<>();
        synchronized (EMHub.class) {
            for (EMMessage message : new ArrayList<>(pending)) {
                if (message.getTo() == null || message.getTo().equals(user)) {
                    message.setTo(user);
                    batch.add(message);
                    pending.remove(message);
                }
            }
        }
        if (!batch.isEmpty()) EMClient.getInstance().chatManager().onReceived(batch);
    }

    /** Called by EMChatManager.sendMessage: the outcome reaches the message's status callback on the hub thread. */
    static void transmit(final EMMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.getMessageStatusCallback();
                int error = 0;
                String text = null;
                if (EMClient.getInstance().getCurrentUser() == null) {
                    error = EMError.USER_NOT_LOGIN;
                    text = "User is not logged in";
                } else if (!online) {
                    error = EMError.SERVER_NOT_REACHABLE;
                    text = "Server is not reachable";
                } else if (nextSendError != 0) {
                    error = nextSendError;
                    text = nextSendErrorText;
                    nextSendError = 0;
                }
                if (error != 0) {
                    if (callback != null) callback.onError(error, text);
                    return;
                }
                if (message.getBody() instanceof EMFileMessageBody) {
                    EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                    // "Uploaded": the remote url points at the file the hub took.
                    body.setRemoteUrl("file://" + body.getLocalUrl());
                    if (callback != null) callback.onProgress(100, "100%");
                }
                sent.add(message);
                if (callback != null) callback.onSuccess();
            }
        });
    }
}
