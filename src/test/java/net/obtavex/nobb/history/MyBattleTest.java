/*
 * Tests of the user's own battles screen, MyBattleActivity. fresh logs in a new account, and
 * HistoryTest.endedRoom builds finished rooms with chosen members and votes. Each row is then
 * checked for the user's side, the begin time and the result image, which result reads back as a
 * resource id. One test reaches the screen through the personal tab's record and opens a battle's
 * record from it.
 */
package net.obtavex.nobb.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.MyBattleActivity;
import net.obtavex.nobb.ui.history.HistoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static net.obtavex.nobb.history.HistoryTest.endedRoom;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The user's battles with their results, each opening its record. */
public class MyBattleTest extends Harness {
    static String fresh() {
        // The account name is "mb" plus nanoTime mod 10^9 in base 36, logged in with flag 3 so
        // each test gets an account with no battles.
        String acc = "mb" + Long.toString(System.nanoTime() % 1000000000L, 36);
        server.call("login", Map.of("uaccount", acc, "pwd", "123456", "flag", 3));
        return acc;
    }

    static int result(View row) {
        // The shadow reports which drawable resource the result image was created from, so win,
        // lose and pingju can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.myhistoryresult)).getDrawable()).getCreatedFromResId();
    }

    static ListView battles(MyBattleActivity m, int rows) {
        ListView lv = m.findViewById(R.id.myrecord_list);
        // The wait counts the list's child views, so every expected row has to fit on screen.
        waitUntil(() -> lv.getChildCount() == rows);
        return lv;
    }

    @Test
    public void myBattlesShowWinAndOpenRecord() {
        String me = fresh();
        // me is on side 1 and another fresh account on side 2. Votes 1, 1, 2 give side 1 a 2 to 1
        // win, so the record reads 1胜0败0平 and the row shows win.
        int id = endedRoom("我的辩论", Map.of(me, 1, fresh(), 2), 1, 1, 2);
        MainActivity main = loggedIn(me, "123456");
        main.findViewById(R.id.main_personal_layout).performClick();
        waitUntil(() -> main.findViewById(R.id.personalRecordTv) != null && texts(main.findViewById(R.id.personalRecordTv)).equals("1胜0败0平\n"));
        main.findViewById(R.id.personalRecordTv).performClick();
        ListView lv = battles(startNext(MyBattleActivity.class), 1);
        // The row shows the side name and the room's begintime exactly as getSingleChatRoom
        // returns it.
        assertTrue(texts(lv).contains("你的战队是正方\n" + server.call("getSingleChatRoom", Map.of("roomid", id)).getJSONArray("Data").getJSONObject(0).getString("begintime")));
        assertEquals(R.drawable.win, result(lv.getChildAt(0)));
        lv.getChildAt(0).performClick();
        HistoryDetailActivity d = startNext(HistoryDetailActivity.class);
        waitUntil(() -> texts(d.findViewById(R.id.history_list)).contains("话题：我的辩论\n"));
        assertTrue(texts(d.findViewById(R.id.history_list)).contains("正方\n（2票）\nVS\n反方\n（1票）"));
    }

    @Test
    public void lossDrawAndWatchedBattles() {
        String me = fresh();
        // In order, me loses on side 2 to one vote for side 1, draws with no votes, and only
        // watches a room with one vote for side 2.
        endedRoom("输的辩论", Map.of(fresh(), 1, me, 2), 1);
        endedRoom("平的辩论", Map.of(me, 1, fresh(), 2));
        endedRoom("看的辩论", Map.of(me, 0), 2);
        loggedIn(me, "123456");
        // The screen from loggedIn is not used. The battles screen is built directly after the
        // login, and its rows run newest first.
        ListView lv = battles(Robolectric.buildActivity(MyBattleActivity.class).setup().get(), 3);
        // The watched room shows the 观战 side and gets pingju, the same image as the real draw
        // below it.
        assertTrue(texts(lv.getChildAt(0)).contains("你的战队是观战\n"));
        assertEquals(R.drawable.pingju, result(lv.getChildAt(0)));
        assertTrue(texts(lv.getChildAt(1)).contains("你的战队是正方\n"));
        assertEquals(R.drawable.pingju, result(lv.getChildAt(1)));
        assertTrue(texts(lv.getChildAt(2)).contains("你的战队是反方\n"));
        assertEquals(R.drawable.lose, result(lv.getChildAt(2)));
    }
}
