// Stand-in for the app's API server (not the real one): the actions of POST /index.php/Api/Index, each named by the "action" of the JSON in the form field "key", with its "data".
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stub.server.Store.Room;
import stub.server.Store.User;

import java.util.*;

public class Api {
    final Store st;

    Api(Store st) {
        this.st = st;
    }

    static String s(JSONObject d, String k) {
        Object v = d.get(k);
        return v == null ? "" : v.toString().trim();
    }

    static int i(JSONObject d, String k, int def) {
        try {
            return Integer.parseInt(s(d, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JSONObject ok(Object data) {
        return new JSONObject(true).fluentPut("code", 200).fluentPut("message", "ok").fluentPut("Data", data);
    }

    static JSONObject err(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", msg);
    }

    static JSONArray list(Object... items) {
        return new JSONArray(new ArrayList<>(Arrays.asList(items)));
    }

    /** Answers one action; host ("ip:port" the client used) builds the absolute URLs of articles and banners. */
    public JSONObject call(String action, JSONObject d, String host) {
        synchronized (st) {
            String acc = s(d, "uaccount");
            User me = st.users.get(acc);
            Room r = st.room(i(d, "roomid", -1));
            switch (action) {
                case "login": return login(d, acc, me);
                case "getUserinfo": return me == null ? err(404, "用户不存在") : ok(st.ud(me));
                case "getUserPropinfo": {
                    if (me == null) return err(404, "用户不存在");
                    JSONArray out = new JSONArray();
                    for (Object o : st.seed.getJSONArray("props")) {
                        JSONObject p = (JSONObject) ((JSONObject) o).clone();
                        out.add(p.fluentPut("p_count", String.valueOf(me.props[p.getIntValue("p_id") - 1])));
                    }
                    return ok(out);
                }
                case "editUserinfo": {
                    if (me == null) return err(404, "用户不存在");
                    for (String k : new String[]{"uname", "sex", "age", "touxiangpic"}) if (!s(d, k).isEmpty()) me.d.put(k, s(d, k));
                    return ok(null);
                }
                case "editPWD":
                    if (me == null) return err(404, "用户不存在");
                    if (!s(d, "oldpwd").equals(me.d.getString("pwd"))) return err(400, "原密码错误");
                    if (s(d, "newpwd").length() < 6) return err(400, "新密码至少6位");
                    me.d.put("pwd", s(d, "newpwd"));
                    return ok(null);
                case "UserYijian":
                    if (s(d, "content").isEmpty() || s(d, "content").length() > 500) return err(400, "反馈内容为1-500字");
                    st.feedback.add(new JSONObject(true).fluentPut("account", acc).fluentPut("content", s(d, "content")).fluentPut("dt", Store.fmt(st.now())));
                    return ok(null);
                case "getMessageCenter": {
                    JSONArray out = new JSONArray();
                    for (int n = st.messages.size() - 1; n >= 0; n--) {
                        JSONObject m = st.messages.get(n);
                        if (!m.getString("owner").equals(acc)) continue;
                        JSONObject o = Store.pick(m, "mtype", "content", "dt", "gaccount").fluentPut("id", String.valueOf(n + 1));
                        User g = st.users.get(m.getString("gaccount"));
                        if (g != null) o.fluentPut("content", g.d.getString("uname") + "关注了你").putAll(Store.pick(g.d, "uname", "sex", "age", "touxiangpic"));
                        out.add(o);
                    }
                    return ok(out);
                }
                case "setGuanzhu": {
                    User g = st.users.get(s(d, "gaccount"));
                    if (me == null || g == null || me == g) return err(404, "用户不存在").fluentPut("data", new JSONObject().fluentPut("r", "fail"));
                    if (i(d, "gtype", 1) == 0) me.follows.remove(g.d.getString("account"));
                    else if (me.follows.add(g.d.getString("account")))
                        st.messages.add(new JSONObject(true).fluentPut("owner", g.d.getString("account")).fluentPut("mtype", "2")
                                .fluentPut("dt", Store.fmt(st.now())).fluentPut("gaccount", acc));
                    return err(200, "ok").fluentPut("data", new JSONObject().fluentPut("r", "ok"));
                }
                case "getAllFriendlist": {
                    JSONArray out = new JSONArray();
                    if (me != null) for (User u : i(d, "ctype", 1) == 2 ? st.fans(acc) : users(me.follows)) out.add(st.uld(u, acc));
                    return ok(out);
                }
                case "getAllUserlist": {
                    JSONArray out = new JSONArray();
                    for (User u : st.users.values())
                        if (u != me && u.id > i(d, "id", 0) && out.size() < i(d, "p", 20)) out.add(st.uld(u, acc));
                    return ok(out);
                }
                case "getUserFireRecord": {
                    JSONArray out = new JSONArray();
                    for (Room x : st.rooms.values()) st.refresh(x);
                    for (JSONObject rec : st.records) if (rec.getString("account").equals(acc)) out.add(rec);
                    return ok(out);
                }
                case "removeRrop": {
                    if (me == null) return err(404, "用户不存在");
                    int p = i(d, "pid", 0) - 1;
                    boolean has = p >= 0 && p < 4 && me.props[p] > 0;
                    if (has) me.props[p]--;
                    return ok(list(new JSONObject().fluentPut("r", has ? "1" : "0")));
                }
                case "getAi_isFirst":
                    return st.flags.add(acc + "/" + s(d, "aiflag")) ? ok(null) : err(300, "not first");
                case "getNewVersionNumber": {
                    JSONObject v = st.seed.getJSONObject("version");
                    return v.getString("type").equals(s(d, "type")) ? ok(v) : err(300, "没有新版本");
                }
                case "getChatRoomType": return ok(st.seed.getJSONArray("types"));
                case "getBannerinfo": {
                    JSONArray out = new JSONArray();
                    for (Object o : st.seed.getJSONArray("banners")) {
                        JSONObject b = (JSONObject) o;
                        if (b.getIntValue("type") != i(d, "type", 1)) continue;
                        String href = b.getString("href");
                        out.add(Store.pick(b, "pic", "linktype").fluentPut("href", href.isEmpty() || href.startsWith("http") ? href : "http://" + host + "/" + href));
                    }
                    return ok(out);
                }
                case "diyCreateChatRoom": {
                    if (me == null) return err(404, "用户不存在");
                    if (s(d, "roomname").isEmpty() || s(d, "r1name").isEmpty() || s(d, "r2name").isEmpty()) return err(400, "请填写辩题和双方观点");
                    int ft = i(d, "ftimes", 0);
                    if (ft < 1 || ft > 60) return err(400, "辩论时长为1-60分钟");
                    Room n = st.addRoom(s(d, "roomname"), i(d, "typeid", 0), s(d, "typename"), s(d, "r1name"), s(d, "r2name"),
                            s(d, "role1_pic"), s(d, "role2_pic"), ft * 60, acc);
                    return ok(new JSONObject().fluentPut("roomid", String.valueOf(n.id)));
                }
                case "getSingleChatRoom": return r == null ? err(404, "房间不存在") : ok(list(st.bd(r, acc)));
                case "getChatRoomList": case "searchChatRoom": case "getGuanzhuRoomList": {
                    int cursor = i(d, "id", 0), flag = i(d, "flag", 1), tid = i(d, "tid", 99999), p = i(d, "p", 1000);
                    JSONArray out = new JSONArray();
                    for (Room x : st.rooms.descendingMap().values()) {
                        String status = st.refresh(x).d.getString("roomfightstatus");
                        boolean match = action.equals("getGuanzhuRoomList") ? me != null && me.rooms.contains(x.id)
                                && (flag == 4 || status.equals(flag == 0 ? "0" : String.valueOf(flag)) || flag == 0 && status.equals("3"))
                                : (flag == 2) == status.equals("2") && (tid == 99999 || x.d.getIntValue("typeid") == tid)
                                && x.d.getString("name").contains(s(d, "roomname"));
                        if (match && (cursor == 0 || x.id < cursor) && (!x.test || i(d, "istest", 0) == 1) && out.size() < p) out.add(st.bd(x, acc));
                    }
                    return ok(out);
                }
                case "join_exitChatRoom": return r == null ? err(404, "房间不存在") : me == null ? err(404, "用户不存在") : join(d, acc, r);
                case "toupiao": {
                    if (r == null || me == null) return err(404, "房间不存在");
                    int role = i(d, "roleid", 0);
                    if (role != 1 && role != 2) return err(400, "请选择支持的一方");
                    if (r.d.getString("roomfightstatus").equals("2")) return err(400, "辩论已结束");
                    Integer old = r.votes.put(acc, role);
                    if (old != null) Store.inc(r.d, "role" + old + "votecount", -1);
                    Store.inc(r.d, "role" + role + "votecount", 1);
                    return ok(list(new JSONObject().fluentPut("role1dp", r.d.getString("role1votecount")).fluentPut("role2dp", r.d.getString("role2votecount"))));
                }
                case "sendDanMuinfo":
                    if (r == null) return err(404, "房间不存在");
                    st.danmaku.add(new JSONObject(true).fluentPut("roomid", r.id).fluentPut("account", acc).fluentPut("content", s(d, "content")).fluentPut("dt", Store.fmt(st.now())));
                    return ok(list());
                case "InviteUser": case "invitedFriend":
                    if (r == null) return err(404, "房间不存在");
                    JSONObject inv = new JSONObject(true).fluentPut("action", action);
                    inv.putAll(d);
                    st.invitations.add(inv);
                    return ok(list());
                case "roomSetGuanzhu":
                    if (r == null || me == null) return err(404, "房间不存在");
                    if (i(d, "gtype", 1) == 0) me.rooms.remove(r.id);
                    else me.rooms.add(r.id);
                    return ok(list());
                case "getChatRecordList": return r == null ? err(404, "房间不存在") : records(d, r);
                case "getArtList": {
                    int cursor = i(d, "id", 0);
                    JSONArray out = new JSONArray();
                    for (JSONObject a : st.articles.descendingMap().values())
                        if ((cursor == 0 || a.getIntValue("id") < cursor) && (i(d, "tid", 99999) == 99999 || s(a, "typeid").equals(s(d, "tid"))) && out.size() < i(d, "p", 20))
                            out.add(st.article(a, host));
                    return ok(out);
                }
            }
            JSONObject a = st.articles.get(i(d, "artid", 0));
            if (a == null) return err(404, action.matches("updateArtRead|getArtComment|setArtCommentZan|publishArtComment|joinArtRoom") ? "文章不存在" : "unknown action " + action);
            switch (action) {
                case "updateArtRead":
                    Store.inc(a, "readcount", 1);
                    return ok(null);
                case "getArtComment": {
                    JSONArray out = new JSONArray();
                    for (int n = st.comments.size() - 1; n >= 0; n--) {
                        JSONObject c = st.comments.get(n);
                        if (!c.getString("art_id").equals(a.getString("id"))) continue;
                        Set<String> l = st.likes.getOrDefault(c.getString("id"), Collections.emptySet());
                        User u = st.users.get(c.getString("account"));
                        out.add(Store.pick(c, "id", "art_id", "account", "c_content", "dt").fluentPut("uname", u.d.getString("uname"))
                                .fluentPut("headpic", u.d.getString("touxiangpic")).fluentPut("zan_count", String.valueOf(l.size())).fluentPut("is_zan", l.contains(acc) ? "1" : "0"));
                    }
                    return ok(out);
                }
                case "setArtCommentZan": {
                    if (me == null) return err(404, "用户不存在");
                    Set<String> l = st.likes.computeIfAbsent(s(d, "artcid"), k -> new HashSet<>());
                    if (s(d, "zantype").equals("0")) l.remove(acc);
                    else l.add(acc);
                    return ok(null);
                }
                case "publishArtComment": {
                    String text = s(d, "content") + s(d, "c_content") + s(d, "comment");
                    if (me == null) return err(404, "用户不存在");
                    if (text.isEmpty()) return err(400, "评论内容不能为空");
                    st.comments.add(new JSONObject(true).fluentPut("id", String.valueOf(st.comments.size() + 1)).fluentPut("art_id", a.getString("id"))
                            .fluentPut("account", acc).fluentPut("c_content", text).fluentPut("dt", Store.fmt(st.now())));
                    return ok(null);
                }
                case "joinArtRoom": {
                    if (me == null) return err(404, "用户不存在");
                    Room x = st.artRooms.get(i(d, "artid", 0));
                    if (x == null || st.refresh(x).d.getString("roomfightstatus").equals("2")) {
                        x = st.addRoom(a.getString("room_title"), a.getIntValue("room_typeid"), null, a.getString("role1"), a.getString("role2"),
                                a.getString("role1_pic"), a.getString("role2_pic"), a.getIntValue("minutes") * 60, acc);
                        st.artRooms.put(i(d, "artid", 0), x);
                    }
                    return ok(st.bd(x, acc));
                }
            }
            return err(404, "unknown action " + action);
        }
    }

    private List<User> users(Collection<String> accounts) {
        List<User> out = new ArrayList<>();
        for (String a : accounts) out.add(st.users.get(a));
        return out;
    }

    private JSONObject login(JSONObject d, String acc, User me) {
        int flag = i(d, "flag", 1);
        if (flag == 3) {
            if (acc.isEmpty() || s(d, "pwd").isEmpty()) return err(400, "请填写账号和密码");
            if (me != null) return err(400, "该账号已注册");
            me = st.addUser(acc, s(d, "pwd"), s(d, "nickname"), s(d, "sex"));
        } else if (flag != 1) {
            return err(400, "不支持的登录方式");
        } else if (me == null) {
            return err(404, "账号不存在");
        } else if (!me.d.getString("pwd").equals(s(d, "pwd"))) {
            return err(400, "密码错误");
        }
        me.d.put("lastlogintime", Store.fmt(st.now()));
        return ok(Store.pick(me.d, "account", "pwd", "uname", "sex", "touxiangpic", "ulevel", "lastlogintime", "status", "atype")
                .fluentPut("isnewreg", flag == 3 ? "1" : "0"));
    }

    private JSONObject join(JSONObject d, String acc, Room r) {
        int role = i(d, "roleid", 0);
        String status = r.d.getString("roomfightstatus"), reply = "exit";
        if (i(d, "je_type", 1) == 0) {
            if (role == 1 || role == 2) Store.inc(r.d, "role" + role + "count", -1);
        } else if (status.equals("2")) {
            reply = "over";
        } else {
            if (role == 1 || role == 2) {
                Store.inc(r.d, "role" + role + "count", 1);
                Store.inc(r.d, "role" + role + "_leijicount", 1);
            }
            if (r.seen.add(role == 0 ? "0/" + acc : acc)) Store.inc(r.d, role == 0 ? "guanzhancount" : "canzhancount", 1);
            if (role != 0 || !r.members.containsKey(acc)) r.members.put(acc, role);
            reply = status.equals("1") ? "fighting" : status.equals("3") ? "countdown" : "wait";
            if (status.equals("0") && r.d.getIntValue("role1count") > 0 && r.d.getIntValue("role2count") > 0) {
                r.begin = st.now();
                r.d.put("begintime", Store.fmt(r.begin));
                r.d.put("roomfightstatus", "1");
                reply = "start";
            }
        }
        Integer vote = r.votes.get(acc);
        return ok(list(new JSONObject(true).fluentPut("chatroomstatus", reply).fluentPut("Role1VoteCount", r.d.getString("role1votecount"))
                .fluentPut("Role2VoteCount", r.d.getString("role2votecount")).fluentPut("toupiaoto_rid", String.valueOf(vote == null ? 0 : vote))));
    }

    /** Chat history of a room from the relay's messages, in the chat service's export format that BattleNetHelper parses. */
    private JSONObject records(JSONObject d, Room r) {
        long ts = 0;
        try {
            ts = Long.parseLong(s(d, "timestamp"));
        } catch (NumberFormatException ignored) {
        }
        boolean older = i(d, "orderby", 0) == 1;
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : st.relay.roomMessages(r.d.getString("roomid_hx"))) {
            JSONObject ext = m.getJSONObject("ext") == null ? new JSONObject() : m.getJSONObject("ext"), plain = new JSONObject(true);
            for (String k : ext.keySet()) {
                Object v = ext.get(k);
                plain.put(k, String.valueOf(v instanceof JSONObject && ((JSONObject) v).containsKey("v") ? ((JSONObject) v).get("v") : v));
            }
            long t = m.getLongValue("time");
            if (!"true".equals(plain.getString("chat")) || (older ? ts != 0 && t >= ts : t <= ts)) continue;
            JSONObject body = "IMAGE".equals(m.getString("type"))
                    ? new JSONObject(true).fluentPut("type", "img").fluentPut("msg", s(m, "url").replaceFirst("^https?://[^/]+/", "")).fluentPut("filename", s(m, "filename"))
                    : new JSONObject(true).fluentPut("type", "txt").fluentPut("msg", s(m, "msg"));
            all.add(new JSONObject(true).fluentPut("msg_id", m.getString("msgId")).fluentPut("timestamp", t).fluentPut("from", m.getString("from"))
                    .fluentPut("to", m.getString("to")).fluentPut("chat_type", "chatroom").fluentPut("bodies", list(body)).fluentPut("ext", plain));
        }
        List<JSONObject> page = older ? all.subList(Math.max(0, all.size() - 20), all.size()) : all.subList(0, Math.min(20, all.size()));
        if (page.isEmpty()) return err(300, "没有更多消息了");
        List<JSONObject> out = new ArrayList<>(page);
        if (older) Collections.reverse(out);
        return ok(out);
    }
}
