package net.obtavex.nobb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.account.LoginAccountActivity;
import net.obtavex.nobb.ui.account.LoginActivity;

import stub.server.Server;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the stand-in server at nobb.host (set by the pom before the app reads it), started here unless one runs there, and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected static Server server;

    static {
        try {
            server = Server.start(Integer.parseInt(System.getProperty("nobb.host").replaceAll(".*:", "")));
        } catch (java.net.BindException e) {
            System.out.println("Using the server already at " + System.getProperty("nobb.host"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Frames only when the clock moves: the loading dialog's spinner repeats Integer.MAX_VALUE times. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** The screens a test leaves open go, as at the end of a run: their bus subscriptions would answer the next test's events. */
    @After
    public void closeScreens() {
        long quiet = System.currentTimeMillis() + 500; // the answers still on their way arrive first
        waitUntil(() -> System.currentTimeMillis() > quiet);
        for (Stage stage : new Stage[]{Stage.CREATED, Stage.STARTED, Stage.RESUMED, Stage.PAUSED, Stage.STOPPED, Stage.RESTARTED}) {
            for (Activity a : new java.util.ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
        net.obtavex.nobb.utils.Utils.closeProgressDialog();
    }

    /** Runs the main looper, the clock moving 20 ms a round, until cond holds (network and chat answer on other threads); fails after 20 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** No request of the app's HTTP client is on its way: its workers all wait for work (a late answer would overwrite a newer one). */
    static boolean answered() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "FinalHttp".equals(t.getName()) && t.getState() == Thread.State.RUNNABLE);
    }

    /** Runs the main looper until the answers to the app's requests are in. */
    public static void awaitAnswers() {
        waitUntil(Harness::answered);
        waitUntil(Harness::answered); // twice: a worker just handed a request shows as waiting until it runs
        waitUntil(() -> true);
    }

    /** Starts the activity that the app asked for last (the intent the calling screen built). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A later start with the account saved: the launcher auto-logs in and opens MainActivity, which is returned. */
    public static MainActivity loggedIn(String account, String pwd) {
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit()
                .putBoolean("isFirst", false).putString("account", account).putString("pwd", pwd).commit();
        Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the splash picture, if a login saved one
        LoginAccountActivity login = startNext(LoginAccountActivity.class);
        waitUntil(login::isFinishing);
        return startNext(MainActivity.class);
    }

    /** Clicks as a user would, once the answers to the last click are in: ButterKnife takes one click a frame, re-armed by a post that a test's end drops. */
    public static void click(View v) {
        awaitAnswers();
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    /** Another member's chat client: a call to the relay's HTTP API (/chat/register, join, send, poll). */
    public static com.alibaba.fastjson.JSONObject relay(String path, com.alibaba.fastjson.JSONObject q) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + System.getProperty("nobb.host") + "/chat/" + path).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(q.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return com.alibaba.fastjson.JSON.parseObject(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the shown TextViews (buttons included) under v. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
