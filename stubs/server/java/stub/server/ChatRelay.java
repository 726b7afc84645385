// Stand-in for the app's API server (not the real one): the chat relay behind the com.hyphenate stand-in: rooms of members who register, join, send and poll over HTTP at /chat/.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.*;

public class ChatRelay {
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final List<JSONObject> msgs = new ArrayList<>();
    private final Map<Long, Set<String>> receivers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long seq;

    public ChatRelay() {
    }

    public void register(HttpServer server) {
        server.createContext("/chat/", this::handle);
    }

    public synchronized List<JSONObject> roomMessages(String room) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : msgs) if ("ChatRoom".equals(m.getString("chatType")) && room.equals(m.getString("to"))) out.add(m);
        return out;
    }

    public synchronized long deliver(JSONObject msg) {
        msg.put("seq", ++seq);
        if (msg.get("time") == null) msg.put("time", System.currentTimeMillis());
        if (msg.get("msgId") == null) msg.put("msgId", "m" + seq);
        String to = msg.getString("to");
        Set<String> r = new HashSet<>("ChatRoom".equals(msg.getString("chatType")) ? rooms.getOrDefault(to, Collections.emptySet()) : Collections.singleton(to));
        r.remove(msg.getString("from"));
        receivers.put(seq, r);
        msgs.add(msg);
        return seq;
    }

    private synchronized JSONObject answer(String path, JSONObject q, String host) {
        String user = q.getString("user"), room = q.getString("room");
        switch (path) {
            case "register":
                if (users.containsKey(user)) return fail(203, "USER_ALREADY_EXIST");
                users.put(user, q.getString("pwd"));
                return ok();
            case "login":
                if (!users.containsKey(user)) return fail(204, "USER_NOT_FOUND");
                return Objects.equals(users.get(user), q.getString("pwd")) ? ok() : fail(202, "INVALID_PASSWORD");
            case "join":
                rooms.computeIfAbsent(room, k -> new LinkedHashSet<>()).add(user);
                return ok();
            case "leave":
                rooms.computeIfAbsent(room, k -> new LinkedHashSet<>()).remove(user);
                return ok();
            case "upload":
                String n = String.valueOf(q.getString("name")), id = files.size() + 1 + (n.contains(".") ? n.substring(n.lastIndexOf('.')) : "");
                files.put(id, Base64.getDecoder().decode(q.getString("data")));
                return ok().fluentPut("url", "http://" + host + "/chat/file/" + id);
            case "send":
                return ok().fluentPut("seq", deliver(q.getJSONObject("msg")));
            case "poll":
                long since = q.getLongValue("since");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject m : msgs) if (m.getLongValue("seq") > since && receivers.get(m.getLongValue("seq")).contains(user)) out.add(m);
                return ok().fluentPut("seq", seq).fluentPut("msgs", out);
        }
        return fail(404, "unknown " + path);
    }

    private static JSONObject ok() {
        return new JSONObject(true).fluentPut("ok", true);
    }

    private static JSONObject fail(int code, String error) {
        return new JSONObject(true).fluentPut("ok", false).fluentPut("code", code).fluentPut("error", error);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/chat/".length());
        if (path.startsWith("file/")) {
            byte[] b;
            synchronized (this) {
                b = files.get(path.substring(5));
            }
            Server.send(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
            return;
        }
        JSONObject q;
        try {
            q = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
        } catch (RuntimeException e) {
            q = null;
        }
        JSONObject a = q == null ? fail(400, "bad request") : answer(path, q, ex.getRequestHeaders().getFirst("Host"));
        Server.send(ex, 200, "application/json; charset=utf-8", a.toJSONString().getBytes("UTF-8"));
    }
}
