/*
 * Checks the app's start through LoginActivity launched as the main entry. The isFirst preference
 * chooses between the guide and the landing screen. A splash saved at an earlier login shows on
 * the next start before an automatic login. The screens opened by LaunchUtil and by the landing
 * buttons must come up with their layouts. launch builds a fresh LoginActivity each time, and
 * landing clears isFirst first.
 */
package net.obtavex.nobb.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.quanenex.postil.core.utils.FileUtil;

import com.selrivo.ileiqie.nobb.CommentDialogActivity;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.ui.GuideActivity;
import net.obtavex.nobb.ui.WebActivity;
import net.obtavex.nobb.ui.account.LoginAccountActivity;
import net.obtavex.nobb.ui.account.LoginActivity;
import net.obtavex.nobb.ui.account.RegisterActivity;
import net.obtavex.nobb.ui.personal.AboutusActivity;
import net.obtavex.nobb.ui.personal.EditNickNameActivity;
import net.obtavex.nobb.ui.personal.SettingActivity;
import net.obtavex.nobb.utils.LaunchUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: guide on the first start, the landing screen after it, and the screens the start and LaunchUtil open. */
public class StartTest extends Harness {

    private static LoginActivity launch() {
        // setup takes the activity through create, start and resume, so its start decisions have
        // run.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static LoginActivity landing() {
        // commit writes synchronously, so LoginActivity reads isFirst as false.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putBoolean("isFirst", false).commit();
        return launch();
    }

    @Test
    public void firstStartShowsGuide() {
        // On the first start LoginActivity finishes, opens the guide and clears isFirst.
        assertTrue(launch().isFinishing());
        startNext(GuideActivity.class);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).getBoolean("isFirst", true));
    }

    @Test
    public void guideLastPageButtonOpensLanding() {
        launch();
        GuideActivity guide = startNext(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Jumps without animation to page index 2, which the test treats as the last page. Two
        // pages are then attached, this one and its neighbour.
        pager.setCurrentItem(2, false);
        waitUntil(() -> pager.getChildCount() == 2);
        // Clicks the second child of each attached FrameLayout page; on the last page this is the
        // enter button.
        for (int i = 0; i < 2; i++) if (pager.getChildAt(i) instanceof FrameLayout) ((ViewGroup) pager.getChildAt(i)).getChildAt(1).performClick();
        assertTrue(guide.isFinishing());
        assertNotNull(startNext(LoginActivity.class).findViewById(R.id.loginEnterAccountBtn));
    }

    @Test
    public void laterStartSkipsGuide() {
        LoginActivity login = landing();
        assertFalse(login.isFinishing());
        assertTrue(texts(login.getWindow().getDecorView()).contains(login.getString(R.string.login_register)));
    }

    @Test
    public void splashSavedAtLoginShownAtNextStart() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device when the app starts
        FileUtil.createSDCardDir();
        loggedIn("zhangsan01", "123456");
        waitUntil(() -> "splash1.png".equals(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0)
                .getString("key_splash_name", "")));
        LoginActivity start = launch();
        // The splash is the first child of the content view.
        ImageView splash = (ImageView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((BitmapDrawable) splash.getDrawable()).getBitmap().getWidth() > 0);
        // Nothing starts within 1900 ms, but by 2000 ms LoginAccountActivity opens with auto-login
        // on, so the splash delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(startNext(LoginAccountActivity.class).getIntent().getBooleanExtra("isNeedAutoLogin", false));
    }

    @Test
    public void landingButtonsOpenLoginAndRegistration() {
        landing().findViewById(R.id.loginEnterAccountBtn).performClick();
        // The default true makes a missing extra fail. The landing button must pass false
        // explicitly.
        assertFalse(startNext(LoginAccountActivity.class).getIntent().getBooleanExtra("isNeedAutoLogin", true));
        landing().findViewById(R.id.loginEnterRegisterBtn).performClick();
        startNext(RegisterActivity.class);
    }

    @Test
    public void newScreensOpenWithTheirLayouts() {
        Activity from = landing();
        LaunchUtil.getInstance(from).launchWebActivityForResult("http://" + server.host() + "/");
        assertNotNull(startNext(WebActivity.class).findViewById(R.id.webWv));
        LaunchUtil.getInstance(from).launchSettingActivity();
        assertNotNull(startNext(SettingActivity.class).findViewById(R.id.settingEditPswRl));
        LaunchUtil.getInstance(from).launchAboutUsActivity();
        assertNotNull(startNext(AboutusActivity.class).findViewById(R.id.aboutusVersionTv));
        LaunchUtil.getInstance(from).launchEditNameActivityForResult("张三");
        assertNotNull(startNext(EditNickNameActivity.class).findViewById(R.id.editNickNameEt));
        // CommentDialogActivity needs an ArticleData extra under "data" to open with its layout.
        from.startActivity(new Intent(from, CommentDialogActivity.class).putExtra("data", new ArticleData()));
        assertNotNull(startNext(CommentDialogActivity.class).findViewById(R.id.commentDialogEt));
    }
}
