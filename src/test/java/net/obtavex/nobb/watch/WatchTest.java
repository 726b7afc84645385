/*
 * Drives the spectator screen end to end. Each test makes fresh accounts in the API server and the
 * chat relay, has debaters create, join and talk in a room through the relay, then logs a
 * spectator into the hall and opens the room's watch screen from the list. It then checks what the
 * screen shows and what the server stored. The static helpers share the account counter n and the
 * open screens in watching and main, which endScreens tears down after each test. watch returns
 * only once the presenter's msgListener field is set, and the tests say the lines they expect on
 * screen only after that.
 */
package net.obtavex.nobb.watch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.OtherPersonalCenterActivity;
import net.obtavex.nobb.ui.hall.InviteFriendActivity;
import net.obtavex.nobb.ui.hall.WatchActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a running room while two debaters (other accounts through the API and the chat relay) talk. */
public class WatchTest extends Harness {
    /**
     * Appended to every account name and nickname, so two accounts made in the same millisecond
     * still differ; it only grows during a run.
     */
    private static int n;
    /**
     * Static so that endScreens can destroy whatever watch screen a test opened; watch sets it.
     */
    private static ActivityController<WatchActivity> watching;
    /**
     * Set by login, so endScreens can end the hall and its bus subscription after the test.
     */
    private static MainActivity main;

    /**
     * The password matches the one user registers in both the API and the relay.
     */
    static MainActivity login(String me) {
        return main = loggedIn(me, "123456");
    }

    /** Robolectric ends no screen between tests: the hall's bus subscription and the room's chat listener would outlive the test. */
    @After
    public void endScreens() {
        // Tests that destroy the screen themselves, such as leave and leavingReleasesBulletView,
        // are skipped by the isDestroyed check.
        if (watching != null && !watching.get().isDestroyed()) watching.pause().stop().destroy();
        if (main != null) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        watching = null;
        main = null;
    }

    /** A fresh account in the API and the chat relay. */
    static String user(String prefix) {
        // The account is the last eight digits of the milliseconds, then the counter: a time
        // ending in 12345678 with n at 3 gives sp123456783 for prefix sp.
        String acc = prefix + System.currentTimeMillis() % 100000000 + n++;
        // The API account and the relay account share name and password, so both accept the same
        // credentials.
        server.call("login", Map.of("uaccount", acc, "pwd", "123456", "flag", 3, "nickname", prefix + n, "sex", "男"));
        relay("register", new JSONObject().fluentPut("user", acc).fluentPut("pwd", "123456"));
        return acc;
    }

    /** A room the first debater creates; each joins (API and chat) on side 1, 2: the second one starts it. */
    static int room(String... debaters) {
        String a = debaters[0];
        // The chat room for this id is hx plus the id, as join and send build it.
        int id = server.call("diyCreateChatRoom", Map.of("uaccount", a, "roomname", "辩题" + a, "r1name", "正方" + a,
                "r2name", "反方" + a, "ftimes", 30)).getJSONObject("Data").getIntValue("roomid");
        // Side is position plus one, so the first debater takes 1 and the second 2. With a single
        // debater the room stays waiting, as waitingRoomOpensOnStartMessage relies on.
        for (int i = 0; i < debaters.length; i++) join(debaters[i], id, i + 1);
        return id;
    }

    static String join(String u, int id, int side) {
        // The relay join comes before the API join, so the debater is already in the chat room
        // when the API counts the join.
        relay("join", new JSONObject().fluentPut("user", u).fluentPut("room", "hx" + id));
        // Returns the chatroomstatus of the first Data entry; waitingRoomOpensOnStartMessage
        // expects "start" once the second side joins.
        return server.call("join_exitChatRoom", Map.of("uaccount", u, "roomid", id, "roleid", side, "je_type", 1)).getJSONArray("Data").getJSONObject(0).getString("chatroomstatus");
    }

    static void send(String from, int room, String text, JSONObject ext) {
        relay("send", new JSONObject().fluentPut("msg", new JSONObject().fluentPut("from", from).fluentPut("to", "hx" + room)
                .fluentPut("chatType", "ChatRoom").fluentPut("type", "TXT").fluentPut("msg", text).fluentPut("time", System.currentTimeMillis()).fluentPut("ext", ext)));
    }

    /** A debater's chat line, as FightPresenter sends it. */
    static void say(String acc, int room, int role, String text) {
        // Each ext attribute is a typed {t, v} pair built by t. Type 4, chat true and a roleid
        // make the line appear as the debater's own chat.
        JSONObject ext = new JSONObject().fluentPut("type", t("int", 4)).fluentPut("name", t("string", "n" + acc))
                .fluentPut("headPic", t("string", "1-4")).fluentPut("account", t("string", acc)).fluentPut("chat", t("boolean", true))
                .fluentPut("roomid", t("string", "" + room)).fluentPut("roleid", t("int", role));
        send(acc, room, text, ext);
    }

    static JSONObject t(String type, Object v) {
        return new JSONObject().fluentPut("t", type).fluentPut("v", v);
    }

    /** The hall's rooms tab, the room's "watch" button: the screen the hall opens, once it is in the chat room. */
    static WatchActivity watch(MainActivity main, String a) {
        ViewGroup rv = main.findViewById(R.id.hallBattleListXRv);
        // Either row label means the list has loaded, so the tab switch that follows does not race
        // the first load.
        waitUntil(() -> texts(rv).contains("阅读") || texts(rv).contains("观战"));
        main.findViewById(R.id.hall_indicator_right).performClick();
        waitUntil(() -> texts(rv).contains("辩题" + a));
        // The match is by title, and each title carries the creator's unique account, so only that
        // room's row is clicked.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains("辩题" + a)) click(rv.getChildAt(i).findViewById(R.id.itemHallMatchIv));
        // The click starts the activity through the app. peek leaves the intent queued; the get
        // after it takes it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent gives the screen the room's extras, as the hall sent
        // them.
        watching = Robolectric.buildActivity(WatchActivity.class, next).setup();
        WatchActivity w = watching.get();
        waitUntil(() -> field(field(w, "presenter"), "msgListener") != null);
        return w;
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field inherited from a
            // superclass fails and surfaces as a RuntimeException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The messages of one type the relay delivered to acc. */
    static List<JSONObject> received(String acc, int type) {
        List<JSONObject> out = new ArrayList<>();
        // since 0 returns the whole history the relay keeps for acc, so repeated calls count the
        // same messages again rather than only new ones.
        for (Object o : relay("poll", new JSONObject().fluentPut("user", acc).fluentPut("since", 0)).getJSONArray("msgs"))
            if (((JSONObject) o).getJSONObject("ext").getJSONObject("type").getIntValue("v") == type) out.add((JSONObject) o);
        return out;
    }

    static String attr(JSONObject msg, String name) {
        // Values come back as strings, so an int vote side compares as "2".
        return msg.getJSONObject("ext").getJSONObject(name).getString("v");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void pull(View v) {
        // Down at y 10, moved to y 600, then up: a 590-pixel downward drag at x 100, which
        // watchRoom uses to load the earlier messages.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void watchRoom() {
        String me = user("sp"), a = user("da"), b = user("db");
        int id = room(a, b);
        say(a, id, 1, "早先的一句");
        WatchActivity w = watch(login(me), a);
        // The spectator is recorded as a member with 0, apart from the debaters' sides 1 and 2.
        assertEquals(Integer.valueOf(0), server.store().rooms.get(id).members.get(me));
        say(b, id, 2, "反方的新一句");
        waitUntil(() -> texts(w.messageListXRv).contains("反方的新一句"));
        // The line said before the screen opened is absent until this pull. Afterwards it sits
        // first, ahead of the live line, giving two entries.
        pull(w.pull);
        waitUntil(() -> w.mMessageDatas.size() == 2);
        assertEquals("早先的一句", w.mMessageDatas.get(0).msg);
    }

    @Test
    public void vote() {
        String me = user("sp"), a = user("da"), b = user("db");
        int id = room(a, b);
        WatchActivity w = watch(login(me), a);
        click(w.supportLeft);
        waitUntil(() -> "1票".equals(w.voteCountLeftTv.getText().toString()));
        assertEquals("投票成功", toast());
        assertEquals("0票", w.voteCountRightTv.getText().toString());
        // A vote for the left side is stored as 2, and a vote for the right side as 1.
        assertEquals(Integer.valueOf(2), server.store().rooms.get(id).votes.get(me));
        click(w.supportRight);
        waitUntil(() -> "1票".equals(w.voteCountRightTv.getText().toString()) && "0票".equals(w.voteCountLeftTv.getText().toString()));
        // Switching sides moves the single vote rather than adding one, so the bar reads 0 to 1.
        assertArrayEquals(new float[]{0, 1}, w.voteBar.getVote(), 0);
        assertEquals(Integer.valueOf(1), server.store().rooms.get(id).votes.get(me));
        // Both votes reach debater a in order, as type 2 messages carrying isSupport.
        waitUntil(() -> received(a, 2).size() == 2);
        List<JSONObject> votes = received(a, 2);
        assertEquals("2", attr(votes.get(0), "isSupport"));
        assertEquals("1", attr(votes.get(1), "isSupport"));
    }

    /** A split that comes while the bar still moves is drawn once the move is over. */
    @Test
    public void voteBarTakesSplitDuringMove() {
        String me = user("sp"), a = user("da"), b = user("db");
        room(a, b);
        WatchActivity w = watch(login(me), a);
        // Two idle seconds let the bar's move for the room's own split finish before the test
        // sends two moves of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the room's own split is drawn
        w.setVoteBar(3, 1, false);
        // This call arrives while the 3:1 move is still running.
        w.setVoteBar(1, 3, false);
        ViewGroup bar = (ViewGroup) w.voteBar.getChildAt(0);
        // Passes once three times the left width is no more than the right width: widths of 100
        // and 300 pass, 150 and 250 do not.
        waitUntil(() -> 3 * bar.getChildAt(0).getLayoutParams().width <= bar.getChildAt(1).getLayoutParams().width); // 1:3, the move over
    }

    @Test
    public void bulletComments() {
        String me = user("sp"), a = user("da"), b = user("db");
        int id = room(a, b);
        WatchActivity w = watch(login(me), a);
        w.chatContentEt.setText("说得好");
        w.sendIv.performClick();
        // The bullet view logs each item it draws under the tag DFM, ending in text=, so this
        // waits for the bullet to be drawn.
        waitUntil(() -> ShadowLog.getLogsForTag("DFM").stream().anyMatch(l -> l.msg.endsWith("text=说得好")));
        assertEquals("发送成功", toast());
        assertEquals("", w.chatContentEt.getText().toString());
        assertTrue(server.store().danmaku.stream().anyMatch(d -> d.getString("account").equals(me) && d.getString("content").equals("说得好")));
        // Debater b gets the spectator's bullet as a type 5 message with the text in barrage.
        waitUntil(() -> received(b, 5).size() == 1);
        assertEquals("说得好", attr(received(b, 5).get(0), "barrage"));
        // A bullet a debater sends straight through the relay is drawn as well.
        send(a, id, "加油", new JSONObject().fluentPut("type", t("int", 5)).fluentPut("barrage", t("string", "加油")));
        waitUntil(() -> ShadowLog.getLogsForTag("DFM").stream().anyMatch(l -> l.msg.endsWith("text=加油")));
        // The switch toggles the bullet layout, and a second press brings it back.
        click(w.danmuSwitch);
        assertEquals(View.GONE, w.danmukuLayout.getVisibility());
        click(w.danmuSwitch);
        assertEquals(View.VISIBLE, w.danmukuLayout.getVisibility());
    }

    @Test
    public void leave() {
        String me = user("sp"), a = user("da"), b = user("db");
        int id = room(a, b);
        WatchActivity w = watch(login(me), a);
        w.findViewById(R.id.leftIb).performClick();
        // The latest dialog is the leave confirmation that the left button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_leave).performClick();
        assertTrue(w.isFinishing());
        watching.pause().stop().destroy();
        awaitAnswers(); // the server's answer to leaving, on which the screen stops listening
        // There is one chat client per process, so its user is whoever the app logged in first in
        // this JVM, not necessarily me.
        Object chatUser = field(EMClient.getInstance(), "user"); // the process-wide chat client's login (the first test's user)
        waitUntil(() -> {
            // Each try says a fresh line made unique by nanoTime, so a line from an earlier try
            // can't end the wait. The wait ends once the relay stops queueing room lines for that
            // user.
            String line = "走了吗" + System.nanoTime();
            say(b, id, 2, line);
            return !relay("poll", new JSONObject().fluentPut("user", chatUser).fluentPut("since", 0)).toString().contains(line);
        });
        String c = user("dc"), d = user("dd");
        int next = room(c, d);
        // The same hall opens the second room, so the new screen shares the process-wide chat
        // client with the left one.
        WatchActivity w2 = watch(main, c);
        say(c, next, 1, "另一个房间");
        waitUntil(() -> texts(w2.messageListXRv).contains("另一个房间"));
        waitUntil(() -> true);
        // The left screen received none of the lines from either room after leaving.
        assertTrue(w.mMessageDatas.isEmpty());
    }

    /** Leaving the watch screen releases its bullet view. */
    @Test
    public void leavingReleasesBulletView() {
        String me = user("sp"), a = user("da"), b = user("db");
        room(a, b);
        WatchActivity w = watch(login(me), a);
        master.flame.danmaku.controller.IDanmakuView bullets = w.findViewById(R.id.danmaku);
        waitUntil(bullets::isPrepared);
        watching.pause().stop().destroy();
        // Destroying the screen must release the bullet view, so it is no longer prepared.
        assertFalse(bullets.isPrepared());
    }

    @Test
    public void otherUsersPage() {
        String me = user("sp"), a = user("da"), b = user("db");
        // Ending the first room gives a a record. Its title is the same as that of the live room
        // created next.
        server.store().endRoomTime(room(a, b));
        int id = room(a, b);
        // Following a before the page opens means the icon starts selected, so the first tap
        // unfollows.
        server.call("setGuanzhu", Map.of("uaccount", me, "gaccount", a, "gtype", 1));
        WatchActivity w = watch(login(me), a);
        say(a, id, 1, "看我主页");
        waitUntil(() -> texts(w.messageListXRv).contains("看我主页"));
        w.messageListXRv.getChildAt(0).findViewById(R.id.item_chat_gravatar).performClick();
        OtherPersonalCenterActivity o = startNext(OtherPersonalCenterActivity.class);
        ImageView focus = o.findViewById(R.id.other_focus_iv);
        String uname = server.store().users.get(a).d.getString("uname");
        waitUntil(() -> texts(o.getWindow().getDecorView()).contains("昵称:" + uname) && texts(o.getWindow().getDecorView()).contains("战场标题:辩题" + a)
                && shadowOf(focus.getDrawable()).getCreatedFromResId() == R.drawable.focus_selected_btn);
        click(focus);
        long tapped = System.currentTimeMillis();
        waitUntil(() -> "取消关注".equals(toast()));
        assertFalse(server.store().users.get(me).follows.contains(a));
        // Taps closer together than ClickFilter.INTERVAL are dropped as a double tap, so the
        // second tap waits until that much time has passed.
        waitUntil(() -> System.currentTimeMillis() - tapped > net.obtavex.nobb.utils.ClickFilter.INTERVAL); // sooner is a double tap
        click(focus);
        waitUntil(() -> "关注成功".equals(toast()));
        assertTrue(server.store().users.get(me).follows.contains(a));
    }

    /** A record row shown again for another record drops the crown of the one before. */
    @Test
    public void recordRowDropsOldCrown() {
        String me = user("sp"), a = user("da"), b = user("db");
        int won = room(a, b);
        // One vote for side 1 and none for side 2 make this record a win for a.
        server.store().rooms.get(won).d.put("role1votecount", "1");
        server.store().endRoomTime(won);
        server.store().endRoomTime(room(a, b)); // a draw, listed first
        login(me);
        OtherPersonalCenterActivity o = Robolectric.buildActivity(OtherPersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherPersonalCenterActivity.class).putExtra("gaccount", a)).setup().get();
        ListView records = o.findViewById(R.id.other_listview);
        waitUntil(() -> records.getAdapter().getCount() == 2);
        // Index 1 is the won record, which shows a crown. Index 0 is the draw.
        View row = records.getAdapter().getView(1, null, records);
        assertNotNull(((ImageView) row.findViewById(R.id.left_frame_top)).getDrawable());
        // Passing the same row back as convertView reuses it for the draw, which must clear both
        // crowns.
        records.getAdapter().getView(0, row, records);
        assertNull(((ImageView) row.findViewById(R.id.left_frame_top)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.right_frame_top)).getDrawable());
    }

    /** From the watch screen's title, the invite screen's row of the user named name: its dialog. */
    static Dialog inviteDialog(WatchActivity w, String name) {
        w.findViewById(R.id.rightIb).performClick();
        ViewGroup rv = startNext(InviteFriendActivity.class).findViewById(R.id.invite_friend_recyclerView);
        waitUntil(() -> texts(rv).contains(name));
        // The text must equal the name plus a newline exactly, so a row whose name only contains
        // it is not clicked.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).equals(name + "\n")) rv.getChildAt(i).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteToWatch() {
        String me = user("sp"), a = user("da"), b = user("db");
        int id = room(a, b);
        // The row named 张三 belongs to the account zhangsan01, as the invitation's gaccount shows.
        inviteDialog(watch(login(me), a), "张三").findViewById(R.id.invite_see_btn).performClick();
        waitUntil(() -> "邀请成功".equals(toast()));
        // Takes the most recent invitation; jointype and roleid 0 mark an invitation to watch.
        JSONObject inv0 = server.store().invitations.get(server.store().invitations.size() - 1);
        assertEquals(List.of("invitedFriend", me, "zhangsan01", "0", "0", "" + id), List.of(inv0.getString("action"), inv0.getString("uaccount"),
                inv0.getString("gaccount"), inv0.getString("jointype"), inv0.getString("roleid"), inv0.getString("roomid")));
    }

    @Test
    public void waitingRoomOpensOnStartMessage() {
        String me = user("sp"), a = user("da"), b = user("db");
        int id = room(a);
        WatchActivity w = watch(login(me), a);
        // With only one debater joined, voting and bullets are off.
        assertFalse(w.supportLeft.isEnabled() || w.chatContentEt.isEnabled());
        assertEquals("战斗准备中", w.chatContentEt.getHint().toString());
        assertEquals("start", join(b, id, 2));
        // A type 1 message with chat false and battleState start is the one that opens the room on
        // the screen.
        send(b, id, "started", new JSONObject().fluentPut("type", t("int", 1)).fluentPut("roomid", t("string", "hx" + id))
                .fluentPut("chat", t("boolean", false)).fluentPut("battleState", t("string", "start")));
        waitUntil(() -> w.supportLeft.isEnabled() && w.supportRight.isEnabled() && w.chatContentEt.isEnabled());
        assertEquals("发送弹幕", w.chatContentEt.getHint().toString());
    }

    @Test
    public void blankBulletAndVoteAfterTheEndRefused() {
        String me = user("sp"), a = user("da"), b = user("db");
        int id = room(a, b);
        WatchActivity w = watch(login(me), a);
        // Text made only of spaces is refused on the screen itself, before any request is made.
        w.chatContentEt.setText("   ");
        w.sendIv.performClick();
        assertEquals("不能发送空白消息", toast());
        // The room is ended before voting, so the server refuses the vote.
        server.store().endRoomTime(id);
        click(w.supportLeft);
        waitUntil(() -> "投票失败:辩论已结束".equals(toast()));
        assertTrue(server.store().danmaku.stream().noneMatch(d -> d.getString("account").equals(me)));
        assertTrue(server.store().rooms.get(id).votes.isEmpty());
    }

    @Test
    public void spectatorInvitesOnlyToWatch() {
        String me = user("sp"), a = user("da"), b = user("db");
        room(a, b);
        Dialog dialog = inviteDialog(watch(login(me), a), "李四");
        dialog.findViewById(R.id.invite_fight_btn).performClick();
        assertEquals("观战状态不能邀请战斗", toast());
        dialog.findViewById(R.id.invite_help_btn).performClick();
        assertEquals("观战状态不能邀请助战", toast());
        waitUntil(() -> true);
        assertTrue(dialog.isShowing());
        // Both refusals happen without any invitation from me reaching the server.
        assertTrue(server.store().invitations.stream().noneMatch(x -> x.getString("uaccount").equals(me)));
    }
}
