// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessage: a text or image message with typed attributes.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    final Type type;
    ChatType chatType = ChatType.Chat;
    String msgId = UUID.randomUUID().toString(), from, to;
    long msgTime = System.currentTimeMillis();
    final EMMessageBody body;
    final Map<String, Object> attributes = new LinkedHashMap<>();

    EMMessage(Type type, EMMessageBody body) {
        this.type = type;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = new EMMessage(Type.TXT, new EMTextMessageBody(content));
        m.to = to;
        return m;
    }

    /**
     * The sendOriginal flag is ignored here. In the Hyphenate SDK it chooses whether the full-size
     * image is sent or a compressed copy.
     */
    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        EMMessage m = new EMMessage(Type.IMAGE, new EMImageMessageBody(path, null));
        m.to = to;
        return m;
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getIntAttribute(String name, int def) {
        Object v = attributes.get(name);
        return v instanceof Integer ? (Integer) v : def;
    }

    public int getIntAttribute(String name) throws HyphenateException {
        return (Integer) attribute(name, Integer.class);
    }

    public String getStringAttribute(String name, String def) {
        Object v = attributes.get(name);
        return v instanceof String ? (String) v : def;
    }

    public String getStringAttribute(String name) throws HyphenateException {
        return (String) attribute(name, String.class);
    }

    public boolean getBooleanAttribute(String name) throws HyphenateException {
        return (Boolean) attribute(name, Boolean.class);
    }

    private Object attribute(String name, Class<?> type) throws HyphenateException {
        Object v = attributes.get(name);
        if (!type.isInstance(v)) throw new HyphenateException(500, "attribute " + name + " not found");
        return v;
    }

    /** The relay's MSG form, taken when the message is sent. */
    JSONObject toJson() {
        JSONObject j = new JSONObject(), ext = new JSONObject();
        j.put("msgId", msgId);
        j.put("from", from);
        j.put("to", to);
        j.put("chatType", chatType.name());
        j.put("type", type.name());
        j.put("time", msgTime);
        if (type == Type.TXT) {
            j.put("msg", ((EMTextMessageBody) body).getMessage());
        } else {
            j.put("url", ((EMImageMessageBody) body).getRemoteUrl());
            j.put("filename", ((EMImageMessageBody) body).getLocalUrl());
        }
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            Object v = e.getValue();
            JSONObject a = new JSONObject();
            a.put("t", v instanceof Integer ? "int" : v instanceof Boolean ? "boolean" : "string");
            a.put("v", v);
            ext.put(e.getKey(), a);
        }
        j.put("ext", ext);
        return j;
    }

    static EMMessage fromJson(JSONObject j) {
        Type type = Type.valueOf(j.getString("type"));
        EMMessage m = new EMMessage(type, type == Type.TXT ? new EMTextMessageBody(j.getString("msg"))
                : new EMImageMessageBody(j.getString("filename"), j.getString("url")));
        m.msgId = j.getString("msgId");
        m.from = j.getString("from");
        m.to = j.getString("to");
        m.chatType = ChatType.valueOf(j.getString("chatType"));
        m.msgTime = j.getLongValue("time");
        JSONObject ext = j.getJSONObject("ext");
        if (ext != null) for (String k : ext.keySet()) {
            JSONObject a = ext.getJSONObject(k);
            String t = a.getString("t");
            m.attributes.put(k, "int".equals(t) ? a.getInteger("v") : "boolean".equals(t) ? a.getBoolean("v") : (Object) a.getString("v"));
        }
        return m;
    }

    @Override
    public String toString() {
        return "msg{id:" + msgId + ",from:" + from + ",to:" + to + ",chatType:" + chatType + ",time:" + msgTime + "," + body + ",attributes:" + attributes + "}";
    }
}
