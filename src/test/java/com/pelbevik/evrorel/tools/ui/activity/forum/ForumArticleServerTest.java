/*
 * Robolectric tests of the forum news list, the article detail and its comment dialog, run against
 * ServerUsers accounts. Before each test, start has an editor store two articles directly and post
 * one comment on the ridge article, then signs in walker. The first test checks the order of the
 * list, opens the second article and drives frames until its comment shows, then sends a comment
 * and reads it back from the server. The second test sends a blank comment, which is refused on
 * the client with a toast, and then checks that the server also refuses a blank comment and an
 * unknown article id.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.CommunityArticleBase;
import com.pelbevik.evrorel.tools.business.models.CommunityComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Forum news published by the editors are listed, one opens in its detail with its comments, and
 * a comment typed in the comment dialog is added; a blank one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumArticleServerTest {

    private ServerUsers users;
    /**
     * The id of the ridge article, kept for opening it and for querying its comments.
     */
    private long ridge;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        long editor = users.register("editor", "13800138000");
        users.register("walker", "13800138001");
        ridge = users.server.store.addArticle(editor, "Ridge trail open", 1, 4, "The ridge trail is open again.");
        users.server.store.addArticle(editor, "Lake path closed", 1, 4, "The lake path is closed for repairs.");
        // Gives the article one existing comment, so the comment list starts with one entry and a
        // new one lands at index 1.
        users.postAs("editor", "article/addArticleComment", "articleId", String.valueOf(ridge), "content", "Good news");
        users.signIn("walker");
    }

    @After
    public void stop() {
        users.stop();
    }

    private static ForumArticleDetailActivity open(long articleId) {
        // Under Robolectric, launch only records the intent; getNextStartedActivity takes it back
        // so the built activity gets the extras that launch put in.
        ForumArticleDetailActivity.Companion.launch(RuntimeEnvironment.getApplication(), articleId, false);
        return Robolectric.buildActivity(ForumArticleDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anArticleOfTheListOpensWithItsCommentsAndTakesOne() throws Exception {
        ForumNewsActivity list = Robolectric.buildActivity(ForumNewsActivity.class).setup().get();
        // Reads the activity's private list by reflection; the poll then waits until both stored
        // articles are in it.
        List<CommunityArticleBase> articles = ReflectionHelpers.getField(list, "articles");
        ServerUsers.poll(() -> articles.size() == 2);
        assertEquals("Lake path closed", articles.get(0).getTitle());
        assertEquals(ridge, articles.get(1).getId());

        ForumArticleDetailActivity screen = open(articles.get(1).getId());
        ForumArticleDetailFragment detail = ReflectionHelpers.getField(screen, "fragment");
        // the frames a device draws while the article shows and its comments follow
        ServerUsers.poll(() -> detail.getArticleInfo() != null);
        // A 320 by 470 bitmap that each frame draws the decor view into, so that work tied to
        // drawing runs as it would on a device.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // At most 1000 frames, each with 10 ms of real sleep and 16 ms of looper time; the loop
        // stops as soon as any CommunityComment is in the detail's list.
        for (int frames = 0; frames < 1000 && detail.getContentAndComments().stream().noneMatch(o -> o instanceof CommunityComment); frames++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(frame);
            // Fires at frames 20, 120, 220 and so on, so loadMore is repeated every 100 frames if
            // an earlier call brought no comments.
            if (frames % 100 == 20) {
                // scrolled to the end of the article (the layout gives the list no height yet)
                detail.binding.rvArticle.adapter.loadMore();
            }
        }
        // The comment posted in start, "Good news", must be among those shown.
        assertTrue(detail.getContentAndComments().stream()
                .anyMatch(o -> o instanceof CommunityComment && "Good news".equals(((CommunityComment) o).getContent())));

        detail.binding.tvComment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("See you there");
        dialog.findViewById(R.id.btnSend).performClick();
        // The dialog closing is taken as the sign that the send finished.
        ServerUsers.poll(() -> !dialog.isShowing());
        JSONArray comments = users.post("article/queryArticleCommentList", "articleId", String.valueOf(ridge)).getJSONArray("data");
        // Index 1, because "Good news" from start is the first comment the server returns.
        assertEquals("See you there", comments.getJSONObject(1).getString("content"));
    }

    @Test
    public void blankCommentsAndUnknownArticlesAreRefused() throws Exception {
        ForumArticleDetailActivity screen = open(ridge);
        ForumArticleDetailFragment detail = ReflectionHelpers.getField(screen, "fragment");
        ServerUsers.poll(() -> detail.getArticleInfo() != null);
        detail.binding.tvComment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("   ");
        dialog.findViewById(R.id.btnSend).performClick();
        // Idles for 500 ms so that any request the tap started would have reached the server
        // before the count is checked.
        ServerUsers.idle(500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_comment_0), ShadowToast.getTextOfLatestToast());
        // Still only the comment from start, so the blank text was never sent.
        assertEquals(1, users.post("article/queryArticleCommentList", "articleId", String.valueOf(ridge)).getJSONArray("data").size());
        // the server's own checks, for another client
        assertEquals(1, users.postAs("editor", "article/addArticleComment", "articleId", String.valueOf(ridge), "content", " ").getIntValue("errCode"));
        // Only two articles exist, so "999" names no article; the server must answer errCode 1 for
        // it, as it does for the blank content above.
        assertEquals(1, users.postAs("editor", "article/addArticleComment", "articleId", "999", "content", "Hello").getIntValue("errCode"));
    }
}
