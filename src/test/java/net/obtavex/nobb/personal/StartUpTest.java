/*
 * Checks what appears at start-up after login: the new-version offer, the one-time red packet and
 * the splash image download, plus how the download asks about the network. Tests raise the seed
 * version to 1.1 to make the app see an update. The @After method puts it back and clears
 * BaseApplication's static version fields, since these persist between tests. seenRedPacket keeps
 * the red packet from covering the update dialog. settle waits a fixed second so that asserting
 * something did not appear is meaningful.
 */
package net.obtavex.nobb.personal;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.quanenex.postil.core.utils.FileUtil;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static net.obtavex.nobb.personal.PersonalCenterTest.tap;
import static net.obtavex.nobb.personal.PersonalCenterTest.fresh;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start-up extras and the new version. */
public class StartUpTest extends Harness {

    /**
     * Runs after every test, because the seed and BaseApplication's statics outlive a single test.
     */
    @After
    public void oldVersion() {
        server.store().seed.getJSONObject("version").put("vs", "1.0");
        BaseApplication.hasNewVersion = false;
        BaseApplication.newVersion = null;
    }

    /** A fresh account that has had its red packet already. */
    private static String seenRedPacket() {
        String acc = fresh();
        // Asking getAi_isFirst with this flag once uses up the account's first-time red packet
        // before it logs in.
        server.call("getAi_isFirst", Map.of("uaccount", acc, "aiflag", "hongbao2017"));
        return acc;
    }

    /** Lets answers that should change nothing arrive. */
    private static void settle() {
        // A fixed one-second wall-clock wait, so late answers have arrived before a test asserts
        // that nothing changed.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static boolean shown(int id) {
        // Checks every shown dialog, not only the latest, since several may be stacked.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(id) != null);
    }

    private static Dialog dialogWith(int id) {
        // Waits until the topmost dialog is showing and contains the view, then returns it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newVersionOfferedAtStartAndFromPersonalTabThenDownloaded() throws Exception {
        server.store().seed.getJSONObject("version").put("vs", "1.1");
        MainActivity main = loggedIn(seenRedPacket(), "123456");
        Dialog update = dialogWith(R.id.tv_update);
        assertEquals("1.1", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        update.findViewById(R.id.rl_close).performClick();
        tap(main, R.id.main_personal_layout);
        // The personal tab marks the pending update with the tv_new badge.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_new).getVisibility());
        tap(main, R.id.personalCheckUpdate);
        dialogWith(R.id.tv_update).findViewById(R.id.tv_update).performClick();
        // right_button answers yes to the download prompt that follows the update tap in this
        // test.
        dialogWith(R.id.right_button).findViewById(R.id.right_button).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The download ends in an install intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // An APK is a zip archive, so the saved file must begin with the zip signature "PK".
        assertEquals("PK", new String(apk, 0, 2));
    }

    @Test
    public void sameVersionOffersNothing() {
        MainActivity main = loggedIn(seenRedPacket(), "123456");
        settle();
        tap(main, R.id.main_personal_layout);
        tap(main, R.id.personalCheckUpdate);
        // With the same version on both sides, checking gives this toast and no update dialog.
        assertEquals("您当前已经是最新版本了~", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.tv_update));
    }

    @Test
    public void redPacketOnlyTheFirstTimeAndSplashDownloaded() {
        // Mounting storage lets createSDCardDir make the app's folder, where the splash file is
        // saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device when the app starts
        FileUtil.createSDCardDir();
        String acc = fresh();
        loggedIn(acc, "123456");
        // The first login shows the red packet. Its button leads to a gift dialog, which is then
        // closed.
        dialogWith(R.id.dialog_red_packet_btn).findViewById(R.id.dialog_red_packet_btn).performClick();
        dialogWith(R.id.dalibao_close).findViewById(R.id.dalibao_close).performClick();
        File splash = new File(Environment.getExternalStorageDirectory(), "bcc/photo/splash1.png");
        // key_splash_name is written once the splash is saved, so waiting on it means the file is
        // in place.
        waitUntil(() -> "splash1.png".equals(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0)
                .getString("key_splash_name", "")));
        assertTrue(splash.length() > 0);
        // A second login with the same account must not show the red packet again.
        loggedIn(acc, "123456");
        settle();
        assertFalse(shown(R.id.dialog_red_packet_btn));
    }

    @Test
    public void wifiQuestionDeclinedThenOnWifiDownloadsWithoutAsking() {
        server.store().seed.getJSONObject("version").put("vs", "1.1");
        loggedIn(seenRedPacket(), "123456");
        dialogWith(R.id.tv_update).findViewById(R.id.tv_update).performClick();
        // left_button declines the download prompt, so no install activity may start.
        dialogWith(R.id.left_button).findViewById(R.id.left_button).performClick();
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Makes Wi-Fi the active, connected network and marks mobile data disconnected.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Logs in with another new account so the update dialog is offered again.
        loggedIn(seenRedPacket(), "123456");
        dialogWith(R.id.tv_update).findViewById(R.id.tv_update).performClick();
        // On Wi-Fi no prompt appears, and the download goes straight to an ACTION_VIEW install
        // intent.
        assertFalse(shown(R.id.right_button));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
