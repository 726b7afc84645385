/*
 * Robolectric tests of the hall screen. They cover its article and battle tabs, banner taps, and
 * joining, watching, inviting and following from battle rows, plus refresh, failure and teardown
 * paths. The helpers hall and battles log in and wait for the first list answer. pull drives a
 * drag gesture, and tap clicks the banner page currently in view. Each test arranges data through
 * server calls or directly in server.store(), acts on views, then waits on list text, dialogs or
 * toasts. Room names get a nanoTime suffix so rooms made by different tests are told apart in the
 * shared store.
 */
package net.obtavex.nobb.hall;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.WebActivity;
import net.obtavex.nobb.ui.fragment.HallFragment;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.hall.WatchActivity;
import net.obtavex.nobb.ui.personal.FeedbackActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HallTest extends HallSteps {
    /**
     * Takes fragment 0 from the main screen's manager and casts it to HallFragment, so the hall
     * has to be the first fragment held there.
     */
    static XRecyclerView hall(String acc) {
        MainActivity main = loggedIn(acc, "123456");
        XRecyclerView rv = ((HallFragment) main.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        // Waiting for a known article title means the first list answer has been bound before any
        // caller looks at rows.
        waitUntil(() -> texts(rv).contains("外卖到底是不是垃圾食品"));
        return rv;
    }

    /** Logs acc in and opens the hall's battle tab; returns the list. */
    static XRecyclerView battles(String acc) {
        XRecyclerView rv = hall(acc);
        rv.findViewById(R.id.hall_indicator_right).performClick();
        return rv;
    }

    /**
     * Every event carries the same timestamp t. The moves run from y=120 to y=400 in 20 px steps,
     * which is 15 moves, for a 300 px drag down from the DOWN at y=100. The tests use this where
     * they expect the list to start refreshing.
     */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 400; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void browseHall() {
        String acc = account(), tag = "浏览" + System.nanoTime() % 10000;
        // Writes ulevel straight into the stored user before login, so the star view's current
        // field can be checked against 3 below.
        server.store().users.get(acc).d.put("ulevel", "3");
        room(tag + "等");
        // Of the two rooms, only the "战" room is started, so the two rows must show different
        // status images.
        start(room(tag + "战"));
        XRecyclerView rv = hall(acc);
        // The header row shows the account with an all-zero record.
        assertTrue(texts(rv).contains(acc + "\n0胜  0败  0平"));
        assertEquals(3, (int) ReflectionHelpers.getField(rv.findViewById(R.id.star_view), "current"));

        rv.findViewById(R.id.hall_indicator_right).performClick();
        View r = row(rv, tag + "战");
        assertTrue(texts(r).contains("左" + tag + "战\nVS\n右" + tag + "战"));
        // Both status images are compared through middle with the drawable resources
        // item_status_fight and item_status_ready.
        assertEquals(middle(R.drawable.item_status_fight), middle((ImageView) r.findViewById(R.id.itemHallStatusIv)));
        assertEquals(middle(R.drawable.item_status_ready), middle((ImageView) row(rv, tag + "等").findViewById(R.id.itemHallStatusIv)));

        // This room is created after the list has loaded, so it can only appear through the pull.
        // The scroll to the top and the empty wait let the list settle at its start before the
        // gesture.
        room(tag + "新");
        rv.scrollToPosition(0);
        waitUntil(() -> true);
        pull(rv);
        row(rv, tag + "新");
    }

    @Test
    public void tabPickedWhileTheOtherLoadsShowsItsOwnList() {
        String name = "换页" + System.nanoTime() % 10000;
        room(name);
        XRecyclerView rv = hall(account());
        awaitAnswers();
        rv.findViewById(R.id.hall_indicator_right).performClick();
        rv.findViewById(R.id.hall_indicator_left).performClick();
        awaitAnswers();
        waitUntil(() -> texts(rv).contains("外卖到底是不是垃圾食品") && !texts(rv).contains(name));
    }

    @Test
    public void failedRefreshStopsTheSpinner() {
        XRecyclerView rv = hall(account());
        awaitAnswers();
        rv.scrollToPosition(0);
        waitUntil(() -> true);
        // The store is locked so the change cannot race the server's threads while they answer.
        synchronized (server.store()) {
            server.store().articles.put(Integer.MAX_VALUE, null); // the article list now fails on the server
        }
        // The finally block removes the failing entry even when an assertion throws, because later
        // tests share the same store.
        try {
            pull(rv);
            // The refreshing field is read right after the gesture, so the pull itself has to set
            // it before any answer arrives.
            assertTrue(ReflectionHelpers.getField(rv, "refreshing"));
            waitUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            synchronized (server.store()) {
                server.store().articles.remove(Integer.MAX_VALUE);
            }
        }
        assertFalse(ReflectionHelpers.getField(rv, "refreshing"));
    }

    @Test
    public void listAnswerAfterTheMainScreenIsGone() {
        MainActivity main = loggedIn(account(), "123456");
        awaitAnswers();
        HallFragment hall = (HallFragment) main.getSupportFragmentManager().getFragments().get(0);
        hall.recyclerView.findViewById(R.id.hall_indicator_right).performClick();
        // Destroys the main screen while the battle-tab request is still pending. Once answers are
        // in, the fragment's recyclerView is expected to be null rather than bound to the late
        // list.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        awaitAnswers();
        assertNull(hall.recyclerView);
    }

    /** Shows a banner page and taps it. */
    static void tap(ViewPager pager, int page) {
        // With smoothScroll false the pager jumps at once. The ViewPager also keeps neighbouring
        // pages as children, so only the child whose left edge equals scrollX, the page in view,
        // is clicked.
        pager.setCurrentItem(page, false);
        waitUntil(() -> true);
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
    }

    @Test
    public void openBanner() {
        XRecyclerView rv = hall(account());
        ViewPager pager = (ViewPager) ((ViewGroup) rv.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Three banner pages are expected. Page 0 loads Article/1 on the test server's host, and
        // page 2 opens FeedbackActivity.
        assertEquals(3, pager.getAdapter().getCount());
        tap(pager, 0);
        WebActivity web = startNext(WebActivity.class);
        assertEquals("http://" + server.host() + "/Article/1", shadowOf((android.webkit.WebView) web.findViewById(R.id.webWv)).getLastLoadedUrl());
        tap(pager, 2);
        startNext(FeedbackActivity.class);
    }

    @Test
    public void joinWatchOrRefusedFromRow() {
        long t = System.nanoTime() % 10000;
        String name = "入场" + t, late = "散场" + t;
        int id = room(name), over = room(late);
        XRecyclerView rv = battles(account());
        row(rv, name).findViewById(R.id.itemHallJoinIv).performClick();
        // A new room's join dialog reports zero joined.
        assertTrue(texts(dialog("左" + name).getWindow().getDecorView()).contains("(已加入0人)"));
        dialog("左" + name).findViewById(R.id.dialogFactionRoleNameLeftTv).performClick();
        // Picking the left side is checked with the room id and 1; watching is checked with 0.
        started(FightActivityNew.class, id, 1);
        row(rv, name).findViewById(R.id.itemHallMatchIv).performClick();
        started(WatchActivity.class, id, 0);
        // Ending the second room after the list has loaded means the refusal comes from the join
        // tap, not from the list.
        server.store().endRoomTime(over);
        row(rv, late).findViewById(R.id.itemHallJoinIv).performClick();
        dialog("你来晚了,战斗已经结束了");
    }

    @Test
    public void callAndFollowFromRow() {
        String acc = account(), name = "约战" + System.nanoTime() % 10000;
        int id = room(name);
        XRecyclerView rv = battles(acc);
        row(rv, name).findViewById(R.id.layout_item_hall_fight).performClick();
        waitUntil(() -> "小伙伴们正在路上~".equals(ShadowToast.getTextOfLatestToast()));
        // The newest entry in invitations must carry the InviteUser action, the account and the
        // room id as a string.
        com.alibaba.fastjson.JSONObject inv = server.store().invitations.get(server.store().invitations.size() - 1);
        assertEquals(List.of("InviteUser", acc, String.valueOf(id)), List.of(inv.getString("action"), inv.getString("uaccount"), inv.getString("roomid")));
        View r = row(rv, name);
        // The focus button toggles. The first tap shows the unfollow text and adds the id to the
        // user's rooms, and the second tap restores the follow text and removes it.
        r.findViewById(R.id.layout_item_hall_focus).performClick();
        waitUntil(() -> texts(r).contains("取关"));
        assertTrue(server.store().users.get(acc).rooms.contains(id));
        r.findViewById(R.id.layout_item_hall_focus).performClick();
        waitUntil(() -> texts(r).contains("关注"));
        assertFalse(server.store().users.get(acc).rooms.contains(id));
    }

    @Test
    public void aFullSideOrAGoneRoomIsRefused() {
        long t = System.nanoTime() % 10000;
        int full = room("满员" + t), gone = room("撤了" + t);
        XRecyclerView rv = battles(account());
        // Setting role1count to 50 on the stored room makes the join dialog report 50 joined and
        // the left side refuse entry.
        server.store().rooms.get(full).d.put("role1count", "50");
        row(rv, "满员" + t).findViewById(R.id.itemHallJoinIv).performClick();
        dialog("(已加入50人)").findViewById(R.id.dialogFactionRoleNameLeftTv).performClick();
        dialog("这个房间里战斗人员已满");
        // The row view is taken while the room still exists, so the later taps act on a row whose
        // room the server has lost. The join tap and the fight tap each end in their own toast.
        View r = row(rv, "撤了" + t);
        synchronized (server.store()) {
            server.store().rooms.remove(gone);
        }
        r.findViewById(R.id.itemHallJoinIv).performClick();
        waitUntil(() -> "获取房间信息失败".equals(ShadowToast.getTextOfLatestToast()));
        r.findViewById(R.id.layout_item_hall_fight).performClick();
        waitUntil(() -> "网络君狗带了~".equals(ShadowToast.getTextOfLatestToast()));
    }
}
