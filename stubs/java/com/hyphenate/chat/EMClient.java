// Stand-in for the Hyphenate (Easemob) chat SDK's EMClient: a thin client over the stand-in server's chat relay
// (/chat/ on the API host: register, join, send, poll). Calls run on one worker thread; a poller delivers the messages
// of the rooms this client is in to the registered listeners.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import net.obtavex.nobb.base.URL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final String HOST = System.getProperty("nobb.host");
    static final String BASE = (HOST != null ? "http://" + HOST + "/" : URL.HOST) + "chat/";
    private static final EMClient instance = new EMClient();

    final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chat-worker");
        t.setDaemon(true);
        return t;
    });
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    final Set<String> rooms = ConcurrentHashMap.newKeySet();
    volatile String user;
    private volatile long since;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private Thread poller;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Only a login made in this process counts, because user lives in memory; the SDK's check also
     * reports a login kept from an earlier run.
     */
    public boolean isLoggedInBefore() {
        return user != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        worker.execute(() -> {
            try {
                call("login", new JSONObject().fluentPut("user", username).fluentPut("pwd", password));
                // Starting from the relay's newest sequence skips everything sent before login,
                // direct messages included; the SDK delivers messages kept while the user was
                // offline.
                since = call("poll", new JSONObject().fluentPut("user", username).fluentPut("since", Long.MAX_VALUE)).getLongValue("seq");
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            }
            user = username;
            startPoller();
            callback.onSuccess();
        });
    }

    public void createAccount(String username, String password) throws HyphenateException {
        call("register", new JSONObject().fluentPut("user", username).fluentPut("pwd", password));
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** POSTs a JSON request to the relay; an answer with ok false, or no answer, throws. */
    static JSONObject call(String path, JSONObject request) throws HyphenateException {
        try {
            HttpURLConnection c = (HttpURLConnection) new java.net.URL(BASE + path).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(request.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            JSONObject answer;
            try (InputStream i = in) {
                answer = JSON.parseObject(new String(i.readAllBytes(), StandardCharsets.UTF_8));
            }
            if (answer == null || !answer.getBooleanValue("ok"))
                throw new HyphenateException(answer == null ? 1 : answer.getIntValue("code"), answer == null ? "empty answer" : answer.getString("error"));
            return answer;
        } catch (IOException | RuntimeException e) {
            throw new HyphenateException(2, "relay " + path + ": " + e);
        }
    }

    private synchronized void startPoller() {
        if (poller != null) return;
        poller = new Thread(() -> {
            while (true) {
                try {
                    JSONObject answer = call("poll", new JSONObject().fluentPut("user", user).fluentPut("since", since));
                    since = answer.getLongValue("seq");
                    List<EMMessage> received = new ArrayList<>();
                    for (Object o : answer.getJSONArray("msgs")) {
                        EMMessage m = EMMessage.fromJson((JSONObject) o);
                        if (!user.equals(m.from) && (m.chatType != EMMessage.ChatType.ChatRoom || rooms.contains(m.to)))
                            received.add(m);
                    }
                    if (!received.isEmpty())
                        for (EMMessageListener l : listeners) l.onMessageReceived(new ArrayList<>(received));
                    Thread.sleep(150);
                } catch (HyphenateException | RuntimeException e) {
                    if (e instanceof RuntimeException) e.printStackTrace();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "chat-poller");
        poller.setDaemon(true);
        poller.start();
    }
}
