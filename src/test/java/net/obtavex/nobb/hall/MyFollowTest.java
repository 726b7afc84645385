/*
 * Tests of the followed-rooms screen. follows makes acc follow rooms through roomSetGuanzhu with
 * gtype 1, logs in and reaches MyFollowActivity through the personal tab. The tests check that the
 * default and my_follow_notstart tabs split started and waiting rooms. They also check that an
 * ended room is refused and dropped. Two tests hold the store lock to delay answers while a
 * refresh races a tap or a next-page load.
 */
package net.obtavex.nobb.hall;

import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selrivo.ileiqie.nobb.MyFollowActivity;

import java.util.Map;

import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.hall.WatchActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class MyFollowTest extends HallSteps {
    /** acc follows the rooms, logs in and opens personal tab → follow. */
    static MyFollowActivity follows(String acc, int... rooms) {
        // The follows are set on the server before login, so the first list answer already holds
        // them.
        for (int id : rooms) server.call("roomSetGuanzhu", Map.of("uaccount", acc, "roomid", id, "gtype", 1));
        MainActivity main = loggedIn(acc, "123456");
        main.findViewById(R.id.main_personal_layout).performClick();
        // The follow entry appears only after the personal tab has built its views, hence the wait
        // before the click.
        waitUntil(() -> main.findViewById(R.id.personalFllowRL) != null);
        main.findViewById(R.id.personalFllowRL).performClick();
        return startNext(MyFollowActivity.class);
    }

    @Test
    public void listByTabsAndJoinOrWatch() {
        String tag = "关注" + System.nanoTime() % 10000;
        int[] ids = new int[10];
        // ids[0] gets the "等" suffix and ids[1] the "战" suffix, and only ids[1] is started, so
        // each of the two tabs should show one of them.
        for (int i = 0; i < 10; i++) ids[i] = room(tag + (i == 0 ? "等" : i == 1 ? "战" : "其他" + i));
        int waiting = ids[0], fighting = ids[1];
        start(fighting);
        MyFollowActivity f = follows(account(), ids);
        XRecyclerView rv = f.findViewById(R.id.my_follow_list);
        // The default tab shows the started room and leaves out the waiting one.
        row(rv, tag + "战").findViewById(R.id.itemHallJoinIv).performClick();
        assertFalse(texts(rv).contains(tag + "等"));
        dialog("左" + tag + "战").findViewById(R.id.dialogFactionRoleNameLeftTv).performClick();
        started(FightActivityNew.class, fighting, 1);
        f.findViewById(R.id.my_follow_notstart).performClick();
        // After switching to my_follow_notstart, the waiting room's row is shown and the started
        // one is gone. Watching it is checked with 0.
        row(rv, tag + "等").findViewById(R.id.itemHallMatchIv).performClick();
        assertFalse(texts(rv).contains(tag + "战"));
        started(WatchActivity.class, waiting, 0);
    }

    @Test
    public void anEndedRoomIsRefusedAndDropped() {
        String name = "关注散" + System.nanoTime() % 10000;
        int id = room(name);
        start(id);
        MyFollowActivity f = follows(account(), id);
        XRecyclerView rv = f.findViewById(R.id.my_follow_list);
        row(rv, name);
        // The room ends after its row is on screen. The join tap then gets the late dialog and the
        // row must leave the list.
        server.store().endRoomTime(id);
        row(rv, name).findViewById(R.id.itemHallJoinIv).performClick();
        dialog("你来晚了");
        waitUntil(() -> !texts(rv).contains(name));
    }

    /** A join tapped on a row shown while the list refreshes: no crash, and the room opens once the list is back. */
    @Test
    public void joinWhileTheListRefreshes() {
        String name = "关注刷" + System.nanoTime() % 10000;
        int id = room(name);
        start(id);
        MyFollowActivity f = follows(account(), id);
        XRecyclerView rv = f.findViewById(R.id.my_follow_list);
        row(rv, name);
        synchronized (server.store()) { // the refresh's answer waits
            rv.setRefreshing(true); // as a pull does
            waitUntil(() -> true);
            // Taps every row that has a join icon while the refresh is pending. The test only
            // needs these taps not to throw. After the lock is released, a fresh tap on the
            // reloaded row must still bring the join dialog.
            for (int i = 0; i < rv.getChildCount(); i++) {
                View join = rv.getChildAt(i).findViewById(R.id.itemHallJoinIv);
                if (join != null) join.performClick();
            }
        }
        row(rv, name).findViewById(R.id.itemHallJoinIv).performClick();
        dialog("左" + name);
    }

    /** A pull while the next page is on its way shows the first page alone. */
    @Test
    public void pullWhileTheNextPageLoads() {
        String tag = "关注页" + System.nanoTime() % 10000;
        int[] ids = new int[10];
        for (int i = 0; i < 10; i++) ids[i] = room(tag + i);
        MyFollowActivity f = follows(account(), ids);
        XRecyclerView rv = f.findViewById(R.id.my_follow_list);
        // Ten followed rooms are listed under my_follow_all, and waiting for the "9" row confirms
        // the first answer is in.
        click(f.findViewById(R.id.my_follow_all));
        row(rv, tag + 9);
        synchronized (server.store()) { // the answers wait
            waitUntil(() -> {
                // Scrolls one screen height per pass until the list cannot move down, which
                // reaches the load-more footer and requests the next page while the server is
                // held.
                rv.scrollBy(0, rv.getHeight());
                return !rv.canScrollVertically(1);
            });
            rv.setRefreshing(true);
        }
        awaitAnswers();
        // 8 is the first page alone. A larger count would mean the late next page was appended
        // after the refresh.
        assertEquals(8, rv.getAdapter().getItemCount() - 2); // less the refresh header and the load-more footer
    }
}
