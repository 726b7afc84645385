/*
 * Calls AccountNetHelper and BattleNetHelper directly, the way the screens do, against the harness
 * server. Each call gets its own Result listener, and the test blocks on it with await before
 * asserting. The tests cover a login that succeeds or fails with the server's message, useProp
 * running out after three uses, and history messages turned into ChatBean type, body and faction.
 * Before history is fetched, deliver pushes chat-room messages through the server relay, so the
 * history lookup has messages to return.
 */
package net.obtavex.nobb.net;

import com.alibaba.fastjson.JSONObject;

import cn.quanenex.postil.option.net.PostListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.base.URL;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.entity.LoginData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The net helpers as the screens call them, against the stand-in server. */
public class NetHelperTest extends Harness {

    /**
     * Either callback sets done, so await returns on success and on failure alike. On failure only
     * the message is kept and value stays null.
     */
    static class Result<T> implements PostListener<T> {
        T value;
        String failure;
        boolean done;

        public void onStart() {
        }

        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        public void onFailure(Throwable t, int errorCode, String msg) {
            failure = msg;
            done = true;
        }

        /**
         * Returns itself so a test can read value or failure straight after awaiting. It only
         * returns once waitUntil sees done set by a callback.
         */
        Result<T> await() {
            waitUntil(() -> done);
            return this;
        }
    }

    @Test
    public void loginSucceedsOrFailsWithServerMessage() {
        Result<LoginData> ok = new Result<>(), bad = new Result<>();
        // Both logins are sent before either is awaited, so they run concurrently and each answer
        // lands in its own listener.
        AccountNetHelper.getInstance().loginByAccount("zhangsan01", "123456", ok);
        AccountNetHelper.getInstance().loginByAccount("zhangsan01", "654321", bad);
        assertEquals("zhangsan01", ok.await().value.account);
        assertEquals("密码错误", bad.await().failure);
        assertNull(bad.value);
    }

    @Test
    public void usePropNeedsRFlagOne() {
        // nanoTime mod 100000000 gives a new account name each run, so its prop stock starts
        // fresh. The flag 3 login registers the account, as in PersonalCenterTest.fresh.
        String acc = "prop" + System.nanoTime() % 100000000;
        server.call("login", Map.of("uaccount", acc, "pwd", "123456", "flag", 3));
        Map<String, Object> p = new HashMap<>(Map.of("uaccount", acc, "roomid", 1, "roleid", 1, "pid", 2));
        // Three uses of pid 2 each answer 200 and the fourth fails with the server's out-of-props
        // message, so a new account holds three of that prop.
        for (int i = 0; i < 3; i++) assertEquals(Integer.valueOf(200), use(p).value);
        assertEquals("没有道具了哟", use(p).failure);
    }

    private Result<Integer> use(Map<String, Object> p) {
        Result<Integer> r = new Result<>();
        AccountNetHelper.getInstance().useProp(p, r);
        return r.await();
    }

    @Test
    public void historyMessagesTypedByBodyAndSideByRole() {
        // The new room's id comes back as a string under Data.roomid; history needs it parsed as
        // an int.
        String room = server.call("diyCreateChatRoom", Map.of("uaccount", "zhangsan01", "roomname", "h", "r1name", "a", "r2name", "b", "ftimes", 5))
                .getJSONObject("Data").getString("roomid");
        deliver(room, "1", "TXT", "msg", "hello");
        deliver(room, "2", "IMAGE", "url", "http://" + server.host() + "/chat/file/7");
        Result<List<ChatBean>> r = new Result<>();
        BattleNetHelper.getInstance().getHistoryMessage(new HashMap<>(Map.of("roomid", Integer.parseInt(room), "timestamp", "0", "orderby", "0")), r);
        List<ChatBean> beans = r.await().value;
        // A TXT body becomes type 4 with its text in msg. Roleid 1 becomes faction 0.
        assertEquals(4, beans.get(0).type);
        assertEquals("hello", beans.get(0).msg);
        assertEquals(0, beans.get(0).faction);
        // An IMAGE body becomes type 7, and its url is rebuilt on URL.HOST, keeping the
        // chat/file/7 path. Roleid 2 becomes faction 1.
        assertEquals(7, beans.get(1).type);
        assertEquals(URL.HOST + "chat/file/7", beans.get(1).messageUrl);
        assertEquals(1, beans.get(1).faction);
    }

    private void deliver(String room, String role, String type, String key, String value) {
        JSONObject ext = new JSONObject();
        // Each ext attribute is wrapped as {t: "string", v: value}, the typed form the relay
        // carries.
        for (String[] kv : new String[][]{{"chat", "true"}, {"roleid", role}, {"account", "zhangsan01"}, {"name", "张三"}, {"headPic", "1-1"}})
            ext.put(kv[0], new JSONObject().fluentPut("t", "string").fluentPut("v", kv[1]));
        // "to" is "hx" plus the room id, which is the chat room that getHistoryMessage reads for
        // that roomid.
        server.relay().deliver(new JSONObject().fluentPut("from", "zhangsan01").fluentPut("to", "hx" + room).fluentPut("chatType", "ChatRoom")
                .fluentPut("type", type).fluentPut(key, value).fluentPut("ext", ext));
    }
}
