/*
 * Tests of the battle search screen. search builds SearchBattleActivity from an Intent on the main
 * screen, types the key and records the controller in opened. close then destroys any screens
 * still alive after each test, so dialog owner checks only see the current test's screen. The
 * tests cover using result rows, the no-match placeholder, refusal of an ended room, silence from
 * a destroyed screen and dropping a late answer to older text.
 */
package net.obtavex.nobb.hall;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.hall.SearchBattleActivity;
import net.obtavex.nobb.ui.hall.WatchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class SearchBattleTest extends HallSteps {
    /** The search screen as the hall's title would open it, with key typed in. */
    static ActivityController<SearchBattleActivity> search(MainActivity main, String key) {
        // setup runs the screen through create, start and resume. No search button is pressed, so
        // typing the key alone has to start the query.
        ActivityController<SearchBattleActivity> c = Robolectric.buildActivity(SearchBattleActivity.class, new Intent(main, SearchBattleActivity.class)).setup();
        ((EditText) c.get().findViewById(R.id.search_et)).setText(key);
        opened.add(c);
        return c;
    }

    /**
     * This list is shared by all tests in the class and is emptied by close after each one.
     */
    static final List<ActivityController<SearchBattleActivity>> opened = new ArrayList<>();

    /** The user leaves the search screens, so that the next test's one is the only one. */
    @After
    public void close() {
        // Screens a test already destroyed itself, such as the old one in
        // aClosedSearchScreenNoLongerAnswers, are skipped.
        for (ActivityController<SearchBattleActivity> c : opened) if (!c.get().isDestroyed()) c.pause().stop().destroy();
        opened.clear();
    }

    static XRecyclerView list(SearchBattleActivity s) {
        return s.findViewById(R.id.search_listview);
    }

    @Test
    public void searchAndUseRows() {
        String acc = account(), name = "搜索" + System.nanoTime() % 10000;
        int id = room(name);
        SearchBattleActivity s = search(loggedIn(acc, "123456"), name).get();
        XRecyclerView rv = list(s);
        row(rv, name).findViewById(R.id.itemHallJoinIv).performClick();
        // Picking the right side is checked with the room id and 2.
        dialog("右" + name).findViewById(R.id.dialogFactionRoleNameRightTv).performClick();
        started(FightActivityNew.class, id, 2);
        row(rv, name).findViewById(R.id.itemHallMatchIv).performClick();
        started(WatchActivity.class, id, 0);
        row(rv, name).findViewById(R.id.layout_item_hall_focus).performClick();
        waitUntil(() -> texts(row(rv, name)).contains("取关"));
        assertTrue(server.store().users.get(acc).rooms.contains(id));
        row(rv, name).findViewById(R.id.layout_item_hall_fight).performClick();
        waitUntil(() -> "小伙伴们正在路上~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noMatchShowsPlaceholder() {
        // The full nanoTime suffix keeps the key from matching any room. The list goes INVISIBLE
        // and the placeholder image shows.
        SearchBattleActivity s = search(loggedIn(account(), "123456"), "没有这个辩题" + System.nanoTime()).get();
        waitUntil(() -> list(s).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_nofriend_iv).getVisibility());
    }

    @Test
    public void watchingAnEndedRoomIsRefusedOnTheSearchScreen() {
        String name = "已散" + System.nanoTime() % 10000;
        int id = room(name);
        SearchBattleActivity s = search(loggedIn(account(), "123456"), name).get();
        View r = row(list(s), name);
        server.store().endRoomTime(id);
        r.findViewById(R.id.itemHallMatchIv).performClick();
        // The refusal dialog must belong to the search screen, not the main screen behind it.
        assertSame(s, owner(dialog("你来晚了")));
        waitUntil(() -> !texts(list(s)).contains(name));
    }

    @Test
    public void aClosedSearchScreenNoLongerAnswers() {
        String name = "再搜" + System.nanoTime() % 10000;
        room(name);
        MainActivity main = loggedIn(account(), "123456");
        // The first screen is destroyed before a second one searches the same key. Only the live
        // screen may show the join dialog, and no shown dialog may be owned by the old one.
        SearchBattleActivity old = search(main, name).pause().stop().destroy().get(), s = search(main, name).get();
        row(list(s), name).findViewById(R.id.itemHallJoinIv).performClick();
        assertSame(s, owner(dialog("左" + name)));
        waitUntil(() -> true);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> owner(d) == old));
    }

    /** The answer to a search the user has typed over comes late: the list keeps to the text in the field. */
    @Test
    public void lateAnswerOfAnOlderSearchIsDropped() throws InterruptedException {
        String name = "迟到" + System.nanoTime() % 10000;
        room(name);
        // This screen is built without an Intent but added to opened so close still tears it down.
        ActivityController<SearchBattleActivity> c = Robolectric.buildActivity(SearchBattleActivity.class).setup();
        opened.add(c);
        SearchBattleActivity s = c.get();
        EditText et = s.findViewById(R.id.search_et);
        // The baseline count is taken before any search, so non-row items are counted too.
        int empty = list(s).getAdapter().getItemCount();
        et.setText(name);
        // Polls every 50 ms and stops once no thread named FinalHttp is RUNNABLE, or after 20 s at
        // most.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) { // its answer is in, the UI thread not yet run
            Thread.sleep(50);
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "FinalHttp".equals(t.getName()) && t.getState() == Thread.State.RUNNABLE)) break;
        }
        synchronized (server.store()) { // the user types on; that answer waits at the server while the older one is handled
            et.setText(name + "没有");
            waitUntil(() -> true);
            // The first answer is handled by the wait, but the field no longer matches it, so the
            // adapter must keep its empty count.
            assertEquals(empty, list(s).getAdapter().getItemCount());
        }
        // Once the lock is released, the newer key's answer matches nothing and the placeholder
        // shows.
        waitUntil(() -> s.findViewById(R.id.search_nofriend_iv).getVisibility() == View.VISIBLE);
    }
}
