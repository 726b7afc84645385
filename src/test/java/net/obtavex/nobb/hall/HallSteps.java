package net.obtavex.nobb.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.entity.BattleData;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the hall tests: fresh accounts and rooms through the API, rows of a list, the dialog shown, the screen started. */
abstract class HallSteps extends Harness {
    private static int n;

    /** Registers a fresh account (password 123456) and returns it. */
    static String account() {
        String acc = "h6u" + System.currentTimeMillis() % 100000 + n++;
        server.call("login", Map.of("flag", 3, "uaccount", acc, "pwd", "123456", "nickname", acc, "sex", "男"));
        return acc;
    }

    /** lisi000002 creates a waiting room named "<tag> <time>"; returns its id. */
    static int room(String name) {
        Map<String, Object> p = new HashMap<>(Map.of("uaccount", "lisi000002", "roomname", name, "r1name", "左" + name, "r2name", "右" + name,
                "ftimes", 30, "typeid", 1, "typename", "校园专区"));
        p.putAll(Map.of("role1_pic", "opinion1", "role2_pic", "opinion2"));
        int id = server.call("diyCreateChatRoom", p).getJSONObject("Data").getIntValue("roomid");
        rooms.add(id);
        return id;
    }

    private static final List<Integer> rooms = new ArrayList<>();

    /** Takes the test's rooms away again, so that the hall's first page is as other tests expect it. */
    @After
    public void dropRooms() {
        synchronized (server.store()) {
            for (int id : rooms) server.store().rooms.remove(id);
        }
        rooms.clear();
    }

    /** Scrolls the list down as the user would (from the top again at its end) until a row showing text is laid out, and returns it. */
    static View row(RecyclerView rv, String text) {
        View[] found = new View[1];
        rv.scrollToPosition(0);
        waitUntil(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) found[0] = rv.getChildAt(i);
            if (found[0] == null && rv.canScrollVertically(1)) rv.scrollBy(0, rv.getHeight() / 2);
            else if (found[0] == null) rv.scrollToPosition(0);
            return found[0] != null;
        });
        return found[0];
    }

    /** Two fresh users take both sides of the room, so that it is fighting. */
    static void start(int id) {
        for (int role = 1; role <= 2; role++)
            server.call("join_exitChatRoom", Map.of("uaccount", account(), "roomid", id, "roleid", role, "je_type", 1));
    }

    /** The colour at the middle of the picture an image view shows (the status badge) or of a drawable resource. */
    static int middle(ImageView v) {
        waitUntil(() -> v.getDrawable() != null);
        Drawable d = v.getDrawable();
        if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        return middle(((GlideBitmapDrawable) d.getCurrent()).getBitmap());
    }

    static int middle(int drawable) {
        return middle(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable));
    }

    private static int middle(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Waits for a dialog showing text and returns it. */
    static Dialog dialog(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The activity a dialog shows on. */
    static Activity owner(Dialog d) {
        Context c = d.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /** Waits until the app starts a screen and asserts that it is cls for room id with the given role. */
    static void started(Class<?> cls, int id, int role) {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(id), ((BattleData) next.getSerializableExtra("data")).id);
        assertEquals(role, next.getIntExtra("role", -1));
    }
}
