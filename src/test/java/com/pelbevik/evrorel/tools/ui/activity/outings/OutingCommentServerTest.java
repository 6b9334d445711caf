package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.inf.impl.HttpOutingImpl;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ServerUsers;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.list.itemview.OutingCommentItemView;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Comments, praise and a favourite on an outing, sent from the outing's comment screen and detail:
 * both comments are listed newest first with
 * their writers, the detail counts comments and praises, a second praise is refused, and the
 * favourite shows in the detail until it is removed. A member who leaves, one removed, a role
 * given, a change, the costs and a cancellation reach whom they concern.
 */
@RunWith(RobolectricTestRunner.class)
public class OutingCommentServerTest {

    private ServerUsers users;
    private long outingId;
    private long ridge;

    @Before
    public void start() throws Exception {
        users = new ServerUsers();
        users.register("walker", "13800138000");
        ridge = users.register("ridge", "13900139000");
        outingId = users.postAs("walker", "outing/createOuting", "outing", CreateOutingServerTest.outingJson("梧桐山徒步")).getLongValue("outingId");
    }

    @After
    public void stop() {
        users.stop();
    }

    /** The outing's detail as its list row opens it, loaded, and past the fast-tap window of the last tap. */
    private OutingDetailActivity detailScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        OutingDetailActivity.start(app, outingId, (byte) 0);
        OutingDetailActivity detail = Robolectric.buildActivity(OutingDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerUsers.poll(() -> ServerUsers.find(detail.getWindow().getDecorView(), "梧桐山徒步") != null);
        ServerUsers.idle(600);
        return detail;
    }

    /** Taps the view and returns the toast that answers. */
    private static String tap(View view) throws InterruptedException {
        ShadowToast.reset();
        view.performClick();
        ServerUsers.poll(() -> ShadowToast.getLatestToast() != null);
        ServerUsers.idle(600);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The detail's comment button, then the text typed and sent on the comment screen; the screen's toast. */
    private String comment(String text) throws InterruptedException {
        OutingDetailActivity detail = detailScreen();
        detail.findViewById(R.id.btnComment).performClick();
        OutingCommentActivity screen = Robolectric.buildActivity(OutingCommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ServerUsers.idle(600);
        ((EditText) screen.findViewById(R.id.etComment)).setText(text);
        return tap(screen.findViewById(R.id.tvRightText));
    }

    private <T> T await(java.util.function.Consumer<HttpCallback<T>> call) throws InterruptedException {
        Object[] got = {null};
        boolean[] done = {false};
        call.accept(new HttpCallback<T>() {
            @Override
            public void onAfterUIThread(T data, int errorCode, String message, Exception e) {
                got[0] = data;
                done[0] = true;
            }
        });
        ServerUsers.poll(() -> done[0]);
        @SuppressWarnings("unchecked") T data = (T) got[0];
        return data;
    }

    @Test
    public void commentsPraiseAndAFavouriteShowOnTheOuting() throws Exception {
        String sent = RuntimeEnvironment.getApplication().getString(R.string.app_comment_1);
        users.signIn("ridge");
        assertEquals(sent, comment("几点集合？"));
        users.signOut();
        users.signIn("walker");
        assertEquals(sent, comment("早上八点，南门"));
        // the title bar's praise button, then the same on a detail opened before the praise: the server refuses it (11018)
        OutingDetailActivity detail = detailScreen(), earlier = detailScreen();
        TextView praise = ReflectionHelpers.getField(detail, "praiseButton");
        assertEquals(detail.getString(R.string.outing_praise_success), tap(praise));
        assertEquals("1", praise.getText().toString());
        assertEquals(detail.getString(R.string.outing_praise_pass), tap(ReflectionHelpers.getField(earlier, "praiseButton")));

        // the comment screen shows no list rows under the host: the list as it loads it
        List<OutingCommentInfo> comments = await(callback -> HttpOutingImpl.reqOutingComments(outingId, (byte) 0, new PageInfo(), callback));
        assertEquals(2, comments.size());
        assertEquals("早上八点，南门", comments.get(0).commentinfo.commentContent);
        assertEquals("walker", comments.get(0).commentUser.nickName);
        assertEquals("ridge", comments.get(1).commentUser.nickName);
        detail = detailScreen();
        assertEquals("2", ((TextView) detail.findViewById(R.id.btnComment)).getText().toString());
        assertEquals("1", ((TextView) ReflectionHelpers.getField(detail, "praiseButton")).getText().toString());

        // the detail's favourite button: added, shown in the detail, then removed
        assertEquals("收藏成功，可在我的收藏中查看！", tap(detail.findViewById(R.id.btn_favorite)));
        assertTrue(CreateOutingServerTest.detail(outingId).favoriteId > 0);
        assertEquals("收藏删除成功", tap(detail.findViewById(R.id.btn_favorite)));
        assertEquals(0, CreateOutingServerTest.detail(outingId).favoriteId);
    }

    @Test
    public void aReplyWithAnUnderscoreInItsTextIsShown() throws Exception {
        OutingCommentInfo reply = new OutingCommentInfo();
        reply.commentUser.nickName = "ridge";
        reply.commentinfo = new CommentInfo((byte) 0, "<@>walker</@>8点_南门见");
        OutingCommentItemView row = new OutingCommentItemView(Robolectric.buildActivity(Activity.class).setup().get());
        row.setData(reply);
        ServerUsers.poll(() -> !row.getContent().isEmpty());
        assertTrue(row.getContent().endsWith("：8点_南门见"));
    }

    /** A long-connection request as the outing screens send it; its result code. */
    private static int send(Function<OnResultTListener, Short> request) throws InterruptedException {
        int[] code = {Integer.MIN_VALUE};
        request.apply((sequence, errorCode, message, data) -> code[0] = errorCode);
        ServerUsers.poll(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    /** The signed-in user's notices since then (earlier tests' stay in the app's database): their types, in order. */
    private static List<Integer> noticeTypes(long since, int count) throws InterruptedException {
        List<Integer> types = new ArrayList<>();
        ServerUsers.poll(() -> {
            types.clear();
            for (NoticeMessage n : NoticeMessageDB.getInstace().getAllNoticeMessages()) {
                if (n.time >= since) {
                    types.add(ReflectionHelpers.getField(n, "msgType"));
                }
            }
            return types.size() >= count;
        });
        Collections.sort(types);
        return types;
    }

    @Test
    public void membersAreToldOfWhatTheCreatorAndOthersDo() throws Exception {
        long since = System.currentTimeMillis();
        long hiker = users.register("hiker", "13600136000");
        long brook = users.register("brook", "13700137000");
        for (long member : new long[]{hiker, ridge, brook}) {
            users.server.store.signUp(outingId, member);
        }
        users.signIn("hiker");
        assertEquals(0, send(l -> OutingProxy.quitOther(outingId, l)));
        assertEquals(11012, send(l -> OutingProxy.quitOther(outingId, l)));
        users.signOut();

        users.signIn("walker");
        // 5013: hiker left
        assertEquals(Collections.singletonList(5013), noticeTypes(since, 1));
        assertEquals(3, OutingApplyServerTest.members(outingId).size());
        assertEquals(0, send(l -> OutingProxy.removeOtherMember(outingId, ridge, l)));
        assertEquals(11014, send(l -> OutingProxy.removeOtherMember(outingId, ridge, l)));
        assertEquals(0, send(l -> OutingProxy.alterOutingMemberJurisdiction(outingId, brook, (byte) 4, l)));
        assertEquals(4, OutingApplyServerTest.members(outingId).get(1).memberInfo.role);
        assertEquals(0, send(l -> OutingProxy.sendOutingAlterInform(outingId, "集合改到北门", l)));
        int[] fee = {Integer.MIN_VALUE};
        OutingProxy.reqEditFeeDetail(outingId, "车费 50", new HttpCallback<String>() {
            @Override
            public void onAfterUIThread(String data, int errorCode, String message, Exception e) {
                fee[0] = errorCode;
            }
        });
        ServerUsers.poll(() -> fee[0] != Integer.MIN_VALUE);
        assertEquals(0, send(l -> OutingProxy.cancelOuting(outingId, (byte) 1, l)));
        assertEquals(5, CreateOutingServerTest.detail(outingId).state);
        users.signOut();

        users.signIn("ridge");
        // 5014: removed
        assertEquals(Collections.singletonList(5014), noticeTypes(since, 1));
        users.signOut();
        users.signIn("brook");
        // 5003 cancelled, 5010 a change, 5011 the costs, 5015 a role
        assertEquals(Arrays.asList(5003, 5010, 5011, 5015), noticeTypes(since, 4));
    }
}
