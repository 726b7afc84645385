// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatRoomManager: joins and leaves relay rooms. Join results
// are reported on the main thread.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMChatRoomManager {
    private final EMClient client;

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        client.worker.execute(() -> {
            try {
                if (client.user == null) throw new HyphenateException(201, "User is not logged in");
                EMClient.call("join", new JSONObject().fluentPut("user", client.user).fluentPut("room", roomId));
                client.rooms.add(roomId);
                // Hands back an empty EMChatRoom, whereas the SDK's join result carries the room's
                // details, such as its id and name.
                EMClient.onMain(() -> callback.onSuccess(new EMChatRoom()));
            } catch (HyphenateException e) {
                EMClient.onMain(() -> callback.onError(e.getErrorCode(), e.getMessage()));
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        client.rooms.remove(roomId);
        client.worker.execute(() -> {
            client.rooms.remove(roomId);
            try {
                if (client.user != null)
                    EMClient.call("leave", new JSONObject().fluentPut("user", client.user).fluentPut("room", roomId));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        });
    }
}
