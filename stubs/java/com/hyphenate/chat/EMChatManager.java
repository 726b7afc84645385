// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager: sends messages through the relay and keeps the
// message listeners the poller delivers to.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void loadAllConversations() {
    }

    /** Takes the message as it is now; an image whose file exists here is uploaded and sent with its url. */
    public void sendMessage(EMMessage message) {
        JSONObject msg = message.toJson();
        client.worker.execute(() -> {
            if (client.user == null) return;
            msg.put("from", client.user);
            try {
                if ("IMAGE".equals(msg.getString("type"))) {
                    File file = new File(String.valueOf(msg.getString("filename")));
                    if (file.isFile()) msg.put("url", EMClient.call("upload", new JSONObject().fluentPut("name", file.getName())
                            .fluentPut("data", Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())))).getString("url"));
                    else if (msg.getString("url") == null) msg.put("url", "//");
                }
                EMClient.call("send", new JSONObject().fluentPut("msg", msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        client.listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        client.listeners.remove(listener);
    }

    public EMConversation getConversation(String id) {
        return new EMConversation();
    }

    public void deleteConversation(String id, boolean deleteMessages) {
    }
}
