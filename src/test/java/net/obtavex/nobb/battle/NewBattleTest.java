/*
 * Tests creating a debate room with NewBattleActivity: a type from the spinner, different pictures
 * for the two sides from ChooseStandpointImgActivity, titles, opinions and a duration. The commit
 * sends the room to the stub server and returns its roomid. The test hands that result to
 * MainActivity, which then shows the room dialog. Bad input is refused with one message per case
 * and no room is created. Results between screens are passed by hand with receiveResult.
 */
package net.obtavex.nobb.battle;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.hall.NewBattleActivity;
import net.obtavex.nobb.ui.personal.ChooseStandpointImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewBattleTest extends Harness {
    /** Picks picture n for one side in the chooser the side's picture opens; returns the chooser's message if it stays open. */
    static String pick(NewBattleActivity nb, int side, int n) {
        // side is the id of that side's picture view; clicking it starts the chooser.
        nb.findViewById(side).performClick();
        // Peeked before startNext takes it, so the result can later be matched to this request.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ChooseStandpointImgActivity ch = startNext(ChooseStandpointImgActivity.class);
        waitUntil(() -> true);
        // Picture views are named icon_ plus their number, so the id is looked up by name.
        ch.findViewById(ch.getResources().getIdentifier("icon_" + n, "id", ch.getPackageName())).performClick();
        waitUntil(() -> true);
        ch.findViewById(R.id.chooes_head_ok).performClick();
        waitUntil(() -> true);
        // A chooser still open after OK refused the pick, e.g. the picture the other side already
        // has.
        if (!ch.isFinishing()) return ShadowToast.getTextOfLatestToast();
        // Robolectric does not carry results between these separately driven screens, so the
        // chooser's result is handed back by hand.
        shadowOf(nb).receiveResult(asked, shadowOf(ch).getResultCode(), shadowOf(ch).getResultIntent());
        return null;
    }

    static int picture(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void createBattle() {
        MainActivity main = loggedIn("zhangsan01", "123456");
        Intent start = new Intent(main, NewBattleActivity.class);
        main.startActivityForResult(start, 0);
        NewBattleActivity nb = startNext(NewBattleActivity.class);
        Spinner type = nb.findViewById(R.id.addTypeTv);
        // The spinner fills once its answer brings five entries; index 1 reaches the server as
        // typeid 2.
        waitUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 5);
        type.setSelection(1);
        assertNull(pick(nb, R.id.addAvatarLeftIv, 3));
        assertEquals("啊哦，头像不能一样哦~", pick(nb, R.id.addAvatarRightIv, 3));
        assertNull(pick(nb, R.id.addAvatarRightIv, 7));
        assertEquals(R.drawable.add_3, picture(nb.findViewById(R.id.addAvatarLeftIv)));
        assertEquals(R.drawable.add_7, picture(nb.findViewById(R.id.addAvatarRightIv)));
        ((EditText) nb.findViewById(R.id.addTitleTv)).setText("早起好还是晚起好");
        ((EditText) nb.findViewById(R.id.addNameLeftEt)).setText("早起");
        ((EditText) nb.findViewById(R.id.addNameRightEt)).setText("晚起");
        ((EditText) nb.findViewById(R.id.addTimeEt)).setText("10");
        nb.findViewById(R.id.addCommitBtn).performClick();
        waitUntil(nb::isFinishing);
        assertEquals(NewBattleActivity.CREATE_ROOM, shadowOf(nb).getResultCode());
        int id = shadowOf(nb).getResultIntent().getIntExtra("roomid", -1);
        Store.Room room = server.store().room(id);
        assertEquals("早起好还是晚起好 2 opinion3 opinion7 600", room.d.getString("name") + " " + room.d.getString("typeid") + " "
                + room.d.getString("role1_pic") + " " + room.d.getString("role2_pic") + " " + room.d.getString("roomzhantime"));
        // Handing main the create result makes it show the room dialog, which must name the left
        // opinion.
        shadowOf(main).receiveResult(start, shadowOf(nb).getResultCode(), shadowOf(nb).getResultIntent());
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.layout_hall_fight) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()), texts(d.getWindow().getDecorView()).contains("早起\n"));
    }

    @Test
    public void badInputRefused() {
        loggedIn("zhangsan01", "123456");
        NewBattleActivity nb = Robolectric.buildActivity(NewBattleActivity.class).setup().get();
        waitUntil(() -> true);
        // Each case is title, left opinion, right opinion, minutes and expected message: empty
        // title, 26 characters against 25, a blank opinion, 7 characters against 6, and times of
        // 61 and 0, both outside 1 to 60.
        String[][] cases = {{"", "早起", "晚起", "10", "话题标题不能为空哦"}, {"一二三四五六七八九十一二三四五六七八九十一二三四五六", "早起", "晚起", "10", "话题标题不能超过25个字符"},
                {"早起好还是晚起好", " ", "晚起", "10", "观点不能为空哦"}, {"早起好还是晚起好", "早起", "一二三四五六七", "10", "观点不能超过6个字哦"},
                {"早起好还是晚起好", "早起", "晚起", "61", "战斗时间范围只能是1~60分钟哟"}, {"早起好还是晚起好", "早起", "晚起", "0", "战斗时间范围只能是1~60分钟哟"}};
        int rooms = server.store().rooms.size();
        for (String[] c : cases) {
            int[] ids = {R.id.addTitleTv, R.id.addNameLeftEt, R.id.addNameRightEt, R.id.addTimeEt};
            for (int k = 0; k < 4; k++) ((EditText) nb.findViewById(ids[k])).setText(c[k]);
            nb.findViewById(R.id.addCommitBtn).performClick();
            waitUntil(() -> true);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // No case may add a room on the server or close the screen.
        assertEquals(rooms, server.store().rooms.size());
        assertFalse(nb.isFinishing());
    }
}
