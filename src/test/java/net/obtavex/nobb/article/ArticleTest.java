/*
 * Tests the article side: reading an article from the hall, with comments sorted by time or by
 * likes and liked or unliked. It also covers writing a comment, the restored scroll offset, a
 * failed page image, joining a debate room, the list of one type with failed pages and refreshes,
 * and refused comments. Helpers seed the stub server's Store directly: backdated comments with
 * chosen likers, copies of article 4 at ids from 100, and a null entry at 200 that makes the list
 * answer fail. Store changes hold the store's monitor because the server reads it on its own
 * thread, and holding it also stalls answers, which pullWhileTheNextPageLoads uses. An @After
 * drops every entry from id 100 up.
 */
package net.obtavex.nobb.article;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selrivo.ileiqie.nobb.CommentDialogActivity;
import com.selrivo.ileiqie.nobb.SubTypeActivity;
import com.selrivo.ileiqie.nobb.ArticleActivity;

import net.obtavex.nobb.Harness;
import net.obtavex.nobb.R;
import net.obtavex.nobb.entity.ArticleData;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.ui.hall.FightActivityNew;
import net.obtavex.nobb.ui.MainActivity;
import net.obtavex.nobb.ui.fragment.HallFragment;
import net.obtavex.nobb.ui.viewholder.HallArticleHolder;
import net.obtavex.nobb.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import stub.server.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends Harness {
    /** The first article row of the hall (the newest article, id 4). */
    static View articleRow(MainActivity main) {
        // Casts the current fragment to the hall, so the main screen must still be on its hall
        // tab.
        HallFragment hall = (HallFragment) main.getCurrentFragment();
        RecyclerView list = hall.recyclerView;
        // A one-slot array lets the lambda hand back the row it found, since a lambda cannot
        // assign a local.
        View[] row = new View[1];
        // The hall list fills after its answer, so this waits until a child with an article holder
        // is laid out; rows of other holder types are skipped.
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof HallArticleHolder) return (row[0] = list.getChildAt(i)) != null;
            return false;
        });
        return row[0];
    }

    /** A comment by account on article 4, written age ms ago, liked by likers. */
    static JSONObject comment(String text, String account, long age, String... likers) {
        server.call("publishArtComment", Map.of("uaccount", account, "artid", 4, "c_content", text));
        Store st = server.store();
        // Takes the last stored comment, relying on publishing to append the new one at the end of
        // the store's list.
        JSONObject c = st.comments.get(st.comments.size() - 1);
        // Backdates the comment, e.g. an age of 7200000 ms puts it two hours before the store's
        // clock.
        c.put("dt", Store.fmt(st.now() - age));
        // Replaces the comment's likers by id; with no likers the set is empty, i.e. zero likes.
        st.likes.put(c.getString("id"), new HashSet<>(Arrays.asList(likers)));
        return c;
    }

    @Test
    public void readArticle() {
        // The older comment has one like and the newer none, so the time order and the hot order
        // differ.
        comment("older, liked", "lisi000002", 7200000, "lisi000002");
        JSONObject fresh = comment("newer", "lisi000002", 3600000);
        int reads = server.store().articles.get(4).getIntValue("readcount");
        articleRow(loggedIn("zhangsan01", "123456")).performClick();
        ArticleActivity art = startNext(ArticleActivity.class);
        RecyclerView list = art.findViewById(R.id.article_comment_list);
        waitUntil(() -> texts(list).contains("newer"));
        assertEquals(reads + 1, server.store().articles.get(4).getIntValue("readcount"));
        assertEquals("http://" + server.host() + "/Article/4", shadowOf((WebView) art.findViewById(R.id.web_view)).getLastLoadedUrl());
        String t = texts(list);
        // By default the newest comment lists first; the hot tab must put the liked older one
        // first.
        assertTrue(t, t.indexOf("newer") < t.indexOf("older, liked"));
        art.findViewById(R.id.comment_indicator_hot_layout).performClick();
        waitUntil(() -> texts(list).indexOf("older, liked") < texts(list).indexOf("newer"));
        // Liking the newer comment turns its count from 0 to 1, shown after the author's name at
        // the start of the row; a second click takes the like back to 0.
        row(list, "newer").findViewById(R.id.item_comment_like_layout).performClick();
        waitUntil(() -> texts(row(list, "newer")).startsWith("李四\n1\n"));
        assertTrue(server.store().likes.get(fresh.getString("id")).contains("zhangsan01"));
        row(list, "newer").findViewById(R.id.item_comment_like_layout).performClick();
        waitUntil(() -> texts(row(list, "newer")).startsWith("李四\n0\n"));
    }

    static View row(RecyclerView list, String text) {
        // Matches a row whose texts end with the comment on its own line, i.e. the comment is the
        // row's last text; null when no laid-out row matches.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).endsWith("\n" + text + "\n")) return list.getChildAt(i);
        return null;
    }

    /** The article screen as the hall's row opens it, shown (a frame attaches its views: butterknife's clicks re-enable on them). */
    static ActivityController<ArticleActivity> article(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class);
        // The extra is the store's article serialized as the server would send it, then parsed
        // back into ArticleData.
        i.putExtra("data", JSON.parseObject(server.store().article(server.store().articles.get(id), server.host()).toJSONString(), ArticleData.class));
        ActivityController<ArticleActivity> c = Robolectric.buildActivity(ArticleActivity.class, i).setup();
        waitUntil(() -> true);
        return c;
    }

    @Test
    public void comment() {
        loggedIn("zhangsan01", "123456");
        ActivityController<ArticleActivity> c = article(3);
        ArticleActivity art = c.get();
        art.findViewById(R.id.article_comment_btn).performClick();
        CommentDialogActivity dlg = startNext(CommentDialogActivity.class);
        // The dialog covers the article, so the article is paused and resumed around it; the new
        // comment must then appear in its list.
        c.pause();
        ((EditText) dlg.findViewById(R.id.commentDialogEt)).setText("占座不对");
        dlg.findViewById(R.id.commentDialogSendBtn).performClick();
        waitUntil(dlg::isFinishing);
        c.resume();
        RecyclerView list = art.findViewById(R.id.article_comment_list);
        waitUntil(() -> texts(list).contains("占座不对"));
    }

    /** The comments reopen at the offset saved when the article was left, and a later layout (the hot order) does not move them on. */
    @Test
    public void reopensAtTheSavedOffset() {
        for (int i = 0; i < 12; i++) server.call("publishArtComment", Map.of("uaccount", "lisi000002", "artid", 1, "c_content", "座位" + i));
        loggedIn("zhangsan01", "123456");
        // The offset the article saves on leaving is kept under key_article_y_ plus the article
        // id, here 100 for article 1.
        SPUtils.put(RuntimeEnvironment.getApplication(), "key_article_y_1", 100);
        ActivityController<ArticleActivity> c = article(1);
        ArticleActivity art = c.get();
        RecyclerView list = art.findViewById(R.id.article_comment_list);
        waitUntil(() -> texts(list).contains("座位11")); // the title holds 座位 too, so wait for a comment itself
        WebView web = art.findViewById(R.id.web_view);
        // Robolectric's WebView renders no page, so the page-finished callback is invoked by hand
        // with the last loaded URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitUntil(() -> true);
        art.findViewById(R.id.comment_indicator_hot_layout).performClick();
        waitUntil(() -> true);
        c.pause();
        // Pausing saves the offset again; still reading 100 shows neither the reopen nor the
        // hot-order relayout moved it.
        assertEquals(100, SPUtils.get(art, "key_article_y_1", 0));
    }

    /** An image of the page that fails to load leaves the loaded page shown, with no error. */
    @Test
    public void failedImageKeepsPage() {
        loggedIn("zhangsan01", "123456");
        ArticleActivity art = article(3).get();
        waitUntil(() -> art.findViewById(R.id.web_view) != null);
        WebView web = art.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A request proxy answering false to isForMainFrame, as for an image inside the page;
        // every other method returns null, so the client may call only that one.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("isForMainFrame") ? false : null);
        client.onReceivedError(web, image, null);
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertNotEquals("网络错误请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinFromArticle() {
        loggedIn("zhangsan01", "123456");
        ArticleActivity art = article(2).get();
        for (int side = 1; side <= 2; side++) {
            art.findViewById(R.id.article_open_room_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(side == 1 ? R.id.dialogFactionRoleNameLeftTv : R.id.dialogFactionRoleNameRightTv).performClick();
            Intent[] next = new Intent[1];
            // getNextStartedActivity consumes the intent, so the second pass sees only the start
            // from its own click.
            waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(FightActivityNew.class.getName(), next[0].getComponent().getClassName());
            assertEquals(side, next[0].getIntExtra("role", -1));
            assertEquals(server.store().artRooms.get(2).id, Integer.parseInt(((BattleData) next[0].getSerializableExtra("data")).id));
        }
    }

    @Test
    public void articlesOfOneType() {
        articleRow(loggedIn("zhangsan01", "123456")).findViewById(R.id.rl_article_type).performClick();
        SubTypeActivity sub = startNext(SubTypeActivity.class);
        waitUntil(() -> texts(sub.findViewById(R.id.rv_subtype)).contains("外卖到底是不是垃圾食品"));
        // Only articles of the clicked row's type are listed: one of that type is there, one of
        // another type is not.
        assertFalse(texts(sub.findViewById(R.id.rv_subtype)).contains("分手后还能做朋友吗"));
        assertEquals("综合专区", ((TextView) sub.findViewById(R.id.tv_type)).getText().toString());
    }

    /** The list of type 77 (named 综合专区) with n fresh articles 类文0.. (ids from 100, the newest last); they go again at the test's end. */
    static XRecyclerView typeList(int n) {
        for (int i = 0; i < n; i++) {
            // Each copy of article 4 gets id 100 + i, type 77 and title 类文i, so with n = 10 the
            // ids run from 100 to 109.
            JSONObject a = (JSONObject) server.store().articles.get(4).clone();
            server.store().articles.put(100 + i, a.fluentPut("id", String.valueOf(100 + i)).fluentPut("typeid", "77").fluentPut("title", "类文" + i));
        }
        ArticleData type = new ArticleData();
        type.typeid = "77";
        type.typename = "综合专区";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubTypeActivity.class).putExtra("data", type);
        XRecyclerView list = Robolectric.buildActivity(SubTypeActivity.class, i).setup().get().findViewById(R.id.rv_subtype);
        // The newest, 类文(n − 1), comes first, so its title marks that the first page arrived.
        waitUntil(() -> texts(list).contains("类文" + (n - 1)));
        return list;
    }

    @org.junit.After
    public void dropTypeArticles() {
        synchronized (server.store()) {
            // tailMap(100) drops every key from 100 up, including a failure entry at 200 that a
            // test may have left.
            server.store().articles.tailMap(100).clear();
        }
    }

    /** Swipes to the list's end until cond holds (each swipe to the end asks for the next page). */
    static void toEnd(RecyclerView list, java.util.function.BooleanSupplier cond) {
        waitUntil(() -> {
            // The one-pixel step back makes each pass a new scroll even when the list already sits
            // at its end.
            list.scrollBy(0, -1);
            list.scrollBy(0, list.getHeight());
            return cond.getAsBoolean();
        });
    }

    /** A failed next page or refresh stops its spinner: the next scroll to the end loads again. */
    @Test
    public void aFailedPageLoadsAgain() {
        XRecyclerView list = typeList(10);
        failing(true);
        // With the failure on, the next page fails with the error toast; once it is off, a further
        // scroll must load the oldest title, 类文0.
        toEnd(list, () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        failing(false);
        toEnd(list, () -> texts(list).contains("类文0"));
        awaitAnswers();
        failing(true);
        // Reset so that the wait below sees the refresh's own toast, not the earlier one.
        ShadowToast.reset();
        list.setRefreshing(true); // as a pull does
        waitUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        failing(false);
        toEnd(list, () -> !list.canScrollVertically(1)); // the next page of the list that the failed refresh emptied
        awaitAnswers();
        list.scrollToPosition(0);
        waitUntil(() -> texts(list).contains("类文9"));
    }

    /** While on, the server answers the article list with an error (a broken entry in its store). */
    static void failing(boolean on) {
        synchronized (server.store()) {
            if (on) server.store().articles.put(200, null);
            else server.store().articles.remove(200);
        }
    }

    /** A pull while the next page is on its way leaves the list whole. */
    @Test
    public void pullWhileTheNextPageLoads() {
        XRecyclerView list = typeList(10);
        // While the monitor is held the server cannot answer, so the next-page request and the
        // refresh are both pending when it is released.
        synchronized (server.store()) { // the answers wait
            toEnd(list, () -> !list.canScrollVertically(1));
            list.setRefreshing(true);
        }
        // Once both answers land, the oldest and the newest titles must both still be reachable.
        toEnd(list, () -> texts(list).contains("类文0"));
        list.scrollToPosition(0);
        waitUntil(() -> texts(list).contains("类文9"));
    }

    @Test
    public void emptyOrFailedCommentRefused() {
        loggedIn("zhangsan01", "123456");
        ArticleData gone = new ArticleData();
        // No article 99 exists in the store, so a comment on it fails on the server.
        gone.id = "99";
        CommentDialogActivity dlg = Robolectric.buildActivity(CommentDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentDialogActivity.class).putExtra("data", gone)).setup().get();
        waitUntil(() -> true);
        ((EditText) dlg.findViewById(R.id.commentDialogEt)).setText("  \n ");
        dlg.findViewById(R.id.commentDialogSendBtn).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dlg.findViewById(R.id.commentDialogEt)).setText("有道理");
        dlg.findViewById(R.id.commentDialogSendBtn).performClick();
        waitUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dlg.isFinishing());
    }
}
