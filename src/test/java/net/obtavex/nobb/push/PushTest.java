/*
 * Sends the broadcasts the JPush service would send and checks how the logged-in app reacts. Each
 * push carries its extras as one JSON string, and mtype selects the handling. Type 3 is an
 * invitation dialog that opens a fight or watch screen, and types 1 and 2 light the message bell.
 * Opened notifications join a room or open an article. next waits for the next started activity
 * intent and consumes it, so each call sees the following one.
 */
package net.obtavex.nobb.push;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageButton;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.selrivo.ileiqie.nobb.ArticleActivity;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.hall.WatchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends Harness {
    /** What the push service broadcasts: the action, the alert text (if any) and the push's extras as a JSON text. */
    static void push(String action, String alert, JSONObject extras) {
        // The alert extra is added only when given. Message pushes have none, while opened
        // notifications carry their text.
        Intent i = new Intent(action);
        if (alert != null) i.putExtra(JPushInterface.EXTRA_ALERT, alert);
        RuntimeEnvironment.getApplication().sendBroadcast(i.putExtra(JPushInterface.EXTRA_EXTRA, extras.toJSONString()));
        waitUntil(() -> true);
    }

    /**
     * An mtype 3 invitation from 李四 for room 1. jointoroleid picks the side to join: "1" opens a
     * fight as role 1, "0" opens the watch screen, and "2" is used against a full side.
     */
    static JSONObject invite(String toRole) {
        return new JSONObject().fluentPut("mtype", "3").fluentPut("uname", "李四").fluentPut("org_roleid", "2").fluentPut("role1", "该谈")
                .fluentPut("role2", "不该谈").fluentPut("role1_pic", "opinion1").fluentPut("role2_pic", "opinion2").fluentPut("headpic", "1-8")
                .fluentPut("roomid", "1").fluentPut("jointoroleid", toRole);
    }

    static Intent next() {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes it
        // from the queue, so a second call would miss it.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void friendsInvitation() {
        loggedIn("zhangsan01", "123456");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, invite("1"));
        Dialog d = ShadowDialog.getLatestDialog();
        // org_roleid 2 picks role2, so the inviter's side shows as "(不该谈)", followed by both sides
        // around VS.
        assertTrue(texts(d.getWindow().getDecorView()).startsWith("好基友 李四 (不该谈)\n邀请你参加战斗\n该谈\nVS\n不该谈\n"));
        d.findViewById(R.id.dialog_invite_go).performClick();
        Intent fight = next();
        assertEquals(FightActivityNew.class.getName(), fight.getComponent().getClassName());
        assertEquals(1, fight.getIntExtra("role", -1));
        // The fight screen gets a BattleData whose id is the push's roomid.
        assertEquals("1", ((BattleData) fight.getSerializableExtra("data")).id);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, invite("0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_go).performClick();
        assertEquals(WatchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void invitationAfterMainScreenClosedOpensNoDialog() {
        // Once the main screen is finished, an invitation must not open a dialog, so the latest
        // dialog is the same object as before.
        loggedIn("zhangsan01", "123456").finish();
        Dialog before = ShadowDialog.getLatestDialog();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, invite("1"));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    static ImageButton bell(MainActivity main) {
        return main.getCurrentFragment().getView().findViewById(R.id.rightIb);
    }

    @Test
    public void messageNoticeLightsBell() {
        MainActivity main = loggedIn("zhangsan01", "123456");
        // Opens the personal tab once so its fragment and bell exist, then returns to the hall
        // before the push.
        main.findViewById(R.id.main_personal_layout).performClick();
        waitUntil(() -> bell(main) != null);
        main.findViewById(R.id.main_hall_layout).performClick();
        // A type 2 notice that arrives while the hall is showing must still light the bell when
        // the personal tab is opened.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, new JSONObject().fluentPut("mtype", "2"));
        main.findViewById(R.id.main_personal_layout).performClick();
        waitUntil(() -> shadowOf(bell(main).getDrawable()).getCreatedFromResId() == R.drawable.personcenter_red);
        // Tapping the bell puts back the plain icon.
        bell(main).performClick();
        waitUntil(() -> shadowOf(bell(main).getDrawable()).getCreatedFromResId() == R.drawable.personceter_tongzhi);
        // A type 1 notice lights the bell at once while the tab is showing.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, new JSONObject().fluentPut("mtype", "1"));
        assertEquals(R.drawable.personcenter_red, shadowOf(bell(main).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openedNotificationJoinsRoom() {
        loggedIn("zhangsan01", "123456");
        // An opened notification with a roomid brings up MainActivity, then a side-choice dialog
        // titled with the room's topic.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "你关注的话题开战了", new JSONObject().fluentPut("roomid", "1"));
        MainActivity main = startNext(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.hero_tv) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("大学生该不该谈恋爱\n"));
        // The right-hand side name picks role 2 for the fight screen.
        d.findViewById(R.id.dialogFactionRoleNameRightTv).performClick();
        Intent fight = next();
        assertEquals(FightActivityNew.class.getName(), fight.getComponent().getClassName());
        assertEquals(2, fight.getIntExtra("role", -1));
    }

    @Test
    public void articlePushOpensArticle() {
        loggedIn("zhangsan01", "123456");
        // The article's push JSON is built by the store for the server's host and marked as mtype
        // 5.
        JSONObject art = server.store().article(server.store().articles.get(1), server.host()).fluentPut("mtype", "5");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "考试周", art);
        startNext(MainActivity.class);
        ArticleActivity a = startNext(ArticleActivity.class);
        waitUntil(() -> texts(a.findViewById(R.id.article_comment_list)).contains("考试周，图书馆的座位该不该占？"));
    }

    @Test
    public void inviteToFullSideOrMissingRoomRefused() {
        loggedIn("zhangsan01", "123456");
        String id = server.call("diyCreateChatRoom", Map.of("uaccount", "lisi000002", "roomname", "满员", "r1name", "甲", "r2name", "乙", "ftimes", 5))
                .getJSONObject("Data").getString("roomid");
        // Setting role2count to 50 fills side 2, so joining it brings up the refusal dialog.
        server.store().room(Integer.parseInt(id)).d.put("role2count", "50");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, invite("2").fluentPut("roomid", id));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_go).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.refuse_dialog_close) != null);
        // Room 9999 does not exist. Joining it shows a toast with the 404, and no screen opens.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, null, invite("1").fluentPut("roomid", "9999"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_go).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取房间信息失败\n404\n"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
