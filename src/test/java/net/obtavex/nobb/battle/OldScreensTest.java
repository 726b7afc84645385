/*
 * Covers the older FightActivity room screen and PersonalActivity. The tests open an existing
 * room, have a debater start a room where the other side waits, bring back a spectator who already
 * voted, and receive another member's chat line. Helpers make fresh accounts, rooms and joins
 * straight on the stub server, and reach the chat stub through the harness's relay. Each room
 * opens with a role extra and the BattleData that getSingleChatRoom returns, as a caller would
 * start it. Looper time is advanced by hand where an animation or bar must settle.
 */
package net.obtavex.nobb.battle;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.PersonalActivity;
import net.obtavex.nobb.ui.hall.FightActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OldScreensTest extends Harness {
    @Test
    public void oldScreensOpen() {
        MainActivity main = loggedIn("zhangsan01", "123456");
        Intent i = new Intent(main, FightActivity.class).putExtra("role", 1)
                .putExtra("data", JSON.parseObject(server.call("getSingleChatRoom", java.util.Map.of("roomid", 2)).getJSONArray("Data").getString(0), BattleData.class));
        ActivityController<FightActivity> fight = Robolectric.buildActivity(FightActivity.class, i).setup();
        waitUntil(() -> texts(fight.get().getWindow().getDecorView()).contains("张三加入了房间"));
        // (?s) lets .* cross line breaks; the two sides must show 5 and 3 votes.
        assertTrue(texts(fight.get().getWindow().getDecorView()).matches("(?s).*不会\n5票\n.*\n会\n3票\n.*"));
        // The room screen is torn down before the personal screen is built.
        fight.pause().stop().destroy();
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class, new Intent(main, PersonalActivity.class)).setup().get();
        assertEquals("个人资料\n返回\n", texts(p.findViewById(R.id.baseTitle)));
    }

    /**
     * Appended to each name so that two accounts made in one test stay distinct even if the
     * clock's remainder repeats, e.g. "os" + 12345678 + 0.
     */
    static int n;

    /** A fresh account. */
    static String user() {
        String acc = "os" + System.nanoTime() % 100000000 + n++;
        // The login call makes the fresh account on the server with its own name as nickname,
        // ready for rooms and joins.
        server.call("login", Map.of("flag", 3, "uaccount", acc, "pwd", "123456", "nickname", acc));
        return acc;
    }

    /** A waiting room that owner creates. */
    static int room(String owner) {
        return server.call("diyCreateChatRoom", Map.of("uaccount", owner, "roomname", "旧屏" + owner, "r1name", "正", "r2name", "反", "ftimes", 30))
                .getJSONObject("Data").getIntValue("roomid");
    }

    static void join(String acc, int id, int role) {
        // Joins acc to room id on side role, straight on the server.
        server.call("join_exitChatRoom", Map.of("uaccount", acc, "roomid", id, "roleid", role, "je_type", 1));
    }

    /** The old room screen of room id in the given role, as a caller would start it. */
    static FightActivity open(MainActivity main, int id, int role) {
        waitUntil(() -> EMClient.getInstance().isLoggedInBefore());
        Intent i = new Intent(main, FightActivity.class).putExtra("role", role)
                .putExtra("data", JSON.parseObject(server.call("getSingleChatRoom", Map.of("roomid", id)).getJSONArray("Data").getString(0), BattleData.class));
        return Robolectric.buildActivity(FightActivity.class, i).setup().get();
    }

    /** A debater who comes into a waiting room where the other side is in starts it, for himself too: no waiting, props allowed. */
    @Test
    public void debaterStartsARoomWhereTheOtherSideIsIn() {
        MainActivity main = loggedIn("zhangsan01", "123456");
        String other = user();
        int id = room(other);
        // The other side is already in when this user enters on side 1, so the screen must start
        // at once.
        join(other, id, 2);
        FightActivity f = open(main, id, 1);
        assertEquals(FightActivity.STATUS_STARTED, f.currstatus);
        // Four seconds of looper time let the start animation end, after which the waiting view
        // must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the start animation is over
        assertEquals(View.GONE, f.wait.getVisibility());
    }

    /** A spectator who voted for the left side comes back: that side is gray and blocked; a vote for the right moves the bar as the counts. */
    @Test
    public void spectatorBackAfterVoting() {
        MainActivity main = loggedIn("zhangsan01", "123456");
        String a = user(), b = user();
        int id = room(a);
        join(a, id, 1);
        join(b, id, 2);
        // The vote is cast on the server before the screen opens, so its effect must already show
        // at entry.
        server.call("toupiao", Map.of("uaccount", "zhangsan01", "roomid", id, "roleid", 2));
        FightActivity f = open(main, id, 0);
        awaitAnswers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the bar of the counts at entry
        assertFalse(f.supportLeft.isClickable());
        assertTrue(f.supportRight.isClickable());
        assertEquals(R.drawable.support_gray, shadowOf(f.supportLeft.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.support_blue, shadowOf(f.supportRight.getDrawable()).getCreatedFromResId());
        click(f.supportRight);
        awaitAnswers();
        assertEquals("0票", f.voteCountLeftTv.getText().toString());
        assertEquals("1票", f.voteCountRightTv.getText().toString());
        // The bar's shares follow the counts, 0 and 1.
        assertArrayEquals(new float[]{0, 1}, f.voteBar.getVote(), 0);
    }

    /** Another member's chat line goes into the list on the UI thread, not while the list may be drawn. */
    @Test
    public void chatLineListedOnTheUiThread() throws Exception {
        MainActivity main = loggedIn("zhangsan01", "123456");
        String other = user();
        int id = room(other);
        // The other member registers with the chat stub and joins the room's chat, named hx plus
        // the room id.
        relay("register", new JSONObject().fluentPut("user", other).fluentPut("pwd", "123456"));
        relay("join", new JSONObject().fluentPut("user", other).fluentPut("room", "hx" + id));
        FightActivity f = open(main, id, 1);
        java.lang.reflect.Field listener = FightActivity.class.getDeclaredField("msgListener");
        listener.setAccessible(true);
        // Waits, by reflection, until the screen has set its private message listener, so the line
        // sent below has a receiver.
        waitUntil(() -> {
            try {
                return listener.get(f) != null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        int rows = f.messageListXRv.getAdapter().getCount();
        // The ext carries typed fields: type 4, the sender's name and side 2.
        JSONObject ext = new JSONObject().fluentPut("type", new JSONObject().fluentPut("t", "int").fluentPut("v", 4))
                .fluentPut("name", new JSONObject().fluentPut("t", "string").fluentPut("v", other))
                .fluentPut("roleid", new JSONObject().fluentPut("t", "int").fluentPut("v", 2));
        relay("send", new JSONObject().fluentPut("msg", new JSONObject().fluentPut("from", other).fluentPut("to", "hx" + id).fluentPut("chatType", "ChatRoom")
                .fluentPut("type", "TXT").fluentPut("msg", "对面的一句").fluentPut("time", System.currentTimeMillis()).fluentPut("ext", ext)));
        // Sleeps on the test thread for up to 3 seconds without running the main looper; the row
        // count must stay the same, proving the listener only posts the line to the UI thread.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && f.messageListXRv.getAdapter().getCount() == rows; ) Thread.sleep(20);
        assertEquals(rows, f.messageListXRv.getAdapter().getCount()); // the UI thread has not run meanwhile
        // Once the main looper runs, the posted line appears in the list.
        waitUntil(() -> texts(f.messageListXRv).contains("对面的一句"));
    }
}
