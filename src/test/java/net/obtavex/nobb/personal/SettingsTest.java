/*
 * Covers the settings reached from the personal tab: password change, about us, my props, feedback
 * and the message center. It reuses PersonalCenterTest's fresh, personalTab and tap. pswScreen and
 * changePsw open the password screen and submit its three fields. Results are read both from
 * toasts and from the server store.
 */
package net.obtavex.nobb.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.personal.AboutusActivity;
import net.obtavex.nobb.ui.personal.EditPswActivity;
import net.obtavex.nobb.ui.personal.FeedbackActivity;
import net.obtavex.nobb.ui.personal.MessageCenterActivity;
import net.obtavex.nobb.ui.personal.MyPropActivity;
import net.obtavex.nobb.ui.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static net.obtavex.nobb.personal.PersonalCenterTest.tap;
import static net.obtavex.nobb.personal.PersonalCenterTest.fresh;
import static net.obtavex.nobb.personal.PersonalCenterTest.personalTab;
import static org.junit.Assert.*;

/** Personal tab: settings (password, about us), feedback, message center, my props. */
public class SettingsTest extends Harness {

    /**
     * A successful change finishes the password screen, so every further change needs this to open
     * a new one.
     */
    private static EditPswActivity pswScreen(SettingActivity setting) {
        tap(setting, R.id.settingEditPswRl);
        return startNext(EditPswActivity.class);
    }

    /**
     * Fills the old, new and confirm fields in that order, then presses update.
     */
    private static void changePsw(EditPswActivity psw, String old, String now, String confirm) {
        ((EditText) psw.findViewById(R.id.updatePasswdOldpwdEt)).setText(old);
        ((EditText) psw.findViewById(R.id.updatePasswdNewpwdEt)).setText(now);
        ((EditText) psw.findViewById(R.id.updatePasswdNewpwdConfirmEt)).setText(confirm);
        tap(psw, R.id.updatePasswdUpdateBtn);
    }

    @Test
    public void passwordChangedTwiceThenNextLoginTakesTheNewOne() {
        String acc = fresh();
        MainActivity main = personalTab(acc);
        tap(main, R.id.personalSettingRl);
        SettingActivity setting = startNext(SettingActivity.class);
        EditPswActivity psw = pswScreen(setting);
        changePsw(psw, "123456", "abcdef", "abcdef");
        waitUntil(psw::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The second change must use the password set by the first. The store keeps only the
        // latest one.
        psw = pswScreen(setting);
        changePsw(psw, "abcdef", "654321", "654321");
        waitUntil(psw::isFinishing);
        assertEquals("654321", server.store().users.get(acc).d.getString("pwd"));
        // The original password now fails at the server with code 400.
        assertEquals(400, server.call("login", Map.of("flag", 1, "uaccount", acc, "pwd", "123456")).getIntValue("code"));
        assertNotNull(loggedIn(acc, "654321"));
    }

    @Test
    public void passwordRefusedInput() {
        String acc = fresh();
        tap(personalTab(acc), R.id.personalSettingRl);
        EditPswActivity psw = pswScreen(startNext(SettingActivity.class));
        // A three-character password is refused by the 6-16 length rule before the old password is
        // checked.
        changePsw(psw, "123456", "abc", "abc");
        assertEquals("密码需要在6-16位之间", ShadowToast.getTextOfLatestToast());
        // A wrong old password is refused locally, with no wait for the server.
        changePsw(psw, "111111", "abcdef", "abcdef");
        assertEquals("旧密码输入错误", ShadowToast.getTextOfLatestToast());
        changePsw(psw, "123456", "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Changing the stored password behind the screen's back lets the local old-password check
        // pass while the server rejects the change.
        server.store().users.get(acc).d.put("pwd", "999999");
        changePsw(psw, "123456", "abcdef", "abcdef");
        // The server's refusal shows as a toast starting with the failure text. The screen stays
        // open and the store keeps 999999.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("修改失败"));
        assertFalse(psw.isFinishing());
        assertEquals("999999", server.store().users.get(acc).d.getString("pwd"));
    }

    @Test
    public void aboutUsShowsTheVersion() {
        MainActivity main = personalTab("zhangsan01");
        tap(main, R.id.personalSettingRl);
        tap(startNext(SettingActivity.class), R.id.settingAboutUsRl);
        assertTrue(texts(startNext(AboutusActivity.class).findViewById(R.id.aboutusVersionTv)).contains("1.0"));
    }

    @Test
    public void propsUnderTheirLabelsAndFeedbackSent() {
        String acc = fresh();
        // Sets the first four prop slots to 1, 2, 3 and 4. The list shows them in slot order 0, 3,
        // 1, 2, so the counts read 1, 4, 2, 3.
        System.arraycopy(new int[]{1, 2, 3, 4}, 0, server.store().users.get(acc).props, 0, 4);
        MainActivity main = personalTab(acc);
        tap(main, R.id.personalPropRl);
        MyPropActivity props = startNext(MyPropActivity.class);
        String shown = texts(props.findViewById(R.id.whatDoYouWantLl).getRootView());
        assertTrue(shown, shown.contains("番茄\n数量:1\n闪电\n数量:4\n冰冻术\n数量:2\n超加速\n数量:3"));
        tap(props, R.id.whatDoYouWantLl);
        FeedbackActivity feedback = startNext(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedbackEt)).setText("   ");
        tap(feedback, R.id.feedbackCommitBtn);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedbackEt)).setText("长".repeat(501));
        tap(feedback, R.id.feedbackCommitBtn);
        assertEquals("内容超过500了", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedbackEt)).setText("希望多一些道具");
        tap(feedback, R.id.feedbackCommitBtn);
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        // The newest feedback entry must hold this account and the text sent.
        assertEquals(acc + "/希望多一些道具", server.store().feedback.get(server.store().feedback.size() - 1).getString("account")
                + "/" + server.store().feedback.get(server.store().feedback.size() - 1).getString("content"));
    }

    @Test
    public void messageCenterListsFollowNotice() {
        String acc = fresh();
        // lisi000002 follows the new account with gtype 1, which puts a follow notice naming 李四 in
        // its message center.
        server.call("setGuanzhu", Map.of("uaccount", "lisi000002", "gaccount", acc, "gtype", 1));
        MainActivity main = personalTab(acc);
        // The bell is looked up in whichever fragment is visible, because several tab fragments
        // can be attached.
        View bell = main.getSupportFragmentManager().getFragments().stream().filter(f -> f.isVisible()).findFirst().get()
                .getView().findViewById(R.id.rightIb);
        bell.performClick();
        MessageCenterActivity msgs = startNext(MessageCenterActivity.class);
        ListView list = msgs.findViewById(R.id.msg_listview);
        // Two rows are expected: the follow notice and a welcome message.
        waitUntil(() -> list.getChildCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("\"李四\"关注了你") && shown.contains("欢迎"));
    }
}
