/*
 * Robolectric tests drive the debate screen end to end against the harness's server and chat
 * relay, with a second account standing in for the opponent. setUp registers both accounts, has
 * the opponent create a five-minute room and join its chat room through the relay. enter walks the
 * hall's join path to open the fight screen for the test user. send and received let the opponent
 * talk to the room and read what arrived, using a shared sequence cursor. Each test then checks
 * the screen, the server's store and the relayed messages, polling with waitUntil because answers
 * arrive on other threads.
 */
package net.obtavex.nobb.fight;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.event.ItemHallJionEvent;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.MyBattleActivity;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.hall.InviteFriendActivity;
import net.obtavex.nobb.ui.hall.SearchFriendActivity;
import net.obtavex.nobb.utils.LoadGravatar;
import net.obtavex.nobb.utils.SPUtils;
import net.obtavex.nobb.utils.Utils;
import net.obtavex.nobb.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.server.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A debater in a room against a second member who talks through the chat relay. */
public class FightTest extends Harness {
    /**
     * me is the test user and other is the opponent; room is the server's room id and hx is the
     * chat room id derived from it.
     */
    String me, other, room, hx;
    /**
     * Sequence number of the last relay poll; received() sends it as "since" and advances it, so
     * each message is returned by at most one poll.
     */
    long seen;
    /**
     * Lifecycle controller of the open fight screen; tearDown uses it to finish and destroy the
     * screen.
     */
    ActivityController<FightActivityNew> screen;
    /**
     * Set by enter or loggedIn; tearDown destroys it first so its subscriptions stop before the
     * fight screen goes.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // nanoTime modulo 1e9 keeps the names short while making repeats across runs unlikely; the
        // two calls give different values because time moves between them.
        me = "f" + System.nanoTime() % 1000000000L;
        other = "o" + System.nanoTime() % 1000000000L;
        // flag 3 with a nickname registers each account on first login, so both exist before the
        // room is made.
        for (String a : new String[]{me, other}) server.call("login", Map.of("flag", 3, "uaccount", a, "pwd", "123456", "nickname", a));
        // The opponent creates the room with ftimes 5, and the tests read that as a five-minute
        // fight: join expects the clock to start at "04:".
        room = server.call("diyCreateChatRoom", Map.of("uaccount", other, "roomname", "猫好还是狗好", "r1name", "猫", "r2name", "狗", "ftimes", 5))
                .getJSONObject("Data").getString("roomid");
        hx = "hx" + room;
        // The album crop and the share logo write files under external storage, which must read as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The opponent joins the relay's copy of the chat room now, so everything the test user
        // later sends to hx can be polled for the opponent.
        relay("register", new JSONObject().fluentPut("user", other).fluentPut("pwd", "123456"));
        relay("join", new JSONObject().fluentPut("user", other).fluentPut("room", hx));
    }

    /** The screens of this test go (their subscriptions and dialogs with them), as at the end of a run. */
    @After
    public void tearDown() {
        // Destroying the hall first stops its RxBus subscription, so a later test's join event is
        // not handled by this one's hall.
        if (main != null) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        Utils.closeProgressDialog();
        // If the test already destroyed the screen, this block is skipped. Otherwise the screen is
        // finished and taken through pause, stop and destroy, and teardown waits until it has left
        // hx so the next test does not start with the room still joined.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.get().finish();
            screen.pause().stop().destroy();
            waitUntil(() -> !chatRooms().contains(hx));
        }
    }

    /** The other member sends a message to the room with typed attributes (name, value pairs). */
    void send(String body, Object... ext) throws Exception {
        // Each attribute becomes {"t": kind, "v": value}, with kind read from the Java type. For
        // example, send("x", "type", 4, "chat", true) gives type {t:int, v:4} and chat {t:boolean,
        // v:true}.
        JSONObject e = new JSONObject();
        // ext must alternate name and value; an odd count reads one past the end and throws.
        for (int i = 0; i < ext.length; i += 2)
            e.put((String) ext[i], new JSONObject().fluentPut("t", ext[i + 1] instanceof Integer ? "int" : ext[i + 1] instanceof Boolean ? "boolean" : "string").fluentPut("v", ext[i + 1]));
        // The relay fans the message out to hx as a chat-room text message from the opponent,
        // stamped with the current time.
        relay("send", new JSONObject().fluentPut("msg", new JSONObject().fluentPut("from", other).fluentPut("to", hx).fluentPut("chatType", "ChatRoom")
                .fluentPut("type", "TXT").fluentPut("msg", body).fluentPut("time", System.currentTimeMillis()).fluentPut("ext", e)));
    }

    /** What reached the other member since the last look. */
    List<JSONObject> received() throws Exception {
        // Asks only for messages newer than seen, then stores the returned seq so the next call
        // skips them.
        JSONObject a = relay("poll", new JSONObject().fluentPut("user", other).fluentPut("since", seen));
        seen = a.getLongValue("seq");
        return a.getJSONArray("msgs").toJavaList(JSONObject.class);
    }

    /**
     * Reads the integer value of the "type" attribute. It assumes the message has an ext with a
     * type entry, which holds for the app's room messages.
     */
    static int type(JSONObject msg) {
        return msg.getJSONObject("ext").getJSONObject("type").getIntValue("v");
    }

    /**
     * Reads the room's current row from the server (counts per side, status), for checks that
     * don't go through the UI.
     */
    JSONObject roomData() {
        return server.call("getSingleChatRoom", Map.of("roomid", room)).getJSONArray("Data").getJSONObject(0);
    }

    /** The hall's join path: a room row's join event, the faction dialog, the side picked. */
    FightActivityNew enter(int role) {
        // The hall is logged in only once per test; a second enter in the same test reuses it.
        if (main == null) {
            // a later start: the user's data is saved from the last session (the launcher does not wait for it)
            RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit()
                    .putString("userInfo", server.call("getUserinfo", Map.of("uaccount", me)).getString("Data")).commit();
            main = loggedIn(me, "123456");
        }
        // The join dialog depends on the chat client being logged in, so the join event is sent
        // only after that.
        waitUntil(() -> EMClient.getInstance().isLoggedInBefore());
        BattleData row = new BattleData();
        row.id = room;
        // A room row holding only the id is enough for the hall's join handler, which fetches the
        // rest.
        RxBus.getDefault().send(new ItemHallJionEvent(row));
        // Waits for the faction dialog, not just any dialog: an earlier progress dialog can be the
        // latest one for a while.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogFactionRoleNameLeftTv) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Role 1 is the left name and any other role is the right one.
        d.findViewById(role == 1 ? R.id.dialogFactionRoleNameLeftTv : R.id.dialogFactionRoleNameRightTv).performClick();
        // The click only queues the fight screen's intent; it is built here from that intent so it
        // receives the hall's extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FightActivityNew.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(FightActivityNew.class, next).setup();
        FightActivityNew fight = screen.get();
        // The screen counts as entered only once the server shows the user on the chosen side. The
        // room is new, so the count is exactly 1.
        waitUntil(() -> roomData().getIntValue("role" + role + "count") == 1);
        return fight;
    }

    /** The other member takes side 2 (the server starts the room) and tells the room, as the app does. */
    void otherJoins() throws Exception {
        // je_type 1 is a join. The opponent taking side 2 fills both sides, so the server answers
        // "start".
        String reply = server.call("join_exitChatRoom", Map.of("uaccount", other, "roomid", room, "roleid", 2, "je_type", 1))
                .getJSONArray("Data").getJSONObject(0).getString("chatroomstatus");
        assertEquals("start", reply);
        // Replays what the app sends on joining (type 3 with the join text) and then at the start
        // (type 1 with battleState start). The fight screen starts on the type 1 message.
        send("123", "type", 3, "name", other, "joinRoom", other + "加入了房间", "time", "" + System.currentTimeMillis());
        send("started", "type", 1, "battleState", "start");
    }

    /** Waits until the other member has received a message matching cond, and returns it. */
    JSONObject receivedWhere(java.util.function.Predicate<JSONObject> cond) {
        // An array lets the lambda store the match; checked exceptions from received() are wrapped
        // because waitUntil's condition cannot throw them.
        JSONObject[] hit = new JSONObject[1];
        waitUntil(() -> {
            try {
                // Each poll consumes all new messages, so any that don't match, or come after the
                // first match in the same poll, are gone for later calls.
                return (hit[0] = received().stream().filter(cond).findFirst().orElse(null)) != null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return hit[0];
    }

    /**
     * Common setup for the tests that need a running fight: side 1 for the test user, the test
     * user's join message seen, the opponent on side 2, and input enabled.
     */
    FightActivityNew started() throws Exception {
        FightActivityNew fight = enter(1);
        receivedWhere(m -> type(m) == 3);
        otherJoins();
        // Input stays disabled until the start is handled; propBeforeStartRefused and join depend
        // on this gate.
        waitUntil(() -> fight.isFightStart() && fight.chatContentEt.isEnabled());
        return fight;
    }

    @Test
    public void join() throws Exception {
        FightActivityNew fight = enter(1);
        JSONObject joined = receivedWhere(m -> type(m) == 3);
        assertEquals(me + "加入了房间", joined.getJSONObject("ext").getJSONObject("joinRoom").getString("v"));
        // With only one side filled, the screen must not accept chat yet.
        assertFalse(fight.chatContentEt.isEnabled());
        otherJoins();
        waitUntil(() -> fight.isFightStart() && fight.chatContentEt.isEnabled());
        // Five minutes less the first tick gives 04:59 or less, so the prefix shows the clock is
        // running down from the room's length.
        waitUntil(() -> fight.countDown.getText().toString().startsWith("04:"));
        // With no votes both halves of the bar weigh 1, so it is split evenly instead of dividing
        // by zero.
        waitUntil(() -> java.util.Arrays.equals(new float[]{1, 1}, fight.voteBar.getVote()));
        assertEquals("0票", fight.voteCountLeftTv.getText().toString());
        assertTrue(texts(fight.messageListXRv).contains(other + "加入了房间"));
        // The server marks the room as fighting once both sides are in.
        assertEquals("1", roomData().getString("roomfightstatus"));
    }

    @Test
    public void chat() throws Exception {
        // Sent before the user joins, so this line is room history and not live; the pull-down at
        // the end of the test must bring it back.
        send("先到的一句", "type", 4, "chat", true, "name", other, "headPic", "1-3", "account", other, "roleid", 2);
        FightActivityNew fight = started();
        fight.chatContentEt.setText("猫更安静");
        fight.sendIv.performClick();
        // The user's own line reaches the opponent as a type 4 message whose body is the typed
        // text.
        JSONObject mine = receivedWhere(m -> type(m) == 4);
        assertEquals("猫更安静", mine.getString("msg"));
        send("狗更忠诚", "type", 4, "chat", true, "name", other, "headPic", "1-3", "account", other, "roleid", 2);
        // The list is filled from mMessageDatas, so the check waits on the data instead of on a
        // row that might not be drawn yet.
        waitUntil(() -> fight.mMessageDatas.stream().anyMatch(m -> "狗更忠诚".equals(m.msg))); // the list's smooth scroll to it may lag on a busy machine
        // View type 1 means drawn on the user's side and 0 means the opponent's side, chosen by
        // the sender's role (1 and 2 here).
        assertEquals(1, side(fight, "猫更安静"));
        assertEquals(0, side(fight, "狗更忠诚"));
        View row = fight.messageListXRv.getAdapter().getView(index(fight, "狗更忠诚"), null, fight.messageListXRv);
        // The headPic value "1-3" must map to the same drawable resource LoadGravatar picks for
        // it.
        assertEquals(LoadGravatar.getId("1-3"), shadowOf(((ImageView) row.findViewById(R.id.item_chat_gravatar)).getDrawable()).getCreatedFromResId());
        // a picture from the album: the picker crops into the file the intent names
        fight.addPhotoFromAlbum.performClick();
        // The picker's intent carries the crop target as the "output" Uri; the test writes a small
        // JPEG there, acting as the cropper.
        Intent pick = shadowOf(fight).getNextStartedActivityForResult().intent;
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(((Uri) pick.getParcelableExtra("output")).getPath()));
        // Handing the result back makes the screen upload the file and send it as an IMAGE message
        // with an http URL.
        shadowOf(fight).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertTrue(receivedWhere(m -> "IMAGE".equals(m.getString("type"))).getString("url").startsWith("http://"));
        // A preset picture goes out as an IMAGE whose filename ends in /bcc/ex_3.png.
        fight.ex_3.performClick();
        JSONObject ex = receivedWhere(m -> "IMAGE".equals(m.getString("type")));
        assertTrue(ex.getString("filename").endsWith("/bcc/ex_3.png") && ex.getString("url").startsWith("http://"));
        // Both pictures must appear as type 7 lines whose local file exists: the album one and the
        // preset one.
        waitUntil(() -> fight.mMessageDatas.stream().filter(c -> c.type == 7 && new File(c.messageUrl).isFile()).count() == 2);
        // scrolled to the top, pulling down loads the older line
        fight.messageListXRv.setSelection(0);
        // The pull-down only loads history once the list can't scroll further up.
        waitUntil(() -> !fight.messageListXRv.canScrollVertically(-1));
        long t = SystemClock.uptimeMillis();
        // One gesture, drawn in order: down at y 10, moves to 200 and 400, then up. That is a
        // 390-pixel drag at x 50, all with the same timestamps.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            fight.pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        // The loaded history goes in front of the list, so the earliest line becomes index 0.
        waitUntil(() -> "先到的一句".equals(fight.mMessageDatas.get(0).msg));
    }

    static int index(FightActivityNew fight, String msg) {
        // Returns the first line with that text. The test texts are unique, so this finds the
        // intended line.
        for (int i = 0; i < fight.mMessageDatas.size(); i++) if (msg.equals(fight.mMessageDatas.get(i).msg)) return i;
        throw new AssertionError("no line " + msg);
    }

    /** 0: drawn on the left (the other side), 1: on the right (own side). */
    static int side(FightActivityNew fight, String msg) {
        // Reads the adapter's view type, which is what decides the side a row is drawn on.
        return fight.messageListXRv.getAdapter().getItemViewType(index(fight, msg));
    }

    /** The prop menu's item of a prop id (the menu holds them 4, 3, 2, 1, each with its clone). */
    static View prop(FightActivityNew fight, int id) {
        // Each prop takes two children, so its first child is at (4 − id) × 2. For example, id 4
        // gives 0 and id 1 gives 6.
        return fight.propMenu.getChildAt((4 - id) * 2);
    }

    @Test
    public void props() throws Exception {
        FightActivityNew fight = started();
        String[] keys = {"tomato", "ice", "speed", "lightning"};
        // Each user starts with 3 of every prop, as propBeforeStartRefused checks, so one use
        // leaves 2 both locally and on the server.
        for (int id = 1; id <= 4; id++) {
            String key = keys[id - 1];
            prop(fight, id).performClick();
            // The animation attribute sent to the room is the prop id minus one: 0 for the first
            // prop through 3 for the last.
            int anim = id - 1;
            receivedWhere(m -> type(m) == 6 && m.getJSONObject("ext").getJSONObject("animation").getIntValue("v") == anim);
            waitUntil(() -> "2".equals(SPUtils.get(fight, key, "0")));
            assertEquals(2, server.store().users.get(me).props[id - 1]);
        }
        // the other side freezes this one: no input for ten seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Animation 1 from side 2 with the current time is a fresh freeze from the other side.
        send("使用了动画", "type", 6, "animation", 1, "roleid", 2, "name", other, "time", "" + System.currentTimeMillis(), "isNeedShowAnimation", true);
        waitUntil(() -> texts(fight.messageListXRv).contains(other + "使用了冰冻术"));
        assertFalse(fight.chatContentEt.isEnabled());
        // The freeze lasts ten seconds, so eleven seconds later input is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(fight.chatContentEt.isEnabled());
        // spent elsewhere: the server refuses, the count stays
        server.store().users.get(me).props[0] = 0;
        prop(fight, 1).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("没有道具了哟"));
        // A refusal leaves the saved count as it was.
        assertEquals("2", SPUtils.get(fight, "tomato", "0"));
    }

    @Test
    public void endAndExit() throws Exception {
        FightActivityNew fight = enter(1);
        // Back opens a leave dialog; its exit button finishes the screen.
        fight.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_leave).performClick();
        assertTrue(fight.isFinishing());
        // Finishing alone doesn't run the destroy callbacks, so the controller drives them. The
        // screen leaves the chat room and the server drops it from side 1 at that point.
        screen.pause().stop().destroy();
        waitUntil(() -> roomData().getIntValue("role1count") == 0 && !chatRooms().contains(hx));
        // again, and the time runs out
        FightActivityNew again = enter(1);
        // The second entry gives the user a new join message; waiting for it keeps the opponent's
        // later messages after the user is in.
        receivedWhere(m -> type(m) == 3);
        server.call("join_exitChatRoom", Map.of("uaccount", other, "roomid", room, "roleid", 2, "je_type", 1));
        // The server now treats the room's time as over. The start message makes the screen end
        // the fight and finish, then open the user's battles screen.
        server.store().endRoomTime(Integer.parseInt(room));
        send("started", "type", 1, "battleState", "start");
        waitUntil(again::isFinishing);
        startNext(MyBattleActivity.class);
    }

    @SuppressWarnings("unchecked")
    static java.util.Set<String> chatRooms() {
        try {
            // Reads the client's private "rooms" set, the chat room ids it has joined; tearDown
            // and endAndExit wait on it to see a room left.
            java.lang.reflect.Field f = EMClient.class.getDeclaredField("rooms");
            f.setAccessible(true);
            return (java.util.Set<String>) f.get(EMClient.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void inviteFriends() throws Exception {
        // A third account that follows the user; the user in turn follows the opponent. The
        // followed tab must show only the opponent, and the fans tab only this account.
        String fan = "n" + System.nanoTime() % 1000000000L;
        server.call("login", Map.of("flag", 3, "uaccount", fan, "pwd", "123456", "nickname", fan));
        server.call("setGuanzhu", Map.of("uaccount", me, "gaccount", other, "gtype", 1));
        server.call("setGuanzhu", Map.of("uaccount", fan, "gaccount", me, "gtype", 1));
        FightActivityNew fight = enter(1);
        fight.findViewById(R.id.fight_inviti).performClick();
        InviteFriendActivity invite = startNext(InviteFriendActivity.class);
        View list = invite.findViewById(R.id.invite_friend_recyclerView);
        // The all tab loads every user page by page. The first user in the store's order should be
        // on its first page.
        String first = server.store().users.values().iterator().next().d.getString("uname");
        waitUntil(() -> texts(list).contains(first)); // all users, a page at a time
        invite.findViewById(R.id.headview_focus).performClick();
        waitUntil(() -> texts(list).contains(other) && !texts(list).contains(fan));
        invite.findViewById(R.id.headview_fans).performClick();
        waitUntil(() -> texts(list).contains(fan) && !texts(list).contains(other));
        ((RecyclerView) list).findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.invite_fight_btn).performClick();
        waitUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject inv = server.store().invitations.get(server.store().invitations.size() - 1);
        // The server records the invitation with who invites whom, for which room, and join type
        // 1.
        assertEquals(List.of("invitedFriend", me, fan, room, 1), List.of(inv.getString("action"), inv.getString("uaccount"), inv.getString("gaccount"), inv.getString("roomid"), inv.getIntValue("jointype")));
        invite.findViewById(R.id.rightIb).performClick();
        SearchFriendActivity search = startNext(SearchFriendActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText(other);
        // The search list fills as the text changes, with no search button.
        waitUntil(() -> texts(search.findViewById(R.id.search_listview)).contains(other));
        ((EditText) search.findViewById(R.id.search_et)).setText("没有这个人");
        // A name with no match shows the empty-result image.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_nofriend_iv).getVisibility());
    }

    /** Tabs switched before the first pages are in, the end reached twice before the next page: each tab shows its own rows, each once. */
    @Test
    public void inviteTabsBeforeTheirPages() {
        server.call("setGuanzhu", Map.of("uaccount", me, "gaccount", other, "gtype", 1));
        // Twenty-one extra accounts make the all list longer than one page, so scrolling to its
        // end asks for another.
        for (int i = 0; i < 21; i++) server.call("login", Map.of("flag", 3, "uaccount", me + "p" + i, "pwd", "123456", "nickname", me + "p" + i));
        main = loggedIn(me, "123456");
        InviteFriendActivity invite;
        // While the test holds the store's lock, the server's answers wait. The first all-users
        // page is therefore still pending when the followed tab is picked, and must not end up in
        // that tab.
        synchronized (server.store()) { // the lists wait at the server while the user picks the followed tab
            // The invite screen is opened directly with the room and side extras that enter would
            // pass.
            InviteFriendActivity shown = invite = Robolectric.buildActivity(InviteFriendActivity.class, new Intent(main, InviteFriendActivity.class).putExtra("roomid", room).putExtra("roleid", 1)).setup().get();
            waitUntil(() -> shown.findViewById(R.id.headview_focus) != null);
            invite.findViewById(R.id.headview_focus).performClick();
        }
        awaitAnswers();
        // After both answers are in, the followed tab holds only the opponent.
        assertEquals(List.of(other), accounts(invite.list));
        invite.findViewById(R.id.headview_all).performClick();
        // The size after switching back is the row count before more pages load.
        int page = invite.list.size();
        RecyclerView rv = invite.findViewById(R.id.invite_friend_recyclerView);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The end must be on screen, or the idle scroll state would not count as reaching it.
        waitUntil(() -> ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() >= rv.getAdapter().getItemCount() - 2);
        synchronized (server.store()) { // the next page waits at the server while the user reaches the end again
            // Two idle events while the page request is held: the list must ask only once, or
            // fetch the same page twice.
            rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        awaitAnswers();
        assertTrue(invite.list.size() > page);
        // Every account appears once, so the second idle event added no duplicate page.
        assertEquals(invite.list.size(), accounts(invite.list).stream().distinct().count());
    }

    static List<String> accounts(List<net.obtavex.nobb.entity.UserListData> rows) {
        return rows.stream().map(net.obtavex.nobb.entity.UserListData::getAccount).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void share() throws Exception {
        FightActivityNew fight = enter(1);
        ShadowLog.clear();
        fight.findViewById(R.id.fight_share).performClick();
        // The share is checked through the first "OnekeyShare" log line after clearing, which
        // holds the room's web page and the logo path.
        String shared = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
        String logo = Environment.getExternalStorageDirectory().getPath() + "/sharelogo.jpg";
        assertTrue(shared, shared.contains("/WebShare/RoomFighting/index/roomid/" + room + "/ image " + logo));
        // Sharing writes the logo file to external storage before it is used.
        assertTrue(new File(logo).isFile());
    }

    /** The hall refuses a full side and an ended room; no fight screen opens. */
    @Test
    public void joinRefused() {
        main = loggedIn(me, "123456");
        // Side 1 shows 50 members on the server, so picking it is refused as full.
        server.store().room(Integer.parseInt(room)).d.put("role1count", "50");
        BattleData row = new BattleData();
        row.id = room;
        RxBus.getDefault().send(new ItemHallJionEvent(row));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogFactionRoleNameLeftTv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogFactionRoleNameLeftTv).performClick();
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("战斗人员已满"));
        // Once the room's time is over, the next join event gets the ended message without the
        // side being asked again.
        server.store().endRoomTime(Integer.parseInt(room));
        RxBus.getDefault().send(new ItemHallJionEvent(row));
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("战斗已经结束了"));
        // Neither refusal may start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Before the start a prop is refused on the spot: nothing spent, nothing sent. */
    @Test
    public void propBeforeStartRefused() {
        FightActivityNew fight = enter(1);
        prop(fight, 2).performClick();
        assertEquals("比赛未开始时不能使用道具", ShadowToast.getTextOfLatestToast());
        // Refused before the start: the ice count stays at its starting 3 both locally and on the
        // server.
        assertEquals("3", SPUtils.get(fight, "ice", "0"));
        assertEquals(3, server.store().users.get(me).props[1]);
    }

    /** Ice from the own side or an old one does not silence; the other side's rocket takes ten seconds off. */
    @Test
    public void propsReceived() throws Exception {
        FightActivityNew fight = started();
        // A freeze stamped six seconds ago is too old to take effect.
        long old = System.currentTimeMillis() - 6000;
        send("使用了动画", "type", 6, "animation", 1, "roleid", 2, "name", other, "time", "" + old, "isNeedShowAnimation", true);
        // A freeze from the user's own side (role 1) is still shown as a line but doesn't freeze.
        send("使用了动画", "type", 6, "animation", 1, "roleid", 1, "name", "队友", "time", "" + System.currentTimeMillis(), "isNeedShowAnimation", true);
        waitUntil(() -> texts(fight.messageListXRv).contains("队友使用了冰冻术"));
        assertFalse(texts(fight.messageListXRv).contains(other + "使用了冰冻术"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the animation is over, a freeze would last 10 s
        assertTrue(fight.chatContentEt.isEnabled());
        // Before the first tick the clock can read 00:00. Waiting for a positive value makes
        // before a real reading.
        waitUntil(() -> seconds(fight) > 0); // the clock shows once its thread ticks (a real second)
        int before = seconds(fight);
        send("使用了动画", "type", 6, "animation", 2, "roleid", 2, "name", other, "time", "" + System.currentTimeMillis(), "isNeedShowAnimation", true);
        // Animation 2 from side 2 is the rocket. For example, 04:40 (280 s) has to reach 270 s or
        // less.
        waitUntil(() -> seconds(fight) <= before - 10);
    }

    /** The other side's rocket with ten seconds or fewer left ends the fight. */
    @Test
    public void rocketInLastSecondsEnds() throws Exception {
        FightActivityNew fight = enter(1);
        receivedWhere(m -> type(m) == 3);
        server.call("join_exitChatRoom", Map.of("uaccount", other, "roomid", room, "roleid", 2, "je_type", 1));
        Store.Room r = server.store().room(Integer.parseInt(room));
        // With a 300 s room, moving the start back 292 s leaves 8 s when the start message comes
        // in. That is under the rocket's ten seconds.
        r.begin -= 292000; // eight of the five minutes left
        // The stored begin time is updated along with the number, so whatever reads the room's row
        // sees the moved start.
        r.d.put("begintime", Store.fmt(r.begin));
        send("started", "type", 1, "battleState", "start");
        waitUntil(() -> fight.isFightStart() && seconds(fight) > 0);
        send("使用了动画", "type", 6, "animation", 2, "roleid", 2, "name", other, "time", "" + System.currentTimeMillis(), "isNeedShowAnimation", true);
        waitUntil(fight::isFinishing);
        // The rocket takes more than is left, so the clock stops at zero and does not go negative.
        assertEquals("00:00", fight.countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)); // the rocket's animations end (the last fade about 5.1 s after it starts): one left running stops the next test's
    }

    static int seconds(FightActivityNew fight) {
        // Parses the clock's "mm:ss" text into seconds. For example, "04:37" gives 4 × 60 + 37 =
        // 277.
        String[] ms = fight.countDown.getText().toString().split(":");
        return Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1]);
    }
}
