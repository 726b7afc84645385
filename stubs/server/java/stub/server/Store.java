// Stand-in for the app's API server (not the real one): in-memory state, seed content and the room rules.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;

public class Store {
    static final String[] UD = {"account", "uname", "sex", "touxiangpic", "age", "province", "city", "regtime", "canzhancount",
            "guanzhancount", "canzhanwincount", "canzhanfailcount", "canzhandraw", "ulevel", "lastlogintime"};
    static final String[] BD = {"id", "name", "roomid_hx", "ctype", "typeid", "typename", "type_pic", "role1", "role2", "role1_pic",
            "role2_pic", "caccount", "canzhancount", "guanzhancount", "role1count", "role2count", "role1votecount", "role2votecount",
            "begintime", "endtime", "roomzhantime", "background", "roomfightstatus", "uname", "hosttype", "role1_leijicount",
            "role2_leijicount", "sendtime"};
    static final String[] MBD = {"name", "role1", "role2", "role1_pic", "role2_pic", "role1_leijicount", "role2_leijicount",
            "roomid_hx", "role1votecount", "role2votecount"};

    public static class User {
        public int id;
        public final JSONObject d = new JSONObject(true);
        public final int[] props = new int[4];
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<Integer> rooms = new LinkedHashSet<>();
    }

    public static class Room {
        public int id;
        public long begin;
        public boolean test;
        public final JSONObject d = new JSONObject(true);
        public final Map<String, Integer> members = new LinkedHashMap<>(), votes = new HashMap<>();
        public final Set<String> seen = new HashSet<>();
    }

    public final JSONObject seed;
    public final ChatRelay relay;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final TreeMap<Integer, Room> rooms = new TreeMap<>();
    public final TreeMap<Integer, JSONObject> articles = new TreeMap<>();
    public final Map<Integer, Room> artRooms = new HashMap<>();
    public final List<JSONObject> comments = new ArrayList<>(), messages = new ArrayList<>(), records = new ArrayList<>(),
            feedback = new ArrayList<>(), invitations = new ArrayList<>(), danmaku = new ArrayList<>();
    public final Map<String, Set<String>> likes = new HashMap<>();
    public final Set<String> flags = new HashSet<>();

    public Store(JSONObject seed, ChatRelay relay) {
        this.seed = seed;
        this.relay = relay;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            addUser(u.getString("account"), u.getString("pwd"), u.getString("uname"), u.getString("sex")).d.put("touxiangpic", u.getString("touxiangpic"));
        }
        for (Object o : seed.getJSONArray("articles")) {
            JSONObject a = new JSONObject(true);
            a.putAll((JSONObject) o);
            a.put("id", String.valueOf(articles.size() + 1));
            a.put("dt", fmt(now() - (long) a.getIntValue("daysAgo") * 86400000L));
            articles.put(articles.size() + 1, a);
        }
        for (Object o : seed.getJSONArray("rooms")) {
            JSONObject s = (JSONObject) o;
            Room r = addRoom(s.getString("name"), s.getIntValue("typeid"), null, s.getString("role1"), s.getString("role2"),
                    s.getString("role1_pic"), s.getString("role2_pic"), s.getIntValue("minutes") * 60, s.getString("caccount"));
            r.test = s.getIntValue("istest") == 1;
            r.d.put("role1votecount", s.getString("role1votecount"));
            r.d.put("role2votecount", s.getString("role2votecount"));
            if (s.containsKey("startedAgo")) {
                r.begin = now() - s.getIntValue("startedAgo") * 60000L;
                r.d.put("begintime", fmt(r.begin));
                r.d.put("roomfightstatus", r.begin > now() ? "3" : "1");
            }
            JSONArray chat = s.getJSONArray("chat");
            for (int i = 0; chat != null && i < chat.size(); i++) {
                JSONArray c = chat.getJSONArray(i);
                User u = users.get(c.getString(1));
                JSONObject ext = new JSONObject(true).fluentPut("type", t("int", 4)).fluentPut("name", t("string", u.d.getString("uname")))
                        .fluentPut("headPic", t("string", u.d.getString("touxiangpic"))).fluentPut("account", t("string", c.getString(1)))
                        .fluentPut("chat", t("boolean", true)).fluentPut("roomid", t("string", r.d.getString("id"))).fluentPut("roleid", t("int", c.getIntValue(0)));
                relay.deliver(new JSONObject(true).fluentPut("from", c.getString(1)).fluentPut("to", r.d.getString("roomid_hx"))
                        .fluentPut("chatType", "ChatRoom").fluentPut("type", "TXT").fluentPut("msg", c.getString(2))
                        .fluentPut("time", r.begin + (i + 1) * 20000L).fluentPut("ext", ext));
            }
        }
    }

    private static JSONObject t(String type, Object v) {
        return new JSONObject(true).fluentPut("t", type).fluentPut("v", v);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static void inc(JSONObject o, String k, int by) {
        o.put(k, String.valueOf(Math.max(0, o.getIntValue(k) + by)));
    }

    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) if (o.get(k) != null) out.put(k, o.get(k));
        return out;
    }

    public User addUser(String account, String pwd, String uname, String sex) {
        User u = new User();
        u.id = users.size() + 1;
        String now = fmt(now());
        for (String k : new String[]{"canzhancount", "guanzhancount", "canzhanwincount", "canzhanfailcount", "canzhandraw", "ulevel"}) u.d.put(k, "0");
        u.d.fluentPut("account", account).fluentPut("pwd", pwd).fluentPut("uname", uname == null || uname.isEmpty() ? account : uname)
                .fluentPut("sex", "女".equals(sex) ? "女" : "男").fluentPut("touxiangpic", "1-1").fluentPut("age", "18").fluentPut("province", "")
                .fluentPut("city", "").fluentPut("regtime", now).fluentPut("lastlogintime", now).fluentPut("status", "1").fluentPut("atype", "1");
        Arrays.fill(u.props, seed.getIntValue("newUserProps"));
        users.put(account, u);
        messages.add(new JSONObject(true).fluentPut("owner", account).fluentPut("mtype", "1").fluentPut("content", seed.getString("welcome")).fluentPut("dt", now));
        return u;
    }

    public JSONObject ud(User u) {
        JSONObject o = pick(u.d, UD);
        o.put("guanzhucount", String.valueOf(u.follows.size()));
        o.put("fensicount", String.valueOf(fans(u.d.getString("account")).size()));
        return o;
    }

    public JSONObject uld(User u, String viewer) {
        User v = users.get(viewer);
        return ud(u).fluentPut("id", String.valueOf(u.id)).fluentPut("is_guanzhu", v != null && v.follows.contains(u.d.getString("account")) ? "1" : "0");
    }

    public List<User> fans(String account) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.follows.contains(account)) out.add(u);
        return out;
    }

    public JSONObject type(int typeid) {
        for (Object o : seed.getJSONArray("types")) if (((JSONObject) o).getIntValue("typeid") == typeid) return (JSONObject) o;
        return seed.getJSONArray("types").getJSONObject(0);
    }

    public Room addRoom(String name, int typeid, String typename, String role1, String role2, String pic1, String pic2, int secs, String caccount) {
        Room r = new Room();
        r.id = rooms.isEmpty() ? 1 : rooms.lastKey() + 1;
        JSONObject t = type(typeid);
        User c = users.get(caccount);
        for (String k : new String[]{"canzhancount", "guanzhancount", "role1count", "role2count", "role1votecount", "role2votecount",
                "role1_leijicount", "role2_leijicount", "hosttype"}) r.d.put(k, "0");
        r.d.fluentPut("id", String.valueOf(r.id)).fluentPut("name", name).fluentPut("roomid_hx", "hx" + r.id).fluentPut("ctype", "1")
                .fluentPut("typeid", t.getString("typeid")).fluentPut("typename", typename == null || typename.isEmpty() ? t.getString("typename") : typename)
                .fluentPut("type_pic", t.getString("pic")).fluentPut("role1", role1).fluentPut("role2", role2).fluentPut("role1_pic", pic1)
                .fluentPut("role2_pic", pic2).fluentPut("caccount", caccount).fluentPut("roomzhantime", String.valueOf(secs)).fluentPut("background", "")
                .fluentPut("roomfightstatus", "0").fluentPut("uname", c == null ? caccount : c.d.getString("uname")).fluentPut("sendtime", fmt(now()));
        rooms.put(r.id, r);
        return r;
    }

    /** Moves a room's status on from the clock: a countdown room starts at begintime, a fighting room ends when its time is over. */
    public Room refresh(Room r) {
        String st = r.d.getString("roomfightstatus");
        if ("3".equals(st) && now() >= r.begin) r.d.put("roomfightstatus", st = "1");
        if ("1".equals(st) && now() >= r.begin + r.d.getLongValue("roomzhantime") * 1000) end(r);
        return r;
    }

    private void end(Room r) {
        r.d.put("roomfightstatus", "2");
        r.d.put("endtime", fmt(r.begin + r.d.getLongValue("roomzhantime") * 1000));
        int v1 = r.d.getIntValue("role1votecount"), v2 = r.d.getIntValue("role2votecount");
        for (Map.Entry<String, Integer> e : r.members.entrySet()) {
            User u = users.get(e.getKey());
            int role = e.getValue();
            String res = role == 0 ? "g" : v1 == v2 ? "draw" : (v1 > v2) == (role == 1) ? "win" : "fail";
            inc(u.d, role == 0 ? "guanzhancount" : "canzhancount", 1);
            if (role != 0) inc(u.d, res.equals("win") ? "canzhanwincount" : res.equals("fail") ? "canzhanfailcount" : "canzhandraw", 1);
            u.d.put("ulevel", String.valueOf(Math.min(5, u.d.getIntValue("canzhanwincount"))));
            records.add(0, pick(r.d, MBD).fluentPut("dt", r.d.getString("begintime")).fluentPut("jroomid", r.d.getString("id"))
                    .fluentPut("jroleid", String.valueOf(role)).fluentPut("result", res).fluentPut("account", e.getKey()));
        }
    }

    public Room room(int id) {
        Room r = rooms.get(id);
        return r == null ? null : refresh(r);
    }

    /** For tests: puts a room's begintime back so that its time is over now (a waiting room is started first). */
    public synchronized void endRoomTime(int id) {
        Room r = rooms.get(id);
        r.begin = now() - r.d.getLongValue("roomzhantime") * 1000 - 1000;
        r.d.put("begintime", fmt(r.begin));
        r.d.put("roomfightstatus", "1");
        refresh(r);
    }

    public JSONObject bd(Room r, String viewer) {
        User v = users.get(viewer);
        return pick(r.d, BD).fluentPut("r_guanzhu", v != null && v.rooms.contains(r.id) ? "1" : "0");
    }

    public JSONObject article(JSONObject a, String host) {
        int n = 0;
        for (JSONObject c : comments) if (c.getString("art_id").equals(a.getString("id"))) n++;
        return pick(a, "id", "title", "typeid", "typename", "fpic", "readcount", "dt", "role1", "role2", "room_title")
                .fluentPut("pcount", String.valueOf(n)).fluentPut("url", "http://" + host + "/Article/" + a.getString("id"));
    }
}
