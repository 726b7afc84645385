/*
 * Tests of the history tab, a finished battle's record with paging and sharing, and the history
 * search. endedRoom builds a finished room entirely through server calls. zhangsan01 creates it,
 * the given members join, one-off voters join as spectators and vote, and endRoomTime then closes
 * it. bean reads a room back as BattleData for the detail screen. drag, historyTab and clickRow
 * drive the UI, and the tests wait on list text, toasts and OnekeyShare log lines.
 */
package net.obtavex.nobb.history;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.hall.SearchHistoryActivity;
import net.obtavex.nobb.ui.history.HistoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.*;

/** The history tab, a battle's record with sharing, and the history search. */
public class HistoryTest extends Harness {
    /**
     * Counter appended to voter names. Being static, it keeps rising across calls, so voters of
     * one room never share a name.
     */
    static int seq;

    /** A room that is over now: its members (account to side, 0 watching) joined, then fresh spectators voted for the given sides. */
    static int endedRoom(String name, Map<String, Integer> members, int... votes) {
        // A base-36 tag from nanoTime mod 10^8 keeps voters of different rooms apart.
        String tag = Long.toString(System.nanoTime() % 100000000L, 36);
        // Each room is created by zhangsan01 with sides named 正方 and 反方, and its id is read from
        // Data.roomid.
        int id = server.call("diyCreateChatRoom", Map.of("uaccount", "zhangsan01", "roomname", name, "r1name", "正方", "r2name", "反方",
                "ftimes", 5, "typeid", 1, "role1_pic", "opinion1", "role2_pic", "opinion2")).getJSONObject("Data").getIntValue("roomid");
        // Each member joins with je_type 1 and the given roleid. Map.of sets no order, so the join
        // order is not fixed.
        members.forEach((acc, role) -> server.call("join_exitChatRoom", Map.of("uaccount", acc, "roomid", id, "roleid", role, "je_type", 1)));
        for (int v : votes) {
            // Every vote gets a new account, logged in with flag 3, which joins with roleid 0
            // before voting for side v. With votes 2, 1, 2 the tally is 1 for side 1 and 2 for
            // side 2.
            String voter = "v" + tag + (seq++);
            server.call("login", Map.of("uaccount", voter, "pwd", "123456", "flag", 3));
            server.call("join_exitChatRoom", Map.of("uaccount", voter, "roomid", id, "roleid", 0, "je_type", 1));
            server.call("toupiao", Map.of("uaccount", voter, "roomid", id, "roleid", v));
        }
        server.store().endRoomTime(id);
        return id;
    }

    static BattleData bean(int id) {
        // getSingleChatRoom returns an array under Data, and only its first element is parsed.
        return JSON.parseObject(server.call("getSingleChatRoom", Map.of("roomid", id)).getJSONArray("Data").getString(0), BattleData.class);
    }

    /** Drags a finger down (dy > 0) or up over v, as a pull. */
    static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // The start point sits dy/2 above the centre, so the stroke is centred on the view. For
        // dy=400 on a view 800 high, y goes from 200 to 240 after the first move, then to 600.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f - dy / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Opens the history tab and waits until its list shows first. */
    static RecyclerView historyTab(MainActivity main, String first) {
        main.findViewById(R.id.main_history_layout).performClick();
        // The list text must start with first and a newline, so first has to be the newest row.
        waitUntil(() -> main.findViewById(R.id.historyListXRv) != null && texts(main.findViewById(R.id.historyListXRv)).startsWith(first + "\n"));
        return main.findViewById(R.id.historyListXRv);
    }

    /**
     * Clicks item_history_root on every visible row whose text contains the given text, which can
     * be several rows.
     */
    static void clickRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text)) rv.getChildAt(i).findViewById(R.id.item_history_root).performClick();
    }

    @Test
    public void historyTabListsFinishedRoomsRefreshesAndLoadsMore() {
        int last = 0;
        // Ten rooms are ended, and only the last gets a vote, one for side 2. last keeps that
        // room's id.
        for (int n = 0; n < 10; n++) last = endedRoom("列表辩论" + n, Map.of(), n == 9 ? new int[]{2} : new int[0]);
        RecyclerView rv = historyTab(loggedIn("zhangsan01", "123456"), "列表辩论9");
        // Rows run newest first. Room 9 shows the majority line naming 反方, and room 8, with no
        // votes, shows the tie line.
        assertTrue(texts(rv).startsWith("列表辩论9\n正方\nVS\n反方\n多数帅比美比们认为是\"反方\"\n列表辩论8\n正方\nVS\n反方\n帅比美比们很难抉择\n"));
        assertFalse(texts(rv).contains("人工智能会取代人类的工作吗"));
        endedRoom("列表辩论新", Map.of());
        // A pull down must bring the newly ended room to the top, with a page of 10 rows once
        // header and footer are taken off.
        drag(rv, 400);
        waitUntil(() -> texts(rv).startsWith("列表辩论新\n"));
        assertEquals(10, rv.getAdapter().getItemCount() - 2);
        // The expected next page is fetched straight from the server. Starting from last - 8
        // assumes the ten rooms got consecutive ids, so it is the id of 列表辩论1, the bottom row
        // after the refresh.
        JSONArray next = server.call("getChatRoomList", Map.of("id", last - 8, "p", 10, "flag", 2)).getJSONArray("Data");
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() - 2 == 10 + next.size());
        // The first scroll loads the next page, and the second brings its last row into view.
        rv.scrollBy(0, 100000);
        waitUntil(() -> texts(rv).contains(next.getJSONObject(next.size() - 1).getString("name")));
    }

    @Test
    public void rowTappedWhileRefreshingOpensItsRecord() {
        endedRoom("刷新中辩论", Map.of());
        RecyclerView rv = historyTab(loggedIn("zhangsan01", "123456"), "刷新中辩论");
        drag(rv, 400);
        clickRow(rv, "刷新中辩论");
        // Reads the started Intent directly, so the record the row opened is checked by the bean
        // extra's name.
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("刷新中辩论", ((BattleData) next.getSerializableExtra("bean")).name);
    }

    @Test
    public void recordShowsHeaderWholeDebatePageByPageAndShares() {
        // Votes 2, 1, 2 give 1 vote to 正方 and 2 to 反方, as the header checks below expect.
        int id = endedRoom("记录辩论", Map.of(), 2, 1, 2);
        String hx = bean(id).roomid_hx;
        for (int n = 0; n < 25; n++)
            server.relay().deliver(JSON.parseObject("{from:'u',to:'" + hx + "',chatType:'ChatRoom',type:'TXT',msg:'第" + n + "句',time:" + (1700000000000L + n * 1000)
                    + ",ext:{chat:{t:'boolean',v:true},roleid:{t:'int',v:" + (n % 2 + 1) + "},account:{t:'string',v:'u'},name:{t:'string',v:'" + (n % 2 == 0 ? "正方甲" : "反方乙") + "'},headPic:{t:'string',v:'1-3'}}}"));
        clickRow(historyTab(loggedIn("zhangsan01", "123456"), "记录辩论"), "记录辩论");
        HistoryDetailActivity d = startNext(HistoryDetailActivity.class);
        ListView lv = d.findViewById(R.id.history_list);
        // 21 is the header row plus a first page of 20 messages, 第0句 to 第19句, oldest first.
        waitUntil(() -> lv.getCount() == 21);
        assertTrue(texts(lv).contains("话题：记录辩论\n"));
        assertTrue(texts(lv).contains("正方\n（1票）\nVS\n反方\n（2票）"));
        assertTrue(texts(lv).contains("多数帅比美比们认为是\"反方\""));
        lv.setSelection(1);
        waitUntil(() -> texts(lv).startsWith("正方甲\n第0句\n反方乙\n第1句\n"));
        lv.setSelection(20);
        waitUntil(() -> texts(lv).endsWith("正方甲\n第18句\n反方乙\n第19句\n"));
        // A drag up on the pull view loads the remaining 5 messages, for 26 rows.
        drag(d.findViewById(R.id.pull), -400);
        waitUntil(() -> lv.getCount() == 26);
        lv.setSelection(25);
        waitUntil(() -> texts(lv).endsWith("正方甲\n第24句\n"));
        // With external storage reported as mounted, the share button logs a line under
        // OnekeyShare. It holds the room name, a link ending in the room id and account, and an
        // image path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        d.findViewById(R.id.rightIb).performClick();
        String share = ShadowLog.getLogsForTag("OnekeyShare").get(0).msg;
        assertTrue(share, share.startsWith("share 记录辩论 (http://share.example/nichousha/WebShare/RoomShare/index/roomid/" + id + "/uc/zhangsan01)"));
        // The regex keeps the token after " image ", and that file must exist.
        assertTrue(share, new File(share.replaceAll(".* image (\\S+) .*", "$1")).isFile());
    }

    @Test
    public void searchFindsFinishedRoomByNameAndOpensRecord() {
        MainActivity main = loggedIn("zhangsan01", "123456");
        ((View) historyTab(main, server.call("getChatRoomList", Map.of("flag", 2)).getJSONArray("Data").getJSONObject(0).getString("name")).getParent()).findViewById(R.id.leftIb).performClick();
        SearchHistoryActivity s = startNext(SearchHistoryActivity.class);
        ((EditText) s.findViewById(R.id.search_et)).setText("熬夜");
        RecyclerView rv = s.findViewById(R.id.search_listview);
        waitUntil(() -> texts(rv).contains("熬夜是不是一种病"));
        clickRow(rv, "熬夜是不是一种病");
        HistoryDetailActivity d = startNext(HistoryDetailActivity.class);
        waitUntil(() -> texts(d.findViewById(R.id.history_list)).contains("话题：熬夜是不是一种病\n"));
    }

    @Test
    public void recordWithoutChatTieNoSdCardAndUnknownRoom() {
        // Room 4 is read from the server and opened without chat messages. Its tally is 2 to 2, so
        // the tie line shows.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class).putExtra("bean", bean(4));
        HistoryDetailActivity d = Robolectric.buildActivity(HistoryDetailActivity.class, in).setup().get();
        ListView lv = d.findViewById(R.id.history_list);
        waitUntil(() -> texts(lv).contains("是\n（2票）\nVS\n不是\n（2票）"));
        assertTrue(texts(lv).contains("帅比美比们很难抉择"));
        assertEquals(View.GONE, d.findViewById(R.id.history_head_glf).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.history_head_grf).getVisibility());
        // A pull down with no older messages only moves the list down and back. The count stays at
        // the header row and no toast appears.
        drag(d.findViewById(R.id.pull), 400);
        assertTrue(lv.getTranslationY() > 0);
        waitUntil(() -> lv.getTranslationY() == 0);
        assertEquals(1, lv.getCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With storage not set to mounted, sharing stops at the storage toast and logs nothing
        // under OnekeyShare.
        d.findViewById(R.id.rightIb).performClick();
        assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").isEmpty());
        BattleData gone = bean(4);
        // The id is changed to one the server has no room for, so loading the history ends in a
        // toast with the 404 answer.
        gone.id = "99999";
        Robolectric.buildActivity(HistoryDetailActivity.class, new Intent(in).putExtra("bean", gone)).setup();
        waitUntil(() -> "加载历史消息失败\n404\n房间不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchReplacesResultsAndFindsNoLiveRoom() {
        SearchHistoryActivity s = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        RecyclerView rv = s.findViewById(R.id.search_listview);
        ((EditText) s.findViewById(R.id.search_et)).setText("熬夜");
        waitUntil(() -> texts(rv).contains("熬夜是不是一种病"));
        ((EditText) s.findViewById(R.id.search_et)).setText("人工智能");
        waitUntil(() -> s.findViewById(R.id.search_nofriend_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, rv.getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount() - 1);
    }

    /** The answer to a search the user has typed over comes late: the list keeps to the text in the field. */
    @Test
    public void lateAnswerOfAnOlderSearchIsDropped() throws InterruptedException {
        SearchHistoryActivity s = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        RecyclerView rv = s.findViewById(R.id.search_listview);
        EditText et = s.findViewById(R.id.search_et);
        int empty = rv.getAdapter().getItemCount();
        et.setText("熬夜");
        // Polls every 50 ms until no thread named FinalHttp is RUNNABLE, or for 20 s at most.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) { // its answer is in, the UI thread not yet run
            Thread.sleep(50);
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "FinalHttp".equals(t.getName()) && t.getState() == Thread.State.RUNNABLE)) break;
        }
        synchronized (server.store()) { // the user types on; that answer waits at the server while the older one is handled
            et.setText("熬夜没有这个");
            waitUntil(() -> true);
            // The older answer is handled here but no longer matches the field, so the adapter
            // keeps its pre-search count.
            assertEquals(empty, rv.getAdapter().getItemCount());
        }
        waitUntil(() -> s.findViewById(R.id.search_nofriend_iv).getVisibility() == View.VISIBLE);
    }
}
