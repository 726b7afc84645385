/*
 * Drives the personal tab through Robolectric, checking both what the screens show and what the
 * server store holds for the user. fresh registers a unique account, personalTab logs it in and
 * opens the tab, and tap clicks a view and then calls waitUntil. icon reads which drawable
 * resource an ImageView was built from. back hands a finished child screen's result to the screen
 * that started it, so the edit screens see what their child screens returned. The static helpers
 * are also imported by SettingsTest and StartUpTest.
 */
package net.obtavex.nobb.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.personal.ChooseHeadIconActivity;
import net.obtavex.nobb.ui.personal.EditAgeActivity;
import net.obtavex.nobb.ui.personal.EditNickNameActivity;
import net.obtavex.nobb.ui.personal.EditUserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Personal tab: profile, head icon, edit profile. */
public class PersonalCenterTest extends Harness {
    /**
     * Shared by every fresh call in the JVM. It keeps two accounts made in the same millisecond
     * apart.
     */
    private static int n;

    /** A fresh registered account (password 123456). */
    static String fresh() {
        // n++ is read before the nickname is built. With millis mod 100000000 = 12345678 and n at
        // 0, the account is "p123456780" and the nickname is "新人1".
        String acc = "p" + (System.currentTimeMillis() % 100000000) + n++;
        server.call("login", Map.of("flag", 3, "uaccount", acc, "pwd", "123456", "nickname", "新人" + n, "sex", "男"));
        return acc;
    }

    static MainActivity personalTab(String account) {
        MainActivity main = loggedIn(account, "123456");
        tap(main, R.id.main_personal_layout);
        // The tab's content appears only after the click is handled, so this waits for the
        // nickname view before callers look up its views.
        waitUntil(() -> main.findViewById(R.id.personalNicknameTv) != null);
        return main;
    }

    static int icon(Activity a, int id) {
        // getCreatedFromResId gives the R.drawable id the drawable came from, which the tests
        // compare against icon_N.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity from, Activity to) {
        // Only a finishing screen has a final result code and intent, so a screen still open fails
        // here rather than passing an empty result.
        assertTrue(from.isFinishing());
        // The child's own starting intent stands in as the request, so the receiving screen's
        // onActivityResult sees the child's result code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
        // The condition is true at once, so the call matters only for what waitUntil does before
        // its first check.
        waitUntil(() -> true);
    }

    @Test
    public void profileShowsNameLevelAndMedals() {
        String acc = fresh();
        // Setting ulevel 3 in the store should appear as three stars on the medal rating bar.
        server.store().users.get(acc).d.put("ulevel", "3");
        MainActivity main = personalTab(acc);
        String shown = texts(main.findViewById(R.id.personalNicknameTv).getRootView());
        // A new account shows age 18 and a record of 0 wins, 0 losses and 0 draws.
        assertTrue(shown, shown.contains("昵称:新人") && shown.contains("年龄:18") && shown.contains("0胜0败0平"));
        assertEquals(3f, ((RatingBar) main.findViewById(R.id.personalMedalRb)).getRating(), 0);
        // The default touxiangpic "1-1" maps to icon_1. Picks are stored as "1-N" and shown as
        // icon_N.
        assertEquals(R.drawable.icon_1, icon(main, R.id.personalHeadIv));
        // Tapping the medal bar opens a dialog, and its close button must dismiss it.
        tap(main, R.id.personalMedalRb);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void headIconSavedAndShownInHallAndPersonalTab() {
        String acc = fresh();
        MainActivity main = personalTab(acc);
        tap(main, R.id.personalHeadIv);
        ChooseHeadIconActivity choose = startNext(ChooseHeadIconActivity.class);
        tap(choose, R.id.icon_5);
        tap(choose, R.id.chooes_head_ok);
        waitUntil(choose::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // On the personal tab, confirming a pick saves it to the server at once.
        assertEquals("1-5", server.store().users.get(acc).d.getString("touxiangpic"));
        // Both the hall avatar and the personal head must redraw from the saved pick.
        tap(main, R.id.main_hall_layout);
        assertEquals(R.drawable.icon_5, icon(main, R.id.iv_avatar));
        tap(main, R.id.main_personal_layout);
        assertEquals(R.drawable.icon_5, icon(main, R.id.personalHeadIv));
    }

    @Test
    public void editProfileSavesAndInvitationsCarryNewName() {
        String acc = fresh();
        MainActivity main = personalTab(acc);
        tap(main, R.id.personalEditInfoRl);
        EditUserInfoActivity edit = startNext(EditUserInfoActivity.class);
        tap(edit, R.id.editInfoNameRl);
        EditNickNameActivity nick = startNext(EditNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.editNickNameEt)).setText("辩手小王");
        // The edit screens only return their values. Nothing reaches the store until the profile
        // screen is left with leftIb.
        tap(nick, R.id.editNickNameConfirmBtn);
        back(nick, edit);
        tap(edit, R.id.editInfoAgeRl);
        EditAgeActivity age = startNext(EditAgeActivity.class);
        ((EditText) age.findViewById(R.id.editAgeAgeEt)).setText("25");
        tap(age, R.id.editAgeConfirmBtn);
        back(age, edit);
        tap(edit, R.id.editInfoSexFemaleIv);
        tap(edit, R.id.leftIb);
        waitUntil(edit::isFinishing);
        Map<String, Object> d = server.store().users.get(acc).d;
        // Name, age and sex are all saved together when the profile screen closes.
        assertEquals("辩手小王/25/女", d.get("uname") + "/" + d.get("age") + "/" + d.get("sex"));
        tap(main, R.id.main_personal_layout);
        assertTrue(texts(main.findViewById(R.id.personalNicknameTv)).contains("辩手小王"));

        tap(main, R.id.main_hall_layout);
        tap(main, R.id.hall_indicator_right);
        waitUntil(() -> main.findViewById(R.id.layout_item_hall_fight) != null);
        // The invitation list only grows, so the new entry is found at the old size.
        int before = server.store().invitations.size();
        tap(main, R.id.layout_item_hall_fight);
        waitUntil(() -> server.store().invitations.size() > before);
        // An invitation sent from the hall's fight item carries the name just saved.
        assertEquals("辩手小王", server.store().invitations.get(before).getString("uname"));
    }

    @Test
    public void badNicknameAndAgeRefusedAndBackOutKeepsProfile() {
        String acc = fresh();
        tap(personalTab(acc), R.id.personalEditInfoRl);
        EditUserInfoActivity edit = startNext(EditUserInfoActivity.class);
        tap(edit, R.id.editInfoNameRl);
        EditNickNameActivity nick = startNext(EditNickNameActivity.class);
        EditText name = nick.findViewById(R.id.editNickNameEt);
        // A single space is refused as empty, so the nickname is checked after trimming.
        name.setText(" ");
        tap(nick, R.id.editNickNameConfirmBtn);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // These 11 characters are refused by the under-10 length rule.
        name.setText("一二三四五六七八九十一");
        tap(nick, R.id.editNickNameConfirmBtn);
        assertEquals("昵称长度需要小于10", ShadowToast.getTextOfLatestToast());
        tap(nick, R.id.leftIb);
        back(nick, edit);
        tap(edit, R.id.editInfoAgeRl);
        EditAgeActivity age = startNext(EditAgeActivity.class);
        EditText ageEt = age.findViewById(R.id.editAgeAgeEt);
        // 0 and 100 fall outside 1-99 and share one message. An empty age gets its own message.
        for (String[] bad : new String[][]{{"0", "年龄需要在1-99之间"}, {"100", "年龄需要在1-99之间"}, {"", "年龄不能为空"}}) {
            ageEt.setText(bad[0]);
            tap(age, R.id.editAgeConfirmBtn);
            assertEquals(bad[1], ShadowToast.getTextOfLatestToast());
        }
        tap(age, R.id.leftIb);
        back(age, edit);
        tap(edit, R.id.leftIb);
        assertTrue(edit.isFinishing());
        // After the refused inputs and backing out, the profile screen still shows the stored name
        // and the default age 18.
        assertEquals(server.store().users.get(acc).d.getString("uname") + "/18", texts(edit.findViewById(R.id.editInfoNameTv)).trim() + "/" + texts(edit.findViewById(R.id.editInfoAgeTv)).trim());
    }

    @Test
    public void sameHeadIconRefusedAndEditScreenSavesItsChoiceOnBack() {
        String acc = fresh();
        MainActivity main = personalTab(acc);
        tap(main, R.id.personalHeadIv);
        ChooseHeadIconActivity choose = startNext(ChooseHeadIconActivity.class);
        // Confirming with the current icon still selected is refused with a toast, and the chooser
        // stays open.
        tap(choose, R.id.chooes_head_ok);
        assertEquals("你还是选择了以前的头像,可以换个口味试试", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        tap(main, R.id.personalEditInfoRl);
        EditUserInfoActivity edit = startNext(EditUserInfoActivity.class);
        tap(edit, R.id.editInfoHeadRl);
        choose = startNext(ChooseHeadIconActivity.class);
        tap(choose, R.id.icon_7);
        tap(choose, R.id.chooes_head_ok);
        // Opened from the profile screen, the chooser only returns its pick. The store keeps "1-1"
        // until the profile screen closes and saves "1-7".
        back(choose, edit);
        assertEquals("1-1", server.store().users.get(acc).d.getString("touxiangpic"));
        assertEquals(R.drawable.icon_7, icon(edit, R.id.editInfoHeadIv));
        tap(edit, R.id.leftIb);
        waitUntil(edit::isFinishing);
        assertEquals("1-7", server.store().users.get(acc).d.getString("touxiangpic"));
    }
}
