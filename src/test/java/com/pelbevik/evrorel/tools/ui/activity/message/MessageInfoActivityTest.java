/*
 * Drives the message screens and the notice database under Robolectric. The system-notification
 * tests store a notice through NoticeMessageDB, start MessageInfoActivity from the intent its
 * start method queues on the application, pump the main looper, and search the visible view tree
 * with findText. The praise test uses ServerUsers to register three accounts and create content
 * owned by one of them. Another account then sends praises and comments over the long connection
 * through send. Finally each recipient signs in and reads its notices back with noticeTypes, which
 * filters by a timestamp taken before the test acted.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.Message;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.evrorel.tools.ui.activity.outings.CreateOutingServerTest;
import com.pelbevik.evrorel.tools.utils.SoftKeyBroadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * The system-notification list, opened as the message centre's system row opens it: it is titled
 * as system notifications and shows the notice the app keeps. The praises and comments users give
 * reach the message centre of the owner of what they are on, and a reply the user it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoActivityTest {

    @Test
    public void systemNotificationsAreTitledAsSuchAndListed() throws Exception {
        // The notice is stored before the screen is built, so the list's first load can read it;
        // its text is what the last assertion below looks for on screen.
        NoticeMessageDB.getInstace().createOrUpdateMessage(
                new NoticeMessage(1, "Maintenance", "", "The service pauses tonight", 0, 0, 0, null));
        Application app = RuntimeEnvironment.getApplication();
        MessageInfoActivity.start(app, MessageListType.SystemNotification);
        // start only queues an intent on the application; taking it here builds the screen with
        // the same extras, including the list type, that a real launch would carry.
        Intent started = shadowOf(app).getNextStartedActivity();
        MessageInfoActivity screen = Robolectric.buildActivity(MessageInfoActivity.class, started).setup().get();
        // Twenty-five rounds of a 20 ms sleep followed by a looper idle give background loads
        // about half a second to post their results to the main thread. A single idle would miss
        // work that finishes later.
        for (int polls = 0; polls < 25; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = screen.getWindow().getDecorView();
        // findText matches only shown views, so these checks are on the visible title: the system
        // title is present and the other list's title is not.
        assertNotNull(findText(root, "系统通知"));
        assertNull(findText(root, "途友推荐"));
        assertNotNull(findText(root, "The service pauses tonight"));
    }

    @Test
    public void theEmoticonButtonOpensThePanelAfterADraftWasDiscarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MessageInfoActivity.start(app, MessageListType.SystemNotification);
        Intent started = shadowOf(app).getNextStartedActivity();
        MessageInfoActivity screen = Robolectric.buildActivity(MessageInfoActivity.class, started).setup().get();
        // The listener is private, so it is read by reflection. Calling it directly takes the
        // place of the keyboard's own open and close events; 800 is simply the argument passed to
        // the open call.
        SoftKeyBroadManager.SoftKeyboardStateListener keyboard = ReflectionHelpers.getField(screen, "softKeyboardListener");
        EditText box = screen.findViewById(R.id.etCommentContent);
        // the user types a draft, then taps the emoticon button, which closes the keyboard
        keyboard.onSoftKeyboardOpened(800);
        box.setText("hello");
        box.setSelection(5);
        keyboard.onSoftKeyboardClosed();
        screen.findViewById(R.id.send_emotion).performClick();
        waitForUi();
        // back discards the draft and closes the panel; the emoticon button opens it again
        screen.onBackPressed();
        assertEquals("", box.getText().toString());
        screen.findViewById(R.id.send_emotion).performClick();
        waitForUi();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyEmoticon).getVisibility());
        // The selection is checked along with the text: it stood at 5 after the draft was typed
        // and must now be back at 0.
        assertEquals(0, box.getSelectionEnd());
    }

    /**
     * Waits about 500 ms (25 × 20 ms), idling the main looper after each sleep so callbacks posted
     * from other threads run before the next check.
     */
    private static void waitForUi() throws InterruptedException {
        for (int polls = 0; polls < 25; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFetchedMessageKeepsItsType() throws Exception {
        Message fetched = new Message();
        // The type set here is read back from the list the asynchronous save hands to its
        // callback, so a save that dropped or changed msgType fails the assertion.
        fetched.msgType = 5001;
        fetched.dataType = 0;
        fetched.title = "梧桐山徒步";
        fetched.content = "报名成功";
        fetched.time = System.currentTimeMillis();
        List<List<NoticeMessage>> saved = new ArrayList<>();
        // The save reports through a task callback; the list collects its result and the poll
        // waits until it has arrived.
        NoticeMessageDB.getInstace().saveMessageListAsync(new ArrayList<>(Collections.singletonList(fetched)), task -> saved.add(task.getResult()));
        ServerUsers.poll(() -> !saved.isEmpty());
        assertEquals(5001, saved.get(0).get(0).msgType);
    }

    /** A praise or comment sent over the long connection as the detail screens send it; its result code. */
    private static int send(Function<OnResultTListener, Short> request) throws InterruptedException {
        // Integer.MIN_VALUE marks that no answer has come yet, so any real result code, including
        // 0 for success, ends the poll. The one-element array lets the lambda write the value.
        int[] code = {Integer.MIN_VALUE};
        // Only the listener's error code is kept; the sequence, message and data arguments are
        // ignored.
        request.apply((sequence, errorCode, message, data) -> code[0] = errorCode);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    private static CommentInfo comment(int type, int businessType, long dataId, String text) {
        CommentInfo c = new CommentInfo();
        // The int arguments are narrowed to byte. In the praise test type is only 1 or 0 and
        // businessType only 0 or 2, well inside byte range.
        c.type = (byte) type;
        c.businessType = (byte) businessType;
        c.dataId = dataId;
        c.commentContent = text;
        return c;
    }

    /** The signed-in user's notices since then (earlier tests' stay in the app's database): their types, in order. */
    private static List<Integer> noticeTypes(long since, int atLeast) throws InterruptedException {
        List<Integer> types = new ArrayList<>();
        // Each poll rebuilds the list from scratch, so notices seen in an earlier poll are not
        // counted twice.
        ServerUsers.poll(() -> {
            types.clear();
            for (NoticeMessage n : NoticeMessageDB.getInstace().getAllNoticeMessages()) {
                // Notices older than since were left by earlier tests in the shared database and
                // are skipped.
                if (n.time >= since) {
                    types.add(ReflectionHelpers.getField(n, "msgType"));
                }
            }
            return types.size() >= atLeast;
        });
        // Sorting makes the comparison independent of the order in which notices arrived.
        Collections.sort(types);
        return types;
    }

    @Test
    public void praisesCommentsAndAReplyReachWhomTheyConcern() throws Exception {
        // Taken before any account acts, so noticeTypes counts only the notices this test causes.
        long since = System.currentTimeMillis();
        ServerUsers users = new ServerUsers();
        long hiker = users.register("hiker", "13800138001");
        long ridge = users.register("ridge", "13900139000");
        users.register("walker", "13800138000");
        // Hiker owns a dynamic, a located picture, a track, an outing and an article. Walker's
        // follow and article praise go in directly through postAs, so they add their notices
        // without the socket.
        long dynamic = users.postAs("hiker", "dynamic/createDynamic", "dynamic", "{\"text\":\"Up the ridge\"}").getLongValue("dynamicId");
        long picture = users.server.store.addPositionFile(hiker, new byte[]{1}, "{\"file\":{\"fileType\":1,\"latitude\":22.55,"
                + "\"longtitude\":114.06},\"source\":0,\"privacy\":0,\"text\":\"view\",\"time\":" + System.currentTimeMillis() + "}");
        long track = users.server.store.uploadTrack(hiker, new byte[]{1}, "{\"name\":\"Lake loop\"}");
        long outing = users.postAs("hiker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步")).getLongValue("outingId");
        long article = users.server.store.addArticle(hiker, "湖边", 1, 0, "");
        users.postAs("walker", "friend/addFollows", "userIds", String.valueOf(hiker));
        users.postAs("walker", "article/addArticleZan", "articleId", String.valueOf(article));
        users.signIn("walker");
        // The loop runs twice, first with type 1 and then with type 0. For the track, 1 sends a
        // praise and 0 a comment, so each of the four items gets one of each. That gives the four
        // paired notice codes below, and the follow and the article praise add the other two.
        for (int type = 1; type >= 0; type--) {
            int t = type;
            // the comment on the dynamic answers ridge's, as the comment list writes a reply
            assertEquals(0, send(l -> DynamicApi.sendCommentBySocket(dynamic, comment(t, 0, dynamic, t == 1 ? "" : "<@>" + ridge + "_ridge</@>：同去"), l)));
            // Every send must answer 0 before the next one starts, so the server has taken all
            // eight interactions by the time walker signs out.
            assertEquals(0, send(l -> DynamicApi.sendCommentBySocket(picture, comment(t, 2, picture, "好看"), l)));
            assertEquals(0, send(l -> t == 1 ? TrackProxy.trackPraise(track, l) : TrackProxy.trackComment(track, "好看", 0, l)));
            assertEquals(0, send(l -> OutingProxy.publishOutingComment(outing, comment(t, 0, 0, "几点集合？"), l)));
        }
        users.signOut();

        users.signIn("hiker");
        // 1001/1002 the track, 3002 a follower, 5001/5002 the outing, 6001/6002 the dynamic, 6003/6004 the picture, 7001 the article
        assertEquals(Arrays.asList(1001, 1002, 3002, 5001, 5002, 6001, 6002, 6003, 6004, 7001), noticeTypes(since, 10));
        // all on the message centre's 动态通知 list
        assertEquals(10, NoticeMessageDB.getInstace().getMessages(MessageListType.DynamicNotification).size());
        // Notices belong to the signed-in account, so hiker's must be read before switching to
        // ridge.
        users.signOut();

        users.signIn("ridge");
        // Only the reply reaches ridge, and it carries the same code as the dynamic comment notice
        // hiker got.
        assertEquals(Collections.singletonList(6002), noticeTypes(since, 1));
        // Only the text after the mention markup remains in ridge's notice content.
        assertEquals("同去", NoticeMessageDB.getInstace().getAllNoticeMessages().get(0).content);
        users.stop();
    }

    private static TextView findText(View view, String text) {
        // A depth-first search that returns the first shown TextView whose text equals the string;
        // contentEquals compares with the CharSequence directly. Views under a hidden parent never
        // match, because isShown checks the ancestors too. The method returns null when nothing
        // matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
