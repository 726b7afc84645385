package net.obtavex.nobb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import cn.quanenex.postil.core.utils.FileUtil;

import net.obtavex.nobb.ui.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher activity as the system would, follows the screens it opens, prints what the last one
 * shows and writes target/screen.png. With -Dlaunch.account and -Dlaunch.pwd that login is saved as after an earlier
 * one; once it has saved the server's splash picture the app is started again, which shows that picture first
 * (target/splash.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Harness {
    @Test
    public void start() throws Exception {
        String account = System.getProperty("launch.account");
        if (account != null) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device when the app starts
            FileUtil.createSDCardDir();
            RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putBoolean("isFirst", false)
                    .putString("account", account).putString("pwd", System.getProperty("launch.pwd")).commit();
            start(false);
            waitUntil(() -> !"".equals(RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).getString("key_splash_name", "")));
        }
        start(account != null);
    }

    private void start(boolean splash) throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        if (splash) shot(screen, "target/splash.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next;
        while ((next = next()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        shot(screen, "target/screen.png");
    }

    /** The screen that the app asks for next, or null once a second has passed with no request on its way. */
    private static Intent next() {
        long[] quiet = {System.currentTimeMillis()};
        waitUntil(() -> {
            if (!answered()) quiet[0] = System.currentTimeMillis();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || System.currentTimeMillis() - quiet[0] > 1000;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void shot(Activity screen, String file) throws Exception {
        waitUntil(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts(root));
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
