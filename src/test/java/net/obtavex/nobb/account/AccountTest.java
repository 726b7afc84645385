/*
 * Drives the app's account screens end to end under Robolectric against the harness's stub server:
 * registering, password login, auto-login, the chat login and the one-time gift dialog. Each test
 * starts from the landing LoginActivity that landing() builds. It follows the screens by taking
 * the intent each one starts. It then checks what the app wrote to the "share_data" preferences
 * and what the stub server holds. Registrations use fresh() names so each one gets an unused
 * account, except where a test reuses one on purpose.
 */
package net.obtavex.nobb.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.entity.LoginData;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.account.CompleteRegisteActivity;
import net.obtavex.nobb.ui.account.LoginAccountActivity;
import net.obtavex.nobb.ui.account.LoginActivity;
import net.obtavex.nobb.ui.account.RegisterActivity;
import net.obtavex.nobb.ui.fragment.HallFragment;
import net.obtavex.nobb.ui.fragment.HistoryFragment;
import net.obtavex.nobb.ui.fragment.PersonalCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts from the landing screen: register, log in, auto-login, chat login, the main screen's tabs and the new-user gift. */
public class AccountTest extends Harness {

    /**
     * The app's preferences as the tests read them; mode 0 is Context.MODE_PRIVATE, and keys such
     * as "loginInfo", "account", "pwd" and "registerNow" are checked in it below.
     */
    private static SharedPreferences sp() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0);
    }

    /**
     * Peeks without consuming, so a later startNext can still take the same intent; null means
     * nothing was started, which tests use to prove a screen stayed put.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static LoginActivity landing() {
        // Committed synchronously before the activity is built, so the landing screen already sees
        // isFirst as false while it is created.
        sp().edit().putBoolean("isFirst", false).commit();
        return Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static String fresh(String prefix) {
        // Keeps at most eight digits of the nanosecond clock, e.g. "reg" with 12345678 gives
        // "reg12345678", eleven characters, inside the 6 to 16 the register screen checks.
        return prefix + System.nanoTime() % 100000000;
    }

    /** Landing → RegisterActivity → CompleteRegisteActivity (nickname, male) → register; returns the complete-registration screen. */
    private static CompleteRegisteActivity register(String account) {
        click(landing().findViewById(R.id.loginEnterRegisterBtn));
        // The same password is typed twice so the mismatch check passes and the completion screen
        // is started.
        RegisterActivity reg = startNext(RegisterActivity.class);
        reg.accountEt.setText(account);
        reg.passwdEt.setText("123456");
        reg.passwdConfirmEt.setText("123456");
        click(reg.registerNextLl);
        CompleteRegisteActivity complete = startNext(CompleteRegisteActivity.class);
        // A nickname and the male option are set; the first test reads both back, from the cached
        // user and from the server's "sex" field.
        complete.registerNameEt.setText("新人");
        click(complete.registerMaleIv);
        click(complete.registerRegisteLl);
        return complete;
    }

    private static Dialog giftDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.dalibao_close) != null) return d;
        return null;
    }

    @Test
    public void registerReachesMainWithUserCachedAndDuplicateRefused() {
        String acc = fresh("reg");
        register(acc);
        // The server answers later, so wait until the completion screen has started its next
        // activity, the main screen.
        waitUntil(() -> next() != null);
        MainActivity main = startNext(MainActivity.class);
        BaseApplication app = (BaseApplication) main.getApplication();
        assertEquals("新人", app.getUserInfo().getUname());
        assertEquals(acc, JSON.parseObject(sp().getString("loginInfo", ""), LoginData.class).account);
        assertEquals("3", sp().getString("tomato", ""));
        assertEquals("男", server.call("getUserinfo", Map.of("uaccount", acc)).getJSONObject("Data").getString("sex"));

        // Clearing every preference forgets the cached login; isFirst is put back so the landing
        // screen behaves as in landing().
        sp().edit().clear().putBoolean("isFirst", false).commit();
        CompleteRegisteActivity again = register(acc);
        // The server refuses an account already taken; its toast comes after the answer, hence the
        // wait, and neither a new screen nor finishing may follow.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("该账号已注册"));
        assertNull(next());
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerChecksItsFields() {
        click(landing().findViewById(R.id.loginEnterRegisterBtn));
        RegisterActivity reg = startNext(RegisterActivity.class);
        // "abc" has 3 characters, below the 6 minimum, so the screen refuses before any request
        // and the toast is there at once; the mismatched confirmation below is refused the same
        // way.
        reg.accountEt.setText("abc");
        click(reg.registerNextLl);
        assertEquals("账号长度需要在6到16位之间", ShadowToast.getTextOfLatestToast());
        reg.accountEt.setText("abcdef");
        reg.passwdEt.setText("123456");
        reg.passwdConfirmEt.setText("123457");
        click(reg.registerNextLl);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void loginReachesMainWithProps() {
        click(landing().findViewById(R.id.loginEnterAccountBtn));
        LoginAccountActivity login = startNext(LoginAccountActivity.class);
        login.loginAccountEt.setText("zhangsan01");
        login.loginPasswdEt.setText("123456");
        click(login.loginBtn);
        waitUntil(login::isFinishing);
        MainActivity main = startNext(MainActivity.class);
        assertEquals("zhangsan01", ((BaseApplication) main.getApplication()).getUserInfo().getAccount());
        assertEquals("zhangsan01", sp().getString("account", ""));
        assertTrue(sp().contains("lightning"));
    }

    @Test
    public void passwordNotRememberedIsNotKeptNorAutoLoggedIn() {
        click(landing().findViewById(R.id.loginEnterAccountBtn));
        LoginAccountActivity login = startNext(LoginAccountActivity.class);
        login.loginAccountEt.setText("zhangsan01");
        login.loginPasswdEt.setText("123456");
        // One click on the remember toggle turns remembering off, so the password must not reach
        // the "pwd" key.
        click(login.loginRemPasswd);
        click(login.loginBtn);
        waitUntil(login::isFinishing);
        startNext(MainActivity.class);
        assertFalse(sp().contains("pwd"));
        // Building the landing again starts the account-login screen by itself, as the account
        // stays cached; with no saved password it must neither finish nor start anything once
        // every answer is in.
        landing();
        LoginAccountActivity again = startNext(LoginAccountActivity.class);
        awaitAnswers();
        assertFalse(again.isFinishing());
        assertNull(next());
    }

    @Test
    public void wrongPasswordAndEmptyFieldStay() {
        click(landing().findViewById(R.id.loginEnterAccountBtn));
        LoginAccountActivity login = startNext(LoginAccountActivity.class);
        login.loginAccountEt.setText("zhangsan01");
        click(login.loginBtn);
        // With the password empty the screen refuses before sending; the wrong password is refused
        // by the server, so that toast is awaited.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login.loginPasswdEt.setText("654321");
        click(login.loginBtn);
        waitUntil(() -> "登录失败:\n密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(next());
    }

    @Test
    public void autoLoginOpensMainWhoseTabsSwitch() {
        MainActivity main = loggedIn("lisi000002", "123456");
        assertTrue(main.getCurrentFragment() instanceof HallFragment);
        assertEquals("lisi000002", ((BaseApplication) main.getApplication()).getLoginData().account);
        // Each tab click swaps fragments on the main looper, so each check waits for the new
        // fragment to be both current and visible.
        click(main.findViewById(R.id.main_history_layout));
        waitUntil(() -> main.getCurrentFragment() instanceof HistoryFragment && main.getCurrentFragment().isVisible());
        click(main.findViewById(R.id.main_personal_layout));
        waitUntil(() -> main.getCurrentFragment() instanceof PersonalCenterFragment && main.getCurrentFragment().isVisible());
        click(main.findViewById(R.id.main_hall_layout));
        waitUntil(() -> main.getCurrentFragment() instanceof HallFragment && main.getCurrentFragment().isVisible());
    }

    @Test
    public void chatLoginCreatesTheChatAccount() throws Exception {
        // Clears the chat client's private user field so that a user left by an earlier test
        // cannot satisfy the final check.
        Field user = EMClient.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(EMClient.getInstance(), null);
        String acc = fresh("chat");
        // Creates the fresh account straight on the stub server, as OldScreensTest.user() does, so
        // the password login below can succeed.
        server.call("login", Map.of("uaccount", acc, "pwd", "123456", "flag", 3));
        loggedIn(acc, "123456");
        waitUntil(EMClient.getInstance()::isLoggedInBefore);
        assertEquals(acc, user.get(EMClient.getInstance()));
    }

    @Test
    public void giftShowsOnceAfterRegistration() {
        String acc = fresh("gift");
        register(acc);
        waitUntil(() -> next() != null);
        startNext(MainActivity.class);
        Dialog gift = giftDialog();
        click(gift.findViewById(R.id.dalibao_close));
        assertEquals("no", sp().getString("registerNow", ""));
        // Forgets the dialogs shown so far, so giftDialog sees only those of the second login.
        ShadowDialog.reset();
        loggedIn(acc, "123456");
        // Absence cannot be waited for, so the test lets a full second of wall time pass before
        // checking that no gift dialog was shown.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(giftDialog());
    }
}
